#!/usr/bin/env bash
# Builds the plug-in and starts the stand-in server in run/, with the plug-in in run/plugins/.
set -e
cd "$(dirname "$0")/.."
mvn -q -B install -f stubs/pom.xml
mvn -q -B package -DskipTests
mvn -q -B dependency:build-classpath -f stubs/pom.xml -Dmdep.outputFile=target/classpath.txt
mkdir -p run/plugins
cp target/mutesystem-1.0.jar run/plugins/
cd run
exec java -cp "../stubs/target/classes:$(cat ../stubs/target/classpath.txt)" org.bukkit.StandInServer

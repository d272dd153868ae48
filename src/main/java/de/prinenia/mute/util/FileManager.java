/*
 * Keeps two YAML files under plugins/mutesystem: config.yml holds the chat prefix and mysql.yml
 * holds the database login. Each getter builds the File and reloads its contents from disk on
 * every call, so nothing is cached. The setStandart methods must run before the read methods,
 * because the reads copy values straight into Main.prefix and the static MySQL fields, and
 * onEnable calls them in that order.
 */
package de.prinenia.mute.util;

import de.prinenia.mute.main.Main;
import de.prinenia.mute.mysql.MySQL;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	
    //Liefert die Konfigurationsdateien und lädt deren Inhalt.
	public static File getConfigFile() {
    	
        return new File("plugins/mutesystem", "config.yml");
    }

    public static FileConfiguration getConfigFileConfiguration() {
        // If the file does not exist yet, Bukkit returns an empty configuration here, which the
        // defaults below then fill.
        return YamlConfiguration.loadConfiguration(getConfigFile());
    }

	public static File getMySQLFile() {
        return new File("plugins/mutesystem", "mysql.yml");
    }

    public static FileConfiguration getMySQLFileConfiguration() {
        return YamlConfiguration.loadConfiguration(getMySQLFile());
    }

    //WENN DAS ERSTELLEN NICHT FUNKTIONIERT KONFIGURATIONSDATEIEN MANUELL ERSTELLEN!
    
    //Erstellt eine Konfigurationsdatei für den Nachrichten Prefix
    
    public static void setStandartConfig() {
        FileConfiguration config = getConfigFileConfiguration();
        // With copyDefaults on, only missing keys take the default when saved, so values a user
        // already edited are kept.
        config.options().copyDefaults(true);
        config.addDefault("prefix", "&4&lMute");
        try {
            config.save(getConfigFile());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    //Liest Prefix aus und speichert ihn in Main.prefix.
    public static void readConfig() {
        FileConfiguration config = getConfigFileConfiguration();
        // Converts & codes to § codes and adds the separator, so the default "&4&lMute" becomes
        // "§4§lMute §r§7» ".
        Main.prefix = ChatColor.translateAlternateColorCodes('&', config.getString("prefix") + " &r&7» ");
    }

    //Erstellt eine Konfigurationsdatei für das aktuelle Plugin -> mysql.yml
    public static void setStandartMySQL() {
        FileConfiguration config = getMySQLFileConfiguration();
        config.options().copyDefaults(true);
        config.addDefault("username", "root");
        config.addDefault("password", "password");
        config.addDefault("database", "localhost");
        config.addDefault("host", "localhost");
        // The port is stored and read back as a string.
        config.addDefault("port", "3306");
        try {
            config.save(getMySQLFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Ließt das Passwort, Nutzernamen, Port etc. aus.
    public static void readMySQL() {
        FileConfiguration config = getMySQLFileConfiguration();
        MySQL.username = config.getString("username");
        MySQL.password = config.getString("password");
        MySQL.database = config.getString("database");
        MySQL.host = config.getString("host");
        MySQL.port = config.getString("port");
    }
    
}

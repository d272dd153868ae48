/*
 * Runs the plug-in end to end: each test enables it in StandInServer, types console lines such as
 * join, as and chat or plain commands, captures everything printed to System.out and checks whole
 * lines of it. Rows in the database outlive a test, so start empties them first, and stop clears
 * players, commands and listeners before the next enable.
 */
package de.prinenia.mute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.prinenia.mute.mysql.MySQL;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

// Lädt das Plugin wie der Stand-in-Server und tippt Zeilen in dessen Konsole; braucht die Datenbank aus .ci/run.
class MuteSystemTest {

    private static final Path FOLDER = Path.of("plugins/mutesystem");
    /**
     * Prefix expected at the start of plugin messages, given the config.yml written in start.
     */
    private static final String P = "§aTest §r§7» ";
    /**
     * Joins a player Mod with the listed permissions; Mod is the staff member who acts and
     * receives notices.
     */
    private static final String STAFF = "join Mod command.mute command.checkmute command.unban mute.notify";

    @BeforeEach
    void start() throws Throwable {
        Files.createDirectories(FOLDER);
        // host und port fehlen: onEnable ergänzt ihre Standardwerte localhost und 3306
        Files.writeString(FOLDER.resolve("mysql.yml"), "username: mutesystem\npassword: mutesystem\ndatabase: mutesystem\n");
        Files.writeString(FOLDER.resolve("config.yml"), "prefix: '&aTest'\n");
        StandInServer.enable(getClass().getClassLoader());
        // Runs as the console, which has every permission, and removes mutes left over from
        // earlier tests.
        run("unmute *");
    }

    @AfterEach
    void stop() {
        StandInServer.disable();
    }

    /**
     * Senders print to System.out, so it is swapped for a buffer while step runs and restored in
     * finally even if step throws; UTF-8 on both sides keeps the § codes intact.
     */
    private static String output(Executable step) throws Throwable {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            step.execute();
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Lines run in order inside one capture; an as or chat line that names a player who is not
     * online throws and fails the test.
     */
    private static String run(String... lines) throws Throwable {
        return output(() -> {
            for (String line : lines) {
                StandInServer.console(line);
            }
        });
    }

    /**
     * Matches a whole line, so a longer line that merely contains the text does not count.
     */
    private static void assertLine(String out, String line) {
        assertTrue(out.lines().anyMatch(line::equals), () -> "no line " + line + " in:\n" + out);
    }

    @Test
    void startKeepsEditedValuesAddsDefaultsConnectsAndCloses() throws Throwable {
        // Drops the table so that the fresh enable must create it again.
        MySQL.update("DROP TABLE MutedPlayers");
        StandInServer.disable();
        String started = output(() -> StandInServer.enable(getClass().getClassLoader()));
        assertLine(started, "§4§lMuteSystem §r§aaktiviert");
        assertLine(started, "§4§lMuteSystem §r§aMySQL verbunden");
        assertFalse(MySQL.getResult("SELECT * FROM MutedPlayers").next());
        String mysql = Files.readString(FOLDER.resolve("mysql.yml"));
        // The port default is saved as a quoted string, and the username written in start survives
        // the rewrite.
        assertTrue(mysql.contains("username: mutesystem") && mysql.contains("host: localhost") && mysql.contains("port: '3306'"), mysql);
        assertLine(Files.readString(FOLDER.resolve("config.yml")), "prefix: '&aTest'");
        assertLine(run("mute"), P + "§cBitte benutze §e/mute {spieler} {grund..}");
        assertLine(output(StandInServer::disable), "§4§lMuteSystem §r§cMySQL getrennt");
    }

    @Test
    void muteIsPermanentNotifiesAndIsNotRepeated() throws Throwable {
        // Alex never joined, so the mute is stored under the UUID derived from his name; muting
        // Steve a second time is refused.
        String out = run(STAFF, "join Steve", "mute Steve Spam im Chat", "as Mod mute Alex x", "as Mod mute Steve nochmal");
        assertLine(out, P + "§cDu hast §eSteve §4§l§nPERMANENT §r§cgemutet!");
        assertLine(out, "[Mod] " + P + "§eSteve§c wurde §4§l§nPERMANENT§r §cgemutet! §8[Grund: §eSpam im Chat §8]");
        assertLine(out, "[Steve] " + P + "§4Du wurdest gemutet!");
        assertLine(out, "[Steve] §7| §3Grund: §eSpam im Chat ");
        assertLine(out, "[Mod] " + P + "§eMod§c hat §eAlex§c gemutet! §8[Grund: §ex §8]");
        assertLine(out, "[Mod] " + P + "§cDieser Spieler ist bereits gemutet!");
        assertLine(run("checkmute Alex"), "§7| §eVerbleibende Zeit: §1§4§l§nPERMANENT");
    }

    @Test
    void tempmuteGivesTheLength() throws Throwable {
        // The text reads exactly 2 Stunde(n) because getRemainingTime rounds up: an end about
        // 7199990 ms away still gives 7200 s.
        String out = run(STAFF, "join Alex", "as Mod tempmute Alex 2 hour Spam");
        assertLine(out, "[Mod] " + P + "§cDu hast §eAlex§c für §e2 Stunde(n) §cerfolgreich gemutet!");
        assertLine(out, "[Alex] §7| §3Verbleibende Zeit: §e2 Stunde(n)");
        assertLine(out, "[Mod] " + P + "§eMod§c hat §eAlex§c für §e2 Stunde(n) §cgemutet! §8[Grund: §eSpam §8]");
    }

    @Test
    void tempmuteChecksLengthAndUnit() throws Throwable {
        // Each line checks one case: zehn is not a number, 501 is above the maximum of 500, parsec
        // is no unit, MIN passes because units ignore case, and the last line has no reason.
        String out = run("tempmute Alex zehn min x", "tempmute Alex 501 min x", "tempmute Alex 10 parsec x", "tempmute Alex 10 MIN x", "tempmute Alex 10 min");
        assertLine(out, "§cBitte gib eine Zahl an!");
        assertLine(out, P + "§cDieser Wert ist zu Groß! §7[MAX: 500]");
        assertLine(out, P + "§cDiese Einheit existiert nicht! Einheiten: §e[sec, min, hour, day]");
        assertLine(out, P + "§cDu hast §eAlex§c für §e10 Minute(n) §cerfolgreich gemutet!");
        assertLine(out, P + "§cBitte benutze §e/tempmute {spieler} {länge} {einheit} {grund..}");
    }

    @Test
    void timedMuteRunsOut() throws Throwable {
        run("join Alex", "tempmute Alex 1 sec Test");
        // 1100 ms puts the one-second end safely in the past, so Alex may chat, the list is empty
        // and a new tempmute is accepted.
        Thread.sleep(1100);
        String out = run("chat Alex hallo", "checkmute list", "tempmute Alex 1 hour neu", "checkmute Alex");
        assertLine(out, "<Alex> hallo");
        assertLine(out, P + "§cEs sind zurzeit keine Spieler gemutet!");
        assertLine(out, "§7| §eGrund: §cneu ");
    }

    @Test
    void unmuteOneAndAll() throws Throwable {
        String out = run(STAFF, "mute Steve x", "mute Alex y", "as Mod unmute Steve", "checkmute list");
        assertLine(out, "[Mod] " + P + "§aDu hast den Spieler §eSteve§a erfolgreich entmuted!");
        assertLine(out, "[Mod] " + P + "§eMod§a hat §eSteve§a erfolgreich entmuted!");
        assertLine(out, "§7| §eAlex §7(Grund: §cy §7)");
        assertFalse(out.contains("§7| §eSteve"), out);
        out = run("unmute *", "checkmute Alex", "unmute Alex");
        assertLine(out, P + "§aAlle Spieler wurden entmuted!");
        assertLine(out, "§7| §eGemutet: §aNein");
        assertLine(out, P + "§cDer Spieler §eAlex §cist nicht gemuted!");
    }

    @Test
    void checkmuteShowsOnePlayerAndTheList() throws Throwable {
        String out = run("tempmute Alex 10 min Spam", "mute Steve don't spam", "checkmute Alex", "checkmute list");
        assertLine(out, "§7| §eGemutet: §cJa");
        assertLine(out, "§7| §eGrund: §cSpam ");
        // The mute lasts 600 s, and rounding up still gives 600 s for less than a second later,
        // while a run that takes a full second shows 599 s, so both texts pass.
        assertTrue(out.lines().anyMatch(l -> l.matches("§7\\| §eVerbleibende Zeit: §1(10 Minute\\(n\\)|9 Minute\\(n\\) 59 Sekunde\\(n\\))")), out);
        assertLine(out, "§7| §eAlex §7(Grund: §cSpam §7)");
        // The apostrophe reaches the database as part of a bound parameter, not of the SQL text.
        assertLine(out, "§7| §eSteve §7(Grund: §cdon't spam §7)");
    }

    @Test
    void chatOfMutedPlayerIsBlocked() throws Throwable {
        // Steve is muted before he joins; the join creates a player with the same name-derived
        // UUID, so the mute applies to him.
        String out = run("tempmute Steve 10 min Spam", "join Steve", "join Alex", "chat Steve hallo", "chat Alex hi");
        assertFalse(out.contains("<Steve> hallo"), out);
        assertLine(out, "[Steve] " + P + "§4Du bist gemutet!");
        assertLine(out, "[Steve] §7| §3Grund: §eSpam ");
        assertTrue(out.contains("[Steve] §7| §3Verbleibende Zeit: §e"), out);
        assertLine(out, "[Steve] <Alex> hi");
    }

    @Test
    void permissionsAndUsage() throws Throwable {
        String no = P + "§cDu hast keine Berechtigungen diesen Command auszuführen!";
        // Hans has no permissions and Mod has only command.mute, so Mod's checkmute and unmute are
        // refused, while the console gets the usage lines for bare unmute and checkmute.
        String out = run("join Hans", "join Mod command.mute", "as Hans mute Steve x", "as Mod checkmute list", "as Mod unmute Steve", "unmute", "checkmute");
        assertEquals(List.of("[Hans] " + no, "[Mod] " + no, "[Mod] " + no), out.lines().filter(l -> l.endsWith(no)).toList());
        assertLine(out, P + "§cBitte benutze §e/unmute {spieler}");
        assertLine(out, P + "§cBitte benutze §e/checkmute §7(§elist§7/§e{spieler}§7)§c!");
    }
}

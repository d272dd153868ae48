/*
 * Stores mutes in the MutedPlayers table through MySQL, one row per UUID with the name, the end
 * time in epoch milliseconds (-1 for permanent) and the reason. Expired rows stay in the table:
 * isMuted and getMutedPlayers filter them out through ACTIVE, with the current time bound as its
 * parameter, while getReason and getRemainingTime read any row. Read errors are printed and give
 * false, null or an empty list.
 */
package de.prinenia.mute.util;

import de.prinenia.mute.mysql.MySQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MuteManager {

    //Ein Mute gilt, solange er permanent (-1) ist oder sein Ende in der Zukunft liegt
    private static final String ACTIVE = "(Ende = -1 OR Ende > ?)";

    //Speichert einen Mute; ein abgelaufener Eintrag derselben UUID wird ersetzt
    public static void mute(String uuid, String playername, String reason, long seconds) {
        // For 600 seconds, end is now + 600000 ms; -1 is kept as it is and marks a permanent mute.
        long end = seconds == -1L ? -1L : System.currentTimeMillis() + seconds * 1000;
        // REPLACE works on the UUID primary key, so this row overwrites any earlier row of that
        // UUID, active or expired.
        MySQL.update("REPLACE INTO MutedPlayers (Spielername, UUID, Ende, Grund) VALUES (?, ?, ?, ?)", playername, uuid, end, reason);
    }

    public static void unMute(String uuid) {
        MySQL.update("DELETE FROM MutedPlayers WHERE UUID = ?", uuid);
    }

    public static boolean isMuted(String uuid) {
        try (ResultSet rs = MySQL.getResult("SELECT UUID FROM MutedPlayers WHERE UUID = ? AND " + ACTIVE, uuid, System.currentTimeMillis())) {
            return rs.next();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getReason(String uuid) {
        try (ResultSet rs = MySQL.getResult("SELECT Grund FROM MutedPlayers WHERE UUID = ?", uuid)) {
            return rs.next() ? rs.getString("Grund") : null;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    //Liefert die Restzeit als Text, z.B. "9 Minute(n) 59 Sekunde(n)"
    public static String getRemainingTime(String uuid) {
        long end;
        try (ResultSet rs = MySQL.getResult("SELECT Ende FROM MutedPlayers WHERE UUID = ?", uuid)) {
            if (!rs.next()) {
                return null;
            }
            end = rs.getLong("Ende");
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        if (end == -1L) {
            return "§4§l§nPERMANENT";
        }
        // Angefangene Sekunden zählen voll
        long rest = (end - System.currentTimeMillis() + 999) / 1000;
        String time = "";
        MuteUnit[] units = MuteUnit.values();
        // Walks the units from DAY down to SECOND and relies on their ascending declaration order:
        // 600 s gives "10 Minute(n)", and 599 s gives "9 Minute(n) 59 Sekunde(n)". An end already
        // passed leaves rest at zero or below, no count is positive, and the result is an empty
        // string.
        for (int i = units.length - 1; i >= 0; i--) {
            long count = rest / units[i].getToSecond();
            rest = rest % units[i].getToSecond();
            if (count > 0) {
                time = time + count + " " + units[i].getName() + " ";
            }
        }
        return time.trim();
    }

    //Die Namen aller zurzeit gemuteten Spieler
    public static List<String> getMutedPlayers() {
        List<String> list = new ArrayList<>();
        try (ResultSet rs = MySQL.getResult("SELECT Spielername FROM MutedPlayers WHERE " + ACTIVE, System.currentTimeMillis())) {
            while (rs.next()) {
                list.add(rs.getString("Spielername"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}

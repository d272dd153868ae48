package de.prinenia.mute.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class MySQL {

    //Werden von FileManager.readMySQL aus der mysql.yml gefüllt
    public static String username, password, database, host, port;
    private static Connection con;

    //Stellt eine Verbindung zur Datenbank her
    public static void connect() {
        try {
            con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
            Bukkit.getConsoleSender().sendMessage("§4§lMuteSystem §r" + "§aMySQL verbunden");
        } catch (SQLException e) {
            Bukkit.getConsoleSender().sendMessage("§4§lMuteSystem §r" + "§cMySQL-Verbindung fehlgeschlagen: " + e.getMessage());
        }
    }

    //Trennt die Verbindung zur Datenbank
    public static void close() {
        try {
            if (con != null) {
                con.close();
                Bukkit.getConsoleSender().sendMessage("§4§lMuteSystem §r" + "§cMySQL getrennt");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //Erstellt die Tabelle, wenn sie noch nicht vorhanden ist (ein Eintrag je UUID)
    public static void createTable() {
        update("CREATE TABLE IF NOT EXISTS MutedPlayers (Spielername VARCHAR(256), UUID VARCHAR(36) PRIMARY KEY, Ende BIGINT, Grund TEXT)");
    }

    //Führt einen Befehl aus; die Werte werden als Parameter übergeben
    public static void update(String qry, Object... values) {
        try (PreparedStatement ps = prepare(qry, values)) {
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //Führt eine Abfrage aus; das Statement wird mit dem ResultSet geschlossen
    public static ResultSet getResult(String qry, Object... values) throws SQLException {
        PreparedStatement ps = prepare(qry, values);
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    private static PreparedStatement prepare(String qry, Object... values) throws SQLException {
        if (con == null) {
            throw new SQLException("Keine Verbindung zur Datenbank");
        }
        PreparedStatement ps = con.prepareStatement(qry);
        for (int i = 0; i < values.length; i++) {
            ps.setObject(i + 1, values[i]);
        }
        return ps;
    }
}

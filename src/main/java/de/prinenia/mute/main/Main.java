package de.prinenia.mute.main;

import de.prinenia.mute.commands.MuteCommands;
import de.prinenia.mute.listeners.ChatListener;
import de.prinenia.mute.mysql.MySQL;
import de.prinenia.mute.util.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
    public static String prefix;

    @Override
    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage("§4§lMuteSystem §r" + "§aaktiviert");
        
        //Registriert MuteCommands als Executor für alle Befehle
        MuteCommands CMD = new MuteCommands();
        // Each name must be declared in plugin.yml or getCommand returns null.
        getCommand("mute").setExecutor(CMD);
        getCommand("unmute").setExecutor(CMD);
        getCommand("checkmute").setExecutor(CMD);
        getCommand("tempmute").setExecutor(CMD);
        
        //Registriert den ChatListener
        Bukkit.getPluginManager().registerEvents(new ChatListener(), this);

        //Diese sind für die Konfigurationsdateien (config.yml und mysql.yml) zuständig
        FileManager.setStandartConfig();
        // Defaults are written before reading, so both read calls find every key even on first
        // start.
        FileManager.setStandartMySQL();
        FileManager.readConfig();
        FileManager.readMySQL();

        //Stellt eine Verbindung zur Datenbank her und erstellt eine Tabelle (wenn nicht schon vorhanden)
        MySQL.connect();
        // Must follow readMySQL, which fills MySQL's static credential fields.
        MySQL.createTable();
    }

    @Override
    public void onDisable() {
    	//Trennt die Verbindung zur Datenbank
        MySQL.close();
    }
}

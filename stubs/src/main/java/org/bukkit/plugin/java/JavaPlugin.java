// Stand-in for the server API (Bukkit/Spigot): only what MuteSystem calls.
package org.bukkit.plugin.java;

import org.bukkit.StandInServer;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    public void onEnable() {
    }

    public void onDisable() {
    }

    // Nur in plugin.yml erklärte Befehle, sonst null.
    public PluginCommand getCommand(String name) {
        return StandInServer.commands.get(name.toLowerCase());
    }
}

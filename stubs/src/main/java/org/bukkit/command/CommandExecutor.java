// Stand-in for the server API (Bukkit/Spigot): only what MuteSystem calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}

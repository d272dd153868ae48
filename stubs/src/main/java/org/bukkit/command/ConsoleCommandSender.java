// Stand-in for the server API (Bukkit/Spigot): only what MuteSystem calls.
package org.bukkit.command;

import java.util.Set;

public class ConsoleCommandSender extends CommandSender {
    public ConsoleCommandSender() {
        super("CONSOLE", Set.of());
    }

    // Die Konsole hat jede Berechtigung.
    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}

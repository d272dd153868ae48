// Stand-in for the server API (Bukkit/Spigot): only what MuteSystem calls.
package org.bukkit.command;

import java.util.Set;

// Was ein Sender geschickt bekommt, erscheint auf der Konsole des Servers.
public class CommandSender {
    private final String name;
    private final Set<String> permissions;

    public CommandSender(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }
}

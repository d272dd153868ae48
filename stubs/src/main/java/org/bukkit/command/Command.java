// Stand-in for the server API (Bukkit/Spigot): only what MuteSystem calls.
package org.bukkit.command;

public class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

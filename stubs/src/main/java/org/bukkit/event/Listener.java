// Stand-in for the server API (Bukkit/Spigot): only what MuteSystem calls.
package org.bukkit.event;

public interface Listener {
}

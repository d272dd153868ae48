// Stand-in for the server API (Bukkit/Spigot): only what MuteSystem calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
}

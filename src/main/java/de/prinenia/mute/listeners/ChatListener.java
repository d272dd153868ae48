/*
 * Cancels chat from any player whose UUID string MuteManager reports as muted, then sends that
 * player the mute reason and remaining time.
 */
package de.prinenia.mute.listeners;

import de.prinenia.mute.main.Main;
import de.prinenia.mute.util.MuteManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		
		Player p = e.getPlayer();
		String playername = p.getName();
		
		// The UUID string is the lookup key for the muted check, the reason and the remaining time
		// alike.
		if(MuteManager.isMuted(p.getUniqueId().toString())) {
			e.setCancelled(true);
			Bukkit.getPlayer(playername).sendMessage(Main.prefix + "§4Du bist gemutet!");
			Bukkit.getPlayer(playername).sendMessage("§7| §3Grund: §e" + MuteManager.getReason(p.getUniqueId().toString()));
			Bukkit.getPlayer(playername).sendMessage("§7| §3Verbleibende Zeit: §e" + MuteManager.getRemainingTime(p.getUniqueId().toString()));
		}
		
	}

}

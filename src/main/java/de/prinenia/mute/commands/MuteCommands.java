/*
 * Implements the /mute, /tempmute, /checkmute and /unmute server commands on top of the static
 * MuteManager and MySQL helpers, which hold all mute state, while this class keeps none. Every
 * handler turns the typed player name into a UUID string through getUUID and passes that string to
 * MuteManager, so muting, looking up and unmuting the same name all use the same key. Mute lengths
 * are handed over in seconds, and -1 marks a permanent mute. After a successful mute or unmute,
 * each online player holding mute.notify gets a broadcast whose wording depends on whether the
 * console issued the command.
 */
package de.prinenia.mute.commands;

import de.prinenia.mute.main.Main;
import de.prinenia.mute.mysql.MySQL;
import de.prinenia.mute.util.MuteManager;
import de.prinenia.mute.util.MuteUnit;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * Has no fields, so one instance can serve all four commands. The branch is picked by
 * cmd.getName(), the registered command name, not by the typed label, so aliases reach the same
 * handler.
 */
public class MuteCommands implements CommandExecutor {
    
    /**
     * Every path returns true, so Bukkit never prints the usage text from plugin.yml; wrong input
     * is answered with the plugin's own messages instead.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        
        // command.mute gates all four commands; /checkmute and /unmute additionally check a second
        // permission node inside their branches.
        if(sender.hasPermission("command.mute")){
            if(cmd.getName().equalsIgnoreCase("mute")) {
                if(args.length >= 2) {
                    String playername = args[0];
                    // The already-muted check runs before anything is written, so an existing mute
                    // is never replaced with a new reason or length.
                    if(MuteManager.isMuted(getUUID(playername))) {
                        sender.sendMessage(Main.prefix + "§cDieser Spieler ist bereits gemutet!");
                        return true;
                    }
                    
                    // Joins every word after the name, each followed by a space, e.g. "/mute Steve
                    // spam links" gives "spam links " with a trailing space.
                    String reason = "";
                    for(int i = 1; i < args.length; i++) {
                        reason = reason + args[i] + " ";
                    }
                    
                    // Splits on whether the target is online: the offline path only informs the
                    // sender and the notifiers, while the online path also tells the muted player
                    // the reason and length.
                    if(Bukkit.getPlayer(args[0]) == null) {
                        // A length of -1L is stored, which the messages present as a PERMANENT
                        // mute.
                        MuteManager.mute(getUUID(playername), playername, reason, -1L);
                        sender.sendMessage(Main.prefix + "§cDu hast §e" + playername + "§c gemutet!");
                        
                        for(Player all : Bukkit.getOnlinePlayers()) {
                            if(all.hasPermission("mute.notify")) {
                                // Console senders have no player name worth showing, so notifiers
                                // get a passive wording that names only the muted player.
                                if(!(sender instanceof ConsoleCommandSender)) {
                                    all.sendMessage(Main.prefix + "§e" + sender.getName() + "§c hat §e" + args[0] + "§c gemutet! §8[Grund: §e" + reason + "§8]");
                                    
                                } else {
                                    all.sendMessage(Main.prefix + "§e" + playername + "§c wurde §4§l§nPERMANENT §r§cgemutet! §8[Grund: §e" + reason + "§8]");
                                }
                            }
                        }
                        return true;
                        
                    } else if(Bukkit.getPlayer(playername) != null) {
                        // Muted the same way as the offline case; this branch does not return
                        // itself and ends at the shared return true after the command checks.
                        MuteManager.mute(getUUID(playername), playername, reason, -1L);
                        Bukkit.getPlayer(playername).sendMessage(Main.prefix + "§4Du wurdest gemutet!");
                        Bukkit.getPlayer(playername).sendMessage("§7| §3Grund: §e" + reason);
                        Bukkit.getPlayer(playername).sendMessage("§7| §3Verbleibende Zeit: §e§4§l§nPERMANENT");
                        sender.sendMessage(Main.prefix + "§cDu hast §e" + playername + " §4§l§nPERMANENT §r§cgemutet!");
                        
                        for(Player all : Bukkit.getOnlinePlayers()) {
                            if(all.hasPermission("mute.notify")) {
                                if(!(sender instanceof ConsoleCommandSender)) {
                                    all.sendMessage(Main.prefix + "§e" + sender.getName() + "§c hat §e" + playername + " §4§l§nPERMANENT §r§cgemutet! §8[Grund: §e" + reason + "§8]");
                                } else {
                                    all.sendMessage(Main.prefix + "§e" + playername + "§c wurde §4§l§nPERMANENT§r §cgemutet! §8[Grund: §e" + reason + "§8]");
                                }
                            }
                        }
                    }
                } else {
                    sender.sendMessage(Main.prefix + "§cBitte benutze §e/mute {spieler} {grund..}");
                }
            } else if(cmd.getName().equalsIgnoreCase("tempmute")) {
                // Needs at least four arguments: name, length, unit and one or more reason words,
                // so a tempmute without a reason is refused with the usage line.
                if(args.length >= 4) {
                    String playername = args[0];
                    if(MuteManager.isMuted(getUUID(playername))) {
                        sender.sendMessage(Main.prefix + "§cDieser Spieler ist bereits gemutet!");
                        return true;
                    }
                    long value;
                    
                    try {
                        // Integer.valueOf rejects non-numeric text and anything outside the int
                        // range, and both get the "not a number" reply. The result is widened to
                        // long and must then lie between 1 and 500.
                        value = Integer.valueOf(args[1]);
                        
                    } catch(NumberFormatException e) {
                        sender.sendMessage("§cBitte gib eine Zahl an!");
                        return true;
                    }
                    
                    // Upper bound on the typed number only; the unit is applied afterwards, so the
                    // real length can be far more than 500 seconds.
                    if(value > 500) {
                        sender.sendMessage(Main.prefix + "§cDieser Wert ist zu Groß! §7[MAX: 500]");
                        return true;
                    }
                    // Null oder weniger wäre sofort abgelaufen, -1 Sekunde(n) sogar permanent
                    if(value < 1) {
                        sender.sendMessage(Main.prefix + "§cDieser Wert ist zu klein! §7[MIN: 1]");
                        return true;
                    }
                    
                    // The reason starts at index 3 here, because indexes 1 and 2 hold the length
                    // and the unit.
                    String unitString = args[2];
                    
                    String reason = "";
                    for(int i = 3; i < args.length; i++) {
                        reason = reason + args[i] + " ";
                    }
                    
                    // The unit word is lowercased only for this membership test against the names
                    // from MuteUnit.getUnitsAsString(); an unknown unit is reported only after the
                    // reason has been built.
                    List<String> unitList = MuteUnit.getUnitsAsString();
                    
                    if(unitList.contains(unitString.toLowerCase())) {
                        MuteUnit unit = MuteUnit.getUnit(unitString);
                        // Converts to seconds, e.g. a length of 30 with a unit whose getToSecond()
                        // returns 60 stores 1800. The value is a long, so the product is computed
                        // in long arithmetic.
                        long seconds = value * unit.getToSecond();
                        
                        if(Bukkit.getPlayer(args[0]) == null) {
                            MuteManager.mute(getUUID(playername), playername, reason, seconds);
                            // The confirmation repeats the typed length and the unit's display
                            // name, not the computed seconds.
                            sender.sendMessage(Main.prefix + "§cDu hast §e" + args[0] + "§c für §e" + value + " " + unit.getName() + " §cerfolgreich gemutet!");
                            
                            for(Player all : Bukkit.getOnlinePlayers()) {
                                if(all.hasPermission("mute.notify")) {
                                    if(!(sender instanceof ConsoleCommandSender)) {
                                        all.sendMessage(Main.prefix + "§e" + sender.getName() + "§c hat §e" + args[0] + "§c für §e" + value + " " + unit.getName() + " §cgemutet! §8[Grund: §e" + reason + "§8]");
                                        
                                    } else {
                                        all.sendMessage(Main.prefix + "§e" + playername + "§c wurde für §e" + value + " " + unit.getName() + " §cgemutet! §8[Grund: §e" + reason + "§8]");
                                    }
                                }
                            }
                            return true;
                            
                        } else if(Bukkit.getPlayer(playername) != null) {
                            MuteManager.mute(getUUID(playername), playername, reason, seconds);
                            sender.sendMessage(Main.prefix + "§cDu hast §e" + args[0] + "§c für §e" + value + " " + unit.getName() + " §cerfolgreich gemutet!");
                            Bukkit.getPlayer(playername).sendMessage(Main.prefix + "§4Du wurdest gemutet!");
                            Bukkit.getPlayer(playername).sendMessage("§7| §3Grund: §e" + reason);
                            Bukkit.getPlayer(playername).sendMessage("§7| §3Verbleibende Zeit: §e" + value + " " + unit.getName());
                            
                            for(Player all : Bukkit.getOnlinePlayers()) {
                                if(all.hasPermission("mute.notify")) {
                                    if(!(sender instanceof ConsoleCommandSender)) {
                                        all.sendMessage(Main.prefix + "§e" + sender.getName() + "§c hat §e" + args[0] + "§c für §e" + value + " " + unit.getName() + " §cgemutet! §8[Grund: §e" + reason + "§8]");
                                        
                                    } else {
                                        all.sendMessage(Main.prefix + "§e" + playername + "§c wurde für §e" + value + " " + unit.getName() + " §cgemutet! §8[Grund: §e" + reason + "§8]");
                                    }
                                }
                            }
                        }
                    } else {
                        // The available units are printed through the list's toString, so they
                        // appear as a bracketed, comma-separated list.
                        sender.sendMessage(Main.prefix + "§cDiese Einheit existiert nicht! Einheiten: §e" + MuteUnit.getUnitsAsString());
                    }
                } else {
                    sender.sendMessage(Main.prefix + "§cBitte benutze §e/tempmute {spieler} {länge} {einheit} {grund..}");
                }
            } else if(cmd.getName().equalsIgnoreCase("checkmute")) {
                if(sender.hasPermission("command.checkmute")) {
                    
                    // Exactly one argument is accepted, either the keyword list or a player name.
                    if(args.length == 1) {
                        
                        // The list keyword is matched case-insensitively before any name lookup,
                        // so a player actually called list cannot be inspected this way.
                        if(args[0].equalsIgnoreCase("list")) {
                            List<String> list = MuteManager.getMutedPlayers();
                            
                            // An empty list gets a single message instead of an empty framed
                            // block.
                            if(list.size() == 0) {
                                sender.sendMessage(Main.prefix + "§cEs sind zurzeit keine Spieler gemutet!");
                                return true;
                            }
                            sender.sendMessage("\n");
                            sender.sendMessage("§7---------- §4Muted-Players §7----------");
                            
                            for(String cursor : MuteManager.getMutedPlayers()) {
                                // Entries are player names; each reason is fetched by resolving
                                // the name back to a UUID string through getUUID.
                                sender.sendMessage("§7| §e" + cursor + " §7(Grund: §c" + MuteManager.getReason(getUUID(cursor)) + "§7)");
                            }
                            sender.sendMessage("§7---------- §4Muted-Players §7----------");
                            return true;
                        }
                        String playername = args[0];
                        
                        sender.sendMessage("\n");
                        sender.sendMessage("§7---------- §4Mute-Infos §7----------");
                        sender.sendMessage("§7| §eName: §a" + playername);
                        // Whether the player is muted is asked once for the Ja/Nein line and once
                        // more to decide if reason and remaining time are shown.
                        sender.sendMessage("§7| §eGemutet: " + (MuteManager.isMuted(getUUID(playername)) ? "§cJa" : "§aNein"));
                        
                        if(MuteManager.isMuted(getUUID(playername))) {
                            sender.sendMessage("§7| §eGrund: §c" + MuteManager.getReason(getUUID(playername)));
                            // The remaining time is printed exactly as
                            // MuteManager.getRemainingTime formats it.
                            sender.sendMessage("§7| §eVerbleibende Zeit: §1" + MuteManager.getRemainingTime(getUUID(playername)));
                        }
                        sender.sendMessage("§7---------- §4Mute-Infos §7----------");
                        return true;
                        
                    } else {
                        sender.sendMessage(Main.prefix + "§cBitte benutze §e/checkmute §7(§elist§7/§e{spieler}§7)§c!");
                    }
                    
                } else {
                    sender.sendMessage(Main.prefix + "§cDu hast keine Berechtigungen diesen Command auszuführen!");
                }
            } else if(cmd.getName().equalsIgnoreCase("unmute")) {
                // Unmuting checks command.unban as its extra permission node.
                if(sender.hasPermission("command.unban")) {
                    if(args.length == 1) {
                        
                        if(args[0].equalsIgnoreCase("*")) {
                            // The wildcard empties the whole MutedPlayers table through
                            // MySQL.update directly instead of going through MuteManager, and no
                            // notifier broadcast is sent.
                            MySQL.update("TRUNCATE TABLE MutedPlayers");
                            sender.sendMessage(Main.prefix + "§aAlle Spieler wurden entmuted!");
                            return true;
                        }
                        
                        String playername = args[0];
                        
                        // Only a player who is currently muted is unmuted and announced; anyone
                        // else gets the not-muted reply below.
                        if(MuteManager.isMuted(getUUID(playername))) {
                            MuteManager.unMute(getUUID(playername));
                            sender.sendMessage(Main.prefix + "§aDu hast den Spieler §e" + playername + "§a erfolgreich entmuted!");
                            
                            for(Player all : Bukkit.getOnlinePlayers()) {
                                if(all.hasPermission("mute.notify")) {
                                    if(!(sender instanceof ConsoleCommandSender)) {
                                        all.sendMessage(Main.prefix + "§e" + sender.getName() + "§a hat §e" + playername + "§a erfolgreich entmuted!");
                                        
                                    } else {
                                        all.sendMessage(Main.prefix + "§e" + playername + "§a wurde erfolgreich entmuted!");
                                    }
                                }
                            }
                            return true;
                            
                        } else {
                            sender.sendMessage(Main.prefix + "§cDer Spieler §e" + playername + " §cist nicht gemuted!");
                        }
                        
                    } else {
                        sender.sendMessage(Main.prefix + "§cBitte benutze §e/unmute {spieler}");
                    }
                } else {
                    sender.sendMessage(Main.prefix + "§cDu hast keine Berechtigungen diesen Command auszuführen!");
                }
                
            }
            // Reached by every branch that did not return earlier, including command names that
            // match none of the four checks, which get no reply at all.
            return true;
            
        } else {
            sender.sendMessage(Main.prefix + "§cDu hast keine Berechtigungen diesen Command auszuführen!");
        }
        
        return true;
    }
    
    
    /**
     * Resolves by name through Bukkit.getOfflinePlayer, so the player does not need to be online;
     * the string form of the UUID is the key every MuteManager call in this class receives.
     */
    private String getUUID(String playername) {
        
        return Bukkit.getOfflinePlayer(playername).getUniqueId().toString();
    }
    
}

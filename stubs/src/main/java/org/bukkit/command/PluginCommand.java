// Stand-in for the server API (Bukkit/Spigot): only what MuteSystem calls.
package org.bukkit.command;

// Ein in plugin.yml erklärter Befehl; der Server führt ihn über execute aus.
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}

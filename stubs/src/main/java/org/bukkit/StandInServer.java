// Stand-in for the Minecraft server that hosts the plug-in: it loads each jar in plugins/,
// makes the commands of its plugin.yml available and reads console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    public static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final List<JavaPlugin> plugins = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                console(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        disable();
    }

    // Liest plugin.yml, erzeugt die Hauptklasse, meldet ihre Befehle an und ruft onEnable.
    @SuppressWarnings("unchecked")
    public static void enable(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (String name : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(name.toLowerCase(), new PluginCommand(name));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugins.add(plugin);
        // onEnable follows right after construction and command registration; Bukkit calls onLoad
        // before onEnable, which this server never does.
        plugin.onEnable();
    }

    public static void disable() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
        commands.clear();
        Bukkit.players.clear();
        Bukkit.getPluginManager().clear();
    }

    // Eine Konsolenzeile: join NAME [RECHT…], as NAME BEFEHL…, chat NAME TEXT… oder ein Befehl der Konsole.
    public static void console(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "join" -> Bukkit.players.put(words[1].toLowerCase(),
                    new Player(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length))));
            case "as" -> dispatch(online(words[1]), Arrays.copyOfRange(words, 2, words.length));
            case "chat" -> chat(online(words[1]), line.trim().split("\\s+", 3)[2]);
            default -> dispatch(Bukkit.getConsoleSender(), words);
        }
    }

    private static Player online(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("No player online named " + name);
        }
        return player;
    }

    private static void dispatch(CommandSender sender, String[] words) {
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
        } else {
            // Unlike Bukkit, no permission from plugin.yml is checked and the executor's return
            // value is dropped, so a false result prints no usage message.
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    // Ohne Abbruch durch einen Listener sehen alle Spieler und die Konsole die Nachricht.
    private static void chat(Player player, String text) throws ReflectiveOperationException {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            for (Player all : Bukkit.getOnlinePlayers()) {
                all.sendMessage("<" + player.getName() + "> " + text);
            }
            Bukkit.getConsoleSender().sendMessage("<" + player.getName() + "> " + text);
        }
    }
}

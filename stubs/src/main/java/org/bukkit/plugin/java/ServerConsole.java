// Stand-in for the Minecraft server: loads and enables a plug-in as a server does, then takes lines from its input:
// "join NAME", "op NAME", "NAME /LABEL ARGS..." (a player runs a command) and "/LABEL ARGS..." (the console runs it).
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.yaml.snakeyaml.Yaml;

public final class ServerConsole {

    private static final Map<String, Player> players = new HashMap<>();

    private ServerConsole() {
    }

    // Reads plugin.yml through the class loader, creates the main class with its data folder
    // under the plugins folder and its declared commands, and enables it
    public static JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main")))
                .getDeclaredConstructor().newInstance();
        plugin.name = String.valueOf(description.get("name"));
        plugin.dataFolder = new File(pluginsFolder, plugin.name);
        Map<?, ?> commands = (Map<?, ?>) description.get("commands");
        if (commands != null) {
            commands.keySet().forEach(name -> plugin.commands.put(String.valueOf(name), new PluginCommand()));
        }
        JavaPlugin.plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()},
                ServerConsole.class.getClassLoader());
        JavaPlugin plugin = load(loader, new File("plugins"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                run(plugin, line);
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
    }

    private static void run(JavaPlugin plugin, String line) throws Exception {
        String[] parts = line.split(" ", 2);
        if (line.startsWith("/")) {
            dispatch(plugin, Bukkit.getConsoleSender(), line.substring(1));
        } else if (parts.length < 2) {
            System.out.println("unknown line: " + line);
        } else if (parts[0].equals("op")) {
            players.computeIfAbsent(parts[1], Player::new).setOp(true);
        } else if (parts[0].equals("join")) {
            Player player = players.computeIfAbsent(parts[1], Player::new);
            if (!Bukkit.getOnlinePlayers().contains(player)) {
                Bukkit.getOnlinePlayers().add(player);
            }
            Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
        } else if (parts[1].startsWith("/")) {
            dispatch(plugin, players.computeIfAbsent(parts[0], Player::new), parts[1].substring(1));
        } else {
            System.out.println("unknown line: " + line);
        }
    }

    // Splits the text after the slash on spaces as a server does: its first word picks the declared command
    private static void dispatch(JavaPlugin plugin, CommandSender sender, String text) {
        String[] words = text.stripTrailing().split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            System.out.println("unknown command: " + words[0]);
            return;
        }
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}

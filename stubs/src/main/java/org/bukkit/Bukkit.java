// Stand-in for the Bukkit server API: the server's players, event dispatch and console.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();

    private static final List<Player> onlinePlayers = new ArrayList<>();

    private static final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            // Prints prefixed lines to standard output, not to the server log as a real console
            // does.
            System.out.println("[to console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Collection<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    public static CommandSender getConsoleSender() {
        return console;
    }
}

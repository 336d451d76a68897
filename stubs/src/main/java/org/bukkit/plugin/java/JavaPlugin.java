// Stand-in for the Bukkit server API: a plug-in's main class, with what ServerConsole.load gives it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {

    static final List<JavaPlugin> plugins = new ArrayList<>();

    String name;

    File dataFolder;

    final Map<String, PluginCommand> commands = new HashMap<>();

    private YamlConfiguration config;

    public void onEnable() {
    }

    // The command that plugin.yml declares under this name, else null
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public String getName() {
        return name;
    }

    // Copies config.yml out of the plug-in into its data folder unless it is there
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    // The loaded plug-in whose class loader loaded this class
    public static JavaPlugin getProvidingPlugin(Class<?> type) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getClass().getClassLoader() == type.getClassLoader()) {
                return plugin;
            }
        }
        throw new IllegalArgumentException(type + " is not from a loaded plug-in");
    }
}

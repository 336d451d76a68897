// Stand-in for the Bukkit server API: a YAML file's top-level keys and values, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            Map<?, ?> map = new Yaml().load(reader);
            if (map != null) {
                map.forEach((key, value) -> configuration.values.put(String.valueOf(key), value));
            }
        } catch (IOException e) {
            // a file that is missing or can't be read loads as an empty configuration
        }
        return configuration;
    }

    public boolean contains(String path) {
        return values.containsKey(path);
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    // A null value removes the key
    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public void save(File file) throws IOException {
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml().dump(values, writer);
        }
    }
}

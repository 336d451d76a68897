/*
 * Sets up a Bukkit plugin. It registers a command executor and an event listener, writes the
 * default config, loads a second YAML file from the data folder (saving it if absent), and prints
 * the plugin name to the console twice. Command and file names come from decrypt, which reads the
 * static table built when the class loads.
 */
package ru.solvotro.joiner;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
        extends JavaPlugin {

  public void onEnable() {
    this.getCommand(decrypt(-878561517, -1144114670, "", -388993988, 852091788))
        .setExecutor(new JoinerCommand(this));
    Bukkit.getPluginManager()
        .registerEvents(new Hunler(this), this);

    // Writes the bundled config.yml only if it is not already on disk.
    this.saveDefaultConfig();
    File config = new File(this.getDataFolder() + File.separator + decrypt(-2009685980, 1823499439, "", 1215776540, 2089236823));
    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(config);
    // loadConfiguration returns an empty configuration for a missing file, so saving it creates an
    // empty file.
    if (!config.exists()) {
      try {
        cfg.save(config);
      } catch (IOException e) {
        e.printStackTrace();
      }
      YamlConfiguration.loadConfiguration(config);
    }
    String name = (JavaPlugin.getProvidingPlugin(this.getClass()))
        .getName();
    Bukkit.getConsoleSender().sendMessage(new StringBuffer().append("")
        .append(name).append("")
        .toString());
    name = (JavaPlugin.getProvidingPlugin(this.getClass()))
        .getName();
    Bukkit.getConsoleSender().sendMessage(new StringBuffer().append("")
        .append(name).append("")
        .toString());
  }


  // Builds the key table by XOR-ing each character with a mask picked by its position
  static {
    char[] encoded = "".toCharArray();
    char[] chars = encoded;
    int length = encoded.length;
    int index = 0;

    for (; length > index; index++) {
      int position = index;
      char current = chars[index];
      byte mask = -1;
      // Masks repeat every 7 characters, e.g. index 9 gives 9 % 7 = 2, so mask 20.
      switch (index % 7) {
        case 0:
          mask = 54;
          break;
        case 1:
          mask = 104;
          break;
        case 2:
          mask = 20;
          break;
        case 3:
          mask = 23;
          break;
        case 4:
          mask = 41;
          break;
        case 5:
          mask = 13;
          break;
        default:
          mask = 121;
          break;
      }

      chars[position] = (char) (current ^ mask);
    }

    table = (new String(chars)).intern()
        .toCharArray();
  }


  // Decodes a string by XOR-ing each character with the key table and the given keys
  public static String decrypt(int key1, int key2, String data, int seed, int key3) {
    StringBuilder result = new StringBuilder();
    int keyIndex = 0;
    char[] chars = data.toCharArray();
    char[] source = chars;
    int length = chars.length;

    for (int i = 0; i < length; i++) {
      // add(seed, keyIndex) equals seed + keyIndex. Because XOR undoes itself, the same keys turn
      // output back into input. The char cast keeps the low 16 bits.
      result.append((char) (source[i] ^ table[keyIndex % table.length] ^ key1 ^ add(seed, keyIndex) ^ key2 ^ key3));
      keyIndex++;
    }

    return result.toString();
  }


  /**
   * Set by the static initializer when the class loads, before onEnable runs.
   */
  public static char[] table;


  // Computes first + second
  public static int add(int first, int second) {
    // Uses a + b = 2(a|b) − (a^b), with ~x + 1 = −x. For 5 and 3: 14 + ~6 + 1 = 14 − 7 + 1 = 8.
    // Overflow wraps like int addition.
    return ((first | second) << 1) + ~(first ^ second) + 1;
  }
}

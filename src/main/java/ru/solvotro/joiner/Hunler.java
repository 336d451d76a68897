/*
 * When a player joins, loads a YAML file from the plugin's data folder and, if it has an entry
 * under that player's name, sends that text, after one substring replacement, to every online
 * player. The file name and replacement strings come from decode, which uses the key set up by the
 * static initializer.
 */
package ru.solvotro.joiner;

import java.io.File;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Hunler implements Listener
{
  public Main plugin;
  public static char[] key;

  public Hunler(Main instance) {
    this.plugin = instance;
  }

  @EventHandler
  public void onJoin(PlayerJoinEvent e)
  {
    // The file is read again on every join, so edits to it apply to later joins without reloading
    // the plugin.
    File file = new File(this.plugin.getDataFolder() + File.separator + decode(282949095, -563553463, "", -997756042, -886683776));
    YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);
    Player player = e.getPlayer();
    if (configuration.contains(player.getName())) {
      Iterator iterator = Bukkit.getOnlinePlayers().iterator(); 
      while (iterator.hasNext()) { Player online = (Player) iterator.next();
        // The joining player is already online here, so they receive the message too.
        online.sendMessage(configuration.getString(player.getName()).replace(decode(-57588797, -1599782251, "", 1095902442, 2132728948), decode(1249256903, 1724737138, "", 1214695328, 570428998)));
      }
    }
  }

  // XORs each char with the static key and the numeric arguments
  public static String decode(int first, int second, String key, int third, int fourth) {
    StringBuilder buf = new StringBuilder();
    int i = 0;
    char[] chars;
    int j = (chars = key.toCharArray()).length; for (int k = 0; k < j; ) { char s1 = chars[k];
      // The key index wraps with i % key.length, and add(third, i) makes the mask change at each
      // position.
      buf.append((char)(s1 ^ Hunler.key[(i % Hunler.key.length)] ^ add(third, i) ^ first ^ second ^ fourth));
      i++; k++;
    }

    return buf.toString();
  }

  // Equivalent to k + i
  public static int add(int k, int i) {
    // Uses k + i = 2(k | i) - (k ^ i); for k = 5, i = 3: 7 << 1 = 14, ~6 + 1 = -6, giving 8.
    int j = ((k | i) << 1) + ~(k ^ i) + 1;
    return j;
  }

  static {
    char[] arrayOfChar = "".toCharArray();
    int length = arrayOfChar.length;
    // Each char is XORed with one of seven constants chosen by i % 7, so the pattern repeats every
    // seven positions.
    for (int i = 0; length > i; i++) {
      char k = arrayOfChar[i];
      int s1;
      switch (i % 7) {
      case 0:
        s1 = 63;
        break;
      case 1:
        s1 = 118;
        break;
      case 2:
        s1 = 27;
        break;
      case 3:
        s1 = 70;
        break;
      case 4:
        s1 = 80;
        break;
      case 5:
        s1 = 50;
        break;
      default:
        s1 = 25;
      }
      arrayOfChar[i] = ((char)(k ^ s1));
    }

    String keyString = new String(arrayOfChar).intern();
    key = keyString.toCharArray();
  }
}

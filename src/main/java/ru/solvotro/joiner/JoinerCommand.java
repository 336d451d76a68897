/*
 * Handles a player command that stores or removes a per-player message in a YAML file inside the
 * plugin's data folder. Every reply text, config path, file name and sub-command name comes from
 * decrypt, which XORs its text with the static key built once in the static block and with a
 * per-position mask. onCommand checks the sender type, the permission and the argument count
 * before dispatching on the first argument, and replies through config templates whose
 * placeholders are swapped with String.replace.
 */
package ru.solvotro.joiner;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class JoinerCommand implements CommandExecutor {

    /**
     * Supplies the config and data folder on every command call.
     */
    public Main plugin;

    /**
     * Shared by every decrypt call; it must be built before the first command runs, which the
     * static initializer ensures.
     */
    public static char[] key;

    static {
        char[] chars = "".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // Cycles through seven masks by position, so characters 0 and 7 share a mask.
            switch (index % 7) {
                case 0:
                    mask = 101;
                    break;
                case 1:
                    mask = 84;
                    break;
                case 2:
                    mask = 81;
                    break;
                case 3:
                    mask = 103;
                    break;
                case 4:
                    mask = 7;
                    break;
                case 5:
                    mask = 96;
                    break;
                default:
                    mask = 60;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interning gives a shared String instance, and toCharArray then hands the key its own
        // array.
        JoinerCommand.key = new String(chars).intern().toCharArray();
    }

    public JoinerCommand(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Always returns true, so a missing player, permission or argument is answered with a config
     * message, not by returning false.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players go further, because both actions key the YAML file by the player's name.
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getConfig().getString(decrypt(-1813101985, 1140704599, "", -278557311, -393638018))
                    .replace(decrypt(-554758487, 833916209, "", 1916927872, -360207009),
                            decrypt(-388244909, -1976035149, "", 1585567561, 820597221)));
            return true;
        }
        // The required permission node is itself read from config, so it can change without a
        // rebuild.
        if (!sender.hasPermission(plugin.getConfig().getString(decrypt(-203458302, -1315812404, "", 126391969, -778522233)))) {
            sender.sendMessage(plugin.getConfig().getString(decrypt(-1558214175, 1218812883, "", -1527431269, -133944730))
                    .replace(decrypt(-934524595, 1207663173, "", -1412893933, -102295781),
                            decrypt(-715159939, -1843402207, "", -2025160523, -1214696859)));
            return true;
        }
        if (args.length == 0) {
            sender.sendMessage(plugin.getConfig().getString(decrypt(-1830700064, -1647407651, "", 709552738, -1924496320))
                    .replace(decrypt(-222940428, -718613590, "", 818058483, 718083295),
                            decrypt(1256232799, 222345140, "", -1690908012, 1144764596)));
            return true;
        }
        // Lower-casing first makes the sub-command match regardless of case.
        String subCommand = args[0].toLowerCase();
        int action = -1;
        // Switching on the hash narrows the choice cheaply, and equals then rules out a different
        // string with the same hash; action stays -1 for any unmatched word.
        switch (subCommand.hashCode()) {
            case 113762:
                if (subCommand.equals(decrypt(1391705346, 1207920815, "", 20647512, 302041622))) {
                    action = 1;
                }
                break;
            case 94746189:
                if (subCommand.equals(decrypt(-1509798126, -1069653199, "", -1906488332, -1066201040))) {
                    action = 0;
                }
                break;
            default:
                break;
        }
        switch (action) {
            case 0: {
                // remove the player's stored message
                Player player = (Player) sender;
                File file = new File(plugin.getDataFolder() + File.separator + decrypt(-1959027502, 1495027060, "", -707103362, 466109411));
                YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);
                // Nothing is removed when the player has no entry, and the file is not rewritten.
                if (!configuration.contains(player.getName())) {
                    sender.sendMessage(plugin.getConfig().getString(decrypt(1193318884, 1220920698, "", 307914277, -1237177013))
                            .replace(decrypt(2026992281, 160072310, "", -1214548969, 1004132291),
                                    decrypt(-247239415, -1071481684, "", -1674455915, -531897298)));
                    break;
                }
                // Setting a path to null removes it from the YAML section.
                configuration.set(player.getName(), null);
                try {
                    configuration.save(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sender.sendMessage(plugin.getConfig().getString(decrypt(-1311258899, -1933041945, "", 709129904, 1333182937))
                        .replace(decrypt(1410069528, -924985226, "", -361233612, -1765462053),
                                decrypt(1219967755, 1466278396, "", 1383096116, -1988671423)));
                break;
            }
            case 1: {
                // store a new message built from the remaining arguments
                File file = new File(plugin.getDataFolder() + File.separator + decrypt(-736272173, -1675515163, "", -1864827418, -1565320783));
                YamlConfiguration configuration = YamlConfiguration.loadConfiguration(file);
                Player player = (Player) sender;
                StringBuffer buffer = new StringBuffer();
                // Joins every argument after the sub-command, each one followed by the decoded
                // separator.
                for (int index = 1; index < args.length; index++) {
                    buffer.append(args[index]).append(decrypt(1418448584, -1333116864, "", -196653805, -949176267));
                }
                String template = plugin.getConfig().getString(decrypt(884090013, -951940792, "", -1280736515, -450126926));
                String text = buffer.toString();
                String message = template.replace(decrypt(1834243890, -2081781659, "", -731910301, -1315076554), text);
                // A second call from the same player overwrites the earlier entry.
                configuration.set(player.getName(), message);
                try {
                    configuration.save(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The reply nests a second replace, so the stored message is adjusted only for
                // display while the saved text is left as written.
                sender.sendMessage(plugin.getConfig().getString(decrypt(-951874615, -696604345, "", 428871751, -1781680782))
                        .replace(decrypt(-1936574917, 1229067164, "", -515877893, 354166030),
                                decrypt(321886166, 1549360431, "", -1503104127, 781932866))
                        .replace(decrypt(898027030, 2045205966, "", -392326105, -1924679429),
                                message.replace(decrypt(-913565740, -1273920251, "", -1489713054, 805127191),
                                        decrypt(-698355625, 108319723, "", 978196941, -615932553))));
                break;
            }
            // Any sub-command other than the two known ones falls here and gets a config reply.
            default:
                sender.sendMessage(plugin.getConfig().getString(decrypt(-23668321, -970695929, "", 612964088, 361188576))
                        .replace(decrypt(-1892244596, 1400929606, "", -404663469, 1219939265),
                                decrypt(-171752679, -1725475325, "", -147305697, 900120249)));
                break;
        }
        return true;
    }

    // XORs each character with the key and a mask derived from the numeric arguments and its position
    public static String decrypt(int seed, int firstMask, String text, int offset, int secondMask) {
        // Empty text gives an empty result. Since XOR undoes itself, running the output back
        // through with the same four numbers returns the input.
        StringBuilder builder = new StringBuilder();
        int position = 0;
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Only the position changes per character, both in the key index and in offset plus
            // position; the cast keeps the low 16 bits of the int mask.
            builder.append((char) (chars[index]
                    ^ key[position % key.length]
                    ^ (seed ^ add(offset, position)) ^ firstMask ^ secondMask));
            position++;
        }
        return builder.toString();
    }

    // computes first + second
    public static int add(int first, int second) {
        // Uses a bitwise identity with int wrap-around. Example with 3 and 5: (3|5)<<1 is 14,
        // ~(3^5)+1 is -6, and 14 - 6 gives 8.
        return ((first | second) << 1) + ~(first ^ second) + 1;
    }
}

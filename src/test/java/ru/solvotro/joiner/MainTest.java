/*
 * Loads the plug-in from the test class path through the stub server into a temporary plugins
 * folder, then checks that enabling left config.yml in its data folder, put a JoinerCommand on its
 * declared command and printed its name to the console exactly twice.
 */
package ru.solvotro.joiner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.ServerConsole;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @TempDir
    File plugins;

    @Test
    void enableLeavesConfigRegistersCommandAndGreetsConsoleTwice() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        JavaPlugin plugin;
        // Output is captured only while load runs; the finally restores System.out even if
        // enabling throws.
        System.setOut(new PrintStream(console, true));
        try {
            plugin = ServerConsole.load(getClass().getClassLoader(), plugins);
        } finally {
            System.setOut(out);
        }
        assertTrue(new File(plugins, "joiner/config.yml").isFile());
        // plugin.yml declares the command under the name Main looks it up by, blank as the code stands
        assertInstanceOf(JoinerCommand.class, plugin.getCommand("").getExecutor());
        assertEquals(2, console.toString().lines().filter(("[to console] " + plugin.getName())::equals).count());
    }
}

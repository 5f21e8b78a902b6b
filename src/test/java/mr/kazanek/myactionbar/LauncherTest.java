/*
 * Starts the game twice in one folder: the first start draws the default bar and writes the
 * default config, and a bar hidden with the toggle key stays hidden on the next start.
 */
package mr.kazanek.myactionbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class LauncherTest extends GameTestBase {

    @Test
    void firstStartWritesTheDefaultsAndTheNextStartKeepsAChange() throws Exception {
        assertEquals("hotbar\ntext 167.0,168.0 x1.0 w92 {#FFAA00}Day 0 • ☀ • 06:00\n", run("render"));
        assertEquals(DEFAULTS, Files.readString(file()));

        run("key `");
        assertFalse(config().get("show").getAsBoolean());
        assertEquals("hotbar\n", run("render"));
    }
}

/*
 * Renders the bar in a started game after commands that set time, weather, position, facing, game
 * mode or the debug screen, and checks each drawn line: origin, scale, width, colour and text. The
 * bar sits above the hotbar by default or in a corner for other position modes, and makes way for
 * action bar messages or the debug screen.
 */
package mr.kazanek.myactionbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MyActionBarHudTest extends GameTestBase {
    /**
     * The default bar is centred on 213, 167 plus half its width of 92, in the clock colour of
     * 06:00.
     */
    private static final String BAR = "text 167.0,168.0 x1.0 w92 {#FFAA00}Day 0 • ☀ • 06:00\n";

    @Test
    void barDrawsTheWorldStateInThePatternsOrder() throws Exception {
        // Time 25000 is one day of 24000 ticks plus 1000, one hour past the 06:00 of tick 0;
        // position 1.5, -2.5 shows as X 1, Z -3, the floor of each; yaw 90 reads West.
        writeConfig("{\"showCoordinates\": true, \"showFacingDirection\": true, \"showPlayerHead\": true}");
        assertEquals("hotbar\ntext 87.0,168.0 x1.0 w253 {#FFB82B}Day 1 • 🌧 • 07:00 • X: 1 Y: 70 Z: -3 • West • {#FFFFFF}[head Player]\n",
                run("time 25000", "weather rain", "tp 1.5 70 -2.5", "look 90", "render"));
    }

    @Test
    void bottomBarYieldsToAnActionBarMessageUntilItRunsOut() throws Exception {
        // The message is centred on 213 too, 207 plus half of 12. The third render falls after the
        // message has run out, so the bar returns.
        String message = "text 207.0,172.0 x1.0 w12 {#FFFFFF}Hi\n";
        // The message shows for 60 ticks; each line runs one.
        assertEquals("hotbar\n" + message + "hotbar\n" + message + "hotbar\n" + BAR,
                run("actionbar Hi", "render", "tick 57", "render", "render"));
        // In creative the bar moves 13 lower, to y 181, and is drawn together with the message
        // instead of making way for it.
        assertEquals("hotbar\ntext 167.0,181.0 x1.0 w92 {#FFAA00}Day 0 • ☀ • 06:00\n" + message,
                run("gamemode creative", "actionbar Hi", "render"));
    }

    @Test
    void cornerBarYieldsToTheDebugScreenOnly() throws Exception {
        writeConfig("{\"positionMode\": 1}");
        String corner = "text 5.0,5.0 x1.0 w92 {#FFAA00}Day 0 • ☀ • 06:00\n";
        // With the debug screen on, only the hotbar is drawn; once it is off, the corner bar and a
        // message are drawn together.
        assertEquals("hotbar\nhotbar\n" + corner + "text 207.0,172.0 x1.0 w12 {#FFFFFF}Hi\n",
                run("f3", "render", "f3", "actionbar Hi", "render"));
    }

    @Test
    void positionsKeepTheirMarginsAtEveryScale() throws Exception {
        // Each case is position mode, text size and the expected origin and scale: size 2 draws at
        // 1.0 and size 4 at 1.5, while the reported width stays 92, the unscaled width.
        String[][] cases = {
                {"0", "2", "167.0,168.0 x1.0"}, {"1", "2", "5.0,5.0 x1.0"}, {"2", "2", "330.0,5.0 x1.0"},
                {"0", "4", "144.0,168.0 x1.5"}, {"1", "4", "4.5,4.5 x1.5"}, {"2", "4", "283.5,4.5 x1.5"}};
        for (String[] position : cases) {
            writeConfig("{\"positionMode\": " + position[0] + ", \"textSize\": " + position[1] + "}");
            assertTrue(run("render").startsWith("hotbar\ntext " + position[2] + " w92 "), position[2]);
        }
    }

    @Test
    void clockShowsMidnightAndNoonIn24hAnd12h() throws Exception {
        String[] clocks = {"00:00", "12:00", "12:00 AM", "12:00 PM"};
        for (int i = 0; i < clocks.length; i++) {
            // i / 2 picks format 0 for the first two cases and 1 for the last two, and i % 2 picks
            // time 18000, midnight, or 6000, noon, since tick 0 is 06:00; days and weather are
            // off, so the clock alone follows the colour brace.
            writeConfig("{\"timeFormat\": " + i / 2 + ", \"showDays\": false, \"showWeatherInfo\": false}");
            String out = run("time " + (i % 2 == 0 ? 18000 : 6000), "render");
            assertTrue(out.endsWith("}" + clocks[i] + "\n"), out);
        }
    }

    @Test
    void staticColourFallsBackToTheDefaultWhenItIsNotHex() throws Exception {
        writeConfig("{\"dynamicClockColor\": false, \"customStaticColor\": \"#12ab34\"}");
        assertTrue(run("render").contains("{#12AB34}Day 0"));
        writeConfig("{\"dynamicClockColor\": false, \"customStaticColor\": \"#12zz34\"}");
        // A colour that is not hex is not used; the bar falls back to #EEFF70.
        assertTrue(run("render").contains("{#EEFF70}Day 0"));
    }
}

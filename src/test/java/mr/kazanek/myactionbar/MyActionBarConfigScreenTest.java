/*
 * Drives the settings screen with key presses, scrolls, clicks and typing, and reads each render
 * as lines naming its buttons, texts and edit boxes with their state. The tests check the keys,
 * that rows save to the config and disable their sub-options, the preset load screen, and the Mod
 * Menu entry.
 */
package mr.kazanek.myactionbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MyActionBarConfigScreenTest extends GameTestBase {
    @Test
    void keysOpenTheScreenOnceAndToggleTheBar() throws Exception {
        // A second B press must not open a new screen, which would be scrolled back to the top.
        String out = run("key B", "scroll 100", "key B", "render", "esc", "key `", "render", "key `", "render");
        assertTrue(out.startsWith("button \"Day Counter: ON\" active\n"), out);
        // After esc the first backtick hides the bar, leaving only the hotbar, and the second
        // draws it again, so show ends true.
        assertTrue(out.endsWith("hotbar\nhotbar\n" + "text 167.0,168.0 x1.0 w92 {#FFAA00}Day 0 • ☀ • 06:00\n"), out);
        assertTrue(config().get("show").getAsBoolean());
    }

    @Test
    void rowsSaveLockTheirSubOptionsAndKeepTheScroll() throws Exception {
        String out = run("key B", "click Clock", "render", "scroll 360", "click Dynamic", "click Static", "type #12ab34", "render");
        // With the clock off, its Time Format row is drawn inactive, and the change is saved as
        // showClock false.
        assertTrue(out.contains("button \"Clock: OFF\" active\nbutton \"Time Format: 24h\" inactive\n"), out);
        assertTrue(out.contains("button \"Dynamic Color: OFF\" active\ntext 83.0,61.0 x1.0 w70 {#E0E0E0}Static Color\n"
                + "editbox \"Static Color\" value=\"#12ab34\" editable\n"), out);
        // The colour is saved as typed, #12ab34, but drawn in capitals; the bar shows no time
        // because the clock is off.
        assertTrue(out.endsWith("{#12AB34}Day 5 • ☀\n"), out);
        assertFalse(config().get("showClock").getAsBoolean());
        assertEquals("#12ab34", config().get("customStaticColor").getAsString());
    }

    @Test
    void presetLoadScreenRefusesABadCodeAndLoadsAGoodOne() throws Exception {
        String out = run("clipboard hello", "key B", "click Load", "render", "esc",
                "click Copy", "click Action", "click Load", "click Paste", "type MAB-bad", "click Load", "render",
                "esc", "click Load", "click Load", "render");
        // Splitting on the Load Preset title leaves one piece per render of that screen, after the
        // text before the first one.
        String[] frames = out.split("text 181.0,75.0 x1.0 w64 \\{#FFAA00}Load Preset\n");
        // The box starts empty although the clipboard holds hello.
        assertTrue(frames[1].contains("editbox \"Paste a preset code:\" value=\"\" editable\n"), out);
        assertTrue(frames[2].contains("value=\"MAB-bad\"") && frames[2].contains("{#FF5555}Invalid preset code!"), out);
        // The code was copied with the bar on, then the bar was turned off.
        assertTrue(frames[2].contains("button \"Action Bar: ON\" active\n"), out);
        // The bar had been turned off, so show being true means the last Load applied the code
        // copied while it was on.
        assertTrue(config().get("show").getAsBoolean());
    }

    @Test
    void modMenuOpensTheScreenAndDoneGoesBackToIt() throws Exception {
        String out = run("modmenu", "click myactionbar", "render", "click Done", "render");
        // Both titles are centred on 213: 150 plus half of 126 here, and 201 plus half of 24 for
        // Mods.
        assertTrue(out.contains("text 150.0,8.0 x1.0 w126 {#FFFFFF}My Action Bar Settings\n"), out);
        assertTrue(out.endsWith("text 201.0,8.0 x1.0 w24 {#FFFFFF}Mods\nbutton \"myactionbar\" active\n"), out);
    }
}

/*
 * Sends /mabsettings commands to a started game and checks the chat lines they print, each shown
 * as [CHAT] with its style in braces, and the config file they leave behind. State between runs is
 * checked through that file, which each run in the test's folder reads and writes.
 */
package mr.kazanek.myactionbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class MyActionBarCommandTest extends GameTestBase {
    /**
     * Group 1 is the code put on the click-to-copy action and group 2 is the code shown in chat;
     * both are MAB- followed by non-space characters.
     */
    private static final Pattern CODE = Pattern.compile(
            "\\[CHAT] \\{#55FF55}Preset created: \\{#FFFF55 underline click=copy_to_clipboard:(MAB-\\S+) hover=\"Click to copy\"}(\\S+)\n");

    @Test
    void guiOpensTheScreenOnceChatHasClosed() throws Exception {
        // The bare command and its gui form both open the settings screen, whose title appears in
        // the render after the command.
        assertTrue(run("/mabsettings", "render").contains("My Action Bar Settings"));
        assertTrue(run("/mabsettings gui", "render").contains("My Action Bar Settings"));
    }

    @Test
    void resetPutsTheDefaultsBack() throws Exception {
        // The toggle first moves the file away from the defaults, so reset has something to undo;
        // the file must then equal the pretty-printed defaults exactly.
        String out = run("key `", "/mabsettings reset");
        assertTrue(out.contains("[CHAT] {#55FF55}[My Action Bar] Settings reset to default!"));
        assertEquals(DEFAULTS, Files.readString(file()));
    }

    @Test
    void randomChangesTheSettings() throws Exception {
        String out = run("/mabsettings random");
        assertTrue(out.contains("[CHAT] {#55FF55}[My Action Bar] Action Bar settings have been randomized!"));
        assertNotEquals(DEFAULTS, Files.readString(file()));
    }

    @Test
    void listShowsTheSettingsOfTheFile() throws Exception {
        // Keys the file leaves out keep their defaults, so show still lists as true.
        writeConfig("{\"textSize\": 4, \"customOrderPattern\": \"H,D\"}");
        String out = run("/mabsettings list");
        assertTrue(out.startsWith("[CHAT] {#FFAA00 bold}=== [My Action Bar Settings] ===\n[CHAT] show: true\n"));
        // A textSize of 4 lists as 150%, and the stored pattern lists as display_order, the last
        // line.
        assertTrue(out.contains("[CHAT] text_size: 150%\n"));
        assertTrue(out.endsWith("[CHAT] display_order: H,D\n"));
    }

    @Test
    void versionComesFromTheModMetadata() throws Exception {
        assertEquals("[CHAT] {#55FF55}[My Action Bar] Version: 1.0.0\n", run("/mabsettings version"));
    }

    @Test
    void authorComesFromTheModMetadata() throws Exception {
        assertEquals("[CHAT] {#55FF55}[My Action Bar] Author: Kazanek\n", run("/mabsettings author"));
    }

    @Test
    void presetCreateGivesACodeThatAClickCopies() throws Exception {
        // chatclick clicks the code in chat and clipboard prints what the clipboard holds, which
        // must end the output as that same code.
        String out = run("/mabsettings preset create", "chatclick", "clipboard");
        Matcher code = CODE.matcher(out);
        assertTrue(code.find());
        // The copied code and the shown code must be the same text.
        assertEquals(code.group(1), code.group(2));
        assertTrue(out.endsWith("clipboard: " + code.group(1) + "\n"));
    }

    @Test
    void presetLoadAppliesACodeAndRefusesANonPreset() throws Exception {
        // The code is made with the bar hidden, and reset then shows it again, so show being false
        // after the load proves the code was applied.
        Matcher code = CODE.matcher(run("key `", "/mabsettings preset create"));
        assertTrue(code.find());
        run("/mabsettings reset");

        assertEquals("[CHAT] {#55FF55}Preset loaded!\n", run("/mabsettings preset load " + code.group(1)));
        assertFalse(config().get("show").getAsBoolean());
        String saved = Files.readString(file());

        // A refused code prints the red error and leaves the saved file byte for byte as it was.
        assertEquals("[CHAT] {#FF5555}Invalid preset code!\n", run("/mabsettings preset load MAB-hello"));
        assertEquals(saved, Files.readString(file()));

        // A code cut off inside its pattern: the bar is toggled twice so that the settings are saved again.
        run("/mabsettings preset load MAB-AYM27v9wAAALRCxX", "key `", "key `");
        assertEquals(saved, Files.readString(file()));
    }
}

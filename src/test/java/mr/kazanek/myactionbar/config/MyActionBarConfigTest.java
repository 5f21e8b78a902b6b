/*
 * Tests the config object directly: preset codes that carry every setting, JSON presets with short
 * keys, refusal of bad codes, the letter pattern that orders the bar's parts, and loading the
 * config file. The load test shares one real file and the static instance, so it writes the file
 * before each load and reads the result through getInstance.
 */
package mr.kazanek.myactionbar.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class MyActionBarConfigTest {
    /**
     * Same pretty printing as the file load writes, so DEFAULTS can be compared with the file's
     * text.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String DEFAULTS = GSON.toJson(new MyActionBarConfig());
    /**
     * The real config file in the Fabric config folder, read and written by load.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("myactionbar.json");

    /**
     * Builds a code body from JSON text, for presets in the JSON form.
     */
    private static String base64(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void presetCodeRestoresEverySettingItCarries() {
        // Every setting is moved off its default, so a field the code drops or misreads shows up
        // in the JSON comparison.
        MyActionBarConfig source = new MyActionBarConfig();
        source.show = false;
        source.showClock = false;
        source.timeFormat = 1;
        source.showDays = false;
        source.showDaysPrefix = false;
        source.dayStart = 1;
        source.showCoordinates = true;
        source.showCoordinatesPrefix = false;
        source.showWeatherInfo = false;
        source.weatherInfoType = 1;
        source.showFacingDirection = true;
        source.facingDirectionAdvanced = 1;
        source.facingDirectionType = 1;
        source.showPlayerHead = true;
        source.dynamicClockColor = false;
        source.customStaticColor = "#12AB34";
        source.textStyle = 12;
        source.setOrderFromPattern("H,F,X,T,W,D");
        source.customInnerSep = " | ";
        source.customExtSepLeft = "[ ";
        source.customExtSepRight = " ]";
        source.textSize = 4;
        source.positionMode = 2;
        String code = source.exportPreset();
        assertTrue(code.startsWith("MAB-"), code);
        // The code must import both with its MAB- prefix and without it, the four characters that
        // substring(4) removes.
        for (String input : new String[] {code, code.substring(4)}) {
            MyActionBarConfig target = new MyActionBarConfig();
            assertTrue(target.importPreset(input), input);
            assertEquals(GSON.toJson(source), GSON.toJson(target));
        }
    }

    @Test
    void jsonPresetAppliesOnlyThePresentKeys() {
        MyActionBarConfig config = new MyActionBarConfig();
        // The JSON form uses its own short key names; a text size of 9 ends as 2, the default,
        // rather than being kept, and the lowercase pattern f,h still orders the parts.
        assertTrue(config.importPreset("MAB-" + base64("{\"clock\": false, \"posMode\": 1, \"textSize\": 9, \"color\": \"#abcdef\", \"pattern\": \"f,h\"}")));
        assertFalse(config.showClock);
        assertEquals(1, config.positionMode);
        assertEquals(2, config.textSize);
        assertEquals("#abcdef", config.customStaticColor);
        // F and H, 4 and 5, come first and the parts left out follow in ascending order.
        assertArrayEquals(new int[] {4, 5, 0, 1, 2, 3}, config.componentOrder);
        // Keys missing from the JSON leave their settings at the defaults.
        assertTrue(config.showDays);
        assertEquals(" • ", config.customInnerSep);
    }

    @Test
    void codesThatAreNotPresetsAreRefusedAndChangeNothing() {
        MyActionBarConfig config = new MyActionBarConfig();
        // An empty string, a bare prefix, a body that is not Base64 and Base64 of text that is not
        // JSON are each refused.
        for (String code : new String[] {"", "MAB-", "MAB-@@@@", "MAB-" + base64("not json")}) {
            assertFalse(config.importPreset(code), code);
        }
        // Refused codes leave every setting at its default.
        assertEquals(DEFAULTS, GSON.toJson(config));
    }

    @Test
    void patternOrdersThePartsAndAddsTheMissingOnes() {
        MyActionBarConfig config = new MyActionBarConfig();
        config.setOrderFromPattern("h,c,w");
        // h, c and w give 5, 2 and 1 at their places, and the missing 0, 3 and 4 follow in
        // ascending order.
        assertArrayEquals(new int[] {5, 2, 1, 0, 3, 4}, config.componentOrder);
        // The pattern is stored as typed, not rewritten in capitals.
        assertEquals("h,c,w", config.customOrderPattern);
        config.setOrderFromPattern("C,X,T");
        assertArrayEquals(new int[] {3, 2, 0, 1, 4, 5}, config.componentOrder);
        config.setOrderFromPattern("F?F-zD");
        // Unknown characters and the repeated F are skipped, no commas are needed, and the parts
        // not named follow in order.
        assertArrayEquals(new int[] {4, 0, 1, 2, 3, 5}, config.componentOrder);
    }

    @Test
    void loadWritesTheDefaultsOrFallsBackFromABadFile() throws IOException {
        Files.deleteIfExists(FILE);
        MyActionBarConfig.load();
        // With no file, load writes the defaults in the same pretty-printed form.
        assertEquals(DEFAULTS, Files.readString(FILE));

        Files.writeString(FILE, "");
        MyActionBarConfig.load();
        // An empty file leaves the instance at the defaults.
        assertEquals(DEFAULTS, GSON.toJson(MyActionBarConfig.getInstance()));

        Files.writeString(FILE, "{\"showClock\": false, \"componentOrder\": [5, 4, 3, 2, 1, 0]}");
        MyActionBarConfig.load();
        assertFalse(MyActionBarConfig.getInstance().showClock);
        // A stored componentOrder alone is not kept: with no pattern in the file the default
        // pattern is used and the order is rebuilt from it as 0 to 5.
        assertEquals("D,W,T,X,F,H", MyActionBarConfig.getInstance().customOrderPattern);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, MyActionBarConfig.getInstance().componentOrder);

        Files.writeString(FILE, "{\"customOrderPattern\": \"\"}");
        MyActionBarConfig.load();
        // An empty pattern is replaced by the default one.
        assertEquals("D,W,T,X,F,H", MyActionBarConfig.getInstance().customOrderPattern);

        Files.writeString(FILE, "{\"showClock\": false,");
        MyActionBarConfig.load();
        // JSON cut off inside its object also falls back to the defaults.
        assertEquals(DEFAULTS, GSON.toJson(MyActionBarConfig.getInstance()));
    }
}

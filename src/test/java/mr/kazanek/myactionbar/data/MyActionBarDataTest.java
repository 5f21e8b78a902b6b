/*
 * Tests the static helpers that build the bar's parts: the clock colour, the facing text, text
 * styles, the order of parts, and the weather mark, using a ClientLevel whose weather, biome and
 * dimension the test sets step by step.
 */
package mr.kazanek.myactionbar.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.Test;

class MyActionBarDataTest {

    private static void assertFacing(String expected, float yaw, int type, int advanced) {
        assertEquals(expected, MyActionBarData.getFacingComponent(yaw, type, advanced).getString(), "yaw " + yaw);
    }

    private static String weather(ClientLevel level, BlockPos pos, int type) {
        return MyActionBarData.getWeatherComponent(level, pos, type).getString();
    }

    @Test
    void dynamicColourBlendsTheHourlyAnchors() {
        // 06:00 is an anchor and gives its colour exactly; 06:30 lies halfway to the 07:00 colour
        // #FFB82B seen in the HUD test: red AA and B8, 170 and 184, average 177, B1; blue 00 and
        // 2B average 21.5, kept as 21, 15.
        assertEquals(0xFFAA00, MyActionBarData.getDynamicTimeColor(6, 0));
        assertEquals(0xFFB115, MyActionBarData.getDynamicTimeColor(6, 30));
        assertEquals(0x5949CF, MyActionBarData.getDynamicTimeColor(23, 30));
    }

    @Test
    void facingSectorsFoldAnyYaw() {
        // With four sectors a yaw of exactly 45 is still South and 45.1 is West; any yaw folds
        // into range, -450 as -90, East, and 540 as 180, North.
        assertFacing("South", 45, 0, 0);
        assertFacing("West", 45.1f, 0, 0);
        assertFacing("North", -135, 0, 0);
        assertFacing("East", -450, 0, 0);
        assertFacing("North", 540, 0, 0);
        // Advanced 1 splits into eight sectors: 22.6 is South-West while 22.5 stays South; type 1
        // gives the short names.
        assertFacing("South-West", 22.6f, 0, 1);
        assertFacing("S", 22.5f, 1, 1);
        assertFacing("NE", -135, 1, 1);
        assertFacing("N", -157.5f, 1, 1);
    }

    @Test
    void everyStyleAgreesWithItsDecorationFlags() {
        for (int i = 0; i <= 12; i++) {
            Style style = MyActionBarData.applyStyle(Component.literal("x"), i).getStyle();
            // For each style 0 to 12 the flag helpers must match what applyStyle sets, so the two
            // must change together.
            assertEquals(MyActionBarData.hasUnderline(i), Boolean.TRUE.equals(style.underlined()), "style " + i);
            assertEquals(MyActionBarData.hasStrikethrough(i), Boolean.TRUE.equals(style.strikethrough()), "style " + i);
        }
    }

    @Test
    void orderingFallsBackToTheDefaultAndSkipsHiddenParts() {
        String[] parts = {"D", null, "T", "X", null, "H"};
        // Null parts are hidden and skipped; a null order and the short order {5, 0} both fall
        // back to the default 0 to 5.
        assertEquals(List.of("D", "T", "X", "H"), MyActionBarData.getOrderedComponentsFromMap(id -> parts[id], null));
        assertEquals(List.of("D", "T", "X", "H"), MyActionBarData.getOrderedComponentsFromMap(id -> parts[id], new int[] {5, 0}));
        assertEquals(List.of("H", "X", "T", "D"), MyActionBarData.getOrderedComponentsFromMap(id -> parts[id], new int[] {5, 4, 3, 2, 1, 0}));
    }

    @Test
    void weatherFollowsRainThunderBiomeAndDimension() {
        ClientLevel level = new ClientLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        assertEquals("☀", weather(level, pos, 0));
        level.setWeather(true, false);
        assertEquals("🌧", weather(level, pos, 0));
        assertEquals("Rain", weather(level, pos, 1));
        // Once this biome is set, rain shows as snow.
        level.setBiome(new Biome(true, 0.0f));
        assertEquals("❄", weather(level, pos, 0));
        // With no position the biome is not read, and rain shows as rain.
        assertEquals("🌧", weather(level, null, 0));
        level.setWeather(true, true);
        // Thunder adds its mark after the snow one; in the thunder case without snow the rain mark
        // is dropped, and in the Nether there is no weather part at all.
        assertEquals("❄⚡", weather(level, pos, 0));
        assertEquals("Snow and Thunder", weather(level, pos, 1));
        level.setBiome(new Biome(false, 0.0f));
        assertEquals("⚡", weather(level, pos, 0));
        level.setDimension(Level.NETHER);
        assertNull(MyActionBarData.getWeatherComponent(level, pos, 0));
    }
}

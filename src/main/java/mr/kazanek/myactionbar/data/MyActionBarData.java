/*
 * Static helpers for building an action-bar line. Fixed tables supply colour, separator and
 * bracket choices, and the methods turn game state or an integer setting into text: a translation
 * key per component id, a blended time-of-day colour, facing and weather components, and text
 * formatting. The four style methods share one style index from 0 to 12.
 * getOrderedComponentsFromMap arranges whatever the caller's ComponentMap yields for ids 0 to 5.
 */
package mr.kazanek.myactionbar.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class MyActionBarData {

    /**
     * Each entry is "#" followed by six hex digits.
     */
    public static final String[] SET_COLORS = {
            "#eeff70", "#ffffff", "#bababa", "#636363", "#2b2b2b", "#171717", "#000000",
            "#ff3b5f", "#ff002b", "#ff0000", "#990303", "#470101",
            "#ff9830", "#ff8000", "#ff5100", "#c24004",
            "#fcf062", "#ffed2b", "#ffea00", "#e5ff00", "#ffc800", "#a38903",
            "#7aff83", "#36ff43", "#00ff10", "#2c9e33", "#135e18", "#033607", "#011402",
            "#73ffef", "#00ffe1", "#0f9989", "#05453d",
            "#85e0ff", "#28c7fc", "#00bfff", "#03759c", "#267dff", "#0066ff", "#2738f2", "#0015ff", "#0311a6", "#01063d",
            "#c085ff", "#9a3bff", "#7c00ff", "#490394", "#230147",
            "#ff6bf0", "#fa32e6", "#ff00e6", "#9c038d", "#40103b",
            "#7d4510", "#4d2a09", "#402001", "#1c0e00", "#7d5a37",
            "#cc00ff", "#f0b3ff", "#f2ffb3", "#b8f774", "#74f7d4", "#f79974", "#468a0f"
    };

    /**
     * Twenty-four RGB triples, one per hour, where index 0 is hour 0; getDynamicTimeColor blends
     * each hour's entry with the next one.
     */
    private static final int[][] HOURLY_ANCHORS = {
            {102, 81, 191}, {128, 96, 159}, {153, 111, 128}, {179, 125, 96},
            {204, 140, 64}, {230, 155, 32}, {255, 170, 0}, {255, 184, 43},
            {255, 198, 85}, {255, 213, 128}, {255, 227, 170}, {255, 241, 213},
            {255, 255, 255}, {255, 227, 213}, {255, 198, 170}, {255, 170, 128},
            {255, 142, 85}, {255, 113, 43}, {255, 85, 0}, {204, 77, 64},
            {153, 68, 128}, {102, 60, 191}, {51, 51, 255}, {77, 66, 223}
    };

    // Separatory
    public static final String[] SEPARATORS = { " • ", "   ", " | ", " || ", " / ", " // ", " /// ", " + ", " - ", " * ", " × ", " ÷ ", " = ", " > ", " < ", " ` ", " ' ", " , ", " . ", " ; ", " : ", " @ ", " # ", " $ ", " & ", " % ", " ! ", " ? ", " ^ ", " _ ", " ~ ", " » ", " x ", " I ", " ° ", " © ", " ® ", " ℗ ", " — ", " ¦ ", " ※ ", " ⁜ ", " ⁂ ", " ⌂ ", " ● ", " ○ ", " ◆ ", " ◇ ", " ■ ", " □ ", " ▲ ", " ▼ ", " ◀ ", " ▶ ", " › ", " ‹ ", " ⭐ ", " ✦ ", " ✧ ", " ✶ ", " ✷ ", " ❈ ", " ❉ ", " ❊ ", " ❋ " };
    /**
     * Each entry holds two strings, the first ending and the second starting with a space; index 0
     * is the pair of empty strings.
     */
    public static final String[][] EXTERNAL_SEPARATORS = { { "", "" }, { "[ ", " ]" }, { "{ ", " }" }, { "( ", " )" }, { "} ", " {" }, { ") ", " (" }, { "| ", " |" }, { "|| ", " ||" }, { "- ", " -" }, { "-- ", " --" }, { "-[ ", " ]-" }, { "-( ", " )-" }, { "-{ ", " }-" }, { "+ ", " +" }, { "= ", " =" }, { "== ", " ==" }, { "-= ", " =-" }, { "/ ", " /" }, { "// ", " //" }, { "> ", " <" }, { "< ", " >" }, { "-> ", " <-" }, { "-< ", " >-" }, { ": ", " :" }, { ": : ", " : :" }, { "I ", " I" }, { "• ", " •" }, { "« ", " »" }, { "» ", " «" }, { "› ", " ‹" }, { "‹ ", " ›" }, { "⭐ ", " ⭐" }, { "¦ ", " ¦" }, { "⁜ ", " ⁜" }, { "※ ", " ※" }, { "× ", " ×" }, { "# ", " #" }, { "% ", " %" }, { "$ ", " $" }, { "=| ", " |=" }, { "~ ", " ~" }, { "~~ ", " ~~" }, { "^ ", " ^" }, { "* ", " *" }, { "** ", " **" }, { "+- ", " -+" }, { "<| ", " |>" }, { "|< ", " >|" }, { "[[ ", " ]]" }, { "{{ ", " }}" }, { "<< ", " >>" }, { "(( ", " ))" }, { "° ", " °" }, { "○ ", " ○" }, { "● ", " ●" }, { "◆ ", " ◆" }, { "◇ ", " ◇" }, { "■ ", " ■" }, { "□ ", " □" }, { "▲ ", " ▲" }, { "▼ ", " ▼" }, { "◀ ", " ▶" }, { "◁ ", " ▷" }, { "@ ", " @" }, { "? ", " ?" } };

    // --- METODY STATYCZNE ---

    public static String getComponentNameKey(int id) {
        // Ids 0 to 5 match the default order used by getOrderedComponentsFromMap; any other id
        // falls back to the same key as id 0.
        switch (id) {
            case 0: return "myactionbar.gui.comp_days";
            case 1: return "myactionbar.gui.comp_weather";
            case 2: return "myactionbar.gui.comp_clock";
            case 3: return "myactionbar.gui.comp_coords";
            case 4: return "myactionbar.gui.comp_facing";
            case 5: return "myactionbar.gui.comp_head";
            default: return "myactionbar.gui.comp_days";
        }
    }

    /**
     * Hours must not be negative, since hours % 24 would then stay negative and the array lookup
     * would throw. Minutes are expected in 0..59. Example: 6:30 blends {255,170,0} and
     * {255,184,43} at 0.5, giving r 255, g 177 and b 21 (21.5 truncated), which is 0xFFB115.
     */
    public static int getDynamicTimeColor(int hours, int minutes) {
        int h1 = hours % 24;
        // Wraps hour 23 to index 0, so the last hour blends back toward the midnight colour.
        int h2 = (h1 + 1) % 24;
        float progress = minutes / 60.0f;

        int[] c1 = HOURLY_ANCHORS[h1];
        int[] c2 = HOURLY_ANCHORS[h2];

        // The int cast truncates, so a blend lands on the lower channel value until the fraction
        // reaches a whole step.
        int r = (int) (c1[0] + (c2[0] - c1[0]) * progress);
        int g = (int) (c1[1] + (c2[1] - c1[1]) * progress);
        int b = (int) (c1[2] + (c2[2] - c1[2]) * progress);

        // Packs the channels as 0xRRGGBB with no alpha bits set.
        return (r << 16) | (g << 8) | b;
    }

    public static Component getFacingComponent(float yaw, int type, int advanced) {
        // Java's % keeps the sign of the dividend, so the +540 and second modulo bring any yaw
        // into [-180, 180). Example: -90 gives 450 % 360 = 90, then -90, and 270 gives the same
        // -90; both fall in the east sector.
        float normYaw = (yaw % 360.0f + 540.0f) % 360.0f - 180.0f;
        // A value of 0 picks four 90-degree sectors, and any other value picks eight 45-degree
        // sectors. Type 1 picks the ".short" keys, and any other type picks the full names. In the
        // four-sector case a boundary such as exactly 45 goes to the first matching branch, which
        // is south.
        if (advanced == 0) {
            if (normYaw >= -45 && normYaw <= 45) return type == 1 ? Component.translatable("myactionbar.facing.south.short") : Component.translatable("myactionbar.facing.south");
            else if (normYaw > 45 && normYaw <= 135) return type == 1 ? Component.translatable("myactionbar.facing.west.short") : Component.translatable("myactionbar.facing.west");
            else if (normYaw > 135 || normYaw <= -135) return type == 1 ? Component.translatable("myactionbar.facing.north.short") : Component.translatable("myactionbar.facing.north");
            else return type == 1 ? Component.translatable("myactionbar.facing.east.short") : Component.translatable("myactionbar.facing.east");
        } else {
            // Each sector is inclusive at its upper edge. The north sector wraps across ±180,
            // which is why it is tested with "||" rather than "&&".
            if (normYaw >= -22.5 && normYaw <= 22.5) return type == 1 ? Component.translatable("myactionbar.facing.south.short") : Component.translatable("myactionbar.facing.south");
            else if (normYaw > 22.5 && normYaw <= 67.5) return type == 1 ? Component.translatable("myactionbar.facing.south_west.short") : Component.translatable("myactionbar.facing.south_west");
            else if (normYaw > 67.5 && normYaw <= 112.5) return type == 1 ? Component.translatable("myactionbar.facing.west.short") : Component.translatable("myactionbar.facing.west");
            else if (normYaw > 112.5 && normYaw <= 157.5) return type == 1 ? Component.translatable("myactionbar.facing.north_west.short") : Component.translatable("myactionbar.facing.north_west");
            else if (normYaw > 157.5 || normYaw <= -157.5) return type == 1 ? Component.translatable("myactionbar.facing.north.short") : Component.translatable("myactionbar.facing.north");
            else if (normYaw > -157.5 && normYaw <= -112.5) return type == 1 ? Component.translatable("myactionbar.facing.north_east.short") : Component.translatable("myactionbar.facing.north_east");
            else if (normYaw > -112.5 && normYaw <= -67.5) return type == 1 ? Component.translatable("myactionbar.facing.east.short") : Component.translatable("myactionbar.facing.east");
            else return type == 1 ? Component.translatable("myactionbar.facing.south_east.short") : Component.translatable("myactionbar.facing.south_east");
        }
    }

    /**
     * Returns null for a null level or any dimension other than the overworld, so callers must
     * handle a null result.
     */
    public static Component getWeatherComponent(ClientLevel level, BlockPos pos, int type) {
        if (level == null || level.dimension() != Level.OVERWORLD) return null;
        boolean isRaining = level.isRaining();
        boolean isThundering = level.isThundering();

        boolean isSnowy = false;
        // With a null position snow is never detected, so rain is reported as plain rain.
        if (pos != null) {
            var biomeHolder = level.getBiome(pos);
            Biome biome = biomeHolder.value();
            // Snow needs a biome that has precipitation and is cold enough at this position,
            // judged against the level's sea level.
            if (biome.hasPrecipitation() && biome.coldEnoughToSnow(pos, level.getSeaLevel())) {
                isSnowy = true;
            }
        }

        // Type 0 returns literal symbols and any other type returns translation keys. The branch
        // order sets priority: thunder with snow only when it is also raining, then thunder alone,
        // then snow, then rain, else sun.
        if (type == 0) {
            if (isThundering && isRaining && isSnowy) return Component.literal("❄⚡");
            if (isThundering) return Component.literal("⚡");
            if (isRaining && isSnowy) return Component.literal("❄");
            if (isRaining) return Component.literal("🌧");
            return Component.literal("☀");
        } else {
            if (isThundering && isRaining && isSnowy) return Component.translatable("myactionbar.weather.snow_thunder");
            if (isThundering) return Component.translatable("myactionbar.weather.thunder");
            if (isRaining && isSnowy) return Component.translatable("myactionbar.weather.snow");
            if (isRaining) return Component.translatable("myactionbar.weather.rain");
            return Component.translatable("myactionbar.weather.sun");
        }
    }

    /**
     * Index 0 and anything outside 1..12 return the component as passed. Cases 1 to 12 are the
     * combinations that hasUnderline and hasStrikethrough mirror.
     */
    public static MutableComponent applyStyle(MutableComponent component, int styleIndex) {
        return switch (styleIndex) {
            case 1 -> component.withStyle(ChatFormatting.UNDERLINE);
            case 2 -> component.withStyle(ChatFormatting.BOLD);
            case 3 -> component.withStyle(ChatFormatting.UNDERLINE, ChatFormatting.BOLD);
            case 4 -> component.withStyle(ChatFormatting.ITALIC);
            case 5 -> component.withStyle(ChatFormatting.ITALIC, ChatFormatting.BOLD);
            case 6 -> component.withStyle(ChatFormatting.ITALIC, ChatFormatting.UNDERLINE);
            case 7 -> component.withStyle(ChatFormatting.ITALIC, ChatFormatting.UNDERLINE, ChatFormatting.BOLD);
            case 8 -> component.withStyle(ChatFormatting.STRIKETHROUGH);
            case 9 -> component.withStyle(ChatFormatting.STRIKETHROUGH, ChatFormatting.BOLD);
            case 10 -> component.withStyle(ChatFormatting.STRIKETHROUGH, ChatFormatting.UNDERLINE);
            case 11 -> component.withStyle(ChatFormatting.STRIKETHROUGH, ChatFormatting.ITALIC);
            case 12 -> component.withStyle(ChatFormatting.BOLD, ChatFormatting.UNDERLINE, ChatFormatting.ITALIC, ChatFormatting.STRIKETHROUGH);
            default -> component;
        };
    }

    /**
     * Out-of-range indexes map to key ".0", so the label names the plain style that applyStyle
     * uses for them.
     */
    public static Component getTextStyleComponent(int styleIndex) {
        if (styleIndex < 0 || styleIndex > 12) styleIndex = 0;
        return Component.translatable("myactionbar.style." + styleIndex);
    }

    /**
     * Must list exactly the applyStyle cases that include UNDERLINE; adding a style there means
     * updating this list.
     */
    public static boolean hasUnderline(int styleIndex) {
        return styleIndex == 1 || styleIndex == 3 || styleIndex == 6 || styleIndex == 7 || styleIndex == 10 || styleIndex == 12;
    }

    /**
     * Mirrors the applyStyle cases 8 to 12 that include STRIKETHROUGH.
     */
    public static boolean hasStrikethrough(int styleIndex) {
        return styleIndex == 8 || styleIndex == 9 || styleIndex == 10 || styleIndex == 11 || styleIndex == 12;
    }

    // GENERYCZNA METODA UKŁADANIA
    public static <T> List<T> getOrderedComponentsFromMap(ComponentMap<T> map, int[] componentOrder) {
        List<T> result = new ArrayList<>();
        // Any null order or order not of length 6 is replaced with the default 0..5. A length-6
        // array is used as given, so a repeated id adds its item twice and an omitted id is left
        // out.
        if (componentOrder == null || componentOrder.length != 6) {
            componentOrder = new int[]{0, 1, 2, 3, 4, 5};
        }
        for (int id : componentOrder) {
            T item = map.get(id);
            // A null from the map drops that component without leaving a gap in the list.
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Callback that resolves a component id to an item; returning null leaves that id out of the
     * ordered list.
     */
    public interface ComponentMap<T> {
        T get(int id);
    }
}

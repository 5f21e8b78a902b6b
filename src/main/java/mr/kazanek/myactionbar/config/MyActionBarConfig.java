/*
 * Holds the HUD display settings as one shared instance that is persisted as pretty-printed JSON
 * in the Fabric config directory. load replaces that instance from the file, or writes defaults
 * when no file exists, and save writes it back. The display order is kept twice: as a letter
 * pattern string and as the componentOrder index array. load, randomize and both import paths
 * rebuild the array through setOrderFromPattern, while reset sets both forms directly. Presets
 * travel as "MAB-" plus URL-safe Base64 of a versioned binary record, and import also accepts
 * standard Base64 JSON; reset, randomize and each successful import end with save.
 */
package mr.kazanek.myactionbar.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import net.fabricmc.loader.api.FabricLoader;

public class MyActionBarConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("myactionbar.json").toFile();

    /**
     * Starts as defaults and is swapped for a new object by load, so a reference taken from
     * getInstance before load keeps pointing at the old settings.
     */
    private static MyActionBarConfig INSTANCE = new MyActionBarConfig();

    // General settings
    public boolean show = true;
    /**
     * Randomize picks 0 to 2, and binary import resets anything above 2 to 0.
     */
    public int positionMode = 0;

    // Clock & Date settings
    public boolean showClock = true;
    public boolean showDays = true;
    public boolean showDaysPrefix = true;
    public int dayStart = 0;

    // Coordinates & Weather settings
    public boolean showCoordinates = false;
    public boolean showCoordinatesPrefix = true;
    public boolean showWeatherInfo = true;
    public int weatherInfoType = 0;

    // Facing direction settings
    public boolean showFacingDirection = false;
    public int facingDirectionType = 0;
    public int facingDirectionAdvanced = 0;

    // Player head settings
    public boolean showPlayerHead = false;

    // Visual settings
    public boolean dynamicClockColor = true;
    public String customStaticColor = "#EEFF70";
    public int textSize = 2; // 0 = 50%, 1 = 75%, 2 = 100%, 3 = 125%, 4 = 150%
    public int setColor = 0;
    public int timeFormat = 0;
    public int textStyle = 0;

    // Display components separator settings
    public String customInnerSep = " • ";
    public String customExtSepLeft = "";
    public String customExtSepRight = "";

    public int separators = 0;
    public int externalSeparators = 0;
    public int displayOrder = 0;

    // Text display order pattern - Default: D,W,T,X,F,H
    public String customOrderPattern = "D,W,T,X,F,H";

    // Default component order mapping
    public int[] componentOrder = {0, 1, 2, 3, 4, 5};

    /**
     * Maps the textSize index to a render scale, e.g. 3 gives 1.25; an out-of-range index falls
     * back to 1.0, the scale of the default index 2.
     */
    public float getTextScale() {
        switch (textSize) {
            case 0: return 0.5f;
            case 1: return 0.75f;
            case 2: return 1.0f;
            case 3: return 1.25f;
            case 4: return 1.5f;
            default: return 1.0f;
        }
    }

    /**
     * Uses the same index-to-percent mapping as getTextScale, so the two switches must change
     * together.
     */
    public String getTextSizeLabel() {
        switch (textSize) {
            case 0: return "50%";
            case 1: return "75%";
            case 2: return "100%";
            case 3: return "125%";
            case 4: return "150%";
            default: return "100%";
        }
    }

    public static MyActionBarConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Gson builds the object through its no-arg constructor, so keys absent from the file keep the
     * field initializer values.
     */
    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                INSTANCE = GSON.fromJson(reader, MyActionBarConfig.class);
                // An empty file parses to null rather than throwing, so defaults are substituted
                // here.
                if (INSTANCE == null) {
                    INSTANCE = new MyActionBarConfig();
                }
                // Fallback for a missing or empty customOrderPattern
                if (INSTANCE.customOrderPattern == null || INSTANCE.customOrderPattern.isEmpty()) {
                    INSTANCE.customOrderPattern = "D,W,T,X,F,H";
                }
                // Rebuilds componentOrder from the pattern, so the pattern wins over any
                // componentOrder array stored in the file.
                INSTANCE.setOrderFromPattern(INSTANCE.customOrderPattern);
            } catch (Exception e) {
                e.printStackTrace();
                // A read or parse failure falls back to defaults in memory but leaves the bad file
                // on disk, because save is not called here.
                INSTANCE = new MyActionBarConfig();
            }
        } else {
            INSTANCE = new MyActionBarConfig();
            // First run: the defaults are written so the file exists for the next load.
            save();
        }
    }

    /**
     * Always serializes the shared INSTANCE, not the object that calls it, and I/O errors are
     * printed and swallowed, so callers are never told of a failed write.
     */
    public static void save() {
        try {
            if (!CONFIG_FILE.getParentFile().exists()) {
                CONFIG_FILE.getParentFile().mkdirs();
            }
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Parse pattern and update componentOrder array
    public void setOrderFromPattern(String pattern) {
        // Letters are matched case-insensitively and every other character, including the commas,
        // is skipped; the first occurrence of each component wins and duplicates are dropped.
        if (pattern == null) {
            pattern = "D,W,T,X,F,H"; // Default fallback
        }
        // Stores the pattern as given, not the upper-cased copy used for matching.
        this.customOrderPattern = pattern;
        String upperPattern = pattern.toUpperCase();
        List<Integer> parsedOrder = new ArrayList<>();

        for (int i = 0; i < upperPattern.length(); i++) {
            char c = upperPattern.charAt(i);
            int compId = -1;

            // Letter ids: D=0, W=1, T=2, X=3, F=4, H=5, with C as a context-dependent alias.
            if (c == 'D') {
                compId = 0; // Days
            } else if (c == 'W') {
                compId = 1; // Weather
            } else if (c == 'T') {
                compId = 2; // Time (T or C)
            } else if (c == 'C' && !upperPattern.contains("X")) {
                // 'C' means time when the pattern has no 'X'
                compId = 2;
            } else if (c == 'X' || c == 'C') {
                compId = 3; // Coordinates (X or C alias)
            } else if (c == 'F') {
                compId = 4; // Facing direction
            } else if (c == 'H') {
                compId = 5; // Player head
            }

            // The contains check keeps each id once, so the list never holds more than six entries
            // before the fill step.
            if (compId != -1 && !parsedOrder.contains(compId)) {
                parsedOrder.add(compId);
            }
        }

        // Append components missing from the pattern in default order
        for (int i = 0; i < 6; i++) {
            // Fills in ids the pattern omitted in ascending order, e.g. "h,d" yields
            // [5,0,1,2,3,4].
            if (!parsedOrder.contains(i)) {
                parsedOrder.add(i);
            }
        }

        // After the fill the list holds exactly the six ids 0 to 5, so componentOrder is always a
        // permutation of them, whatever the pattern.
        this.componentOrder = new int[6];
        for (int i = 0; i < 6; i++) {
            this.componentOrder[i] = parsedOrder.get(i);
        }
    }

    /**
     * Resets all settings to their default values and saves changes.
     */
    public void reset() {
        // These values mirror the field initializers and must be kept in step with them.
        show = true;
        positionMode = 0;
        showClock = true;
        showDays = true;
        showDaysPrefix = true;
        dayStart = 0;
        showCoordinates = false;
        showCoordinatesPrefix = true;
        showWeatherInfo = true;
        weatherInfoType = 0;
        showFacingDirection = false;
        facingDirectionType = 0;
        facingDirectionAdvanced = 0;
        showPlayerHead = false;
        dynamicClockColor = true;
        customStaticColor = "#EEFF70";
        textSize = 2;
        setColor = 0;
        timeFormat = 0;
        textStyle = 0;

        customInnerSep = " • ";
        customExtSepLeft = "";
        customExtSepRight = "";

        separators = 0;
        externalSeparators = 0;
        displayOrder = 0;

        customOrderPattern = "D,W,T,X,F,H";
        componentOrder = new int[]{0, 1, 2, 3, 4, 5};

        // save writes the shared instance, so the reset reaches disk only when this object is
        // INSTANCE.
        save();
    }

    /**
     * Randomizes all visual and component order settings.
     */
    public void randomize() {
        Random rand = new Random();

        // 1. Randomize Colors
        String[] randomColors = {"#EEFF70", "#FF0000", "#00FF00", "#00FFFF", "#FF00FF", "#FFAA00", "#FFFFFF", "#70AAFF"};
        // Only the static color, separators, order, sizes, style and the display toggles are
        // randomized; show, setColor, separators, externalSeparators and displayOrder keep their
        // values.
        this.customStaticColor = randomColors[rand.nextInt(randomColors.length)];

        // 2. Randomize Separators
        String[] randomSeps = {" • ", " | ", " / ", " - ", " * ", " + ", " ~ "};
        this.customInnerSep = randomSeps[rand.nextInt(randomSeps.length)];

        String[][] randomExts = {
            {"", ""},
            {"[ ", " ]"},
            {"{ ", " }"},
            {"( ", " )"},
            {"- ", " -"}
        };
        // One index picks both halves, so the left and right brackets always stay a matching pair.
        int extIdx = rand.nextInt(randomExts.length);
        this.customExtSepLeft = randomExts[extIdx][0];
        this.customExtSepRight = randomExts[extIdx][1];

        // 3. Randomize component order pattern
        char[] codes = {'D', 'W', 'T', 'X', 'F', 'H'};
        // Shuffle codes
        for (int i = codes.length - 1; i > 0; i--) {
            // Fisher–Yates shuffle: j ranges over 0..i, so every order of the six letters is
            // equally likely.
            int j = rand.nextInt(i + 1);
            char temp = codes[i];
            codes[i] = codes[j];
            codes[j] = temp;
        }
        // Written as a comma-separated pattern so it has the same form as the default and stays
        // readable in the JSON file.
        this.customOrderPattern = String.format("%c,%c,%c,%c,%c,%c",
                codes[0], codes[1], codes[2], codes[3], codes[4], codes[5]);
        // Keeps componentOrder consistent with the newly chosen pattern.
        setOrderFromPattern(this.customOrderPattern);

        // 4. Randomize simple enums/booleans
        this.textSize = rand.nextInt(5);
        // Ranges follow the values the rest of this class accepts: five text sizes, three position
        // modes, and two choices for each two-way option.
        this.positionMode = rand.nextInt(3);
        this.textStyle = rand.nextInt(13); // 0 to 12
        this.timeFormat = rand.nextInt(2);

        this.showClock = rand.nextBoolean();
        this.showDays = rand.nextBoolean();
        this.dayStart = rand.nextInt(2);
        this.showCoordinates = rand.nextBoolean();
        this.showWeatherInfo = rand.nextBoolean();
        this.showFacingDirection = rand.nextBoolean();
        this.showPlayerHead = rand.nextBoolean();
        this.dynamicClockColor = rand.nextBoolean();

        this.facingDirectionAdvanced = rand.nextInt(2);
        this.facingDirectionType = rand.nextInt(2);
        this.showDaysPrefix = rand.nextBoolean();
        this.showCoordinatesPrefix = rand.nextBoolean();
        this.weatherInfoType = rand.nextInt(2);

        save();
    }

    /**
     * Exports current settings into a compact Base64-encoded string.
     * @return The exported string (e.g., "MAB-Base64Data").
     */
    public String exportPreset() {
        // Record layout: version byte, a 16-bit flag word, R, G, B bytes, a style byte, four
        // length-prefixed writeUTF strings (pattern, inner, left, right), then textSize and
        // positionMode bytes; importPreset reads them in this exact order.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            // Write version identifier
            dos.writeByte(1);

            // Pack boolean options into a single short
            int flags = 0;
            // Bit 0 is unused; bits 1 to 15 each carry one option, and int options store only
            // whether they equal 1, so any other value exports as 0.
            if (show) flags |= (1 << 1);
            if (showClock) flags |= (1 << 2);
            if (timeFormat == 1) flags |= (1 << 3);
            if (showDays) flags |= (1 << 4);
            if (showDaysPrefix) flags |= (1 << 5);
            if (dayStart == 1) flags |= (1 << 6);
            if (showCoordinates) flags |= (1 << 7);
            if (showCoordinatesPrefix) flags |= (1 << 8);
            if (showWeatherInfo) flags |= (1 << 9);
            if (weatherInfoType == 1) flags |= (1 << 10);
            if (showFacingDirection) flags |= (1 << 11);
            if (facingDirectionAdvanced == 1) flags |= (1 << 12);
            if (facingDirectionType == 1) flags |= (1 << 13);
            if (showPlayerHead) flags |= (1 << 14);
            if (dynamicClockColor) flags |= (1 << 15);

            // writeShort keeps the low 16 bits, which is why the highest flag stops at bit 15.
            dos.writeShort(flags);

            // Parse custom color hex to RGB (default fallback yellow #EEFF70)
            int color = 0xEEFF70;
            // Strips '#' and parses hex, e.g. "#FF0000" becomes 0xFF0000; an unparsable color
            // keeps the fallback.
            if (customStaticColor != null && !customStaticColor.isEmpty()) {
                try {
                    color = Integer.parseInt(customStaticColor.replace("#", "").trim(), 16);
                } catch (Exception ignored) {}
            }

            // The masks keep only the low 24 bits, so a longer hex string loses its leading
            // digits.
            dos.writeByte((color >> 16) & 0xFF); // R
            dos.writeByte((color >> 8) & 0xFF);  // G
            dos.writeByte(color & 0xFF);         // B

            // Only one byte is stored, so a style above 255 wraps.
            dos.writeByte(textStyle & 0xFF);

            // Save component order pattern and separators
            String pattern = customOrderPattern != null ? customOrderPattern : "D,W,T,X,F,H";
            // writeUTF fails for strings over 65535 encoded bytes, which lands in the catch and
            // yields the error code.
            dos.writeUTF(pattern);
            dos.writeUTF(customInnerSep != null ? customInnerSep : " • ");
            dos.writeUTF(customExtSepLeft != null ? customExtSepLeft : "");
            dos.writeUTF(customExtSepRight != null ? customExtSepRight : "");

            dos.writeByte(textSize & 0xFF);
            dos.writeByte(positionMode & 0xFF);

            byte[] bytes = baos.toByteArray();
            // The URL-safe alphabet without padding leaves no '+', '/' or '=' in the code.
            String b64 = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
            return "MAB-" + b64;
        } catch (Exception e) {
            // Any failure returns this fixed text instead of throwing.
            return "MAB-error";
        }
    }

    /**
     * Imports settings from a Base64-encoded string.
     * Supports both the compact binary format and a Base64 JSON format.
     * @return true if import succeeded, false otherwise.
     */
    public boolean importPreset(String code) {
        // Whitespace and the "MAB-" prefix are optional, so bare Base64 is accepted too.
        if (code == null) return false;
        code = code.trim();
        if (code.startsWith("MAB-")) {
            code = code.substring(4);
        }
        if (code.isEmpty()) return false;

        // Try importing the compact binary format
        try {
            // The URL decoder rejects '+' and '/', so standard Base64 JSON codes throw here and go
            // on to the JSON attempt.
            byte[] bytes = Base64.getUrlDecoder().decode(code);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            DataInputStream dis = new DataInputStream(bais);

            // A first byte other than 1 skips the binary branch without throwing and also falls
            // through to the JSON attempt.
            int version = dis.readByte();
            if (version == 1) {
                // readShort sign-extends, and bit 15 makes the short negative, so the mask
                // restores the unsigned flag word.
                int flags = dis.readShort() & 0xFFFF;
                int r = dis.readByte() & 0xFF;
                int g = dis.readByte() & 0xFF;
                int b = dis.readByte() & 0xFF;
                int style = dis.readByte() & 0xFF;
                String pattern = dis.readUTF();
                String innerSep = dis.readUTF();
                String extLeft = dis.readUTF();
                String extRight = dis.readUTF();

                // Every field is read before any is assigned, so a truncated code that throws
                // above changes no setting before the JSON attempt.
                show = (flags & (1 << 1)) != 0;
                showClock = (flags & (1 << 2)) != 0;
                timeFormat = (flags & (1 << 3)) != 0 ? 1 : 0;
                showDays = (flags & (1 << 4)) != 0;
                showDaysPrefix = (flags & (1 << 5)) != 0;
                dayStart = (flags & (1 << 6)) != 0 ? 1 : 0;
                showCoordinates = (flags & (1 << 7)) != 0;
                showCoordinatesPrefix = (flags & (1 << 8)) != 0;
                showWeatherInfo = (flags & (1 << 9)) != 0;
                weatherInfoType = (flags & (1 << 10)) != 0 ? 1 : 0;
                showFacingDirection = (flags & (1 << 11)) != 0;
                facingDirectionAdvanced = (flags & (1 << 12)) != 0 ? 1 : 0;
                facingDirectionType = (flags & (1 << 13)) != 0 ? 1 : 0;
                showPlayerHead = (flags & (1 << 14)) != 0;
                dynamicClockColor = (flags & (1 << 15)) != 0;

                // Rebuilds the color as uppercase hex, e.g. r=255, g=0, b=0 gives "#FF0000".
                this.customStaticColor = String.format("#%02X%02X%02X", r, g, b);

                this.textStyle = style;

                // Rebuilds componentOrder from the imported pattern, which also stores the
                // pattern.
                setOrderFromPattern(pattern);

                this.customInnerSep = innerSep;
                this.customExtSepLeft = extLeft;
                this.customExtSepRight = extRight;

                // The two trailing bytes are optional, so a shorter code still imports, with
                // textSize 2 and positionMode 0.
                if (dis.available() > 0) {
                    this.textSize = dis.readByte() & 0xFF;
                    // The byte is already masked to 0–255, so in practice only values above 4 are
                    // replaced by the default 2.
                    if (this.textSize < 0 || this.textSize > 4) this.textSize = 2;
                } else {
                    this.textSize = 2;
                }

                if (dis.available() > 0) {
                    this.positionMode = dis.readByte() & 0xFF;
                    if (this.positionMode < 0 || this.positionMode > 2) this.positionMode = 0;
                } else {
                    this.positionMode = 0;
                }

                save();
                return true;
            }
        } catch (Exception ignored) {
            // Fall through to the JSON parser
        }

        // JSON format fallback (Base64)
        try {
            // Standard Base64 decoder; codes that failed the binary branch but use '-' or '_'
            // throw here and return false.
            byte[] bytes = Base64.getDecoder().decode(code);
            String jsonStr = new String(bytes, StandardCharsets.UTF_8);
            // Input that is not a JSON object makes Gson throw, which returns false.
            JsonObject obj = GSON.fromJson(jsonStr, JsonObject.class);
            if (obj == null) return false;

            // Keys are short names; absent keys leave the current value, and a key of the wrong
            // type throws, leaving fields assigned so far changed and nothing saved.
            if (obj.has("show")) show = obj.get("show").getAsBoolean();
            if (obj.has("posMode")) positionMode = obj.get("posMode").getAsInt();
            if (obj.has("clock")) showClock = obj.get("clock").getAsBoolean();
            if (obj.has("tf")) timeFormat = obj.get("tf").getAsInt();
            if (obj.has("days")) showDays = obj.get("days").getAsBoolean();
            if (obj.has("dp")) showDaysPrefix = obj.get("dp").getAsBoolean();
            if (obj.has("ds")) dayStart = obj.get("ds").getAsInt();
            if (obj.has("coords")) showCoordinates = obj.get("coords").getAsBoolean();
            if (obj.has("cp")) showCoordinatesPrefix = obj.get("cp").getAsBoolean();
            if (obj.has("weather")) showWeatherInfo = obj.get("weather").getAsBoolean();
            if (obj.has("wt")) weatherInfoType = obj.get("wt").getAsInt();
            if (obj.has("facing")) showFacingDirection = obj.get("facing").getAsBoolean();
            if (obj.has("fa")) facingDirectionAdvanced = obj.get("fa").getAsInt();
            if (obj.has("ft")) facingDirectionType = obj.get("ft").getAsInt();
            if (obj.has("head")) showPlayerHead = obj.get("head").getAsBoolean();
            if (obj.has("dynColor")) dynamicClockColor = obj.get("dynColor").getAsBoolean();
            if (obj.has("color")) customStaticColor = obj.get("color").getAsString();
            if (obj.has("style")) textStyle = obj.get("style").getAsInt();
            // textSize out of 0–4 is reset to 2, matching the binary branch.
            if (obj.has("textSize")) {
                textSize = obj.get("textSize").getAsInt();
                if (textSize < 0 || textSize > 4) textSize = 2;
            }
            if (obj.has("innerSep")) customInnerSep = obj.get("innerSep").getAsString();
            if (obj.has("extLeft")) customExtSepLeft = obj.get("extLeft").getAsString();
            if (obj.has("extRight")) customExtSepRight = obj.get("extRight").getAsString();
            // Rebuilds componentOrder together with the imported pattern.
            if (obj.has("pattern")) {
                customOrderPattern = obj.get("pattern").getAsString();
                setOrderFromPattern(customOrderPattern);
            }

            // Persists only after every present key was applied without error.
            save();
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}

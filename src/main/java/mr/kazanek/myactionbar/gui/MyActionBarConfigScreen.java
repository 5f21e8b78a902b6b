/*
 * Builds the settings screen for the action-bar overlay: a scrollable list of toggle buttons and
 * text fields that write straight into the shared MyActionBarConfig instance, a live preview box,
 * and footer buttons for presets, reset, randomize and closing. Each toggle flips or cycles one
 * config field, saves, and calls rebuildWidgets, which reruns init so every label and enabled
 * state is read again from the config. The preview is built on every frame by
 * buildPreviewComponent from fixed sample values and the current config. SettingsList and its two
 * entry types lay out the rows and reposition their widgets each time they are drawn.
 */
package mr.kazanek.myactionbar.gui;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import mr.kazanek.myactionbar.MyActionBar;
import mr.kazanek.myactionbar.config.MyActionBarConfig;
import mr.kazanek.myactionbar.data.MyActionBarData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.objects.PlayerSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.ResolvableProfile;

public class MyActionBarConfigScreen extends Screen {
    // Define our Steve Head texture identifier
    public static final Identifier STEVE_HEAD_TEXTURE = Identifier.fromNamespaceAndPath(MyActionBar.MOD_ID, "textures/gui/steve_head.png");
    /**
     * Screen shown again by onClose and by the Done button.
     */
    private final Screen parent;
    /**
     * Replaced with a new list on every init, so rebuildWidgets reads its scroll offset before the
     * rebuild and restores it afterwards.
     */
    private SettingsList settingsList;
    
    // Vibrant MC color palette suggestions
    private static final String[] PREFERRED_COLORS = {
        "#EEFF70", "#FF5555", "#55FF55", "#55FFFF", "#5555FF", "#FF55FF", "#FFAA00", 
        "#FFFFFF", "#AAAAAA", "#AA0000", "#00AA00", "#00AAAA", "#0000AA", "#AA00AA",
        "#70AAFF", "#FF70AA"
    };

    /**
     * Keeps the calling screen so closing returns there. The translated title is drawn centred at
     * y 8 on each frame.
     */
    public MyActionBarConfigScreen(Screen parent) {
        super(Component.translatable("myactionbar.gui.title"));
        this.parent = parent;
    }

    /**
     * Without the saved offset every toggle would jump the list back to the top, because the base
     * rebuild reruns init, and init creates a fresh SettingsList starting at scroll zero.
     */
    @Override
    protected void rebuildWidgets() {
        // On the first build there is no list yet, so the saved offset is 0.0 and nothing is
        // restored.
        double scroll = this.settingsList != null ? this.settingsList.scrollAmount() : 0.0;
        super.rebuildWidgets();
        if (this.settingsList != null) {
            this.settingsList.setScrollAmount(scroll);
        }
    }

    @Override
    protected void init() {
        // Clears any previous list and footer buttons so a rebuild does not stack duplicate
        // widgets.
        this.clearWidgets();
        MyActionBarConfig config = MyActionBarConfig.getInstance();

        // The list spans from y 28 down to 102 pixels above the bottom, leaving room for the
        // preview box and two footer rows. With a height of 240 the list ends at 138 and is 110
        // pixels tall, with 24-pixel rows.
        int listTop = 28;
        int listBottom = this.height - 102; // Stop list at controls
        int listHeight = listBottom - listTop;
        
        this.settingsList = new SettingsList(this.minecraft, this.width, listHeight, listTop, 24);
        this.addRenderableWidget(this.settingsList);

        // Helper translatables for Toggles
        Component onComp = Component.translatable("myactionbar.gui.on");
        Component offComp = Component.translatable("myactionbar.gui.off");

        // Read once per build. Each toggle triggers a rebuild, so this value and every enabled
        // state below stay in step with the config.
        boolean masterOn = config.show;
        int rowWidth = 260;

        // ======================== CORE CONFIG ========================
        Button showBtn = Button.builder(Component.translatable("myactionbar.gui.show", config.show ? onComp : offComp), b -> {
            config.show = !config.show;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.show"))).build();
        this.settingsList.addSingleWidget(showBtn);

        Component posComp;
        // Any value other than 1 or 2 shows the default label, so an out-of-range stored mode
        // still gets a readable label. The click below cycles 0, 1, 2, 0.
        if (config.positionMode == 1) {
            posComp = Component.translatable("myactionbar.gui.position_mode.top_left");
        } else if (config.positionMode == 2) {
            posComp = Component.translatable("myactionbar.gui.position_mode.top_right");
        } else {
            posComp = Component.translatable("myactionbar.gui.position_mode.default");
        }
        Button positionBtn = Button.builder(Component.translatable("myactionbar.gui.position_mode", posComp), b -> {
            config.positionMode = (config.positionMode + 1) % 3;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.position_mode"))).build();
        positionBtn.active = masterOn;
        this.settingsList.addSingleWidget(positionBtn);

        // ======================== CLOCK SETTINGS ========================
        Button showClockBtn = Button.builder(Component.translatable("myactionbar.gui.show_clock", config.showClock ? onComp : offComp), b -> {
            config.showClock = !config.showClock;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.show_clock"))).build();
        showClockBtn.active = masterOn;
        this.settingsList.addSingleWidget(showClockBtn);

        // Mode 0 is labelled 24h and any other value 12h. The click alternates between 0 and 1
        // with modulo 2.
        Button timeFormatBtn = Button.builder(Component.translatable("myactionbar.gui.time_format", config.timeFormat == 0 ? "24h" : "12h"), b -> {
            config.timeFormat = (config.timeFormat + 1) % 2;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.time_format"))).build();
        // Options that depend on a parent toggle need both the master switch and that toggle. The
        // same pattern is used for the days, coordinates, weather and facing options below.
        timeFormatBtn.active = masterOn && config.showClock;
        this.settingsList.addSingleWidget(timeFormatBtn);

        // ======================== DAYS SETTINGS ========================
        Button showDaysBtn = Button.builder(Component.translatable("myactionbar.gui.show_days", config.showDays ? onComp : offComp), b -> {
            config.showDays = !config.showDays;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.show_days"))).build();
        showDaysBtn.active = masterOn;
        this.settingsList.addSingleWidget(showDaysBtn);

        Button daysPrefixBtn = Button.builder(Component.translatable("myactionbar.gui.days_prefix", config.showDaysPrefix ? onComp : offComp), b -> {
            config.showDaysPrefix = !config.showDaysPrefix;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.days_prefix"))).build();
        daysPrefixBtn.active = masterOn && config.showDays;
        this.settingsList.addSingleWidget(daysPrefixBtn);

        // The raw dayStart number is passed as the label argument, and the click alternates it
        // between 0 and 1. The preview shows day 6 for 1 and day 5 otherwise.
        Button dayStartBtn = Button.builder(Component.translatable("myactionbar.gui.day_start", config.dayStart), b -> {
            config.dayStart = (config.dayStart + 1) % 2;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.day_start"))).build();
        dayStartBtn.active = masterOn && config.showDays;
        this.settingsList.addSingleWidget(dayStartBtn);

        // ======================== COORDINATES SETTINGS ========================
        Button showCoordsBtn = Button.builder(Component.translatable("myactionbar.gui.show_coordinates", config.showCoordinates ? onComp : offComp), b -> {
            config.showCoordinates = !config.showCoordinates;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.show_coordinates"))).build();
        showCoordsBtn.active = masterOn;
        this.settingsList.addSingleWidget(showCoordsBtn);

        Button coordsPrefixBtn = Button.builder(Component.translatable("myactionbar.gui.coords_prefix", config.showCoordinatesPrefix ? onComp : offComp), b -> {
            config.showCoordinatesPrefix = !config.showCoordinatesPrefix;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.coords_prefix"))).build();
        coordsPrefixBtn.active = masterOn && config.showCoordinates;
        this.settingsList.addSingleWidget(coordsPrefixBtn);

        // ======================== WEATHER SETTINGS ========================
        Button showWeatherBtn = Button.builder(Component.translatable("myactionbar.gui.show_weather", config.showWeatherInfo ? onComp : offComp), b -> {
            config.showWeatherInfo = !config.showWeatherInfo;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.show_weather"))).build();
        showWeatherBtn.active = masterOn;
        this.settingsList.addSingleWidget(showWeatherBtn);

        Component weatherTypeComp = config.weatherInfoType == 0 
                ? Component.translatable("myactionbar.gui.weather_type.emoji") 
                : Component.translatable("myactionbar.gui.weather_type.text");
        Button weatherTypeBtn = Button.builder(Component.translatable("myactionbar.gui.weather_type", weatherTypeComp), b -> {
            config.weatherInfoType = (config.weatherInfoType + 1) % 2;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.weather_type"))).build();
        weatherTypeBtn.active = masterOn && config.showWeatherInfo;
        this.settingsList.addSingleWidget(weatherTypeBtn);

        // ======================== FACING DIRECTION SETTINGS ========================
        Button showFacingBtn = Button.builder(Component.translatable("myactionbar.gui.facing_direction", config.showFacingDirection ? onComp : offComp), b -> {
            config.showFacingDirection = !config.showFacingDirection;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.show_facing_direction"))).build();
        showFacingBtn.active = masterOn;
        this.settingsList.addSingleWidget(showFacingBtn);

        Component facingModeComp = config.facingDirectionAdvanced == 0
                ? Component.translatable("myactionbar.gui.facing_mode.cardinal")
                : Component.translatable("myactionbar.gui.facing_mode.advanced");
        Button facingModeBtn = Button.builder(Component.translatable("myactionbar.gui.facing_mode", facingModeComp), b -> {
            config.facingDirectionAdvanced = (config.facingDirectionAdvanced + 1) % 2;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.facing_mode"))).build();
        facingModeBtn.active = masterOn && config.showFacingDirection;
        this.settingsList.addSingleWidget(facingModeBtn);

        Component facingFormatComp = config.facingDirectionType == 0
                ? Component.translatable("myactionbar.gui.facing_format.full")
                : Component.translatable("myactionbar.gui.facing_format.short");
        Button facingFormatBtn = Button.builder(Component.translatable("myactionbar.gui.facing_format", facingFormatComp), b -> {
            config.facingDirectionType = (config.facingDirectionType + 1) % 2;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.facing_format"))).build();
        facingFormatBtn.active = masterOn && config.showFacingDirection;
        this.settingsList.addSingleWidget(facingFormatBtn);

        // ======================== PLAYER HEAD SETTINGS ========================
        Button showHeadBtn = Button.builder(Component.translatable("myactionbar.gui.show_head", config.showPlayerHead ? onComp : offComp), b -> {
            config.showPlayerHead = !config.showPlayerHead;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.show_head"))).build();
        showHeadBtn.active = masterOn;
        this.settingsList.addSingleWidget(showHeadBtn);

        // ======================== APPEARANCE SETTINGS ========================
        Button dynamicColorBtn = Button.builder(Component.translatable("myactionbar.gui.dynamic_color", config.dynamicClockColor ? onComp : offComp), b -> {
            config.dynamicClockColor = !config.dynamicClockColor;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.dynamic_color"))).build();
        dynamicColorBtn.active = masterOn;
        this.settingsList.addSingleWidget(dynamicColorBtn);

        // Static color custom input edit box and palette cycle button
        EditBox staticColorBox = new EditBox(this.font, 0, 0, 90, 20, Component.translatable("myactionbar.gui.static_color_label"));
        // Seven characters fit a '#' plus six hex digits.
        staticColorBox.setMaxLength(7);
        // A null stored colour shows the first palette entry instead.
        staticColorBox.setValue(config.customStaticColor != null ? config.customStaticColor : "#EEFF70");
        // Every edit writes the raw text into the config and saves, so partial input such as "#FF"
        // is stored too. The preview then falls back to its default colour until the text parses
        // as hex.
        staticColorBox.setResponder(val -> {
            config.customStaticColor = val;
            MyActionBarConfig.save();
        });
        // Editable only while the overlay is on and dynamic colour is off, because with dynamic
        // colour enabled the static colour is not used by the preview.
        staticColorBox.setEditable(masterOn && !config.dynamicClockColor);
        staticColorBox.setTooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.static_color")));

        // Finds the current colour in the palette, ignoring case, and moves to the next entry,
        // wrapping at the end. For example "#ff5555" matches index 1 and becomes "#55FF55",
        // "#FF70AA" wraps to "#EEFF70", and a colour not in the list resets to index 0.
        Button paletteBtn = Button.builder(Component.translatable("myactionbar.gui.palette"), b -> {
            int nextIdx = 0;
            for (int i = 0; i < PREFERRED_COLORS.length; i++) {
                if (PREFERRED_COLORS[i].equalsIgnoreCase(config.customStaticColor)) {
                    nextIdx = (i + 1) % PREFERRED_COLORS.length;
                    break;
                }
            }
            config.customStaticColor = PREFERRED_COLORS[nextIdx];
            MyActionBarConfig.save();
            // Pushes the new value into the box so it matches the config before the rebuild
            // replaces it.
            staticColorBox.setValue(config.customStaticColor);
            this.rebuildWidgets();
        }).width(22).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.static_colorpalette"))).build();
        paletteBtn.active = masterOn && !config.dynamicClockColor;
        this.settingsList.addLabelEditRow(Component.translatable("myactionbar.gui.static_color_label"), staticColorBox, paletteBtn);

        // The label comes from MyActionBarData for the current style index. The click cycles
        // through 13 style indices, wrapping to 0 after 12.
        Component styleComp = MyActionBarData.getTextStyleComponent(config.textStyle);
        Button textStyleBtn = Button.builder(Component.translatable("myactionbar.gui.style", styleComp), b -> {
            config.textStyle = (config.textStyle + 1) % 13;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.text_style"))).build();
        textStyleBtn.active = masterOn;
        this.settingsList.addSingleWidget(textStyleBtn);

        // The label text comes from the config itself. The click cycles the size through five
        // values, 0 to 4.
        Button textSizeBtn = Button.builder(Component.translatable("myactionbar.gui.text_size", config.getTextSizeLabel()), b -> {
            config.textSize = (config.textSize + 1) % 5;
            MyActionBarConfig.save();
            this.rebuildWidgets();
        }).width(rowWidth).tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.text_size"))).build();
        textSizeBtn.active = masterOn;
        this.settingsList.addSingleWidget(textSizeBtn);

        // ======================== SEPARATORS EDITABLE ========================
        EditBox innerSepBox = new EditBox(this.font, 0, 0, 110, 20, Component.translatable("myactionbar.gui.inner_sep_label"));
        // Separators are capped at three characters. A null inner separator shows as space,
        // bullet, space, which is the same fallback the preview uses.
        innerSepBox.setMaxLength(3);
        innerSepBox.setValue(config.customInnerSep != null ? config.customInnerSep : " • ");
        innerSepBox.setResponder(val -> {
            config.customInnerSep = val;
            MyActionBarConfig.save();
        });
        innerSepBox.setEditable(masterOn);
        innerSepBox.setTooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.inner_sep")));
        // Passing null for the button makes the row right-align the box alone.
        this.settingsList.addLabelEditRow(Component.translatable("myactionbar.gui.inner_sep_label"), innerSepBox, null);

        EditBox extSepLeftBox = new EditBox(this.font, 0, 0, 110, 20, Component.translatable("myactionbar.gui.ext_sep_left_label"));
        extSepLeftBox.setMaxLength(3);
        // The outer separators fall back to empty text, which the preview treats as no separator
        // at all.
        extSepLeftBox.setValue(config.customExtSepLeft != null ? config.customExtSepLeft : "");
        extSepLeftBox.setResponder(val -> {
            config.customExtSepLeft = val;
            MyActionBarConfig.save();
        });
        extSepLeftBox.setEditable(masterOn);
        extSepLeftBox.setTooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.ext_sep_left")));
        this.settingsList.addLabelEditRow(Component.translatable("myactionbar.gui.ext_sep_left_label"), extSepLeftBox, null);

        EditBox extSepRightBox = new EditBox(this.font, 0, 0, 110, 20, Component.translatable("myactionbar.gui.ext_sep_right_label"));
        extSepRightBox.setMaxLength(3);
        extSepRightBox.setValue(config.customExtSepRight != null ? config.customExtSepRight : "");
        extSepRightBox.setResponder(val -> {
            config.customExtSepRight = val;
            MyActionBarConfig.save();
        });
        extSepRightBox.setEditable(masterOn);
        extSepRightBox.setTooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.ext_sep_right")));
        this.settingsList.addLabelEditRow(Component.translatable("myactionbar.gui.ext_sep_right_label"), extSepRightBox, null);

        // ======================== ORDER PATTERN ========================
        EditBox patternBox = new EditBox(this.font, 0, 0, 140, 20, Component.translatable("myactionbar.gui.pattern_label"));
        // The pattern is not stored verbatim here. Each edit goes through setOrderFromPattern,
        // which turns the text into the component order used by the preview. The fallback text
        // lists six letters, one for each preview slot.
        patternBox.setMaxLength(20);
        patternBox.setValue(config.customOrderPattern != null ? config.customOrderPattern : "D,W,T,X,F,H");
        patternBox.setResponder(val -> {
            config.setOrderFromPattern(val);
            MyActionBarConfig.save();
        });
        patternBox.setEditable(masterOn);
        patternBox.setTooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.pattern")));
        this.settingsList.addLabelEditRow(Component.translatable("myactionbar.gui.pattern_label"), patternBox, null);

        // ======================== FOOTER NAVIGATION ========================
        int navY1 = this.height - 52;
        int navY2 = this.height - 26;
        int pWidth = 140;

        // The top row centres two 140-wide buttons around the middle with a 10-pixel gap: from
        // width/2-145 to width/2-5, and from width/2+5 to width/2+145.
        this.addRenderableWidget(Button.builder(Component.translatable("myactionbar.gui.copy_preset"), b -> {
            String code = config.exportPreset();
            // The null checks guard the clipboard write. When either part is absent, the exported
            // code is dropped.
            if (this.minecraft != null && this.minecraft.keyboardHandler != null) {
                this.minecraft.keyboardHandler.setClipboard(code);
            }
        }).bounds(this.width / 2 - 145, navY1, pWidth, 20)
        .tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.copypreset"))).build());

        this.addRenderableWidget(Button.builder(Component.translatable("myactionbar.gui.load_preset"), b -> {
            if (this.minecraft != null) {
                // This screen is passed as the parent so the load screen can return here and init
                // rebuilds the rows from the loaded values.
                this.minecraft.setScreenAndShow(new PresetLoadScreen(this));
            }
        }).bounds(this.width / 2 + 5, navY1, pWidth, 20)
        .tooltip(Tooltip.create(Component.translatable("myactionbar.tooltip.loadpreset"))).build());

        // The bottom row splits the same 290-pixel span into Reset (115), Randomize (70) and Done
        // (95), separated by 5-pixel gaps.
        this.addRenderableWidget(Button.builder(Component.translatable("myactionbar.gui.reset"), b -> {
            config.reset();
            // Rebuilding is what makes the row labels and enabled states show the reset values.
            // Randomize below relies on this in the same way.
            this.rebuildWidgets();
        }).bounds(this.width / 2 - 145, navY2, 115, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("myactionbar.gui.randomize"), b -> {
            config.randomize();
            this.rebuildWidgets();
        }).bounds(this.width / 2 - 25, navY2, 70, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("myactionbar.gui.done"), b -> this.onClose())
                .bounds(this.width / 2 + 50, navY2, 95, 20).build());
    }

    @Override
    public void onClose() {
        // Without a client reference, closing does nothing and this screen stays open.
        if (this.minecraft != null) {
            this.minecraft.setScreenAndShow(parent);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // The background is drawn before super, so the list and footer widgets are painted over
        // it. The title and preview are drawn after, on top.
        this.extractMenuBackground(graphics);
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        graphics.centeredText(this.font, this.title, this.width / 2, 8, 0xFFFFFFFF);

        // PREVIEW BOX (adaptive width for long texts)
        MyActionBarConfig config = MyActionBarConfig.getInstance();
        Component headerComp = Component.translatable("myactionbar.gui.preview");
        int headerWidth = this.font.width(headerComp);
        
        PreviewResult previewResult = null;
        MutableComponent styledPreview = null;
        // Scale and colour are declared outside the branch because the drawing step further down
        // needs them again.
        float scale = config.getTextScale();
        int finalColor = 0xFFEEFF70;

        int contentWidth;
        // When the overlay is off only the disabled message is measured, and the preview component
        // is never built.
        if (!config.show) {
            Component disabledComp = Component.translatable("myactionbar.gui.disabled_preview");
            contentWidth = this.font.width(disabledComp);
        } else {
            previewResult = buildPreviewComponent(config, this.minecraft);
            
            // Calculate color
            int textColor = 0xEEFF70;
            if (config.dynamicClockColor) {
                // Dynamic colour is sampled at 12:30, the same time the preview text shows.
                textColor = MyActionBarData.getDynamicTimeColor(12, 30);
            } else if (config.customStaticColor != null && !config.customStaticColor.isEmpty()) {
                try {
                    // Strips '#' and parses the remainder as base 16. For "#FF5555" this gives
                    // 0xFF5555. Text that fails to parse is ignored and the default colour is
                    // kept.
                    String hex = config.customStaticColor.replace("#", "").trim();
                    textColor = Integer.parseInt(hex, 16);
                } catch (Exception e) {}
            }
            // Forcing the top byte to FF makes the colour fully opaque. For example 0xFF5555
            // becomes 0xFFFF5555.
            finalColor = textColor | 0xFF000000;
            // An effectively final copy is needed for capture inside the style lambda.
            int activeColor = finalColor;
            
            styledPreview = previewResult.component.copy().withStyle(s -> s.withColor(activeColor));
            // The measured width is multiplied by the text scale so the box can fit scaled text.
            // At scale 2, a 100-pixel preview counts as 200.
            contentWidth = (int)(this.font.width(styledPreview) * scale);
        }

        // Calculate adaptive box width
        int padding = 30;
        // The box is at least 160 pixels wide, wider for a long header, grows to content plus 30
        // pixels, and never exceeds the screen minus 20. For example, content 300 on a 250-wide
        // screen gives min(230, max(160, 330)) = 230.
        int minWidth = Math.max(160, headerWidth + padding);
        int previewBoxWidth = Math.min(this.width - 20, Math.max(minWidth, contentWidth + padding));
        int previewBoxHeight = 36;
        int previewBoxX = (this.width - previewBoxWidth) / 2;
        int previewBoxY = this.height - 95;

        // Draw the preview box background and border
        graphics.fill(previewBoxX, previewBoxY, previewBoxX + previewBoxWidth, previewBoxY + previewBoxHeight, 0x90000000);
        graphics.fill(previewBoxX, previewBoxY, previewBoxX + previewBoxWidth, previewBoxY + 1, 0xFF666666);
        graphics.fill(previewBoxX, previewBoxY + previewBoxHeight - 1, previewBoxX + previewBoxWidth, previewBoxY + previewBoxHeight, 0xFF666666);
        graphics.fill(previewBoxX, previewBoxY, previewBoxX + 1, previewBoxY + previewBoxHeight, 0xFF666666);
        graphics.fill(previewBoxX + previewBoxWidth - 1, previewBoxY, previewBoxX + previewBoxWidth, previewBoxY + previewBoxHeight, 0xFF666666);

        graphics.centeredText(this.font, headerComp, this.width / 2, previewBoxY + 4, 0xFFFFAA00);

        if (!config.show) {
            Component disabledComp = Component.translatable("myactionbar.gui.disabled_preview");
            // The disabled message is centred on the whole screen width, which is also the box
            // centre because the box is itself centred.
            int textWidth = this.font.width(disabledComp);
            int textX = (this.width - textWidth) / 2;
            graphics.text(this.font, disabledComp, textX, previewBoxY + 18, 0xFF888888, true);
        } else {
            // Apply scale
            boolean isScaled = scale != 1.0f;
            if (isScaled) {
                // Scaling the pose changes every later coordinate into scaled units, so the text
                // position is divided by the scale. The matrix must be popped afterwards so the
                // scale does not carry over to later drawing.
                graphics.pose().pushMatrix();
                graphics.pose().scale(scale, scale);
            }
            
            int textWidth = this.font.width(styledPreview);
            // Centring in scaled space: a screen 400 wide at scale 2 is 200 units wide, so
            // 100-unit text starts at unit 50, which is screen pixel 100.
            int textX = isScaled ? (int)((this.width / scale - textWidth) / 2.0f) : (this.width - textWidth) / 2;
            // Multiplying back by the scale, the text lands 4*(scale-1) screen pixels above box
            // top + 18. At scale 2 with box top + 18 = 158, textY = 79 - 2 = 77, which is screen
            // 154. At scale 0.5 it gives 320, which is screen 160.
            int textY = isScaled ? (int)((previewBoxY + 18) / scale - 4.0f * (scale - 1.0f) / scale) : previewBoxY + 18;

            // Draw text
            graphics.text(this.font, styledPreview, textX, textY, 0xFFFFFFFF, true);
            
            // Draw decorations under the player head if the style is underlined/strikethrough
            if (previewResult != null && previewResult.headOffsetX >= 0 && previewResult.headWidth > 0) {
                // The head component's own style clears underline and strikethrough, which would
                // leave a gap in the decoration. Spaces with the active style are drawn over the
                // head's span to close that gap.
                if (MyActionBarData.hasUnderline(config.textStyle) || MyActionBarData.hasStrikethrough(config.textStyle)) {
                    int headX = textX + previewResult.headOffsetX;
                    int spaceWidth = this.font.width(" ");
                    // The head width is converted into a whole number of spaces. A 9-pixel head
                    // with 4-pixel spaces rounds 2.25 to 2. A zero space width falls back to 2,
                    // and at least one space is always drawn.
                    int numSpaces = spaceWidth > 0 ? (int)Math.round((double)previewResult.headWidth / spaceWidth) : 2;
                    String spaceStr = " ".repeat(Math.max(1, numSpaces));
                    // Render custom spaces with the matching styled color to render underline/strike spanning the exact head width
                    final int decorationColor = finalColor;
                    // The spaces use the same colour as the preview text, so the underline or
                    // strike line matches the rest of the text.
                    Component decorationComp = MyActionBarData.applyStyle(Component.literal(spaceStr).withStyle(s -> s.withColor(decorationColor)), config.textStyle);
                    graphics.text(this.font, decorationComp, headX, textY, 0xFFFFFFFF, true);
                }
            }
            
            if (isScaled) {
                graphics.pose().popMatrix();
            }
        }
    }

    /**
     * Holds the unstyled-position data of the head: its x offset in unscaled font pixels from the
     * start of the text, or -1 when absent, plus its width.
     */
    private record PreviewResult(Component component, int headOffsetX, int headWidth) {}

    /**
     * Assembles a sample action bar from fixed values rather than live game state, in six slots
     * indexed 0 to 5: days, weather, clock, coordinates, facing and head. Slots for disabled
     * components stay null. The config's component order then picks and orders the slots,
     * separators are added, and the text style is applied last. It also reports where the head
     * sits so the caller can patch its decoration.
     */
    private static PreviewResult buildPreviewComponent(MyActionBarConfig config, Minecraft client) {
        // The sample day depends only on the dayStart setting: 6 when it is 1, otherwise 5.
        long day = (config.dayStart == 1) ? 6L : 5L;
        int hours = 12;
        int minutes = 30;

        Component[] compMap = new Component[6];

        if (config.showDays) {
            if (config.showDaysPrefix) {
                compMap[0] = Component.translatable("myactionbar.day_prefix").append(String.valueOf(day));
            } else {
                compMap[0] = Component.literal(String.valueOf(day));
            }
        }

        if (config.showWeatherInfo) {
            if (config.weatherInfoType == 0) {
                compMap[1] = Component.literal("☀");
            } else {
                compMap[1] = Component.translatable("myactionbar.weather.sun");
            }
        }

        if (config.showClock) {
            if (config.timeFormat == 0) {
                // With hours 12 and minutes 30, zero-padded formatting yields "12:30". The 12-hour
                // variant is a fixed literal.
                compMap[2] = Component.literal(String.format("%02d:%02d", hours, minutes));
            } else {
                compMap[2] = Component.literal("12:30 PM");
            }
        }

        if (config.showCoordinates) {
            if (config.showCoordinatesPrefix) {
                compMap[3] = Component.literal("X: 120 Y: 64 Z: -350");
            } else {
                compMap[3] = Component.literal("120 64 -350");
            }
        }

        if (config.showFacingDirection) {
            // A yaw of 0.0 is passed as the sample facing, rendered in the configured format and
            // mode.
            compMap[4] = MyActionBarData.getFacingComponent(0.0f, config.facingDirectionType, config.facingDirectionAdvanced);
        }

        Component headComponent = null;
        if (config.showPlayerHead) {
            try {
                // The head uses the signed-in player's own profile when a player exists, for
                // example in-game. Otherwise it falls back to a fixed profile named Steve.
                if (client != null && client.player != null) {
                    Component spriteComp = Component.object(new PlayerSprite(ResolvableProfile.createResolved(client.player.getGameProfile()), true));
                    // The empty parent carries white colour and no underline or strikethrough, so
                    // the sprite is not tinted or decorated by the surrounding text style.
                    headComponent = Component.empty().withStyle(s -> s.withColor(0xFFFFFFFF).withUnderlined(false).withStrikethrough(false)).append(spriteComp);
                } else {
                    // Fall back to the default Steve profile when no player is available
                    GameProfile steveProfile = new GameProfile(UUID.fromString("8667ba71-b85a-4004-af54-457a9734eed7"), "Steve");
                    Component spriteComp = Component.object(new PlayerSprite(ResolvableProfile.createResolved(steveProfile), true));
                    headComponent = Component.empty().withStyle(s -> s.withColor(0xFFFFFFFF).withUnderlined(false).withStrikethrough(false)).append(spriteComp);
                }
                compMap[5] = headComponent;
            } catch (Throwable t) {
                compMap[5] = Component.literal("👤").withStyle(s -> s.withColor(0xFFFFFFFF).withUnderlined(false).withStrikethrough(false));
                headComponent = compMap[5];
            }
        }

        // Slots are looked up by index in the order stored in the config's component order.
        List<Component> orderedComponents = MyActionBarData.getOrderedComponentsFromMap(id -> compMap[id], config.componentOrder);

        // When the order yields nothing, the translated "off" text is shown, with no head offset.
        if (orderedComponents.isEmpty()) {
            return new PreviewResult(Component.translatable("myactionbar.gui.off"), -1, 0);
        }

        String innerSep = config.customInnerSep != null ? config.customInnerSep : " • ";
        MutableComponent fullComponent = Component.empty();

        String leftExt = config.customExtSepLeft != null ? config.customExtSepLeft : "";
        if (!leftExt.isEmpty()) {
            fullComponent.append(leftExt);
        }

        int headOffsetX = -1;
        int headWidth = 0;
        // The client's font is used when available, falling back to the global instance's font. It
        // is needed to measure widths for the head offset.
        Font font = (client != null && client.font != null) ? client.font : Minecraft.getInstance().font;

        for (int i = 0; i < orderedComponents.size(); i++) {
            // Separators go only between entries, so three entries get two inner separators and a
            // single entry gets none.
            if (i > 0) {
                fullComponent.append(innerSep);
            }
            Component comp = orderedComponents.get(i);
            // Identity comparison matches the exact head object placed in slot 5. An equal-looking
            // component from another slot would not match.
            if (comp == headComponent) {
                // The offset is the width of everything appended so far, including the left outer
                // separator and inner separators. If those measure 60 pixels, the head starts 60
                // pixels after the text's start.
                headOffsetX = font.width(fullComponent);
                headWidth = font.width(comp);
            }
            fullComponent.append(comp);
        }

        String rightExt = config.customExtSepRight != null ? config.customExtSepRight : "";
        if (!rightExt.isEmpty()) {
            fullComponent.append(rightExt);
        }

        // The style is applied to the whole assembled text only after the head position has been
        // measured on the unstyled text.
        return new PreviewResult(MyActionBarData.applyStyle(fullComponent, config.textStyle), headOffsetX, headWidth);
    }

    /**
     * A scrolling list whose rows each hold either one centred button or a label with an edit box
     * and an optional small button.
     */
    public class SettingsList extends ContainerObjectSelectionList<SettingsList.Entry> {
        public SettingsList(Minecraft client, int width, int height, int top, int itemHeight) {
            super(client, width, height, top, itemHeight);
        }

        public void addSingleWidget(Button button) {
            this.addEntry(new SingleWidgetEntry(button));
        }

        public void addLabelEditRow(Component label, EditBox editBox, Button extraBtn) {
            this.addEntry(new LabelEditRowEntry(label, editBox, extraBtn));
        }

        @Override
        public int getRowWidth() {
            // Fixes the row content width at 280 pixels, which leaves room for the 260-wide toggle
            // buttons.
            return 280;
        }

        /**
         * Common base type so both row kinds can share one list.
         */
        public static abstract class Entry extends ContainerObjectSelectionList.Entry<Entry> {
        }

        public class SingleWidgetEntry extends Entry {
            private final Button button;

            public SingleWidgetEntry(Button button) {
                this.button = button;
            }

            /**
             * Exposing the button as the only child lets the list route clicks, keyboard focus and
             * narration to it.
             */
            @Override
            public List<? extends GuiEventListener> children() {
                return Collections.singletonList(button);
            }

            @Override
            public List<? extends NarratableEntry> narratables() {
                return Collections.singletonList(button);
            }

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float delta) {
                int x = this.getX();
                int y = this.getY();
                int w = this.getWidth();
                
                button.setX(x + (w - button.getWidth()) / 2);
                button.setY(y);
                button.extractRenderState(graphics, mouseX, mouseY, delta);
            }
        }

        public class LabelEditRowEntry extends Entry {
            private final Component label;
            private final EditBox editBox;
            private final Button extraBtn;
            /**
             * Built once in the constructor from the non-null widgets, with the edit box placed
             * before the button, for input routing and narration.
             */
            private final List<GuiEventListener> children = new ArrayList<>();
            private final List<NarratableEntry> narratables = new ArrayList<>();

            public LabelEditRowEntry(Component label, EditBox editBox, Button extraBtn) {
                this.label = label;
                this.editBox = editBox;
                this.extraBtn = extraBtn;
                if (editBox != null) {
                    this.children.add(editBox);
                    this.narratables.add(editBox);
                }
                if (extraBtn != null) {
                    this.children.add(extraBtn);
                    this.narratables.add(extraBtn);
                }
            }

            @Override
            public List<? extends GuiEventListener> children() {
                return children;
            }

            @Override
            public List<? extends NarratableEntry> narratables() {
                return narratables;
            }

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float delta) {
                int x = this.getX();
                int y = this.getY();
                int w = this.getWidth();

                // Draw the label on the left side of the row
                graphics.text(Minecraft.getInstance().font, label, x + 10, y + 5, 0xFFE0E0E0, true);

                // With a button, the box's right edge sits 30 pixels in from the row's right edge,
                // and the button starts at 25 in. A 22-wide button therefore leaves a 5-pixel gap
                // on each side.
                if (extraBtn != null) {
                    int ebWidth = this.editBox.getWidth();
                    this.editBox.setX(x + w - ebWidth - 30);
                    this.editBox.setY(y);
                    this.editBox.extractRenderState(graphics, mouseX, mouseY, delta);

                    this.extraBtn.setX(x + w - 25);
                    this.extraBtn.setY(y);
                    this.extraBtn.extractRenderState(graphics, mouseX, mouseY, delta);
                } else if (editBox != null) {
                    int ebWidth = this.editBox.getWidth();
                    // Without a button, the box is right-aligned 10 pixels in from the row's edge.
                    this.editBox.setX(x + w - ebWidth - 10);
                    this.editBox.setY(y);
                    this.editBox.extractRenderState(graphics, mouseX, mouseY, delta);
                }
            }
        }
    }
}

/*
 * Shows a centered modal where the user types a preset code, prefilled from the clipboard when the
 * clipboard text starts with "MAB-". The load button passes the text to the config singleton's
 * importPreset. On success it returns to the parent screen; on failure it keeps the modal open and
 * shows an error line. init places the widgets and extractRenderState draws the frame and text
 * from the same 260x110 geometry, so the two must change together.
 */
package mr.kazanek.myactionbar.gui;

import mr.kazanek.myactionbar.config.MyActionBarConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PresetLoadScreen extends Screen {

    private final Screen parent;

    private EditBox inputCodeBox;
    /**
     * A null value means no status line is drawn; only the failure path of the load button sets
     * it.
     */
    private Component statusMessage = null;
    /**
     * Chooses red over green for the status line.
     */
    private boolean isError = false;

    public PresetLoadScreen(Screen parent) {
        super(Component.translatable("myactionbar.gui.preset_title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Clearing first stops repeated init calls from stacking duplicate widgets.
        this.clearWidgets();

        int modalWidth = 260;
        int modalHeight = 110;
        // For example, on a 400x300 screen the modal's corner is at x=70, y=95; odd leftovers
        // round down.
        int x = (this.width - modalWidth) / 2;
        int y = (this.height - modalHeight) / 2;

        // Pole tekstowe
        inputCodeBox = new EditBox(this.font, x + 20, y + 40, modalWidth - 40, 20, Component.translatable("myactionbar.gui.preset_prompt"));
        inputCodeBox.setMaxLength(256);

        // Wstaw kod ze schowka, jeśli wygląda na kod presetu
        if (this.minecraft != null && this.minecraft.keyboardHandler != null) {
            String clip = this.minecraft.keyboardHandler.getClipboard();
            // The trimmed text is both checked and stored, so surrounding whitespace from the
            // clipboard is dropped; any other clipboard content leaves the box empty.
            if (clip != null && clip.trim().startsWith("MAB-")) { 
                inputCodeBox.setValue(clip.trim());
            }
        }

        this.addRenderableWidget(inputCodeBox);

        // Przycisk "Wczytaj"
        this.addRenderableWidget(Button.builder(Component.translatable("myactionbar.gui.preset_load_btn"), button -> {
            String code = inputCodeBox.getValue();
            boolean success = MyActionBarConfig.getInstance().importPreset(code);
            
            if (success) {
                
                this.minecraft.setScreenAndShow(parent);
            } else {
                // The typed code stays in the box so it can be corrected, and the message appears
                // at y+62 between the box and the buttons.
                this.statusMessage = Component.translatable("myactionbar.chat.preset_error");
                this.isError = true;
            }
        }).bounds(x + 20, y + 72, 105, 20).build());

        // Przycisk "Anuluj"
        this.addRenderableWidget(Button.builder(Component.translatable("myactionbar.gui.cancel"), button -> {
            this.onClose();
        }).bounds(x + 135, y + 72, 105, 20).build());
    }

    @Override
    public void onClose() {
        
        // Without a client, closing does nothing, and this screen stays current.
        if (this.minecraft != null) {
            this.minecraft.setScreenAndShow(parent);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // The background is drawn first and super runs last, so the box and buttons render on top
        // of the modal fill.
        this.extractMenuBackground(context);

        int modalWidth = 260;
        int modalHeight = 110;
        int x = (this.width - modalWidth) / 2;
        int y = (this.height - modalHeight) / 2;

        // Tło modala
        context.fill(x, y, x + modalWidth, y + modalHeight, 0xF0101010);
        
        // Obramowanie
        context.fill(x, y, x + modalWidth, y + 1, 0xFF666666);
        context.fill(x, y + modalHeight - 1, x + modalWidth, y + modalHeight, 0xFF666666);
        context.fill(x, y, x + 1, y + modalHeight, 0xFF666666);
        context.fill(x + modalWidth - 1, y, x + modalWidth, y + modalHeight, 0xFF666666);

        context.centeredText(this.font, this.title, this.width / 2, y + 10, 0xFFFFAA00);
        context.centeredText(this.font, Component.translatable("myactionbar.gui.preset_prompt"), this.width / 2, y + 26, 0xFFCCCCCC);

        // Status błędu/sukcesu
        if (statusMessage != null) {
            int color = isError ? 0xFFFF5555 : 0xFF55FF55;
            context.centeredText(this.font, statusMessage, this.width / 2, y + 62, color);
        }

        super.extractRenderState(context, mouseX, mouseY, delta);
    }

}

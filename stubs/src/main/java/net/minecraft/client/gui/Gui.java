// Stand-in for the game's Gui: the open screen, the HUD and the chat.
package net.minecraft.client.gui;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class Gui {
    public final Hud hud = new Hud();
    private final PrintStream out;
    private final List<Component> chat = new ArrayList<>();
    private Screen screen;

    public Gui(PrintStream out) {
        this.out = out;
    }

    /** Where the console prints. */
    public PrintStream out() {
        return out;
    }

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    /** Adds a chat line; the console prints it with the style of each part. */
    public void addMessage(Component message) {
        chat.add(message);
        out.println("[CHAT] " + GuiGraphicsExtractor.describe(message, Style.EMPTY));
    }

    public Component lastMessage() {
        return chat.isEmpty() ? null : chat.get(chat.size() - 1);
    }

    /** A frame: the open screen, or with none the HUD's layers. */
    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        if (screen == null) {
            HudElementRegistry.render(graphics, deltaTracker);
        } else {
            screen.extractRenderState(graphics, 0, 0, 0);
        }
    }
}

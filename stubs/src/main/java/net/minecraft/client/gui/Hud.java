// Stand-in for the game's Hud: the vanilla action-bar message and how many ticks it still shows.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class Hud {
    private Component overlayMessageString;
    private int overlayMessageTime;

    public void setOverlayMessage(Component message) {
        overlayMessageString = message;
        overlayMessageTime = 60;
    }

    public void tick() {
        if (overlayMessageTime > 0) overlayMessageTime--;
    }

    public void render(GuiGraphicsExtractor graphics) {
        if (overlayMessageTime > 0) {
            graphics.centeredText(Minecraft.getInstance().font, overlayMessageString, graphics.guiWidth() / 2, graphics.guiHeight() - 68, 0xFFFFFFFF);
        }
    }
}

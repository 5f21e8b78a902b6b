// Stand-in for Fabric API's HudElementRegistry: the HUD layers in drawing order, the game's and the mods'.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<Identifier> ORDER = new ArrayList<>(List.of(VanillaHudElements.HOTBAR, VanillaHudElements.OVERLAY_MESSAGE));
    private static final Map<Identifier, HudElement> ELEMENTS = new HashMap<>(Map.of(
            VanillaHudElements.HOTBAR, (graphics, delta) -> graphics.line("hotbar"),
            VanillaHudElements.OVERLAY_MESSAGE, (graphics, delta) -> Minecraft.getInstance().gui.hud.render(graphics)));

    private HudElementRegistry() {
    }

    public static void attachElementAfter(Identifier after, Identifier id, HudElement element) {
        ORDER.add(ORDER.indexOf(after) + 1, id);
        ELEMENTS.put(id, element);
    }

    /** Draws every layer in order; the game calls this for each frame with no screen open. */
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (Identifier id : ORDER) {
            ELEMENTS.get(id).render(graphics, deltaTracker);
        }
    }
}

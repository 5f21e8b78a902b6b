// Stand-in for Fabric API's VanillaHudElements: the ids of the game's own HUD layers.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {

    public static final Identifier HOTBAR = Identifier.fromNamespaceAndPath("minecraft", "hotbar");
    public static final Identifier OVERLAY_MESSAGE = Identifier.fromNamespaceAndPath("minecraft", "overlay_message");

    private VanillaHudElements() {
    }
}

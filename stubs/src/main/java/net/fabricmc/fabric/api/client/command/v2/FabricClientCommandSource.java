// Stand-in for Fabric API's FabricClientCommandSource: a client command's answers go to the chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
    private final Minecraft client;

    public FabricClientCommandSource(Minecraft client) {
        this.client = client;
    }

    public void sendFeedback(Component message) {
        client.gui.addMessage(message);
    }

    /** An error is shown in red, as Fabric does. */
    public void sendError(Component message) {
        client.gui.addMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    public Minecraft getClient() {
        return client;
    }
}

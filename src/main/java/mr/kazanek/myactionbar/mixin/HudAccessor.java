/*
 * Exposes Hud's overlayMessageTime and overlayMessageString fields as read-only getters generated
 * by Mixin accessors.
 */
package mr.kazanek.myactionbar.mixin;

import net.minecraft.client.gui.Hud;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Hud.class)
public interface HudAccessor {

    @Accessor("overlayMessageTime")
    int getOverlayMessageTime();

    @Accessor("overlayMessageString")
    Component getOverlayMessageString();
    
}

// Stand-in for the game's PlayerSprite: a player's head drawn inside text.
package net.minecraft.network.chat.contents.objects;

import net.minecraft.world.item.component.ResolvableProfile;

public record PlayerSprite(ResolvableProfile player, boolean hat) {

    @Override
    public String toString() {
        return "[head " + player.profile().name() + "]";
    }
}

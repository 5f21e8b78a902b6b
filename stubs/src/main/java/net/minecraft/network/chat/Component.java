// Stand-in for the game's Component: text made of literal, translated and player-head parts.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.contents.objects.PlayerSprite;

public interface Component {

    Style getStyle();

    MutableComponent copy();

    /** Hands each part, a String or a PlayerSprite, to the visitor with its style resolved against the parent's. */
    void visit(BiConsumer<Style, Object> visitor, Style parent);

    default String getString() {
        StringBuilder text = new StringBuilder();
        visit((style, part) -> text.append(part), Style.EMPTY);
        return text.toString();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent object(PlayerSprite sprite) {
        return new MutableComponent(sprite, null, new Object[0]);
    }
}

// Stand-in for the game's Font: each glyph 6 px wide, a space 4, one more when bold; a player head 9.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.objects.PlayerSprite;

public class Font {

    public int width(String text) {
        return width(text, false);
    }

    public int width(Component text) {
        int[] width = {0};
        text.visit((style, part) -> width[0] += part instanceof PlayerSprite ? 9 : width(part.toString(), Boolean.TRUE.equals(style.bold())), Style.EMPTY);
        return width[0];
    }

    private static int width(String text, boolean bold) {
        return text.codePoints().map(glyph -> (glyph == ' ' ? 4 : 6) + (bold ? 1 : 0)).sum();
    }
}

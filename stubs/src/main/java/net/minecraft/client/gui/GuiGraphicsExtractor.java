// Stand-in for the game's GuiGraphicsExtractor: a frame's drawing, printed a line per text or widget.
package net.minecraft.client.gui;

import java.io.PrintStream;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final PrintStream out;
    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(PrintStream out, int width, int height) {
        this.out = out;
        this.width = width;
        this.height = height;
    }

    /**
     * The text's parts, each change of style marked as {#RRGGBB bold italic underline strikethrough click=... hover=...}.
     */
    public static String describe(Component text, Style base) {
        StringBuilder line = new StringBuilder();
        Style[] last = {Style.EMPTY};
        text.visit((style, part) -> {
            if (!style.equals(last[0])) line.append('{').append(style).append('}');
            last[0] = style;
            line.append(part);
        }, base);
        return line.toString();
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    /** Filled areas (backgrounds, borders) are not printed. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    /** Prints "text X,Y xSCALE wWIDTH PARTS": the position on screen after the pose, the scale and the unscaled width. */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        line(String.format(Locale.ROOT, "text %.1f,%.1f x%s w%d %s", at.x, at.y, pose.m00(), font.width(text), describe(text, Style.EMPTY.withColor(color))));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void line(String line) {
        out.println(line);
    }
}

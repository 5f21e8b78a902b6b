// Stand-in for the game's MutableComponent: a text part with its own style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private final Object contents;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(Object contents, String key, Object[] args) {
        this.contents = contents;
        this.key = key;
        this.args = args;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return this;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(contents, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public void visit(BiConsumer<Style, Object> visitor, Style parent) {
        Style resolved = style.applyTo(parent);
        if (key != null) {
            visitTranslation(visitor, resolved);
        } else if (!"".equals(contents)) {
            visitor.accept(resolved, contents);
        }
        for (Component sibling : siblings) {
            sibling.visit(visitor, resolved);
        }
    }

    /** Fills "%s" and "%N$s" in the language file's text with the arguments; "%%" is a percent sign. */
    private void visitTranslation(BiConsumer<Style, Object> visitor, Style style) {
        String format = Language.getInstance().getOrDefault(key);
        Matcher matcher = FORMAT.matcher(format);
        int start = 0;
        int next = 0;
        while (matcher.find()) {
            if (matcher.start() > start) visitor.accept(style, format.substring(start, matcher.start()));
            start = matcher.end();
            if (matcher.group(2).equals("%")) {
                visitor.accept(style, "%");
                continue;
            }
            // An index past the arguments throws an IndexOutOfBoundsException in this stub, where
            // the game instead shows the language line's text unfilled.
            Object arg = args[matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++];
            if (arg instanceof Component component) {
                component.visit(visitor, style);
            } else {
                visitor.accept(style, String.valueOf(arg));
            }
        }
        if (start < format.length()) visitor.accept(style, format.substring(start));
    }
}

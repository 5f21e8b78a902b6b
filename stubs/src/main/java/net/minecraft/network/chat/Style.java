// Stand-in for the game's Style: colour, formats and events of a text part, inherited by its children.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
                    ClickEvent clickEvent, HoverEvent hoverEvent) {

    public static final Style EMPTY = new Style(null, null, null, null, null, null, null);

    public Style withColor(int rgb) {
        return new Style(rgb & 0xFFFFFF, bold, italic, underlined, strikethrough, clickEvent, hoverEvent);
    }

    public Style withColor(ChatFormatting format) {
        return withColor(format.getColor());
    }

    public Style withUnderlined(Boolean value) {
        return new Style(color, bold, italic, value, strikethrough, clickEvent, hoverEvent);
    }

    public Style withStrikethrough(Boolean value) {
        return new Style(color, bold, italic, underlined, value, clickEvent, hoverEvent);
    }

    public Style withClickEvent(ClickEvent event) {
        return new Style(color, bold, italic, underlined, strikethrough, event, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent event) {
        return new Style(color, bold, italic, underlined, strikethrough, clickEvent, event);
    }

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> new Style(color, true, italic, underlined, strikethrough, clickEvent, hoverEvent);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, clickEvent, hoverEvent);
            case UNDERLINE -> withUnderlined(true);
            case STRIKETHROUGH -> withStrikethrough(true);
            default -> withColor(format);
        };
    }

    /** Fills what this style leaves unset from the parent's style. */
    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough,
                clickEvent != null ? clickEvent : parent.clickEvent, hoverEvent != null ? hoverEvent : parent.hoverEvent);
    }

    /** The console's view of the style: "#RRGGBB bold italic underline strikethrough click=... hover=...". */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        if (color != null) text.append(String.format(" #%06X", color));
        if (Boolean.TRUE.equals(bold)) text.append(" bold");
        if (Boolean.TRUE.equals(italic)) text.append(" italic");
        if (Boolean.TRUE.equals(underlined)) text.append(" underline");
        if (Boolean.TRUE.equals(strikethrough)) text.append(" strikethrough");
        if (clickEvent != null) text.append(" click=").append(clickEvent);
        if (hoverEvent != null) text.append(" hover=").append(hoverEvent);
        return text.toString().trim();
    }
}

// Stand-in for the game's ChatFormatting: the colour and format codes the mod and the console use.
package net.minecraft;

public enum ChatFormatting {
    GREEN(0x55FF55),
    YELLOW(0xFFFF55),
    GOLD(0xFFAA00),
    RED(0xFF5555),
    BOLD(null),
    ITALIC(null),
    UNDERLINE(null),
    STRIKETHROUGH(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}

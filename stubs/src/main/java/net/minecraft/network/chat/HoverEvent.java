// Stand-in for the game's HoverEvent: the text shown when a chat part is hovered.
package net.minecraft.network.chat;

public interface HoverEvent {

    record ShowText(Component value) implements HoverEvent {
        @Override
        public String toString() {
            return "\"" + value.getString() + "\"";
        }
    }
}

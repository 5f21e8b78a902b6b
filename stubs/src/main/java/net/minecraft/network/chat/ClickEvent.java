// Stand-in for the game's ClickEvent: the copy-to-clipboard action of a chat part.
package net.minecraft.network.chat;

public interface ClickEvent {

    record CopyToClipboard(String value) implements ClickEvent {
        @Override
        public String toString() {
            return "copy_to_clipboard:" + value;
        }
    }
}

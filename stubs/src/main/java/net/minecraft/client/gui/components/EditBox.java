// Stand-in for the game's EditBox: a one-line text field with a length limit, a lock and a change listener.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private Consumer<String> responder;
    /** The cursor stays at the end; the selection runs from here to it. */
    private int selectionStart;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        // Unlike the game, which cuts a longer current value to the new limit, this stub leaves
        // the value as it is.
        this.maxLength = maxLength;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        selectionStart = this.value.length();
        changed();
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void selectAll() {
        selectionStart = 0;
    }

    /** A typed character replaces the selection; nothing happens when the box is locked or full. */
    public void charTyped(char c) {
        String kept = value.substring(0, selectionStart);
        if (!editable || kept.length() >= maxLength) return;
        value = kept + c;
        selectionStart = value.length();
        changed();
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }

    @Override
    public String toString() {
        return "editbox \"" + message.getString() + "\" value=\"" + value + "\" " + (editable ? "editable" : "locked");
    }
}

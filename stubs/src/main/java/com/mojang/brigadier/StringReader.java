// Stand-in for Brigadier's StringReader: the typed command and how far it has been read.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public int getTotalLength() {
        return string.length();
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public void skip() {
        cursor++;
    }
}

// Stand-in for the game's KeyMapping: a named key that counts its presses and knows whether it is held.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** The keys that the keyboard drives; KeyMappingHelper adds the mods' keys here. */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final int key;
    private int clickCount;
    private boolean down;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.key = key;
    }

    /** The keyboard's part: a press clicks every mapping bound to the key and holds it down; a release lets go. */
    public static void set(int key, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key != key) continue;
            mapping.down = down;
            if (down) mapping.clickCount++;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return down;
    }

    public record Category(Identifier id) {

        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}

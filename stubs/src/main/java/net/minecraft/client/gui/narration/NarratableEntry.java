// Stand-in for the game's NarratableEntry: something on a screen that the narrator reads.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}

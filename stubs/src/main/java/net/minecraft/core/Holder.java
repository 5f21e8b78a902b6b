// Stand-in for the game's Holder: a reference to a registered value such as a biome.
package net.minecraft.core;

@FunctionalInterface
public interface Holder<T> {

    T value();
}

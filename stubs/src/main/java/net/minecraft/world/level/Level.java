// Stand-in for the game's Level: the keys of the three dimensions.
package net.minecraft.world.level;

import net.minecraft.resources.Identifier;

public abstract class Level {
    /**
     * Plain ids here; in the game these keys are ResourceKey<Level>.
     */
    public static final Identifier OVERWORLD = Identifier.fromNamespaceAndPath("minecraft", "overworld");
    public static final Identifier NETHER = Identifier.fromNamespaceAndPath("minecraft", "the_nether");
    public static final Identifier END = Identifier.fromNamespaceAndPath("minecraft", "the_end");
}

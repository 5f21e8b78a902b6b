// Stand-in for the game's GameType: the player's game mode.
package net.minecraft.world.level;

public enum GameType {
    /**
     * Only two modes here; the game also has ADVENTURE and SPECTATOR.
     */
    SURVIVAL,
    CREATIVE
}

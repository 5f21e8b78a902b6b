// Stand-in for the game's Biome: whether it rains there, and how cold it is.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public record Biome(boolean hasPrecipitation, float temperature) {

    /** It gets colder above 17 blocks over sea level, as in the game (without its noise); snow falls below 0.15. */
    public boolean coldEnoughToSnow(BlockPos pos, int seaLevel) {
        float height = Math.max(0, pos.y() - seaLevel - 17);
        return temperature - height * 0.05f / 40.0f < 0.15f;
    }
}

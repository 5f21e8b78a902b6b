// Stand-in for the game's ClientLevel: the world state the client knows (dimension, clock, weather, biome).
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel extends Level {
    private Identifier dimension = OVERWORLD;
    private long overworldClockTime;
    private boolean raining;
    private boolean thundering;
    private Biome biome = new Biome(true, 0.8f);

    public Identifier dimension() {
        return dimension;
    }

    public void setDimension(Identifier dimension) {
        this.dimension = dimension;
    }

    public long getOverworldClockTime() {
        return overworldClockTime;
    }

    public void setOverworldClockTime(long ticks) {
        overworldClockTime = ticks;
    }

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return thundering;
    }

    /** Thunder comes only with rain. */
    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = raining && thundering;
    }

    /** One biome stands at every position of this level. */
    public Holder<Biome> getBiome(BlockPos pos) {
        return () -> biome;
    }

    public void setBiome(Biome biome) {
        this.biome = biome;
    }

    public int getSeaLevel() {
        // In this stub the sea level is fixed at 63 in every dimension; the game takes it from the
        // world it joined.
        return 63;
    }
}

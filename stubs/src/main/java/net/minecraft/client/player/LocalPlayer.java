// Stand-in for the game's LocalPlayer: the player's profile, position and facing.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;

public class LocalPlayer {
    private final GameProfile profile;
    private double x;
    private double y = 64;
    private double z;
    private float yRot;

    public LocalPlayer(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public int getBlockX() {
        return blockPosition().x();
    }

    public int getBlockY() {
        return blockPosition().y();
    }

    public int getBlockZ() {
        return blockPosition().z();
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }
}

// Stand-in for the game's DeltaTracker: the time within the tick that a frame is drawn at.
package net.minecraft.client;

public interface DeltaTracker {

    DeltaTracker ZERO = new DeltaTracker() {
    };
}

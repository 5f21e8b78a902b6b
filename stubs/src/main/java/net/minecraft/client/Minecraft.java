// Stand-in for the game's client: the player in an overworld level, the HUD and screens, and the tick.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    /** The GUI's size in scaled pixels. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static Minecraft instance;

    public final Font font = new Font();
    public final Gui gui;
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final LocalPlayer player = new LocalPlayer(new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player"));
    public final ClientLevel level = new ClientLevel();
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft(PrintStream out) {
        this.gui = new Gui(out);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    /** Shows the screen (null for none), sized to the GUI. */
    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /** Queues a task for the end of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        gui.hud.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
    }
}

// Stand-in for the game's window, keyboard and chat: plays console lines on the client, a tick after each.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class Console {
    private final Minecraft client;
    private final CommandDispatcher<FabricClientCommandSource> dispatcher;

    public Console(Minecraft client, CommandDispatcher<FabricClientCommandSource> dispatcher) {
        this.client = client;
        this.dispatcher = dispatcher;
    }

    /** Plays each line, then runs a tick; "quit" or the end of the input ends the run. */
    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null && !line.equals("quit"); line = in.readLine()) {
            if (line.isBlank()) continue;
            try {
                play(line);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                println("Cannot play \"" + line + "\": " + e.getMessage());
            }
            client.tick();
        }
    }

    private void play(String line) {
        if (line.startsWith("/")) {
            chat(line.substring(1));
            return;
        }
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        Screen screen = client.gui.screen();
        switch (words[0]) {
            case "key" -> {
                // The key is held for one tick, then released; the line's own tick then sees it up.
                int key = Character.toUpperCase(arg.charAt(0));
                KeyMapping.set(key, true);
                client.tick();
                KeyMapping.set(key, false);
            }
            case "render" -> client.gui.render(new GuiGraphicsExtractor(client.gui.out(), Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT), DeltaTracker.ZERO);
            case "click" -> click(find(arg));
            case "type" -> type(screen == null ? null : screen.getFocused(), arg);
            case "hover" -> {
                AbstractWidget widget = find(arg);
                if (widget != null) println("tooltip: " + (widget.getTooltip() == null ? "none" : widget.getTooltip().message().getString()));
            }
            case "scroll" -> {
                for (AbstractWidget widget : screen == null ? List.<AbstractWidget>of() : screen.children()) {
                    if (widget instanceof ContainerObjectSelectionList<?> list) list.setScrollAmount(list.scrollAmount() + Double.parseDouble(arg));
                }
            }
            case "esc" -> {
                if (screen != null) screen.onClose();
            }
            case "chatclick" -> chatClick();
            case "clipboard" -> {
                if (arg.isEmpty()) println("clipboard: " + client.keyboardHandler.getClipboard());
                else client.keyboardHandler.setClipboard(arg);
            }
            case "time" -> client.level.setOverworldClockTime(Long.parseLong(arg));
            case "weather" -> client.level.setWeather(!choose(arg, "clear", "rain", "thunder").equals("clear"), arg.equals("thunder"));
            case "biome" -> client.level.setBiome(switch (choose(arg, "plains", "snowy_plains", "desert")) {
                case "plains" -> new Biome(true, 0.8f);
                case "snowy_plains" -> new Biome(true, 0.0f);
                default -> new Biome(false, 2.0f);
            });
            case "dimension" -> client.level.setDimension(switch (choose(arg, "overworld", "the_nether", "the_end")) {
                case "overworld" -> Level.OVERWORLD;
                case "the_nether" -> Level.NETHER;
                default -> Level.END;
            });
            case "tp" -> {
                String[] xyz = arg.split(" ");
                client.player.setPos(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
            }
            case "look" -> client.player.setYRot(Float.parseFloat(arg));
            case "gamemode" -> client.gameMode.setLocalMode(GameType.valueOf(choose(arg, "survival", "creative").toUpperCase(Locale.ROOT)));
            case "actionbar" -> client.gui.hud.setOverlayMessage(Component.literal(arg));
            case "f3" -> client.getDebugOverlay().toggleOverlay();
            case "tick" -> {
                // The line's own tick is the last of them.
                for (int i = 1; i < Integer.parseInt(arg); i++) client.tick();
            }
            case "modmenu" -> client.setScreenAndShow(new ModsScreen());
            default -> println("Unknown console line: " + line);
        }
    }

    private static String choose(String arg, String... choices) {
        if (!List.of(choices).contains(arg)) throw new IllegalArgumentException("expected one of " + String.join(", ", choices));
        return arg;
    }

    /** Chat is open while the client command runs, then closes, as when a player sends it. */
    private void chat(String command) {
        client.setScreenAndShow(new Screen(Component.literal("Chat")) {
        });
        FabricClientCommandSource source = new FabricClientCommandSource(client);
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendError(Component.literal(e.getMessage()));
        }
        client.setScreenAndShow(null);
    }

    /** The first widget of the open screen whose label starts with the text, the rows of its lists included. */
    private AbstractWidget find(String label) {
        Screen screen = client.gui.screen();
        if (screen == null) {
            println("No screen is open");
            return null;
        }
        List<AbstractWidget> widgets = new ArrayList<>();
        for (AbstractWidget widget : screen.children()) {
            if (widget instanceof ContainerObjectSelectionList<?> list) {
                for (ContainerObjectSelectionList.Entry<?> entry : list.children()) {
                    for (GuiEventListener child : entry.children()) widgets.add((AbstractWidget) child);
                }
            } else {
                widgets.add(widget);
            }
        }
        for (AbstractWidget widget : widgets) {
            if (widget.getMessage().getString().startsWith(label)) return widget;
        }
        println("No widget \"" + label + "\"");
        return null;
    }

    private void click(AbstractWidget widget) {
        if (widget instanceof EditBox) {
            client.gui.screen().setFocused(widget);
        } else if (widget != null && !widget.active) {
            println("\"" + widget.getMessage().getString() + "\" is inactive");
        } else if (widget != null) {
            widget.onClick();
        }
    }

    /** Selects all in the focused box, then types the text key by key. */
    private void type(AbstractWidget focused, String text) {
        if (!(focused instanceof EditBox box)) {
            println("No edit box has the focus");
            return;
        }
        if (!box.isEditable()) println("\"" + box.getMessage().getString() + "\" is locked");
        box.selectAll();
        for (char c : text.toCharArray()) {
            box.charTyped(c);
        }
    }

    private void chatClick() {
        Component last = client.gui.lastMessage();
        if (last == null) return;
        ClickEvent[] click = {null};
        last.visit((style, part) -> {
            if (click[0] == null) click[0] = style.clickEvent();
        }, Style.EMPTY);
        if (click[0] instanceof ClickEvent.CopyToClipboard copy) client.keyboardHandler.setClipboard(copy.value());
    }

    private void println(String line) {
        client.gui.out().println(line);
    }
}

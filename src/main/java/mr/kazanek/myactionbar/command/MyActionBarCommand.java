/*
 * Builds the client-side /mabsettings command tree and sends each subcommand to a static handler
 * that reads or changes the shared MyActionBarConfig singleton and reports back in chat. Nothing
 * is registered until register() is called, which hooks the Fabric client command callback; that
 * callback later supplies the dispatcher to registerCommands. Version and author text is read from
 * the mod's Fabric metadata each time the command runs. Every handler returns 1 except a rejected
 * preset import, which returns 0.
 */
package mr.kazanek.myactionbar.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.stream.Collectors;

import mr.kazanek.myactionbar.MyActionBar;
import mr.kazanek.myactionbar.config.MyActionBarConfig;
import mr.kazanek.myactionbar.gui.MyActionBarConfigScreen;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;

public class MyActionBarCommand {

    public static void register() {
        // The method reference runs only when the client command event fires, so the tree is built
        // then with the dispatcher that event supplies, not at this call.
        ClientCommandRegistrationCallback.EVENT.register(MyActionBarCommand::registerCommands);
    }

    private static void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher, CommandBuildContext context) {
        // Both bare /mabsettings and /mabsettings gui open the screen. "preset" and "preset load"
        // have no executes of their own, so Brigadier rejects them as incomplete unless followed
        // by "create" or by a code.
        dispatcher.register(
                ClientCommands.literal("mabsettings")
                        .executes(MyActionBarCommand::openGui)
                        .then(ClientCommands.literal("gui")
                                .executes(MyActionBarCommand::openGui))
                        .then(ClientCommands.literal("reset")
                                .executes(MyActionBarCommand::resetSettings))
                        .then(ClientCommands.literal("random")
                                .executes(MyActionBarCommand::randomizeSettings))
                        .then(ClientCommands.literal("list")
                                .executes(MyActionBarCommand::listSettings))
                        .then(ClientCommands.literal("version")
                                .executes(MyActionBarCommand::showVersion))
                        .then(ClientCommands.literal("author")
                                .executes(MyActionBarCommand::showAuthor))
                        .then(ClientCommands.literal("preset")
                                .then(ClientCommands.literal("create")
                                        .executes(MyActionBarCommand::createPreset))
                                .then(ClientCommands.literal("load")
                                        .then(ClientCommands.argument("code", StringArgumentType.greedyString())
                                                .executes(MyActionBarCommand::loadPreset)))
                        )
        );
    }

    // Metoda wywołująca GUI
    private static int openGui(CommandContext<FabricClientCommandSource> context) {
        FabricClientCommandSource source = context.getSource();
        // Opening the screen is scheduled through the client's execute rather than done inline in
        // the command handler, and null is passed as the screen's constructor argument.
        source.getClient().execute(() -> source.getClient().setScreenAndShow(new MyActionBarConfigScreen(null)));
        return 1;
    }

    private static int resetSettings(CommandContext<FabricClientCommandSource> context) {
        // The singleton is changed before the confirmation is sent, so the message follows the
        // reset.
        MyActionBarConfig.getInstance().reset();
        context.getSource().sendFeedback(
                Component.literal("[My Action Bar] Settings reset to default!")
                        .withStyle(ChatFormatting.GREEN)
        );
        return 1;
    }

    private static int randomizeSettings(CommandContext<FabricClientCommandSource> context) {
        // Same pattern as reset: change the singleton first, then confirm in green.
        MyActionBarConfig.getInstance().randomize();
        context.getSource().sendFeedback(
                Component.literal("[My Action Bar] Action Bar settings have been randomized!")
                        .withStyle(ChatFormatting.GREEN)
        );
        return 1;
    }

    // Komenda version (Wyświetla wersję na żywo)
    private static int showVersion(CommandContext<FabricClientCommandSource> context) {
        // Fabric zaciąga wersję bezpośrednio z informacji o moderze
        String version = net.fabricmc.loader.api.FabricLoader.getInstance()
                .getModContainer(MyActionBar.MOD_ID)
                .map(m -> m.getMetadata().getVersion().getFriendlyString())
                .orElse("Unknown");

        // If the mod container is not found, the Optional is empty and the message reads "Version:
        // Unknown".
        context.getSource().sendFeedback(
                Component.literal("[My Action Bar] Version: " + version)
                        .withStyle(ChatFormatting.GREEN)
        );
        return 1;
    }

    // Komenda author (Wyświetla autorów na żywo)
    private static int showAuthor(CommandContext<FabricClientCommandSource> context) {

        // Author names are joined with ", ", so authors A and B give "A, B". An empty author list
        // joins to "", which the filter turns into an empty Optional. That way both a missing
        // container and a container with no authors fall back to "ExampleAuthor".
        String authors = net.fabricmc.loader.api.FabricLoader.getInstance()
                .getModContainer(MyActionBar.MOD_ID)
                .map(m -> m.getMetadata().getAuthors().stream()
                        .map(net.fabricmc.loader.api.metadata.Person::getName)
                        .collect(Collectors.joining(", "))
                )
                .filter(a -> !a.isEmpty())
                .orElse("ExampleAuthor");

        context.getSource().sendFeedback(
                Component.literal("[My Action Bar] Author: " + authors)
                        .withStyle(ChatFormatting.GREEN)
        );
        return 1;
    }

    // --- METODY DO OBSŁUGI EKSPORTU / IMPORTU PRESETÓW ---

    private static int createPreset(CommandContext<FabricClientCommandSource> context) {
        // The current settings are exported as one string that is both displayed and copied, so
        // the copied text matches what is shown.
        String presetCode = MyActionBarConfig.getInstance().exportPreset();
        FabricClientCommandSource source = context.getSource();

        // The code is underlined yellow text. Clicking it puts the same presetCode on the
        // clipboard, and hovering shows a translated tip.
        MutableComponent clickableCode = Component.literal(presetCode)
            .withStyle(style -> style
                .withColor(ChatFormatting.YELLOW)
                .withUnderlined(true)
                .withClickEvent(new ClickEvent.CopyToClipboard(presetCode))
                .withHoverEvent(new HoverEvent.ShowText(Component.translatable("myactionbar.chat.click_to_copy"))));

        // The clickable code goes in as the translation argument, so the language file decides
        // where it appears. The outer green style does not replace the inner component's own
        // yellow color.
        Component msg = Component.translatable("myactionbar.chat.preset_created", clickableCode)
            .withStyle(ChatFormatting.GREEN);

        source.sendFeedback(msg);

        return 1;
    }

    private static int loadPreset(CommandContext<FabricClientCommandSource> context) {
        // Because the argument is greedyString, code holds the whole rest of the input, spaces
        // included.
        String code = StringArgumentType.getString(context, "code");
        FabricClientCommandSource source = context.getSource();

        // The result of the import comes only from importPreset's boolean; this method does not
        // check the code itself.
        boolean success = MyActionBarConfig.getInstance().importPreset(code);

        if (success) {
            source.sendFeedback(Component.translatable("myactionbar.chat.preset_loaded").withStyle(ChatFormatting.GREEN));
            return 1;
        } else {
            // A rejected code is sent as an error and returns 0, so Brigadier sees a result of
            // zero instead of the usual 1.
            source.sendError(Component.translatable("myactionbar.chat.preset_error"));
            return 0;
        }
    }

    private static int listSettings(CommandContext<FabricClientCommandSource> context) {
        // Fields are read straight from the singleton, so the list shows the live values at the
        // moment the command runs.
        MyActionBarConfig c = MyActionBarConfig.getInstance();
        FabricClientCommandSource s = context.getSource();

        s.sendFeedback(Component.literal("=== [My Action Bar Settings] ===").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));

        // -- Wyświetl & Styl --
        s.sendFeedback(Component.literal("show: " + c.show));
        s.sendFeedback(Component.literal("show_clock: " + c.showClock));
        // Only 0 prints "24h"; any other value prints "12h".
        s.sendFeedback(Component.literal("time_format: " + (c.timeFormat == 0 ? "24h" : "12h")));

        // Czas w minecraft (Daty)
        s.sendFeedback(Component.literal("show_days: " + c.showDays + " (prefix: "+ c.showDaysPrefix + ", day_start: " + c.dayStart +")"));

        // -- Informacje na żywo --
        s.sendFeedback(Component.literal("show_coordinates: " + c.showCoordinates + " (prefix: " + c.showCoordinatesPrefix +")"));
        // The same 0-versus-other rule applies here: 0 is shown as "Emoji" and anything else as
        // "Text".
        s.sendFeedback(Component.literal("show_weather_info: " + c.showWeatherInfo + " (type: " + (c.weatherInfoType == 0 ? "Emoji" : "Text")+ ")"));
        // Each of the two fields is mapped on its own: 0 gives "Full" or "Cardinal", and any other
        // value gives "Short" or "Advanced".
        s.sendFeedback(Component.literal("show_facing_direction: " + c.showFacingDirection + " (type: " + (c.facingDirectionType == 0 ? "Full" : "Short") + ", adv: " + (c.facingDirectionAdvanced == 0 ? "Cardinal" : "Advanced") + ")"));
        s.sendFeedback(Component.literal("show_player_head: " + c.showPlayerHead));

        // -- Wygląd --
        s.sendFeedback(Component.literal("dynamic_color: " + c.dynamicClockColor + " (color: " + c.customStaticColor + ")"));
        s.sendFeedback(Component.literal("text_style: " + c.textStyle));
        // The size comes from getTextSizeLabel() rather than a raw field, so the wording is set by
        // the config class.
        s.sendFeedback(Component.literal("text_size: " + c.getTextSizeLabel()));

        // -- Separatory & Kolejność wyświetlania --
        s.sendFeedback(Component.literal("separators: \"" + c.customInnerSep + "\""));
        s.sendFeedback(Component.literal("border_left: \"" + c.customExtSepLeft + "\""));
        s.sendFeedback(Component.literal("border_right: \"" + c.customExtSepRight + "\""));
        s.sendFeedback(Component.literal("display_order: " + c.customOrderPattern));

        return 1;
    }
}

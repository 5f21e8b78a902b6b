// Stand-in for Fabric Loader's implementation: reads each fabric.mod.json on the class path and starts the client.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.fabricmc.loader.api.metadata.Person;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Console;
import net.minecraft.commands.CommandBuildContext;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final List<Mod> mods = new ArrayList<>();
    private Path gameDir = Path.of("run");

    private FabricLoaderImpl() {
        try {
            for (URL url : Collections.list(FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    List<Person> authors = new ArrayList<>();
                    for (JsonElement author : json.has("authors") ? json.getAsJsonArray("authors") : List.<JsonElement>of()) {
                        authors.add(author::getAsString);
                    }
                    mods.add(new Mod(json.get("id").getAsString(), json.get("version").getAsString(), authors,
                            json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Fabric's part of a start, run inside the launcher's class loader: the game folder, the client
     * entrypoints and the client commands; then the game's console takes over.
     */
    public static void launch(Path gameDir, BufferedReader in, PrintStream out) throws IOException {
        INSTANCE.gameDir = gameDir;
        Minecraft client = new Minecraft(out);
        for (EntrypointContainer<ClientModInitializer> entrypoint : INSTANCE.getEntrypointContainers("client", ClientModInitializer.class)) {
            entrypoint.getEntrypoint().onInitializeClient();
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext());
        new Console(client, dispatcher).run(in);
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return mods.stream().filter(mod -> mod.id.equals(id)).<ModContainer>map(mod -> mod).findFirst();
    }

    @Override
    public Collection<ModContainer> getAllMods() {
        return new ArrayList<>(mods);
    }

    @Override
    public <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
        List<EntrypointContainer<T>> result = new ArrayList<>();
        for (Mod mod : mods) {
            if (!mod.entrypoints.has(key)) continue;
            for (JsonElement name : mod.entrypoints.getAsJsonArray(key)) {
                try {
                    Class<?> entrypoint = Class.forName(name.getAsString(), true, FabricLoaderImpl.class.getClassLoader());
                    result.add(new Entrypoint<>(type.cast(entrypoint.getDeclaredConstructor().newInstance()), mod));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create the entrypoint " + name.getAsString(), e);
                }
            }
        }
        return result;
    }

    private record Mod(String id, String version, List<Person> authors, JsonObject entrypoints) implements ModContainer, ModMetadata {

        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public Version getVersion() {
            return () -> version;
        }

        @Override
        public Collection<Person> getAuthors() {
            return authors;
        }
    }

    private record Entrypoint<T>(T getEntrypoint, ModContainer getProvider) implements EntrypointContainer<T> {
    }
}

package mr.kazanek.myactionbar;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import mr.kazanek.myactionbar.config.MyActionBarConfig;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.jupiter.api.io.TempDir;

/** Each test gets a game folder: it starts the mod there through the launcher, and reads or writes its config file. */
abstract class GameTestBase {
    /**
     * Tests compare the saved file with this text, so the mod must write a fresh config with the
     * same pretty-printed Gson output.
     */
    static final String DEFAULTS = new GsonBuilder().setPrettyPrinting().create().toJson(new MyActionBarConfig());

    /**
     * JUnit gives each test a new folder, so no config carries over from another test.
     */
    @TempDir
    Path dir;

    String run(String... lines) throws Exception {
        return KnotClient.run(dir, lines);
    }

    Path file() {
        return dir.resolve("config/myactionbar.json");
    }

    JsonObject config() throws IOException {
        return JsonParser.parseString(Files.readString(file())).getAsJsonObject();
    }

    void writeConfig(String json) throws IOException {
        Files.createDirectories(file().getParent());
        Files.writeString(file(), json);
    }
}

package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;

public class StubServerTest {
    private final StubServer server = start();

    private static StubServer start() {
        try {
            return StubServer.start(0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonArray frames(String category) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "effects/frames?Catagory=" + category).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data");
        }
    }

    @Test
    public void framesAreFilteredByCategoryPointBackAndCountLikes() throws Exception {
        JsonArray love = frames("Love");
        assertEquals(2, love.size());
        for (JsonElement element : love) {
            JsonObject effect = element.getAsJsonObject();
            assertEquals("Love", effect.get("Catagory").getAsString());
            assertTrue(effect.get("Unity_assets").getAsString().startsWith(server.baseUrl() + "effects/templates/"));
        }
        assertEquals(0, frames("Unknown").size());

        new URL(server.baseUrl() + "effects/like?U_id=101").openStream().close();
        assertEquals("2501", frames("Love").get(0).getAsJsonObject().get("Likes").getAsString());
    }

    @Test
    public void zipsHoldWhatTheAppUnpacks() throws Exception {
        // the sticker unzip makes its folder only from a directory entry, which must come first
        try (ZipInputStream zip = new ZipInputStream(new URL(server.baseUrl() + "sticker/Stickers/Animal.zip").openStream())) {
            ZipEntry first = zip.getNextEntry();
            assertTrue(first.isDirectory() && first.getName().equals("Animal/"));
            assertTrue(zip.getNextEntry().getName().startsWith("Animal/"));
        }
        JsonObject effect = frames("Love").get(1).getAsJsonObject();
        try (ZipInputStream zip = new ZipInputStream(new URL(effect.get("Unity_assets").getAsString()).openStream())) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().equals("system_log.json")) {
                    JsonObject log = JsonParser.parseString(new String(zip.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    assertEquals(effect.get("No_Of_Images").getAsInt(), log.getAsJsonArray("images").size());
                    return;
                }
            }
        }
        throw new AssertionError("no system_log in the template zip");
    }
}

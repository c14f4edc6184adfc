// Stand-in for the app's own back end, whose addresses are missing (SplashActivity's URL builders) or
// hidden (EffectListFragment.baseUrl): a small HTTP server on 127.0.0.1 serving the data files under
// stubs/stubserver/data (read at run time; another folder may be given in -Dstubserver.data).
//   POST app/front_data, app/new_released, app/top_popular   apps.json (form field packagename is not needed)
//   GET  policy.html, app/icons/*, effects/icons/*, effects/thumbs/*, effects/videos/*   the files themselves
//   GET  effects/catagories                                   catagories.json
//   GET  effects/frames?Catagory=Name                         the effects of frames.json in that category
//   GET  effects/like?U_id=id                                 counts one like into that effect's Likes
//   GET  sticker/API/sticker_category.php                     sticker_category.json
//   GET  effects/templates/<name>.zip, sticker/Stickers/<pack>.zip   zipped from the folder of that name
// "{base}" in the data files becomes the server's base URL as the client reached it. Anything else is 404.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {
    public static final int DEFAULT_PORT = 8765;
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "mp4", "video/mp4",
            "html", "text/html; charset=utf-8", "zip", "application/zip");
    private static StubServer shared;

    private final HttpServer server;
    private final File data = new File(System.getProperty("stubserver.data", "stubs/stubserver/data"));
    /** Likes counted by effects/like, by effect id, added to the Likes of frames.json. */
    private final Map<Integer, Integer> likes = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                serve(exchange);
            } finally {
                exchange.close();
            }
        });
        // Requests are served side by side, so one slow client holds up no other.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts a server on the port. */
    private static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The server on DEFAULT_PORT (the app's server_base_url), started once per JVM. */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                shared = start(DEFAULT_PORT);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return shared;
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stub server at " + stub.baseUrl() + " serving " + stub.data.getAbsolutePath());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = host != null ? "http://" + host + "/" : baseUrl();
        switch (path) {
            case "app/front_data":
            case "app/new_released":
            case "app/top_popular":
                sendJson(exchange, read("apps.json"), base);
                return;
            case "effects/catagories":
                sendJson(exchange, read("catagories.json"), base);
                return;
            case "effects/frames":
                sendJson(exchange, frames(query(exchange, "Catagory")), base);
                return;
            case "effects/like":
                likes.merge(Integer.parseInt(query(exchange, "U_id")), 1, Integer::sum);
                sendJson(exchange, "{\"success\":true}", base);
                return;
            case "sticker/API/sticker_category.php":
                sendJson(exchange, read("sticker_category.json"), base);
                return;
        }
        File file = new File(data, path);
        String type = TYPES.get(path.substring(path.lastIndexOf('.') + 1));
        if (path.endsWith(".zip") && new File(data, path.substring(0, path.length() - 4)).isDirectory()) {
            File folder = new File(data, path.substring(0, path.length() - 4));
            // A sticker pack unpacks into a folder of its own name; a template into the folder the app names.
            send(exchange, type, zip(folder, path.startsWith("sticker/") ? folder.getName() + "/" : ""));
        } else if (type != null && file.isFile()) {
            send(exchange, type, Files.readAllBytes(file.toPath()));
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    /** frames.json with only the effects of the category, each with its counted likes added. */
    private String frames(String category) throws IOException {
        JsonObject all = JsonParser.parseString(read("frames.json")).getAsJsonObject();
        JsonArray chosen = new JsonArray();
        for (JsonElement element : all.getAsJsonArray("data")) {
            JsonObject effect = element.getAsJsonObject();
            if (effect.get("Catagory").getAsString().equals(category)) {
                effect.addProperty("Likes", String.valueOf(effect.get("Likes").getAsInt()
                        + likes.getOrDefault(effect.get("id").getAsInt(), 0)));
                chosen.add(effect);
            }
        }
        all.add("data", chosen);
        return all.toString();
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name)) {
                return URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The folder's files, under the prefix (a directory entry first when there is one). */
    private static byte[] zip(File folder, String prefix) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (!prefix.isEmpty()) {
                zip.putNextEntry(new ZipEntry(prefix));
            }
            for (File file : folder.listFiles()) {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
            }
        }
        return bytes.toByteArray();
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange exchange, String json, String base) throws IOException {
        send(exchange, "application/json; charset=utf-8", json.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

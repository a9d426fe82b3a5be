// Stand-in for the GameCore config and ad-list server (stubs/): answers from standin/server-data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GameServer {
    private final HttpServer server;
    private final JsonObject data;

    public GameServer(int port) {
        try (InputStream in = GameServer.class.getClassLoader().getResourceAsStream("standin/server-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/ad/config", ex -> handle(ex, "config", true));
        server.createContext("/ad/list", ex -> handle(ex, "list", false));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getHost() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void handle(HttpExchange ex, String section, boolean matchChannel) throws IOException {
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req;
            try {
                JsonElement el = JsonParser.parseString(text);
                if (!el.isJsonObject()) {
                    send(ex, 400, "{}");
                    return;
                }
                req = el.getAsJsonObject();
            } catch (RuntimeException e) {
                send(ex, 400, "{}");
                return;
            }
            JsonArray entries = data.getAsJsonArray(section);
            for (JsonElement e : entries) {
                JsonObject entry = e.getAsJsonObject();
                if (same(entry, req, "app_key") && (!matchChannel || same(entry, req, "channel"))) {
                    JsonObject body = entry.getAsJsonObject("body").deepCopy();
                    if (req.has("offset") && req.has("size")) {
                        page(body.getAsJsonArray("list"), req.get("offset").getAsInt(), req.get("size").getAsInt());
                    }
                    send(ex, 200, body.toString());
                    return;
                }
            }
            send(ex, 404, "{}");
        } finally {
            ex.close();
        }
    }

    /** Keeps the size entries from offset on. */
    private static void page(JsonArray list, int offset, int size) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (i < offset || i >= offset + size) {
                list.remove(i);
            }
        }
    }

    private static boolean same(JsonObject entry, JsonObject req, String key) {
        JsonElement v = req.get(key);
        return v != null && v.isJsonPrimitive() && entry.get(key).getAsString().equals(v.getAsString());
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

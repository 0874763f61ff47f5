package recommend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the recommend server that DiggAPI asks, on loopback. It answers
 * /gcm/recommendApp.jhtml from a catalogue (catalogue.json beside this file): an update when the
 * catalogue's version code of the asking game is above its vc, else the first other game, with sc
 * "-1" while the last display is less than a day old; "0" when there is nothing to recommend.
 */
public class RecommendServer {
    public static final String PATH = "/gcm/recommendApp.jhtml";
    public static final String CATALOGUE = "stubs/server/recommend/catalogue.json";
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final JSONArray catalogue;
    private final HttpServer server;

    public RecommendServer(JSONArray catalogue) throws IOException {
        this.catalogue = catalogue;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public static RecommendServer withCatalogue() throws IOException, JSONException {
        return new RecommendServer(new JSONArray(new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8)));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            body = answer(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException | JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String answer(Map<String, String> q) throws JSONException {
        String game = q.get("game");
        int vc = Integer.parseInt(q.get("vc"));
        long lastShowTime = Long.parseLong(q.get("lastShowTime"));
        JSONObject answer = new JSONObject().put("sc", "1").put("gamePage", "").put("gamePackage", "")
                .put("updateUrl", "").put("updateDesc", "").put("isForce", "0");
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject item = catalogue.getJSONObject(i);
            if (item.getString("package").equals(game) && item.getInt("versionCode") > vc) {
                return answer.put("updateUrl", item.getString("updateUrl"))
                        .put("updateDesc", item.getString("updateDesc"))
                        .put("isForce", item.getString("isForce")).toString();
            }
        }
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject item = catalogue.getJSONObject(i);
            if (!item.getString("package").equals(game)) {
                boolean shownToday = System.currentTimeMillis() - lastShowTime < DAY_MILLIS;
                return answer.put("sc", shownToday ? "-1" : "1")
                        .put("gamePage", item.getString("gamePage"))
                        .put("gamePackage", item.getString("package")).toString();
            }
        }
        return "0";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}

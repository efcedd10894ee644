/*
 * Stand-in for the app's content server, which no machine here has. It answers the app's own
 * addresses (home, banner, menu, listings, detail, search, languages and sign-in) over http on
 * 127.0.0.1:80 and https on 127.0.0.1:443, computing every answer from stubs/catalogue.json and
 * the request. Sign-in is a plain stand-in, not an account service. Start it by hand with
 * `mvn -q test-compile exec:java` (as root, from the project's root); the tests start it once per JVM.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {

    private static final char[] KEY_PASSWORD = "changeit".toCharArray();
    private static boolean started;

    private final JsonObject catalogue;

    public ContentServer(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    public static void main(String[] args) throws Exception {
        startOnce();
        System.out.println("Content stand-in on http://127.0.0.1:80 and https://127.0.0.1:443");
    }

    /** Starts both listeners unless they already run in this JVM (a test sandbox may load this class again). */
    public static synchronized void startOnce() throws Exception {
        if (started) {
            return;
        }
        JsonObject catalogue = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")), StandardCharsets.UTF_8), JsonObject.class);
        HttpHandler handler = new ContentServer(catalogue).handler();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", handler);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", handler);
            http.start();
            https.start();
        } catch (BindException alreadyRunning) {
            // Another class loader of this JVM started them.
        }
        started = true;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private HttpHandler handler() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String path = exchange.getRequestURI().getRawPath();
                if (exchange.getRequestURI().getRawQuery() != null) {
                    path += "&" + exchange.getRequestURI().getRawQuery();
                }
                JsonObject answer = answer(exchange.getRequestMethod(), path, body);
                byte[] bytes = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        };
    }

    /**
     * The answer to a request; null for an unknown route or id (404). The route is what stands
     * before the first '&', the parameters follow it as name=value pairs.
     */
    public JsonObject answer(String method, String rawPath, String body) {
        String[] parts = rawPath.split("&");
        String route = parts[0];
        Map<String, String> params = new HashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                params.put(decode(parts[i].substring(0, eq)), decode(parts[i].substring(eq + 1)));
            }
        }
        int lang = intParam(params, "lang_of_content", 1);
        if (route.equals("/home") && params.containsKey("banner")) {
            return banners(lang);
        } else if (route.equals("/home") && params.containsKey("menu")) {
            JsonObject menu = new JsonObject();
            menu.add("provider", catalogue.getAsJsonArray("providers"));
            menu.add("category", catalogue.getAsJsonArray("categories"));
            return menu;
        } else if (route.equals("/home")) {
            return home(lang, intParam(params, "item_count", 6));
        } else if (route.equals("/contentgroup")) {
            return groups(listingFilter(params, lang));
        } else if (route.startsWith("/detail/index/")) {
            return detail(route.substring("/detail/index/".length()));
        } else if (route.equals("/search")) {
            return search(params.getOrDefault("keyword", ""));
        } else if (route.equals("/language")) {
            JsonObject languages = new JsonObject();
            languages.addProperty("error", 0);
            languages.add("items", catalogue.getAsJsonArray("languages"));
            return languages;
        } else if (route.equals("/login") && method.equals("POST")) {
            return signIn(body);
        }
        return null;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        return params.containsKey(name) ? Integer.parseInt(params.get(name)) : fallback;
    }

    private List<JsonObject> items(Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : catalogue.getAsJsonArray("items")) {
            if (filter.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static boolean isVideo(JsonObject item) {
        return item.get("media").getAsString().equals("video");
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    private static JsonArray pickAll(List<JsonObject> from, String... keys) {
        JsonArray to = new JsonArray();
        for (JsonObject o : from) {
            to.add(pick(o, keys));
        }
        return to;
    }

    private String nameOf(String list, int id) {
        for (JsonElement e : catalogue.getAsJsonArray(list)) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private JsonObject banners(int lang) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("banners")) {
            if (num(e.getAsJsonObject(), "lang") == lang) {
                banners.add(pick(e.getAsJsonObject(), "image", "type", "object_id"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("banners", banners);
        return answer;
    }

    /** Video under view, audio under listen: popular by views, added by date, the recommended ones; count each at most. */
    private JsonObject home(int lang, int count) {
        JsonObject answer = new JsonObject();
        for (boolean video : new boolean[]{true, false}) {
            List<JsonObject> items = items(i -> num(i, "lang") == lang && isVideo(i) == video);
            JsonObject row = new JsonObject();
            items.sort(Comparator.comparingInt((JsonObject i) -> num(i, "views")).reversed());
            row.add("popular", homeItems(items, count));
            items.sort(Comparator.comparing((JsonObject i) -> i.get("added").getAsString()).reversed());
            row.add("added", homeItems(items, count));
            items.removeIf(i -> !i.get("recommended").getAsBoolean());
            row.add("recommend", homeItems(items, count));
            answer.add(video ? "view" : "listen", row);
        }
        return answer;
    }

    private JsonArray homeItems(List<JsonObject> items, int count) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items.subList(0, Math.min(count, items.size()))) {
            JsonObject cell = pick(item, "id", "name", "image");
            cell.addProperty("category", nameOf("categories", num(item, "category")));
            array.add(cell);
        }
        return array;
    }

    private static Predicate<JsonObject> listingFilter(Map<String, String> params, int lang) {
        if (params.containsKey("provider_id")) {
            int provider = intParam(params, "provider_id", 0);
            return i -> num(i, "provider") == provider;
        } else if (params.containsKey("category_id")) {
            int category = intParam(params, "category_id", 0);
            return i -> num(i, "category") == category;
        }
        boolean video = intParam(params, "mode", 1) == 1;
        return i -> num(i, "lang") == lang && isVideo(i) == video;
    }

    /** The show groups that hold matching items, each with those items. */
    private JsonObject groups(Predicate<JsonObject> filter) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            List<JsonObject> items = items(filter.and(i -> num(i, "group") == num(group, "id")));
            if (!items.isEmpty()) {
                JsonObject shows = pick(group, "id", "name");
                shows.add("items", pickAll(items, "id", "name", "image"));
                groups.add(shows);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("groups", groups);
        return answer;
    }

    /** The item, the rest of its group as episodes, the rest of its category as related, and its timeline. */
    private JsonObject detail(String id) {
        List<JsonObject> found = items(i -> i.get("id").getAsString().equals(id));
        if (found.isEmpty()) {
            return null;
        }
        JsonObject item = found.get(0);
        JsonObject answer = new JsonObject();
        answer.add("content", pick(item, "id", "name", "image", "link", "duration"));
        answer.add("episodes", pickAll(items(i -> i != item && num(i, "group") == num(item, "group")), "id", "name", "image", "link", "duration"));
        answer.add("related", pickAll(items(i -> i != item && num(i, "category") == num(item, "category")), "id", "name", "image"));
        if (item.has("timeline")) {
            JsonObject timeline = item.getAsJsonObject("timeline");
            JsonObject timelines = new JsonObject();
            timelines.add("title", timeline.get("title"));
            timelines.add("timeline", timeline.get("entries"));
            answer.add("timelines", timelines);
        }
        return answer;
    }

    private JsonObject search(String keyword) {
        String key = keyword.toLowerCase(Locale.ROOT);
        Predicate<JsonObject> matches = i -> i.get("name").getAsString().toLowerCase(Locale.ROOT).contains(key);
        List<JsonObject> view = items(matches.and(ContentServer::isVideo));
        List<JsonObject> listen = items(matches.and(i -> !isVideo(i)));
        JsonObject answer = new JsonObject();
        answer.addProperty("error", 0);
        answer.addProperty("message", (view.size() + listen.size()) + " found");
        answer.add("view", pickAll(view, "id", "name", "image"));
        answer.add("listen", pickAll(listen, "id", "name", "image"));
        return answer;
    }

    /** A plain stand-in: non-empty e-mail and password sign in with a token made from the e-mail. */
    private static JsonObject signIn(String body) {
        JsonObject request = body.isEmpty() ? new JsonObject() : new Gson().fromJson(body, JsonObject.class);
        String email = request.has("email") ? request.get("email").getAsString() : "";
        String password = request.has("password") ? request.get("password").getAsString() : "";
        JsonObject answer = new JsonObject();
        if (email.isEmpty() || password.isEmpty()) {
            answer.addProperty("code", 400);
            answer.addProperty("message", "E-mail and password are required");
            return answer;
        }
        answer.addProperty("code", 200);
        answer.addProperty("message", "Signed in as " + email);
        JsonObject data = new JsonObject();
        data.addProperty("token", Base64.getUrlEncoder().withoutPadding().encodeToString(email.getBytes(StandardCharsets.UTF_8)));
        answer.add("data", data);
        return answer;
    }
}

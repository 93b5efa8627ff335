/*
 * Stand-in for the app's content server, an outside server that can't be had here.
 *
 * A small HTTP server (the JDK's com.sun.net.httpserver, JSON through Gson) on 127.0.0.1 that
 * answers the GET calls of the app's Retrofit interfaces (com.solledex.data.sources.remote.ApiService,
 * com.solledex.core.ads.data.remote.ApiService and the alert area search's
 * com.solledex.pikudaoref.api.ApiService) in the shapes of the app's remote entity classes. Each
 * answer is built, at request time, from the JSON files of a content store
 * (stubs/content-server/store) by the ids in the request path; an unknown id or path answers 404.
 *
 * In every answer each string value starting with "/" is turned into a URL on this server, so the
 * settings' URL templates (their %s placeholders filled by SettingsDTO's getters), the menus' links
 * and the media URLs lead back here. The paths the app's code
 * names itself (/app/settings, /app/push-topics, /misc/date, /elections/...) reach it through
 * RetrofitCore.hostOverride, which keeps the path and query of each request.
 *
 * Routes ({app} must be an id of store/app-ids.json):
 *   /app/settings                         settings.json                    SettingsDTO
 *   /app/push-topics                      push-topics.json                 List<RemotePushTopic>
 *   /admin/app-ids                        app-ids.json                     RemoteFetchAppIdsResponse
 *   /app/{app}/verticals                  verticals.json                   RemoteFetchNavigationItemsResponse
 *   /app/{app}/verticals/{id}/categories  categories.json                  RemoteFetchNavigationItemsResponse
 *   /app/{app}/verticals/{id}/feed        feeds/verticals/{id}.json        RemoteFetchFeedResponse
 *   /app/{app}/categories/{id}/feed       feeds/categories/{id}.json       RemoteFetchFeedResponse
 *                                         (each section's items, bottom line
 *                                         and poll named by id: storedFeed)
 *   /app/{app}/news-flashes               news-flashes.json                RemoteFetchFeedResponse
 *   /app/{app}/menu/{top|bottom|apps}     menus.json                       RemoteFetchNavigationItemsResponse
 *   /verticals/{id}                       verticals.json                   RemoteVerticalResponse
 *   /categories/{id}                      categories.json                  RemoteCategoryResponse
 *   /items/{id}                           items.json, news-flashes.json    RemoteFetchItemResponse
 *   /bottom-lines/{id}                    bottom-lines.json                RemoteFetchBottomLineResponse
 *   /elections/homepage-settings          elections.json                   RemoteElectionsSettingsResponse
 *   /elections/surveys/{id}               polls.json                       RemotePollResponse
 *   /misc/date                            the clock                        RemoteServerTimeResponse
 *   /mail/counter                         mail-counter.json, or the answer RemoteFetchMailCounterResponse
 *                                         of the mail counter URL set by
 *                                         setMailCounterUrl (the request's
 *                                         Cookie header passed on)
 *   /ads/settings                         ads-settings.json                AdSettingsModel
 *   POST /notifications/register          (kept: registrations())          a push token registration
 *   /pages/{name}                         pages/{name}.html                a web page (text/html)
 *   /media/{file}                         media/{file}                     an image or a video clip
 *   /pikud/areas?q={text}                 pikud-areas.json, the towns      PikudAorefSearchResult
 *                                         whose Hebrew or English name
 *                                         holds the text (any case)
 *
 * Run on its own: java -cp gson-2.10.1.jar stubs/content-server/java/contentserver/ContentServer.java [port] [storeDir]
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContentServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Path store;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile String mailCounterUrl;
    private final List<String> registrations = new CopyOnWriteArrayList<>();

    private ContentServer(HttpServer server, Path store) {
        this.server = server;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1:port (0: a free port), answering from the store directory. */
    public static ContentServer start(int port, Path store) {
        if (!Files.isDirectory(store)) {
            throw new IllegalArgumentException("no content store at " + store.toAbsolutePath());
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ContentServer contentServer = new ContentServer(http, store);
            http.createContext("/", contentServer::handle);
            http.start();
            return contentServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. "http://127.0.0.1:8080/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Answers /mail/counter with what this URL (e.g. the mail-server stand-in's counter) answers to
     * the request's Cookie header, so the counter comes from the mail store; null: mail-counter.json.
     */
    public void setMailCounterUrl(String url) {
        mailCounterUrl = url;
    }

    /** The bodies of the push token registrations received (POST /notifications/register), in order. */
    public List<String> registrations() {
        return List.copyOf(registrations);
    }

    /** The path of each request received, in order. */
    public List<String> requests() {
        return List.copyOf(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        String counterUrl = mailCounterUrl;
        if (counterUrl != null && path.equals("/mail/counter") && exchange.getRequestMethod().equals("GET")) {
            forward(exchange, counterUrl);
            return;
        }
        if (path.equals("/notifications/register") && exchange.getRequestMethod().equals("POST")) {
            registrations.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(exchange, 200, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] p = path.replaceAll("^/+|/+$", "").split("/");
        Path file = is(p, "pages", "*") ? store.resolve("pages").resolve(p[1] + ".html")
                : is(p, "media", "*") ? store.resolve("media").resolve(p[1]) : null;
        if (file != null && exchange.getRequestMethod().equals("GET") && Files.isRegularFile(file)) {
            String name = file.getFileName().toString();
            String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            send(exchange, 200, type, Files.readAllBytes(file));
            return;
        }
        int status;
        JsonElement body;
        try {
            if (!exchange.getRequestMethod().equals("GET")) {
                status = 405;
                body = error("method not allowed");
            } else {
                body = file == null ? local(answer(p, exchange.getRequestURI().getRawQuery())) : null;
                status = body == null ? 404 : 200;
                if (body == null) body = error("not found: " + path);
            }
        } catch (Exception e) {
            status = 500;
            body = error(e.toString());
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers with url's status and body, asked with the request's Cookie header. */
    private static void forward(HttpExchange exchange, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) connection.setRequestProperty("Cookie", cookie);
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] body = in == null ? new byte[0] : in.readAllBytes();
        if (in != null) in.close();
        send(exchange, status, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer to a path (split into its segments) and its query, or null for 404. */
    private JsonElement answer(String[] p, String query) throws IOException {
        if (is(p, "pikud", "areas")) return areaSearch(parameter(query, "q"));
        if (is(p, "app", "settings")) return read("settings.json");
        if (is(p, "app", "push-topics")) return read("push-topics.json");
        if (is(p, "admin", "app-ids")) return wrap("data", read("app-ids.json"));
        if (is(p, "verticals", "*")) return wrap("data", find(read("verticals.json"), "id", p[1]));
        if (is(p, "categories", "*")) return wrap("data", find(read("categories.json"), "categoryId", p[1]));
        if (is(p, "items", "*")) return wrap("item", item(read("items.json"), read("news-flashes.json"), p[1]));
        if (is(p, "bottom-lines", "*")) return wrap("bottomLine", find(read("bottom-lines.json"), "id", p[1]));
        if (is(p, "elections", "homepage-settings")) return wrap("item", read("elections.json"));
        if (is(p, "elections", "surveys", "*")) return wrap("data", find(read("polls.json"), "id", p[2]));
        if (is(p, "misc", "date")) return wrap("data", serverTime());
        if (is(p, "mail", "counter")) return read("mail-counter.json");
        if (is(p, "ads", "settings")) return read("ads-settings.json");
        if (p.length >= 3 && p[0].equals("app") && find(read("app-ids.json"), "id", p[1]) != null) {
            String[] q = Arrays.copyOfRange(p, 2, p.length);
            if (is(q, "verticals")) return verticalsList();
            if (is(q, "verticals", "*", "categories")) return categoriesList(q[1]);
            if (is(q, "verticals", "*", "feed")) return storedFeed("verticals", q[1]);
            if (is(q, "categories", "*", "feed")) return storedFeed("categories", q[1]);
            if (is(q, "news-flashes")) return wrap("data", wrap("sections", one(wrap("items", read("news-flashes.json")))));
            if (is(q, "menu", "*")) return navigationItems(read("menus.json").getAsJsonObject().getAsJsonArray(q[1]));
        }
        return null;
    }

    /** The answer with each string value starting with "/" made a URL on this server. */
    private JsonElement local(JsonElement element) {
        if (element == null) return null;
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/")) {
            return new JsonPrimitive(baseUrl() + element.getAsString().substring(1));
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, local(array.get(i)));
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) entry.setValue(local(entry.getValue()));
        }
        return element;
    }

    private JsonObject verticalsList() throws IOException {
        JsonArray navigationItems = new JsonArray();
        for (JsonElement element : read("verticals.json").getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            String verticalId = item.remove("id").getAsString();
            item.add("link", link(1, verticalId, null));
            navigationItems.add(item);
        }
        return navigationItems(navigationItems);
    }

    private JsonObject categoriesList(String verticalId) throws IOException {
        JsonObject vertical = find(read("verticals.json"), "id", verticalId);
        if (vertical == null) return null;
        JsonArray navigationItems = new JsonArray();
        for (JsonObject category : filter(read("categories.json"), "verticalId", verticalId)) {
            JsonObject item = new JsonObject();
            item.add("title", category.get("title"));
            item.add("eName", category.get("englishName"));
            item.add("color", vertical.get("color"));
            item.add("exclusive", category.get("exclusive"));
            item.add("link", link(3, verticalId, category.get("categoryId").getAsString()));
            navigationItems.add(item);
        }
        return navigationItems(navigationItems);
    }

    /**
     * A feed of the store, feeds/{verticals|categories}/{id}.json (the answer's data, as the server
     * sends it), with each section's ids filled in: "items" (ids of items.json or news-flashes.json),
     * "bottomLine" (an id of bottom-lines.json) and "poll" (an id of polls.json); null when the store
     * has no such feed. An unknown id is an error of the store.
     */
    private JsonObject storedFeed(String kind, String id) throws IOException {
        Path file = store.resolve("feeds").resolve(kind).resolve(id + ".json");
        if (!Files.isRegularFile(file)) return null;
        JsonObject data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        // the feed's sections and its news flashes' (the same objects, filled in place)
        JsonArray sections = new JsonArray();
        if (data.has("sections")) sections.addAll(data.getAsJsonArray("sections"));
        if (data.has("newsFlashes")) sections.addAll(data.getAsJsonObject("newsFlashes").getAsJsonArray("sections"));
        fill(sections);
        return wrap("data", data);
    }

    /** Puts the store's entries in place of the sections' ids, each store file read once. */
    private void fill(JsonArray sections) throws IOException {
        JsonElement items = read("items.json"), newsFlashes = read("news-flashes.json");
        JsonElement bottomLines = read("bottom-lines.json"), polls = read("polls.json");
        for (JsonElement element : sections) {
            JsonObject section = element.getAsJsonObject();
            if (section.has("items")) {
                JsonArray filled = new JsonArray();
                for (JsonElement id : section.getAsJsonArray("items")) filled.add(stored(item(items, newsFlashes, id.getAsString()), "item", id));
                section.add("items", filled);
            }
            if (section.has("bottomLine")) {
                JsonElement id = section.get("bottomLine");
                section.add("bottomLine", stored(find(bottomLines, "id", id.getAsString()), "bottom line", id));
            }
            if (section.has("poll")) {
                JsonElement id = section.get("poll");
                section.add("poll", stored(find(polls, "id", id.getAsString()), "poll", id));
            }
        }
    }

    private static JsonObject stored(JsonObject entry, String what, JsonElement id) {
        if (entry == null) throw new IllegalStateException("the store has no " + what + " " + id);
        return entry;
    }

    /** An item of items.json, or else a news flash of news-flashes.json; null when neither has it. */
    private static JsonObject item(JsonElement items, JsonElement newsFlashes, String id) {
        JsonObject item = find(items, "id", id);
        return item != null ? item : find(newsFlashes, "id", id);
    }

    /**
     * The Home Front Command alert area search: the towns of pikud-areas.json whose Hebrew or
     * English name holds the text (trimmed, any case), in the store's order, each with the topic of
     * its alert area.
     */
    private JsonObject areaSearch(String text) throws IOException {
        String needle = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement element : read("pikud-areas.json").getAsJsonArray()) {
            JsonObject town = element.getAsJsonObject();
            String name = town.get("name").getAsString();
            String englishName = town.get("englishName").getAsString();
            if (name.toLowerCase(Locale.ROOT).contains(needle) || englishName.toLowerCase(Locale.ROOT).contains(needle)) {
                JsonObject item = new JsonObject();
                item.addProperty("cityName", name);
                item.add("topicName", town.get("topic"));
                found.add(item);
            }
        }
        return wrap("data", found);
    }

    /** A query parameter's decoded value, or null. */
    private static String parameter(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    /**
     * The clock's date: engDate as the app shows it (dd.MM.yyyy); the Hebrew fields are the weekday
     * and month names in Hebrew and the year (Gregorian; the JDK has no Hebrew calendar).
     */
    private static JsonObject serverTime() {
        ZonedDateTime now = ZonedDateTime.now();
        Locale hebrew = Locale.forLanguageTag("he");
        JsonObject time = new JsonObject();
        time.addProperty("engDate", now.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        time.addProperty("hebDayName", now.getDayOfWeek().getDisplayName(TextStyle.FULL, hebrew));
        time.addProperty("hebMonthName", now.getMonth().getDisplayName(TextStyle.FULL_STANDALONE, hebrew));
        time.addProperty("hebYearName", String.valueOf(now.getYear()));
        return time;
    }

    private static JsonObject navigationItems(JsonArray items) {
        if (items == null) return null;
        return wrap("data", wrap("navigationItems", items));
    }

    /** A RemoteLink: type 1 vertical, 3 category. */
    private static JsonObject link(int type, String verticalId, String categoryId) {
        JsonObject link = new JsonObject();
        link.addProperty("type", type);
        link.addProperty("verticalId", verticalId);
        if (categoryId != null) link.addProperty("categoryId", categoryId);
        return link;
    }

    private static boolean is(String[] path, String... pattern) {
        if (path.length != pattern.length) return false;
        for (int i = 0; i < path.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) return false;
        }
        return true;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        if (value == null) return null;
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonArray one(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static List<JsonObject> filter(JsonElement array, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array.getAsJsonArray()) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) found.add(element.getAsJsonObject());
        }
        return found;
    }

    private static JsonObject find(JsonElement array, String key, String value) {
        List<JsonObject> found = filter(array, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonElement read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(store.resolve(file), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path store = Path.of(args.length > 1 ? args[1] : "stubs/content-server/store");
        System.out.println(start(port, store).baseUrl());
    }
}

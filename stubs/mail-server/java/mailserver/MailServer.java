/*
 * Stand-in for the mail module's server (mail API, sign-in pages, web mail and the mail settings
 * file), an outside server that can't be had here.
 *
 * A small HTTP server (the JDK's com.sun.net.httpserver, JSON through Gson) on 127.0.0.1. It loads
 * a mail store (stubs/mail-server/store) at start and keeps it in memory: accounts (user, password,
 * name, preferences and own folders), mails (with attachments, whose contents are files under
 * store/files), contacts and contact groups. Every change (send, draft, move, delete, read, flag,
 * preferences...) changes the memory only, so each start begins from the store again.
 *
 * Sessions: a successful sign-in sets the cookie "scr=<token>" (path /). Every /api call and the
 * web mail pages need it in the Cookie header; an unknown or expired one answers /api calls with
 * 401 {"error": "session expired", "_errno": "401"} and sends web pages to the sign-in page.
 *
 * Routes ({base} is baseUrl() without its last "/"; mail ids and folder ids as in the store):
 *   GET  /appdata/public/Android/Mail/settings_1.7.json  the mail settings (store/settings.json,
 *        (and settings_test.json)                        "{base}" made this server's address)
 *   GET  /login?client=android|web[&app_hash=..]  the sign-in form
 *   POST /login   form: username, password, client   wrong password: 401 and the form again;
 *                 right: sets the session cookie, then (client=android) a page whose script goes
 *                 to walla://mailpage?action=loginsuccess, or (client=web) a redirect to /webmail/
 *   GET  /pages/help                                 the settings' help page
 *   GET  /webmail/                                   the inbox as a web page (web mail screen)
 *   GET  /webmail/mail?id=ID                         one mail as a web page
 *   GET  /webmail/logout                             ends the session, back to the sign-in form
 *   GET  /webmail/token?device=D&fcm=T               XML <AdditionalData>one-time token</AdditionalData>
 *   GET  /webmail/login?token=K&device=D&fcm=T       signs in with that token, then /webmail/
 *   GET  /sa/WID                                     an uploaded image (compose thumbnail)
 *   GET  /api/mails/ID/page                          the read screen's page of the mail's body;
 *                                                    no session: it calls ReadMailWebInterface.logout()
 *   GET  /api/compose/editor?type=T&id=ID            the composer's editor page (T: new, reply and
 *                                                    forward with a mail id, draft with its swid)
 *   GET  /api/user/prefs                             {"mail": {...}, "walla": {...}}
 *   POST /api/user/prefs  {"mobilesigntext"|"mobilesignisactive"|"showinsent"|
 *                         "addrcptascontacts"|"domain"|"mobilepush": value, ...}  -> the prefs
 *   GET  /api/folders                                {"folders": [{id, name, unread, total,
 *                                                     folderHeaderType?, children}]}
 *   GET  /api/folders/ID/mails?page=N                {"has_more_pages", "emails": [list rows]}
 *   GET  /api/search?q=WORDS&page=N                  the same, over every folder but the trash
 *   GET  /api/mails/ID                               the whole mail (see mailJson)
 *   GET  /api/mails/ID/attachments/WID               the file
 *   GET  /api/mails/ID/attachments/WID/thumbnail     the image (404 for other files)
 *   POST /api/mails/action  {"action": read|unread|flag|unflag|spam|move|trash|delete,
 *                            "ids": [ID...], "folder_id": N (move)}  -> {"status", "count"}
 *   POST /api/compose/send  {"type": new|reply|forward, "is_draft", "swid"?, "correlation_id"?,
 *                            "subject", "html", "to"|"cc"|"bcc": [{"name", "email"} or
 *                            {"group_id"}], "attachments": [{"wid"}]}  -> {"status", "swid"};
 *        refused (400 {"error", "_errno"}): no recipient, a malformed address, or an address of
 *        this server's domains that has no mailbox; 413 over 25 MB of attachments
 *   POST /api/compose/attachments  multipart, the file in part "file"  -> {"filename", "size",
 *                            "type", "wid", "content_id", "thumbnail"} (or {"_errno"} on error)
 *   GET  /api/contacts                               {"contacts": [...]}
 *   GET  /api/contacts/groups                        {"groups": [...]}
 *   GET  /api/counter                                {"count": "N", "userName"}: the inbox's
 *                                                    unread mails that came after the last reset
 *   POST /api/counter/reset                          {"status"}
 *   POST /api/notifications/subscribe|unsubscribe  {"device_id", "token"}  -> {"status"}
 *
 * Run on its own: java -cp gson-2.10.1.jar stubs/mail-server/java/mailserver/MailServer.java [port] [storeDir]
 */
package mailserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class MailServer {

    /** The mail domains of this server: an address there must be an account's. */
    public static final List<String> DOMAINS = List.of("mailhost.example", "mailhost.example.com");
    public static final int INBOX = -1000, SPAM = -1001, SENT = -1002, DRAFTS = -1003, TRASH = -1004;
    public static final int UNREAD = -9999, FLAGGED = -9998, WITH_ATTACHMENTS = -9997;
    public static final int PAGE_SIZE = 10;
    static final long MAX_ATTACHMENTS_SIZE = 25L * 1024 * 1024;
    static final String LOGIN_SUCCESS = "walla://mailpage?action=loginsuccess";
    static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final String[] ICON_COLORS = {"#1e88e5", "#43a047", "#e53935", "#8e24aa", "#fb8c00", "#00897b"};

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    // ---- the store's shapes ----

    static final class Prefs {
        String lang, theme, domain, mobilesigntext;
        boolean mobilesignisactive, showinsent;
        int addrcptascontacts, mobilepush;
    }

    static final class Folder {
        int id;
        String name;
        List<Folder> children = new ArrayList<>();
    }

    static final class Account {
        String user, password, firstName, lastName;
        Prefs prefs;
        List<Folder> folders = new ArrayList<>();
        /** When the new-mail counter was last reset ("yyyy-MM-dd HH:mm"); null: never. */
        String counterReset;
        Map<String, String> devices = new LinkedHashMap<>();
    }

    static final class Address {
        String name, email;

        Address(String name, String email) {
            this.name = name;
            this.email = email;
        }
    }

    static final class Attachment {
        String wid, filename, type, file;
        transient byte[] data;

        Attachment copy() {
            Attachment a = new Attachment();
            a.wid = wid;
            a.filename = filename;
            a.type = type;
            a.file = file;
            a.data = data;
            return a;
        }
    }

    static final class Mail {
        String account, id, swid, created, subject, body;
        int folder_id;
        Address from;
        List<Address> to = new ArrayList<>(), cc = new ArrayList<>(), bcc = new ArrayList<>();
        boolean is_read, is_flagged, is_forwarded, is_replied;
        List<Attachment> attachments = new ArrayList<>();
    }

    static final class Contact {
        String id, firstName, lastName, email;
        List<Integer> memberOf = new ArrayList<>();
    }

    static final class Group {
        int id;
        String name;
    }

    static final class AddressBook {
        List<Contact> contacts = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
    }

    private static final class Session {
        final String user;
        final long created;

        Session(String user, long created) {
            this.user = user;
            this.created = created;
        }
    }

    private final HttpServer server;
    private final Path store;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<Account> accounts;
    private final List<Mail> mails;
    private final Map<String, AddressBook> addressBooks;
    /** Uploaded compose attachments by wid, with the user who uploaded each. */
    private final Map<String, Attachment> uploads = new HashMap<>();
    private final Map<String, String> uploadOwners = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** One-time web mail sign-in tokens (webview_get_token_url) and their users. */
    private final Map<String, String> webTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long sessionTtlMillis = 24L * 60 * 60 * 1000;
    private int nextId;
    private int nextWid = 1;

    private MailServer(HttpServer server, Path store) throws IOException {
        this.server = server;
        this.store = store;
        accounts = GSON.fromJson(Files.readString(store.resolve("accounts.json")), new TypeToken<List<Account>>() {}.getType());
        mails = GSON.fromJson(Files.readString(store.resolve("mails.json")), new TypeToken<List<Mail>>() {}.getType());
        addressBooks = GSON.fromJson(Files.readString(store.resolve("contacts.json")), new TypeToken<Map<String, AddressBook>>() {}.getType());
        for (Mail mail : mails) {
            nextId = Math.max(nextId, Integer.parseInt(mail.id));
            for (Attachment attachment : mail.attachments) {
                attachment.data = Files.readAllBytes(store.resolve("files").resolve(attachment.file));
            }
        }
        nextId++;
    }

    /** Starts the server on 127.0.0.1:port (0: a free port), answering from the store directory. */
    public static MailServer start(int port, Path store) {
        if (!Files.isDirectory(store)) {
            throw new IllegalArgumentException("no mail store at " + store.toAbsolutePath());
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            MailServer mailServer = new MailServer(http, store);
            http.createContext("/", mailServer::handle);
            http.start();
            return mailServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. "http://127.0.0.1:8081/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Each request received, in order, as "METHOD /path" (e.g. "POST /api/compose/send"). */
    public List<String> requests() {
        return List.copyOf(requests);
    }

    /** Signs in as an HTTP sign-in does: the session cookie ("scr=..."), or null for a wrong password. */
    public synchronized String login(String user, String password) {
        Account account = account(user);
        if (account == null || !account.password.equals(password)) return null;
        return newSession(account.user);
    }

    /** Ends every session, as their time running out would: later calls with their cookies get 401. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    /** How long a session lasts from its sign-in (default a day). */
    public synchronized void setSessionTtlMillis(long ttl) {
        sessionTtlMillis = ttl;
    }

    /** A folder's mails of a user (newest first) as the list rows the API answers with. */
    public synchronized JsonArray folderMails(String user, int folderId) {
        JsonArray rows = new JsonArray();
        for (Mail mail : inFolder(user, folderId)) rows.add(listRow(mail));
        return rows;
    }

    /** A user's preferences as GET /api/user/prefs answers them. */
    public synchronized JsonObject userPrefs(String user) {
        return prefsJson(account(user));
    }

    /** A user's new-mail counter as GET /api/counter answers it. */
    public synchronized int counter(String user) {
        return count(account(user));
    }

    /** The devices (id -> push token) a user's push notifications are subscribed for. */
    public synchronized Map<String, String> devices(String user) {
        return new LinkedHashMap<>(account(user).devices);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        requests.add(method + " " + path);
        try {
            synchronized (this) {
                route(exchange, method, path.replaceAll("^/+|/+$", "").split("/"));
            }
        } catch (Exception e) {
            sendJson(exchange, 500, error(e.toString(), "500"));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange ex, String method, String[] p) throws IOException {
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (get && p.length == 5 && p[0].equals("appdata") && p[3].equals("Mail")
                && (p[4].equals("settings_1.7.json") || p[4].equals("settings_test.json"))) {
            sendText(ex, 200, "application/json; charset=utf-8", settings());
            return;
        }
        if (is(p, "login")) {
            if (get) loginPage(ex, query(ex).getOrDefault("client", "android"), query(ex).get("app_hash"), null, 200);
            else if (post) loginPost(ex);
            else sendJson(ex, 405, error("method not allowed", "405"));
            return;
        }
        if (get && is(p, "pages", "help")) {
            sendText(ex, 200, "text/html; charset=utf-8", Files.readString(store.resolve("pages/help.html")));
            return;
        }
        if (p.length >= 1 && p[0].equals("webmail")) {
            webMail(ex, p);
            return;
        }
        String user = sessionUser(ex);
        if (get && is(p, "sa", "*")) {
            Attachment upload = uploads.get(p[1]);
            if (user == null || upload == null || !user.equals(uploadOwners.get(p[1]))) sendJson(ex, 404, error("not found", "404"));
            else sendBytes(ex, 200, upload.type, upload.data);
            return;
        }
        if (p.length == 0 || !p[0].equals("api")) {
            sendJson(ex, 404, error("not found: " + ex.getRequestURI().getPath(), "404"));
            return;
        }
        String[] q = java.util.Arrays.copyOfRange(p, 1, p.length);
        if (get && is(q, "mails", "*", "page")) {
            readPage(ex, user, q[1]);
            return;
        }
        if (get && is(q, "compose", "editor")) {
            editorPage(ex, user, query(ex));
            return;
        }
        if (user == null) {
            sendJson(ex, 401, error("session expired", "401"));
            return;
        }
        Account account = account(user);
        if (get && is(q, "user", "prefs")) sendJson(ex, 200, prefsJson(account));
        else if (post && is(q, "user", "prefs")) updatePrefs(ex, account);
        else if (get && is(q, "folders")) sendJson(ex, 200, foldersJson(account));
        else if (get && is(q, "folders", "*", "mails")) {
            Integer folderId = intOrNull(q[1]);
            if (folderId == null || !folderExists(account, folderId)) sendJson(ex, 404, error("no such folder", "404"));
            else sendJson(ex, 200, page(inFolder(user, folderId), pageNumber(ex)));
        } else if (get && is(q, "search")) sendJson(ex, 200, page(search(user, query(ex).getOrDefault("q", "")), pageNumber(ex)));
        else if (get && is(q, "mails", "*")) {
            Mail mail = mail(user, q[1]);
            if (mail == null) sendJson(ex, 404, error("no such mail", "404"));
            else sendJson(ex, 200, mailJson(mail));
        } else if (get && (is(q, "mails", "*", "attachments", "*") || is(q, "mails", "*", "attachments", "*", "thumbnail"))) {
            Mail mail = mail(user, q[1]);
            Attachment attachment = mail == null ? null : attachment(mail, q[3]);
            boolean thumbnail = q.length == 5;
            if (attachment == null || (thumbnail && !attachment.type.startsWith("image/"))) {
                sendJson(ex, 404, error("no such attachment", "404"));
            } else {
                if (!thumbnail) {
                    ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + attachment.filename + "\"");
                }
                sendBytes(ex, 200, attachment.type, attachment.data);
            }
        } else if (post && is(q, "mails", "action")) mailAction(ex, account);
        else if (post && is(q, "compose", "send")) send(ex, account);
        else if (post && is(q, "compose", "attachments")) upload(ex, account);
        else if (get && is(q, "contacts")) sendJson(ex, 200, wrap("contacts", GSON.toJsonTree(book(user).contacts)));
        else if (get && is(q, "contacts", "groups")) sendJson(ex, 200, wrap("groups", GSON.toJsonTree(book(user).groups)));
        else if (get && is(q, "counter")) {
            JsonObject counter = new JsonObject();
            counter.addProperty("count", String.valueOf(count(account)));
            counter.addProperty("userName", account.user);
            sendJson(ex, 200, counter);
        } else if (post && is(q, "counter", "reset")) {
            account.counterReset = now();
            sendJson(ex, 200, ok());
        } else if (post && (is(q, "notifications", "subscribe") || is(q, "notifications", "unsubscribe"))) {
            JsonObject body = jsonBody(ex);
            String device = string(body, "device_id");
            if (device == null || device.isEmpty()) {
                sendJson(ex, 400, error("no device", "400"));
            } else {
                if (q[1].equals("subscribe")) account.devices.put(device, string(body, "token"));
                else account.devices.remove(device);
                sendJson(ex, 200, ok());
            }
        } else sendJson(ex, 404, error("not found: " + ex.getRequestURI().getPath(), "404"));
    }

    // ---- sign-in and web mail ----

    private void loginPage(HttpExchange ex, String client, String appHash, String message, int status) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Sign in</title></head><body><h1>Sign in to mail</h1>"
                + (message == null ? "" : "<p id=\"error\" style=\"color:#c00\">" + escape(message) + "</p>")
                + "<form method=\"post\" action=\"/login\">"
                + "<input type=\"hidden\" name=\"client\" value=\"" + escape(client) + "\">"
                + "<input type=\"hidden\" name=\"app_hash\" value=\"" + escape(appHash == null ? "" : appHash) + "\">"
                + "<p><label>User name <input name=\"username\" autocomplete=\"username\"></label></p>"
                + "<p><label>Password <input name=\"password\" type=\"password\" autocomplete=\"current-password\"></label></p>"
                + "<p><button type=\"submit\">Sign in</button></p></form></body></html>";
        sendText(ex, status, "text/html; charset=utf-8", html);
    }

    private void loginPost(HttpExchange ex) throws IOException {
        Map<String, String> form = parseQuery(new String(body(ex), StandardCharsets.UTF_8));
        String client = form.getOrDefault("client", "android");
        String name = form.getOrDefault("username", "").trim();
        if (name.contains("@")) name = name.substring(0, name.indexOf('@'));
        String cookie = login(name, form.getOrDefault("password", ""));
        if (cookie == null) {
            loginPage(ex, client, form.get("app_hash"), "Wrong user name or password", 401);
            return;
        }
        ex.getResponseHeaders().add("Set-Cookie", cookie + "; Path=/");
        if (client.equals("web")) {
            redirect(ex, "/webmail/");
        } else {
            sendText(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                    + "<p>Signed in. <a id=\"continue\" href=\"" + LOGIN_SUCCESS + "\">Continue</a></p>"
                    + "<script>window.location.href = '" + LOGIN_SUCCESS + "';</script></body></html>");
        }
    }

    private void webMail(HttpExchange ex, String[] p) throws IOException {
        Map<String, String> query = query(ex);
        if (is(p, "webmail", "login")) {
            String user = webTokens.remove(query.getOrDefault("token", ""));
            if (user == null) {
                redirect(ex, "/login?client=web");
            } else {
                ex.getResponseHeaders().add("Set-Cookie", newSession(user) + "; Path=/");
                redirect(ex, "/webmail/");
            }
            return;
        }
        String user = sessionUser(ex);
        if (user == null) {
            redirect(ex, "/login?client=web");
            return;
        }
        if (is(p, "webmail", "token")) {
            String token = token();
            webTokens.put(token, user);
            sendText(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><Response><Status>ok</Status>"
                    + "<AdditionalData>" + token + "</AdditionalData></Response>");
        } else if (is(p, "webmail", "logout")) {
            sessions.remove(cookieToken(ex));
            ex.getResponseHeaders().add("Set-Cookie", "scr=; Path=/; Max-Age=0");
            redirect(ex, "/login?client=web");
        } else if (is(p, "webmail", "mail")) {
            Mail mail = mail(user, query.getOrDefault("id", ""));
            if (mail == null) {
                sendText(ex, 404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><p>No such mail.</p></body></html>");
                return;
            }
            mail.is_read = true;
            StringBuilder html = new StringBuilder(page("<p><a href=\"/webmail/\">Inbox</a></p><h2>" + escape(mail.subject) + "</h2>"
                    + "<p>From: " + escape(mail.from.name + " <" + mail.from.email + ">") + "</p><p>" + escape(mail.created) + "</p>"
                    + "<div>" + mail.body + "</div>"));
            for (Attachment a : mail.attachments) {
                html.insert(html.lastIndexOf("</body>"), "<p><a href=\"/api/mails/" + mail.id + "/attachments/"
                        + URLEncoder.encode(a.wid, StandardCharsets.UTF_8) + "\">" + escape(a.filename) + "</a></p>");
            }
            sendText(ex, 200, "text/html; charset=utf-8", html.toString());
        } else if (p.length == 1) {
            StringBuilder list = new StringBuilder("<p><a href=\"/webmail/logout\">Sign out</a></p><h2>Inbox</h2><ul>");
            for (Mail mail : inFolder(user, INBOX)) {
                list.append("<li><a href=\"/webmail/mail?id=").append(mail.id).append("\">")
                        .append(mail.is_read ? "" : "<b>").append(escape(mail.from.name)).append(": ").append(escape(mail.subject))
                        .append(mail.is_read ? "" : "</b>").append("</a></li>");
            }
            sendText(ex, 200, "text/html; charset=utf-8", page(list.append("</ul>").toString()));
        } else {
            sendText(ex, 404, "text/html; charset=utf-8", page("<p>Not found.</p>"));
        }
    }

    /**
     * The read screen's page of a mail's body: when loaded it opens wallamailwebview://remove (the
     * screen's loader goes away); without a valid session it calls ReadMailWebInterface.logout().
     */
    private void readPage(HttpExchange ex, String user, String id) throws IOException {
        if (user == null) {
            sendText(ex, 401, "text/html; charset=utf-8", page("<p>Your session has ended.</p>"
                    + "<script>if (window.ReadMailWebInterface) ReadMailWebInterface.logout();</script>"));
            return;
        }
        Mail mail = mail(user, id);
        if (mail == null) {
            sendText(ex, 404, "text/html; charset=utf-8", page("<p>No such mail.</p>"));
            return;
        }
        sendText(ex, 200, "text/html; charset=utf-8", page("<div id=\"mail_body\">" + mail.body + "</div>"
                + "<script>window.onload = function () { window.location.href = 'wallamailwebview://remove'; };</script>"));
    }

    /**
     * The composer's editor page: an editable element "compose_editor", empty (type new), quoting
     * the mail of that id (reply, forward) or holding the draft of that swid (draft); when loaded it
     * opens wallamailwebview://removeWebviewLoader.
     */
    private void editorPage(HttpExchange ex, String user, Map<String, String> query) throws IOException {
        if (user == null) {
            sendText(ex, 401, "text/html; charset=utf-8", page("<p>Your session has ended.</p>"));
            return;
        }
        String type = query.getOrDefault("type", "new");
        String id = query.getOrDefault("id", "");
        String content = "";
        if (type.equals("reply") || type.equals("forward")) {
            Mail mail = mail(user, id);
            if (mail != null) {
                String header = type.equals("forward")
                        ? "---------- Forwarded message ----------<br>From: " + escape(mail.from.name + " <" + mail.from.email + ">")
                        + "<br>Date: " + escape(mail.created) + "<br>Subject: " + escape(mail.subject)
                        : "On " + escape(mail.created) + ", " + escape(mail.from.name) + " wrote:";
                content = "<br><br><blockquote>" + header + "<br>" + mail.body + "</blockquote>";
            }
        } else if (type.equals("draft")) {
            for (Mail mail : mails) {
                if (mail.account.equals(user) && mail.folder_id == DRAFTS && mail.swid.equals(id)) content = mail.body;
            }
        }
        sendText(ex, 200, "text/html; charset=utf-8", page("<div id=\"compose_editor\" contenteditable=\"true\" style=\"min-height:200px\">"
                + content + "</div>"
                + "<script>window.onload = function () { window.location.href = 'wallamailwebview://removeWebviewLoader'; };</script>"));
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Mail</title></head><body>" + body + "</body></html>";
    }

    private String newSession(String user) {
        String token = token();
        sessions.put(token, new Session(user, System.currentTimeMillis()));
        return "scr=" + token;
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        return token.toString();
    }

    private static String cookieToken(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String c = part.trim();
                if (c.startsWith("scr=")) return c.substring(4);
            }
        }
        return null;
    }

    /** The signed-in user of the request's session cookie, or null (none, unknown or expired). */
    private String sessionUser(HttpExchange ex) {
        String token = cookieToken(ex);
        Session session = token == null ? null : sessions.get(token);
        if (session == null) return null;
        if (System.currentTimeMillis() - session.created > sessionTtlMillis) {
            sessions.remove(token);
            return null;
        }
        return session.user;
    }

    private String settings() throws IOException {
        String base = baseUrl().substring(0, baseUrl().length() - 1);
        return Files.readString(store.resolve("settings.json"), StandardCharsets.UTF_8).replace("{base}", base);
    }

    // ---- preferences, folders, lists ----

    private JsonObject prefsJson(Account account) {
        JsonObject walla = new JsonObject();
        walla.addProperty("firstName", account.firstName);
        walla.addProperty("lastName", account.lastName);
        walla.addProperty("username", account.user);
        JsonObject prefs = new JsonObject();
        prefs.add("mail", GSON.toJsonTree(account.prefs));
        prefs.add("walla", walla);
        return prefs;
    }

    private void updatePrefs(HttpExchange ex, Account account) throws IOException {
        JsonObject body = jsonBody(ex);
        Prefs prefs = account.prefs;
        if (body.has("domain")) {
            String domain = string(body, "domain");
            if (!DOMAINS.contains(domain)) {
                sendJson(ex, 400, error("unknown domain: " + domain, "400"));
                return;
            }
            prefs.domain = domain;
        }
        if (body.has("mobilepush")) {
            int push = body.get("mobilepush").getAsInt();
            if (push < 0 || push > 2) {
                sendJson(ex, 400, error("bad notification state: " + push, "400"));
                return;
            }
            prefs.mobilepush = push;
        }
        if (body.has("mobilesigntext")) prefs.mobilesigntext = string(body, "mobilesigntext");
        if (body.has("mobilesignisactive")) prefs.mobilesignisactive = body.get("mobilesignisactive").getAsBoolean();
        if (body.has("showinsent")) prefs.showinsent = body.get("showinsent").getAsBoolean();
        if (body.has("addrcptascontacts")) prefs.addrcptascontacts = body.get("addrcptascontacts").getAsInt();
        sendJson(ex, 200, prefsJson(account));
    }

    /** The inbox first, then the other system folders, the user's own folders (a tree), the smart ones last. */
    private JsonObject foldersJson(Account account) {
        JsonArray folders = new JsonArray();
        folders.add(folderJson(account, INBOX, "Inbox", null, List.of()));
        folders.add(folderJson(account, SENT, "Sent", null, List.of()));
        folders.add(folderJson(account, DRAFTS, "Drafts", null, List.of()));
        folders.add(folderJson(account, SPAM, "Spam", null, List.of()));
        folders.add(folderJson(account, TRASH, "Trash", null, List.of()));
        for (Folder folder : account.folders) folders.add(folderJson(account, folder.id, folder.name, null, folder.children));
        folders.add(folderJson(account, UNREAD, "Unread", "Smart", List.of()));
        folders.add(folderJson(account, FLAGGED, "Starred", "Smart", List.of()));
        folders.add(folderJson(account, WITH_ATTACHMENTS, "With attachments", "Smart", List.of()));
        return wrap("folders", folders);
    }

    private JsonObject folderJson(Account account, int id, String name, String headerType, List<Folder> children) {
        List<Mail> in = inFolder(account.user, id);
        JsonObject folder = new JsonObject();
        folder.addProperty("id", id);
        folder.addProperty("name", name);
        folder.addProperty("unread", in.stream().filter(m -> !m.is_read).count());
        folder.addProperty("total", in.size());
        if (headerType != null) folder.addProperty("folderHeaderType", headerType);
        JsonArray childArray = new JsonArray();
        for (Folder child : children) childArray.add(folderJson(account, child.id, child.name, null, child.children));
        folder.add("children", childArray);
        return folder;
    }

    private boolean folderExists(Account account, int id) {
        if (id == INBOX || id == SPAM || id == SENT || id == DRAFTS || id == TRASH
                || id == UNREAD || id == FLAGGED || id == WITH_ATTACHMENTS) return true;
        return findFolder(account.folders, id) != null;
    }

    private static Folder findFolder(List<Folder> folders, int id) {
        for (Folder folder : folders) {
            if (folder.id == id) return folder;
            Folder child = findFolder(folder.children, id);
            if (child != null) return child;
        }
        return null;
    }

    /** A folder's mails (the smart folders: over every folder but spam and trash), newest first. */
    private List<Mail> inFolder(String user, int folderId) {
        List<Mail> found = new ArrayList<>();
        for (Mail mail : mails) {
            if (!mail.account.equals(user)) continue;
            boolean live = mail.folder_id != TRASH && mail.folder_id != SPAM;
            boolean in = folderId == UNREAD ? live && !mail.is_read
                    : folderId == FLAGGED ? live && mail.is_flagged
                    : folderId == WITH_ATTACHMENTS ? live && !mail.attachments.isEmpty()
                    : mail.folder_id == folderId;
            if (in) found.add(mail);
        }
        found.sort(NEWEST_FIRST);
        return found;
    }

    private static final Comparator<Mail> NEWEST_FIRST =
            Comparator.comparing((Mail m) -> m.created).thenComparing(m -> Integer.parseInt(m.id)).reversed();

    /** Mails (not in the trash) whose subject, text, sender or recipients hold every word. */
    private List<Mail> search(String user, String words) {
        List<Mail> found = new ArrayList<>();
        String[] terms = words.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (Mail mail : mails) {
            if (!mail.account.equals(user) || mail.folder_id == TRASH) continue;
            StringBuilder text = new StringBuilder(mail.subject).append(' ').append(plain(mail.body))
                    .append(' ').append(mail.from.name).append(' ').append(mail.from.email);
            for (Address a : mail.to) text.append(' ').append(a.name).append(' ').append(a.email);
            String haystack = text.toString().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String term : terms) all &= haystack.contains(term);
            if (all) found.add(mail);
        }
        found.sort(NEWEST_FIRST);
        return found;
    }

    private JsonObject page(List<Mail> list, int page) {
        JsonArray emails = new JsonArray();
        int from = Math.max(0, page) * PAGE_SIZE;
        for (int i = from; i < Math.min(list.size(), from + PAGE_SIZE); i++) emails.add(listRow(list.get(i)));
        JsonObject answer = new JsonObject();
        answer.addProperty("has_more_pages", list.size() > from + PAGE_SIZE);
        answer.add("emails", emails);
        return answer;
    }

    /** A mail as a list row (MailListObject.EmailsEntity): sent mails and drafts show the recipient. */
    private JsonObject listRow(Mail mail) {
        boolean outgoing = mail.folder_id == SENT || mail.folder_id == DRAFTS;
        Address shown = outgoing && !mail.to.isEmpty() ? mail.to.get(0) : mail.from;
        JsonObject row = new JsonObject();
        row.addProperty("swid", mail.swid);
        row.addProperty("id", mail.id);
        row.addProperty("is_sent", mail.folder_id == SENT);
        row.addProperty("created", mail.created);
        row.add("address", GSON.toJsonTree(shown));
        row.addProperty("is_read", mail.is_read);
        row.addProperty("is_forwarded", mail.is_forwarded);
        row.addProperty("is_replied", mail.is_replied);
        row.addProperty("has_attachments", !mail.attachments.isEmpty());
        row.addProperty("folder_id", mail.folder_id);
        row.addProperty("is_flagged", mail.is_flagged);
        row.addProperty("subject", mail.subject);
        String summary = plain(mail.body);
        row.addProperty("summary", summary.length() > 80 ? summary.substring(0, 80) : summary);
        row.add("icon", icon(shown));
        return row;
    }

    private static JsonObject icon(Address address) {
        String name = address.name == null || address.name.isEmpty() ? address.email : address.name;
        JsonObject icon = new JsonObject();
        icon.addProperty("letter", name.substring(0, 1).toUpperCase(Locale.ROOT));
        icon.addProperty("color", ICON_COLORS[Math.abs(address.email.hashCode()) % ICON_COLORS.length]);
        icon.add("imgUrl", null);
        return icon;
    }

    /**
     * The whole mail (MailObject): id, swid, folder_id, created, subject, from, to, cc, bcc, body
     * (HTML), is_read, is_flagged, is_forwarded, is_replied and its attachments (filename, size in
     * bytes, type, wid, mailId, content_id, thumbnail).
     */
    private JsonObject mailJson(Mail mail) {
        JsonObject json = new JsonObject();
        json.addProperty("id", mail.id);
        json.addProperty("swid", mail.swid);
        json.addProperty("folder_id", mail.folder_id);
        json.addProperty("created", mail.created);
        json.addProperty("subject", mail.subject);
        json.add("from", GSON.toJsonTree(mail.from));
        json.add("to", GSON.toJsonTree(mail.to));
        json.add("cc", GSON.toJsonTree(mail.cc));
        json.add("bcc", GSON.toJsonTree(mail.bcc));
        json.addProperty("body", mail.body);
        json.addProperty("is_read", mail.is_read);
        json.addProperty("is_flagged", mail.is_flagged);
        json.addProperty("is_forwarded", mail.is_forwarded);
        json.addProperty("is_replied", mail.is_replied);
        JsonArray attachments = new JsonArray();
        for (Attachment a : mail.attachments) attachments.add(attachmentJson(a, mail.id, null));
        json.add("attachments", attachments);
        return json;
    }

    private static JsonObject attachmentJson(Attachment a, String mailId, String thumbnail) {
        JsonObject json = new JsonObject();
        json.addProperty("filename", a.filename);
        json.addProperty("size", a.data.length);
        json.addProperty("type", a.type);
        json.addProperty("wid", a.wid);
        json.addProperty("mailId", mailId);
        json.addProperty("content_id", "cid-" + a.wid);
        json.addProperty("thumbnail", thumbnail);
        return json;
    }

    private int count(Account account) {
        int count = 0;
        for (Mail mail : inFolder(account.user, INBOX)) {
            if (!mail.is_read && (account.counterReset == null || mail.created.compareTo(account.counterReset) > 0)) count++;
        }
        return count;
    }

    // ---- mail actions ----

    private void mailAction(HttpExchange ex, Account account) throws IOException {
        JsonObject body = jsonBody(ex);
        String action = string(body, "action");
        List<Mail> targets = new ArrayList<>();
        if (body.has("ids")) {
            for (JsonElement id : body.getAsJsonArray("ids")) {
                Mail mail = mail(account.user, id.getAsString());
                if (mail != null) targets.add(mail);
            }
        }
        if (targets.isEmpty()) {
            sendJson(ex, 404, error("no such mail", "404"));
            return;
        }
        Integer folderId = body.has("folder_id") ? body.get("folder_id").getAsInt() : null;
        switch (action == null ? "" : action) {
            case "read": targets.forEach(m -> m.is_read = true); break;
            case "unread": targets.forEach(m -> m.is_read = false); break;
            case "flag": targets.forEach(m -> m.is_flagged = true); break;
            case "unflag": targets.forEach(m -> m.is_flagged = false); break;
            case "spam": targets.forEach(m -> m.folder_id = SPAM); break;
            case "trash": targets.forEach(m -> m.folder_id = TRASH); break;
            case "delete": mails.removeAll(targets); break;
            case "move":
                if (folderId == null || folderId <= -9000 || !folderExists(account, folderId)) {
                    sendJson(ex, 400, error("no such folder: " + folderId, "400"));
                    return;
                }
                targets.forEach(m -> m.folder_id = folderId);
                break;
            default:
                sendJson(ex, 400, error("unknown action: " + action, "400"));
                return;
        }
        JsonObject answer = ok();
        answer.addProperty("count", targets.size());
        sendJson(ex, 200, answer);
    }

    private void send(HttpExchange ex, Account account) throws IOException {
        JsonObject body = jsonBody(ex);
        boolean draft = body.has("is_draft") && body.get("is_draft").getAsBoolean();
        List<Address> to = recipients(account, body.getAsJsonArray("to"));
        List<Address> cc = recipients(account, body.getAsJsonArray("cc"));
        List<Address> bcc = recipients(account, body.getAsJsonArray("bcc"));
        List<Address> all = new ArrayList<>(to);
        all.addAll(cc);
        all.addAll(bcc);
        if (!draft) {
            if (all.isEmpty()) {
                sendJson(ex, 400, error("no recipient", "no_recipient"));
                return;
            }
            for (Address a : all) {
                if (a.email == null || !EMAIL.matcher(a.email).matches()) {
                    sendJson(ex, 400, error("bad address: " + a.email, "bad_address"));
                    return;
                }
                if (isLocal(a.email) && localAccount(a.email) == null) {
                    sendJson(ex, 400, error("no such mailbox: " + a.email, "no_mailbox"));
                    return;
                }
            }
        }
        List<Attachment> attachments = new ArrayList<>();
        long size = 0;
        if (body.has("attachments")) {
            for (JsonElement element : body.getAsJsonArray("attachments")) {
                Attachment attachment = findAttachment(account.user, string(element.getAsJsonObject(), "wid"));
                if (attachment == null) {
                    sendJson(ex, 400, error("no such attachment: " + element, "no_attachment"));
                    return;
                }
                attachments.add(attachment);
                size += attachment.data.length;
            }
        }
        if (size > MAX_ATTACHMENTS_SIZE) {
            sendJson(ex, 413, error("attachments over 25 MB", "too_big"));
            return;
        }
        String swid = string(body, "swid");
        Mail existingDraft = null;
        for (Mail mail : mails) {
            if (swid != null && mail.account.equals(account.user) && mail.folder_id == DRAFTS && mail.swid.equals(swid)) existingDraft = mail;
        }
        Address sender = new Address(account.firstName + " " + account.lastName, account.user + "@" + account.prefs.domain);
        String subject = body.has("subject") && !body.get("subject").isJsonNull() ? body.get("subject").getAsString() : "";
        String html = body.has("html") && !body.get("html").isJsonNull() ? body.get("html").getAsString() : "";
        JsonObject answer = ok();
        if (draft) {
            Mail mail = existingDraft != null ? existingDraft : newMail(account.user, DRAFTS);
            fill(mail, sender, to, cc, bcc, subject, html, attachments);
            mail.is_read = true;
            answer.addProperty("swid", mail.swid);
            sendJson(ex, 200, answer);
            return;
        }
        if (existingDraft != null) mails.remove(existingDraft);
        String correlation = string(body, "correlation_id");
        String type = string(body, "type");
        for (Mail mail : mails) {
            if (correlation != null && mail.account.equals(account.user) && mail.swid.equals(correlation)) {
                if ("forward".equals(type)) mail.is_forwarded = true;
                else if ("reply".equals(type)) mail.is_replied = true;
            }
        }
        if (account.prefs.showinsent) {
            Mail sent = newMail(account.user, SENT);
            fill(sent, sender, to, cc, bcc, subject, html, attachments);
            sent.is_read = true;
            answer.addProperty("swid", sent.swid);
        }
        Set<String> delivered = new LinkedHashSet<>();
        for (Address a : all) {
            Account recipient = localAccount(a.email);
            if (recipient != null && delivered.add(recipient.user)) {
                Mail received = newMail(recipient.user, INBOX);
                fill(received, sender, to, cc, List.of(), subject, html, attachments);
            }
        }
        if (account.prefs.addrcptascontacts == 1) {
            AddressBook book = book(account.user);
            for (Address a : all) {
                boolean known = book.contacts.stream().anyMatch(c -> a.email.equalsIgnoreCase(c.email));
                if (!known && !a.email.equalsIgnoreCase(sender.email)) {
                    Contact contact = new Contact();
                    contact.id = "c" + (book.contacts.size() + 1) + "-" + nextId;
                    contact.email = a.email;
                    contact.firstName = a.name == null || a.name.isEmpty() ? a.email.substring(0, a.email.indexOf('@')) : a.name;
                    contact.lastName = "";
                    book.contacts.add(contact);
                }
            }
        }
        sendJson(ex, 200, answer);
    }

    /** The JSON recipients: addresses, and contact groups ({"group_id"}) as their members' addresses. */
    private List<Address> recipients(Account account, JsonArray array) {
        List<Address> list = new ArrayList<>();
        if (array == null) return list;
        for (JsonElement element : array) {
            JsonObject r = element.getAsJsonObject();
            if (r.has("group_id") && !r.get("group_id").isJsonNull()) {
                int group = r.get("group_id").getAsInt();
                for (Contact c : book(account.user).contacts) {
                    if (c.memberOf.contains(group)) list.add(new Address((c.firstName + " " + c.lastName).trim(), c.email));
                }
            } else {
                String email = string(r, "email");
                list.add(new Address(string(r, "name"), email == null ? null : email.trim()));
            }
        }
        return list;
    }

    private Mail newMail(String user, int folderId) {
        Mail mail = new Mail();
        mail.account = user;
        mail.id = String.valueOf(nextId++);
        mail.swid = "sw-" + mail.id;
        mail.folder_id = folderId;
        mail.created = now();
        mails.add(mail);
        return mail;
    }

    private static void fill(Mail mail, Address from, List<Address> to, List<Address> cc, List<Address> bcc,
                             String subject, String html, List<Attachment> attachments) {
        mail.from = from;
        mail.to = new ArrayList<>(to);
        mail.cc = new ArrayList<>(cc);
        mail.bcc = new ArrayList<>(bcc);
        mail.subject = subject;
        mail.body = html;
        mail.attachments = new ArrayList<>();
        for (Attachment a : attachments) mail.attachments.add(a.copy());
    }

    private Attachment findAttachment(String user, String wid) {
        if (wid == null) return null;
        if (uploads.containsKey(wid) && user.equals(uploadOwners.get(wid))) return uploads.get(wid);
        for (Mail mail : mails) {
            if (mail.account.equals(user)) {
                Attachment a = attachment(mail, wid);
                if (a != null) return a;
            }
        }
        return null;
    }

    private static Attachment attachment(Mail mail, String wid) {
        for (Attachment a : mail.attachments) if (a.wid.equals(wid)) return a;
        return null;
    }

    private void upload(HttpExchange ex, Account account) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object[]> parts = contentType == null ? Map.of() : multipart(body(ex), contentType);
        Object[] file = parts.get("file");
        if (file == null || file[1] == null) {
            JsonObject error = error("no file", "no_file");
            sendJson(ex, 400, error);
            return;
        }
        Attachment attachment = new Attachment();
        attachment.wid = "up-" + nextWid++;
        attachment.filename = (String) file[1];
        attachment.type = file[2] == null ? "application/octet-stream" : (String) file[2];
        attachment.data = (byte[]) file[0];
        if (attachment.data.length > MAX_ATTACHMENTS_SIZE) {
            sendJson(ex, 413, error("file over 25 MB", "too_big"));
            return;
        }
        uploads.put(attachment.wid, attachment);
        uploadOwners.put(attachment.wid, account.user);
        sendJson(ex, 200, attachmentJson(attachment, null, attachment.type.startsWith("image/") ? attachment.wid : null));
    }

    /** The parts of a multipart/form-data body by name: {content bytes, file name or null, content type or null}. */
    private static Map<String, Object[]> multipart(byte[] body, String contentType) {
        Map<String, Object[]> parts = new HashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart >= body.length) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = null, filename = null, type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) parts.put(name, new Object[]{content, filename, type});
            start = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- lookups ----

    private Account account(String user) {
        for (Account account : accounts) if (account.user.equals(user)) return account;
        return null;
    }

    private static boolean isLocal(String email) {
        return DOMAINS.contains(email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT));
    }

    /** The account of an address on this server's domains (either domain reaches the same user). */
    private Account localAccount(String email) {
        if (email == null || !email.contains("@") || !isLocal(email)) return null;
        return account(email.substring(0, email.indexOf('@')).toLowerCase(Locale.ROOT));
    }

    private Mail mail(String user, String id) {
        for (Mail mail : mails) if (mail.account.equals(user) && mail.id.equals(id)) return mail;
        return null;
    }

    private AddressBook book(String user) {
        return addressBooks.computeIfAbsent(user, u -> new AddressBook());
    }

    private static String now() {
        return LocalDateTime.now().format(CREATED);
    }

    private static String plain(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    // ---- request and answer helpers ----

    private static boolean is(String[] path, String... pattern) {
        if (path.length != pattern.length) return false;
        for (int i = 0; i < path.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) return false;
        }
        return true;
    }

    private static Integer intOrNull(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int pageNumber(HttpExchange ex) {
        Integer page = intOrNull(query(ex).getOrDefault("page", "0"));
        return page == null ? 0 : page;
    }

    private static Map<String, String> query(HttpExchange ex) {
        return parseQuery(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        String text = new String(body(ex), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject ok() {
        JsonObject object = new JsonObject();
        object.addProperty("status", "ok");
        return object;
    }

    private static JsonObject error(String message, String errno) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        error.addProperty("_errno", errno);
        return error;
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        sendText(ex, status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
        sendBytes(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        Path store = Path.of(args.length > 1 ? args[1] : "stubs/mail-server/store");
        System.out.println(start(port, store).baseUrl());
    }
}

// Part of the stand-in for the app's backend (the real server does not exist). Backend starts one
// HTTPS server for every *.example host: POST /Android_app/<script>.php (form or multipart) goes to
// the handler registered for (script, Type); a GET of a script registered by onGet answers its query
// with a CSV download; a GET of any other path serves a stored upload.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class Backend {

    /** Answers one request: the form fields (Type included) and the stored upload's name, or null. */
    @FunctionalInterface
    public interface Handler {
        String handle(Map<String, String> params, String file) throws Exception;
    }

    private static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final Map<String, Handler> GETS = new HashMap<>();
    private static final AtomicInteger UPLOADS = new AtomicInteger();
    private static Store store;
    static Path uploadDir;

    private Backend() {
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM (Robolectric may load this class once per sandbox). */
    public static void start() throws Exception {
        if (System.getProperties().putIfAbsent("backend.started", "true") != null)
            return;
        try {
            store = Store.load(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")));
            String dir = System.getProperty("backend.uploads");
            uploadDir = dir == null ? Files.createTempDirectory("backend-uploads") : Files.createDirectories(Paths.get(dir));
            Accounts.register();
            Home.register();
            Officials.register();
            Players.register();
            Masters.register();
            TournamentMaster.register();
            Academy.register();
            Inventory.register();
            Scoring.register();
            Live.register();
            Tournaments.register();
            Appointments.register();

            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance(new File(System.getProperty("backend.keystore", "target/backend.jks")), pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            int port = Integer.parseInt(System.getProperty("backend.port", "443"));
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", Backend::serve);
            server.start();
        } catch (Exception e) {
            System.getProperties().remove("backend.started");
            throw e;
        }
    }

    /** Registers the handler of one action: script is e.g. "getlist.php", type the posted Type. */
    public static synchronized void on(String script, String type, Handler h) {
        HANDLERS.put(script + "/" + type, h);
    }

    /** Registers the answer of GET /Android_app/<script>?query (an export): the handler's text, sent as CSV. */
    public static synchronized void onGet(String script, Handler h) {
        GETS.put(script, h);
    }

    /** The one in-memory data store of this run. */
    public static Store store() {
        return store;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("POST") && path.startsWith("/Android_app/")) {
                Map<String, String> params = new HashMap<>();
                String file = readParams(ex, params);
                Handler h;
                synchronized (Backend.class) {
                    h = HANDLERS.get(path.substring("/Android_app/".length()) + "/" + params.get("Type"));
                }
                String reply;
                try {
                    reply = h == null ? failure("Unknown Type") : h.handle(params, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = failure(String.valueOf(e.getMessage()));
                }
                send(ex, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Handler get;
            synchronized (Backend.class) {
                get = path.startsWith("/Android_app/") ? GETS.get(name) : null;
            }
            if (get != null) {
                Map<String, String> params = new HashMap<>();
                parseForm(String.valueOf(ex.getRequestURI().getRawQuery()), params);
                try {
                    byte[] csv = get.handle(params, null).getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name.replace(".php", ".csv") + "\"");
                    send(ex, 200, "text/csv; charset=UTF-8", csv);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Path f = uploadDir.resolve(name);
            if (path.endsWith("/") || !Files.isRegularFile(f)) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/octet-stream", Files.readAllBytes(f));
        } finally {
            ex.close();
        }
    }

    static String failure(String message) {
        return "{\"result\":\"failure\",\"message\":" + JSONObject.quote(message) + "}";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Puts the pairs of a form-encoded text (a body or a query) into params. */
    private static void parseForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Fills params from the body; returns the stored name of an uploaded file part, or null. */
    private static String readParams(HttpExchange ex, Map<String, String> params) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/") || !b.find()) {
            parseForm(body, params);
            return null;
        }
        String file = null;
        for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0)
                continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find())
                continue;
            if (fileName.find()) {
                file = UPLOADS.incrementAndGet() + "_" + fileName.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(uploadDir.resolve(file), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }
}

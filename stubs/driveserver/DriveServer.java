// Replacement for the Google Drive v3 server (files list/get/create/upload/download/delete), kept in memory, on a port of this machine.
package driveserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Keeps the files the Drive client uploads (metadata and content, folders by parent), separately for each
 * access token (one per account), and answers the list, get, download and delete requests.
 * Start: {@code new DriveServer(0).start()} (port 0 = any free port) and point the app at {@link #rootUrl()};
 * or run {@code main} with a port.
 */
public final class DriveServer {
    private static final String FILES = "/drive/v3/files";
    private static final String UPLOAD = "/upload/drive/v3/files";
    private static final Pattern CLAUSE = Pattern.compile(
            "\\s*(?:(\\w+)\\s*=\\s*(?:'((?:[^'\\\\]|\\\\.)*)'|(true|false))|'((?:[^'\\\\]|\\\\.)*)'\\s+in\\s+parents)\\s*");

    private final HttpServer server;
    private final Gson gson = new Gson();
    /** Files by owner (the Authorization header) and id. */
    private final Map<String, Map<String, StoredFile>> files = new LinkedHashMap<>();

    static final class StoredFile {
        String id;
        String name;
        String mimeType;
        List<String> parents = new ArrayList<>();
        Map<String, String> properties = new LinkedHashMap<>();
        String createdTime;
        transient byte[] content = new byte[0];
    }

    public DriveServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public DriveServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The root URL the Drive client is built with, e.g. {@code http://127.0.0.1:PORT/}. */
    public String rootUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String owner = exchange.getRequestHeaders().getFirst("Authorization");
            if (owner == null) {
                send(exchange, 401, error(401, "Login Required"));
                return;
            }
            Map<String, StoredFile> own;
            synchronized (files) {
                own = files.computeIfAbsent(owner, key -> new LinkedHashMap<>());
            }
            synchronized (own) {
                route(exchange, own);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error(400, String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, Map<String, StoredFile> own) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.equals(FILES) && method.equals("GET")) {
            list(exchange, own, query.get("q"));
        } else if (path.equals(FILES) && method.equals("POST")) {
            StoredFile file = metadata(new String(body(exchange), StandardCharsets.UTF_8));
            own.put(file.id, file);
            send(exchange, 200, gson.toJson(file));
        } else if (path.equals(UPLOAD) && method.equals("POST")) {
            upload(exchange, own);
        } else if (path.startsWith(FILES + "/")) {
            StoredFile file = own.get(path.substring(FILES.length() + 1));
            if (file == null) {
                send(exchange, 404, error(404, "File not found"));
            } else if (method.equals("DELETE")) {
                own.remove(file.id);
                exchange.sendResponseHeaders(204, -1);
            } else if (method.equals("GET") && "media".equals(query.get("alt"))) {
                exchange.getResponseHeaders().set("Content-Type", file.mimeType);
                exchange.sendResponseHeaders(200, file.content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file.content);
                }
            } else if (method.equals("GET")) {
                send(exchange, 200, gson.toJson(file));
            } else {
                send(exchange, 405, error(405, "Method not allowed"));
            }
        } else {
            send(exchange, 404, error(404, "Not found"));
        }
    }

    private void list(HttpExchange exchange, Map<String, StoredFile> own, String q) throws IOException {
        List<StoredFile> found = new ArrayList<>();
        for (StoredFile file : own.values()) {
            if (q == null || matches(file, q)) {
                found.add(file);
            }
        }
        JsonObject result = new JsonObject();
        result.add("files", gson.toJsonTree(found));
        send(exchange, 200, gson.toJson(result));
    }

    /** A query of clauses joined by "and": {@code field = 'value'}, {@code trashed = false}, {@code 'id' in parents}. */
    static boolean matches(StoredFile file, String q) {
        for (String clause : q.split("\\s+and\\s+")) {
            Matcher m = CLAUSE.matcher(clause);
            if (!m.matches()) {
                throw new IllegalArgumentException("Invalid query: " + clause);
            }
            if (m.group(4) != null) {
                if (!file.parents.contains(unescape(m.group(4)))) return false;
                continue;
            }
            String field = m.group(1);
            String value = m.group(2) != null ? unescape(m.group(2)) : m.group(3);
            switch (field) {
                case "name":
                    if (!value.equals(file.name)) return false;
                    break;
                case "mimeType":
                    if (!value.equals(file.mimeType)) return false;
                    break;
                case "trashed":
                    if (!value.equals("false")) return false;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown query field: " + field);
            }
        }
        return true;
    }

    private static String unescape(String value) {
        return value.replace("\\'", "'").replace("\\\\", "\\");
    }

    private void upload(HttpExchange exchange, Map<String, StoredFile> own) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundaryMatcher = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!boundaryMatcher.find()) {
            send(exchange, 400, error(400, "Only multipart uploads are kept"));
            return;
        }
        List<byte[]> parts = multipartBodies(body(exchange), boundaryMatcher.group(1));
        if (parts.size() != 2) {
            send(exchange, 400, error(400, "Expected metadata and media parts"));
            return;
        }
        StoredFile file = metadata(new String(parts.get(0), StandardCharsets.UTF_8));
        file.content = parts.get(1);
        own.put(file.id, file);
        send(exchange, 200, gson.toJson(file));
    }

    private StoredFile metadata(String json) {
        StoredFile file = gson.fromJson(json, StoredFile.class);
        if (file == null) file = new StoredFile();
        file.id = UUID.randomUUID().toString().replace("-", "");
        if (file.parents == null || file.parents.isEmpty()) {
            file.parents = new ArrayList<>();
            file.parents.add("root");
        }
        if (file.properties == null) file.properties = new LinkedHashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        file.createdTime = format.format(new Date());
        return file;
    }

    /** The bodies of the parts of a multipart/related body. */
    static List<byte[]> multipartBodies(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        List<byte[]> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') break;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), partStart);
            int contentStart = headersEnd + 4;
            int contentEnd = next;
            if (contentEnd >= 2 && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') contentEnd -= 2;
            byte[] part = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, part, 0, part.length);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            result.put(key, value);
        }
        return result;
    }

    private String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject result = new JsonObject();
        result.add("error", error);
        return gson.toJson(result);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        DriveServer server = new DriveServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("Drive replacement at " + server.rootUrl());
    }
}

// Stand-in for the app's content server (the backend behind Environment.Local, http://localhost:5500):
// a small in-process HTTP server on 127.0.0.1:5500 answering the app's API from stubs/contentserver.json.
//
// Routes (any {channel}):
//   GET  /api/channels/{channel}/content/tags                 the tags
//   GET  /api/channels/{channel}/content/tags/{id}/articles   articles carrying that tag id
//   GET  /api/channels/{channel}/content/websites             the websites
//   GET  /api/channels/{channel}/content/websites/{id}/articles  articles of that website
//   PUT  /api/channels/{channel}/aggregate/{articleId}        counts a view, answers {"id","count"}
//   POST /api/channels/{channel}/comments                     multipart charset/item_id/author/body
//   GET  /img/{name}.png                                      a 48x48 grey placeholder PNG
// Anything else answers 404.
//
// Start from a shell (project root as working directory): java -cp target/classes contentserver.ContentServer
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ContentServer {
    public static final int PORT = 5500;
    /** The data file, relative to the working directory; the system property contentserver.data overrides it. */
    public static final String DATA_FILE = "stubs/contentserver.json";

    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String[] COMMENT_FIELDS = {"charset", "item_id", "author", "body"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Map<String, Object>> tags;
    private final List<Map<String, Object>> websites;
    private final List<Map<String, Object>> articles;
    private final byte[] png;
    private final Map<String, Integer> views = new ConcurrentHashMap<>();
    private final List<Map<String, String>> comments = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private int nextCommentId = 1;

    private ContentServer(Map<String, Object> data) throws IOException {
        tags = objects(data.get("tags"));
        websites = objects(data.get("websites"));
        articles = objects(data.get("articles"));
        png = greyPng(48, 48);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        server = bind();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Reads the data file and serves it on 127.0.0.1:5500 until stop(). Each start has fresh view and comment records. */
    @SuppressWarnings("unchecked")
    public static ContentServer start() {
        Path file = Paths.get(System.getProperty("contentserver.data", DATA_FILE));
        try {
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            return new ContentServer((Map<String, Object>) Json.parse(text));
        } catch (IOException e) {
            throw new IllegalStateException("content server could not start (data " + file.toAbsolutePath() + ")", e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** How many PUT aggregate requests this server has counted for the article id (0 when none). */
    public int views(String articleId) {
        Integer n = views.get(articleId);
        return n == null ? 0 : n;
    }

    /** The comments posted so far, oldest first, each with id, charset, item_id, author and body. */
    public List<Map<String, String>> comments() {
        synchronized (comments) {
            List<Map<String, String>> copy = new ArrayList<>();
            for (Map<String, String> c : comments) {
                copy.add(new LinkedHashMap<>(c));
            }
            return copy;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ContentServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("content server on http://127.0.0.1:" + PORT + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    // A port still held by a server stopped a moment ago is retried for a few seconds.
    private static HttpServer bind() throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), PORT);
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(address, 50);
            } catch (BindException e) {
                if (attempt >= 30) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    // ---- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (RuntimeException e) {
            send(ex, 500, JSON_TYPE, error(e.toString()));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        List<String> seg = segments(ex.getRequestURI().getRawPath());

        if (seg.size() == 2 && seg.get(0).equals("img") && seg.get(1).endsWith(".png") && method.equals("GET")) {
            send(ex, 200, "image/png", png);
            return;
        }
        if (seg.size() >= 4 && seg.get(0).equals("api") && seg.get(1).equals("channels") && !seg.get(2).isEmpty()) {
            List<String> rest = seg.subList(3, seg.size());
            String first = rest.get(0);
            if (method.equals("GET") && first.equals("content") && rest.size() >= 2) {
                String kind = rest.get(1);
                if (kind.equals("tags") && rest.size() == 2) {
                    sendJson(ex, 200, tags);
                    return;
                }
                if (kind.equals("websites") && rest.size() == 2) {
                    sendJson(ex, 200, websites);
                    return;
                }
                if ((kind.equals("tags") || kind.equals("websites")) && rest.size() == 4 && rest.get(3).equals("articles")) {
                    sendJson(ex, 200, articlesOf(kind.equals("tags") ? "tagIds" : "websiteId", rest.get(2)));
                    return;
                }
            }
            if (method.equals("PUT") && first.equals("aggregate") && rest.size() == 2) {
                String id = rest.get(1);
                int count = views.merge(id, 1, Integer::sum);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("id", id);
                answer.put("count", count);
                sendJson(ex, 200, answer);
                return;
            }
            if (method.equals("POST") && first.equals("comments") && rest.size() == 1) {
                postComment(ex);
                return;
            }
        }
        send(ex, 404, JSON_TYPE, error("not found: " + method + " " + ex.getRequestURI().getRawPath()));
    }

    // Splits the raw path on '/' and URL-decodes each segment; a trailing slash is ignored.
    private static List<String> segments(String rawPath) {
        List<String> out = new ArrayList<>();
        String p = rawPath == null ? "" : rawPath;
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (p.isEmpty()) {
            return out;
        }
        for (String s : p.split("/", -1)) {
            out.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- content

    // Articles whose field (tagIds: a list of tag ids; websiteId: one id) matches the id given in the path.
    private List<Object> articlesOf(String field, String idText) {
        List<Object> out = new ArrayList<>();
        long id;
        try {
            id = Long.parseLong(idText);
        } catch (NumberFormatException e) {
            return out;
        }
        for (Map<String, Object> a : articles) {
            Object v = a.get(field);
            boolean match = v instanceof List ? containsId((List<?>) v, id) : sameId(v, id);
            if (match) {
                out.add(embed(a));
            }
        }
        return out;
    }

    // The article as the API answers it: its own fields, its website (with the article's
    // websiteOverride merged over it) under "website", and its tags as [{id,name}] under "tags".
    @SuppressWarnings("unchecked")
    private Map<String, Object> embed(Map<String, Object> article) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : article.entrySet()) {
            String k = e.getKey();
            if (!k.equals("websiteId") && !k.equals("tagIds") && !k.equals("websiteOverride")) {
                out.put(k, e.getValue());
            }
        }
        Map<String, Object> site = findById(websites, article.get("websiteId"));
        if (site != null) {
            Map<String, Object> merged = new LinkedHashMap<>(site);
            Object override = article.get("websiteOverride");
            if (override instanceof Map) {
                merged.putAll((Map<String, Object>) override);
            }
            out.put("website", merged);
        }
        List<Object> tagList = new ArrayList<>();
        Object ids = article.get("tagIds");
        if (ids instanceof List) {
            for (Object tagId : (List<?>) ids) {
                Map<String, Object> tag = findById(tags, tagId);
                if (tag != null) {
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("id", tag.get("id"));
                    t.put("name", tag.get("name"));
                    tagList.add(t);
                }
            }
        }
        out.put("tags", tagList);
        return out;
    }

    private static Map<String, Object> findById(List<Map<String, Object>> list, Object id) {
        if (!(id instanceof Number)) {
            return null;
        }
        for (Map<String, Object> m : list) {
            if (sameId(m.get("id"), ((Number) id).longValue())) {
                return m;
            }
        }
        return null;
    }

    private static boolean containsId(List<?> list, long id) {
        for (Object o : list) {
            if (sameId(o, id)) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameId(Object v, long id) {
        return v instanceof Number && ((Number) v).longValue() == id;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> objects(Object v) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                if (o instanceof Map) {
                    out.add((Map<String, Object>) o);
                }
            }
        }
        return out;
    }

    // ---- comments

    private void postComment(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = boundaryOf(type);
        if (boundary == null) {
            send(ex, 400, JSON_TYPE, error("expected multipart/form-data with a boundary"));
            return;
        }
        Map<String, String> fields = parseMultipart(readAll(ex.getRequestBody()), boundary);
        for (String f : COMMENT_FIELDS) {
            if (!fields.containsKey(f)) {
                send(ex, 400, JSON_TYPE, error("missing field " + f));
                return;
            }
        }
        Map<String, String> comment = new LinkedHashMap<>();
        int id;
        synchronized (comments) {
            id = nextCommentId++;
            comment.put("id", String.valueOf(id));
            for (String f : COMMENT_FIELDS) {
                comment.put(f, fields.get(f));
            }
            comments.add(comment);
        }
        Map<String, Object> answer = new LinkedHashMap<>(comment);
        answer.put("id", id);
        sendJson(ex, 200, answer);
    }

    private static String boundaryOf(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            return null;
        }
        for (String param : contentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length()).trim();
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b.isEmpty() ? null : b;
            }
        }
        return null;
    }

    // Fields of a multipart/form-data body by name; values are read as UTF-8. The body is handled
    // as ISO-8859-1 text so that each byte maps to one char and back.
    private static Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> fields = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        String[] parts = text.split(java.util.regex.Pattern.quote(delimiter), -1);
        // parts[0] is the preamble; the part after the closing delimiter starts with "--".
        for (int k = 1; k < parts.length; k++) {
            String part = parts[k];
            if (part.startsWith("--")) {
                break;
            }
            if (part.startsWith("\r\n")) {
                part = part.substring(2);
            }
            if (part.endsWith("\r\n")) {
                part = part.substring(0, part.length() - 2);
            }
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String name = null;
            for (String header : part.substring(0, split).split("\r\n")) {
                int colon = header.indexOf(':');
                if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Disposition")) {
                    name = dispositionName(header.substring(colon + 1));
                }
            }
            if (name != null) {
                String raw = part.substring(split + 4);
                fields.put(name, new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String dispositionName(String disposition) {
        for (String param : disposition.split(";")) {
            String p = param.trim();
            if (p.toLowerCase().startsWith("name=")) {
                String v = p.substring(5).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    // ---- responses

    private static byte[] error(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", message);
        return Json.write(m).getBytes(StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, JSON_TYPE, Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- placeholder image: an 8-bit RGB PNG of one grey colour, written by hand.

    private static byte[] greyPng(int width, int height) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        int p = 0;
        for (int y = 0; y < height; y++) {
            raw[p++] = 0; // filter: none
            for (int x = 0; x < width * 3; x++) {
                raw[p++] = (byte) 0xA0;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.writeByte(8);  // bit depth
        h.writeByte(2);  // colour type: RGB
        h.writeByte(0);  // compression
        h.writeByte(0);  // filter method
        h.writeByte(0);  // no interlace

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(d, "IHDR", header.toByteArray());
        chunk(d, "IDAT", z.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}

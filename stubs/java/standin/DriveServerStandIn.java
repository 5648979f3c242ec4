/*
 * Keeps its Drive files in static maps shared by every request, all reached through the
 * synchronized handle, so requests run one at a time. A file begun by a POST enters files only
 * after the PUT to its upload address, and stop() empties all of it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the Google Drive server, which can't be had here: a small working Drive (v3 REST, the
 * part DriveServiceHelper calls) on this machine. It keeps the files it is sent: create and update
 * (the client's resumable uploads), list by name and MIME type (the "q" search), download (alt=media)
 * and delete. Requests must carry a token the sign-in stand-in gave ({@link GoogleSignInStandIn}).
 * start() points the app's setting (the system property dharmalife.drive.rootUrl, the Drive
 * client's root address) at it.
 */
public final class DriveServerStandIn {
    private static final class StoredFile {
        final String id;
        String name;
        String mimeType;
        String parent;
        byte[] content = new byte[0];
        final String createdTime;
        String modifiedTime;

        StoredFile(String id) {
            this.id = id;
            this.createdTime = now();
            this.modifiedTime = createdTime;
        }
    }

    /**
     * Matches only field = 'value' clauses. Other operators, 'in parents', trashed and "or" are
     * not understood, and every matched clause must hold, unlike Drive's query language.
     */
    private static final Pattern CLAUSE = Pattern.compile("(\\w+)\\s*=\\s*'((?:\\\\.|[^'\\\\])*)'");
    private static final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** Uploads begun (upload_id) and the file each fills. */
    private static final Map<String, StoredFile> uploads = new LinkedHashMap<>();
    private static final Set<String> tokens = new HashSet<>();
    private static HttpServer server;
    private static int nextId = 1;

    private DriveServerStandIn() {
    }

    /** Starts the stand-in (once) and returns its root address, http://127.0.0.1:PORT/. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", DriveServerStandIn::handle);
            server.start();
        }
        String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("dharmalife.drive.rootUrl", root);
        return root;
    }

    /** Stops the stand-in; the files it kept go with it. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        files.clear();
        uploads.clear();
        tokens.clear();
    }

    /** The token the sign-in stand-in gave a signed-in account. */
    static synchronized void acceptToken(String token) {
        tokens.add(token);
    }

    /** The names of the files kept, in the order they were created. */
    public static synchronized List<String> fileNames() {
        List<String> names = new ArrayList<>();
        for (StoredFile file : files.values()) {
            names.add(file.name);
        }
        return names;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                reply(exchange, 401, error(401, "Invalid Credentials"));
                return;
            }
            String method = exchange.getRequestMethod();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) {
                method = override;
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = body(exchange);
            if (path.startsWith("/upload/drive/v3/files")) {
                upload(exchange, method, path.substring("/upload/drive/v3/files".length()), query, body);
            } else if (path.equals("/drive/v3/files") && method.equals("GET")) {
                reply(exchange, 200, list(query.get("q")));
            } else if (path.startsWith("/drive/v3/files/")) {
                StoredFile file = files.get(path.substring("/drive/v3/files/".length()));
                if (file == null) {
                    reply(exchange, 404, error(404, "File not found"));
                } else if (method.equals("DELETE")) {
                    files.remove(file.id);
                    exchange.sendResponseHeaders(204, -1);
                    exchange.close();
                } else if ("media".equals(query.get("alt"))) {
                    exchange.getResponseHeaders().set("Content-Type", file.mimeType);
                    send(exchange, 200, file.content);
                } else {
                    // Any other method, PATCH included, only returns the metadata here, where
                    // Drive would change the file. The fields parameter is ignored, so every field
                    // comes back, where Drive by default returns only a few.
                    reply(exchange, 200, metadata(file));
                }
            } else {
                reply(exchange, 404, error(404, "Not found"));
            }
        } catch (JSONException e) {
            reply(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"Bad request\"}}");
        }
    }

    /**
     * A resumable upload: the first request (POST to create, PATCH to update a file) carries the
     * metadata and gets the session's address; the PUT to that address carries the content.
     */
    private static void upload(HttpExchange exchange, String method, String fileId, Map<String, String> query,
                               byte[] body) throws IOException, JSONException {
        String uploadId = query.get("upload_id");
        if (uploadId != null) {
            StoredFile file = uploads.remove(uploadId);
            if (file == null) {
                reply(exchange, 404, error(404, "Upload not found"));
                return;
            }
            // The whole body replaces the content in one PUT. Content-Range chunks, which Drive's
            // resumable protocol allows, are not read.
            file.content = body;
            file.modifiedTime = now();
            files.put(file.id, file);
            reply(exchange, 200, metadata(file));
            return;
        }
        StoredFile file;
        if (method.equals("POST") && fileId.isEmpty()) {
            file = new StoredFile("file" + nextId++);
            file.mimeType = "text/plain";
        } else if (method.equals("PATCH") && files.containsKey(fileId.substring(1))) {
            file = files.get(fileId.substring(1));
        } else {
            reply(exchange, 404, error(404, "File not found"));
            return;
        }
        JSONObject meta = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
        file.name = meta.optString("name", file.name);
        file.mimeType = meta.optString("mimeType", file.mimeType);
        JSONArray parents = meta.optJSONArray("parents");
        if (parents != null && parents.length() > 0) {
            file.parent = parents.getString(0);
        }
        String id = String.valueOf(nextId++);
        uploads.put(id, file);
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        exchange.getResponseHeaders().set("Location", root + exchange.getRequestURI().getPath()
                + "?uploadType=resumable&upload_id=" + id);
        send(exchange, 200, new byte[0]);
    }

    /** The files whose name and MIME type match every clause of the search ("name = 'x' and ..."). */
    private static String list(String q) throws JSONException {
        Map<String, String> wanted = new LinkedHashMap<>();
        if (q != null) {
            Matcher m = CLAUSE.matcher(q);
            while (m.find()) {
                wanted.put(m.group(1), m.group(2).replace("\\'", "'").replace("\\\\", "\\"));
            }
        }
        JSONArray found = new JSONArray();
        for (StoredFile file : files.values()) {
            if ((!wanted.containsKey("name") || wanted.get("name").equals(file.name))
                    && (!wanted.containsKey("mimeType") || wanted.get("mimeType").equals(file.mimeType))) {
                found.put(new JSONObject(metadata(file)));
            }
        }
        // There is no paging: every match comes in one answer, with no nextPageToken.
        return new JSONObject().put("files", found).toString();
    }

    private static String metadata(StoredFile file) throws JSONException {
        JSONObject json = new JSONObject().put("kind", "drive#file").put("id", file.id).put("name", file.name)
                .put("mimeType", file.mimeType).put("size", String.valueOf(file.content.length))
                .put("createdTime", file.createdTime).put("modifiedTime", file.modifiedTime).put("starred", false);
        if (file.parent != null) {
            json.put("parents", new JSONArray().put(file.parent));
        }
        return json.toString();
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}";
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}

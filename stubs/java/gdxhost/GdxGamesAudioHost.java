// Stand-in for the advisor game's audio host (www.audio-host.example, which can't be had): a small HTTP
// server on this machine that serves the files under a folder (by default stubs/audio-host, where
// app/advisorGame/audioFiles/<alternate action id>.zip holds a scene set's speech). The app keeps its own
// address: the host is reached through Java's standard proxy setting (http.proxyHost / http.proxyPort), which
// useAsProxy() points at it. A path that is not there answers 404, as a host would.
package gdxhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class GdxGamesAudioHost {
    /** The folder served, relative to the working directory (the project's root). */
    public static final String DEFAULT_ROOT = "stubs/audio-host";

    private final HttpServer server;
    private final File root;

    private GdxGamesAudioHost(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Serves the files under root on a free port of this machine. */
    public static GdxGamesAudioHost start(File root) throws IOException {
        return new GdxGamesAudioHost(root);
    }

    public static GdxGamesAudioHost start() throws IOException {
        return start(new File(DEFAULT_ROOT));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Routes the JVM's plain HTTP requests (the app's audio address) to this host. */
    public GdxGamesAudioHost useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port()));
        return this;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    // GET or HEAD <path>: the file root/<path> (a proxy request names the whole URL; its path is used).
    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            // A real proxy forwards each request to the host its URL names; here the host is
            // ignored, and every proxied URL is served from root by its path alone.
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean inside = file.getPath().startsWith(root.getPath() + File.separator);
            if (!method.equals("GET") && !method.equals("HEAD")) {
                exchange.sendResponseHeaders(405, -1);
            } else if (!inside || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else if (method.equals("HEAD")) {
                exchange.getResponseHeaders().set("Content-Length", Long.toString(file.length()));
                exchange.sendResponseHeaders(200, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }
}

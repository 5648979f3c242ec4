package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the licence servers the app posts to, which can't be had here: the billing server's
 * mentor verification (SendMailAsync, td_mentor_verification_lower.php) and the counsellor portal
 * (LoginActivity, counsellor_details.php). It always refuses: the verification answers status -1 and
 * the portal answers "false". It listens on this machine only; start() points the app's settings
 * (the system properties dharmalife.billing.url and dharmalife.counsellor.url) at it.
 */
public final class LicenceServerStandIn {
    private static HttpServer server;

    private LicenceServerStandIn() {
    }

    /** Starts the stand-in (once) and returns its base address, http://127.0.0.1:PORT/. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", LicenceServerStandIn::refuse);
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("dharmalife.billing.url", base + "billing/");
        System.setProperty("dharmalife.counsellor.url", base + "portal/");
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = path.endsWith("td_mentor_verification_lower.php") ? "{\"results\":[{\"status\":\"-1\"}]}" : "false";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

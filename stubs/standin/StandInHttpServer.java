// Stand-in support, not part of any SDK: what the local stand-in servers (ad, StudyCast, writing
// scoring) share. Each listens on the loopback interface on a free port and, once serving,
// publishes its address in a system property that the app reads; stop() takes it back.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public abstract class StandInHttpServer {

    private final HttpServer server;
    private final String urlProperty;

    protected StandInHttpServer(String urlProperty) throws IOException {
        this.urlProperty = urlProperty;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts answering requests and publishes the address; returns this server. */
    protected <T extends StandInHttpServer> T serve() {
        server.start();
        System.setProperty(urlProperty, url());
        @SuppressWarnings("unchecked") T self = (T) this;
        return self;
    }

    protected abstract void handle(HttpExchange exchange) throws IOException;

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (url().equals(System.getProperty(urlProperty))) System.clearProperty(urlProperty);
    }

    /** Answers with [status] and [body] of the content [type] (none when null); 204 has no body. */
    protected static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        if (status != 204) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}

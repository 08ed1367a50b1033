package ru.pelraro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the configuration and avatar servers, which are not ours: serves the files of a
 * folder over HTTP on this machine, ignoring the query string. README.md says how to start it.
 */
public class StubServer {

    private final HttpServer server;

    public StubServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                final File file = new File(folder, exchange.getRequestURI().getPath());
                final byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Arguments: the folder (by default src/main/assets) and the port (by default 8765).
     */
    public static void main(String[] args) throws IOException {
        final StubServer server = new StubServer(new File(args.length > 0 ? args[0] : "src/main/assets"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        System.out.println("Serving on http://localhost:" + server.getPort() + "/");
    }
}

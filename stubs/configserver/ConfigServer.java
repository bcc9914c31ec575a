/*
 * Stand-in for the app's config server (SplashActivity's apiUrl), which can't be had here: a small
 * HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers GET /appconfig with the
 * JSON file it is given. Start it with
 *   java stubs/configserver/ConfigServer.java config.json 8080
 * and point the app at it with -Dwzhshq.apiUrl=http://127.0.0.1:8080/appconfig.
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {

    private final HttpServer server;

    /** Serves the file at json; port 0 picks a free one. */
    public ConfigServer(final Path json, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/appconfig", exchange -> {
            byte[] body = Files.readAllBytes(json);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to give the app as its apiUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/appconfig";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + args[0] + " at " + server.url());
    }
}

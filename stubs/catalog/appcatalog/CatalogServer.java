/*
 * Stand-in for the app catalog server, which can't be had here. It serves the files of its data
 * folder over HTTP on the loopback address: the exit list exit_3/1407 and the icons under images/.
 * Run from the project's root: java stubs/catalog/appcatalog/CatalogServer.java [port] [folder]
 */
package appcatalog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CatalogServer {

    /** Serves folder on the given port (0 picks a free one) until the server is stopped. */
    public static HttpServer start(int port, Path folder) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port, Paths.get(args.length > 1 ? args[1] : "stubs/catalog/data"));
        System.out.println("Catalog on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}

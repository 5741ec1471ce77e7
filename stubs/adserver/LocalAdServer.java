/*
 * Stand-in for the ad SDK's server (an ad server, not rebuilt): a plain HTTP server on 127.0.0.1
 * that serves the files of a folder a run hands it, the URL path naming the file. "{{base}}" in a
 * served file becomes this server's address, so the files can point at it. A file "NAME.delay"
 * beside a served file holds the milliseconds the server waits before answering with it. It keeps
 * the requests it received.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public final class LocalAdServer {
    private final File root;
    private final HttpServer server;
    /** "METHOD path?query body" of each request, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public LocalAdServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        // a waiting answer does not hold up the others
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Where the server listens, as "http://127.0.0.1:port". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                + (body.isEmpty() ? "" : " " + body));
        File file = new File(root, path).getCanonicalFile();
        byte[] data;
        int status;
        if (file.isFile() && file.getPath().startsWith(root.getPath())) {
            File delay = new File(file.getPath() + ".delay");
            if (delay.isFile()) {
                try {
                    Thread.sleep(Long.parseLong(new String(Files.readAllBytes(delay.toPath())).trim()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            data = Files.readAllBytes(file.toPath());
            String text = new String(data, StandardCharsets.ISO_8859_1);
            if (text.contains("{{base}}")) {
                data = text.replace("{{base}}", baseUrl()).getBytes(StandardCharsets.ISO_8859_1);
            }
            status = 200;
        } else {
            data = new byte[0];
            status = 404;
        }
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}

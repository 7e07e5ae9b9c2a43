/*
 * Stand-in for YouTube's site, which can't be reached here: a small HTTP server on loopback.
 *   GET /watch?v=ID          a watch page holding videos/ID.json as its ytInitialPlayerResponse
 *                            (a page without it for an id that has no file)
 *   GET /videoplayback?...   a media URL that those pages name: answered with Content-Length clen
 *                            and a body of that many bytes
 * Start it from the project's root with: java stubs/youtube_site/YouTubeSite.java [port]
 * and point the app at it with the system property youtube.url=http://127.0.0.1:<port>.
 */
package youtube_site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YouTubeSite {
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        YouTubeSite site = new YouTubeSite(new File("stubs/youtube_site/videos"), args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("YouTube stand-in serving at " + site.url());
    }

    public YouTubeSite(final File videos, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/watch", exchange -> {
            File video = new File(videos, parameter(exchange, "v") + ".json");
            String body = video.isFile()
                    ? "<html><body><script>var ytInitialPlayerResponse = "
                        + new String(Files.readAllBytes(video.toPath()), StandardCharsets.UTF_8) + ";</script></body></html>"
                    : "<html><body>This video isn't available.</body></html>";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.createContext("/videoplayback", exchange -> {
            long length = Long.parseLong(parameter(exchange, "clen"));
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            // Range headers are ignored: every request gets status 200 and all clen bytes.
            // YouTube's media servers answer byte-range requests.
            exchange.sendResponseHeaders(200, length);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] chunk = new byte[8192];
                for (long left = length; left > 0; left -= chunk.length) {
                    out.write(chunk, 0, (int) Math.min(left, chunk.length));
                }
            }
        });
        // Each exchange on its own thread: a client that reads only the headers leaves its writer waiting.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String parameter(HttpExchange exchange, String name) {
        Matcher matcher = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher("" + exchange.getRequestURI().getRawQuery());
        return matcher.find() ? matcher.group(1) : "";
    }
}

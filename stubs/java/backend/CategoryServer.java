package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's category service (the backend at CategoryFragment.socialUrl, which cannot be had): a small
 * HTTP server on the loopback address. A POST with the form field {@code category} (multipart, as the app sends it,
 * or url-encoded) is answered with {@code {"error":false,"message":"...","social_pakageid":[{"packageid":"..."}]}}:
 * the packages its data file lists under that category (none for an unknown one).
 * The data file has one line per category: {@code name=package,package,...} (stubs/data/category-packages.properties).
 * Run: {@code java -cp target/classes backend.CategoryServer [port] [data file]} prints the URL to give the app
 * as the system property {@code category.server.url}.
 */
public final class CategoryServer {
    public static final String DEFAULT_DATA = "stubs/data/category-packages.properties";
    public static final String PATH = "/apps/index.php/app/social_pk";
    private static final Pattern MULTIPART_FIELD =
            Pattern.compile("name=\"category\"[^\\r\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)");

    private final Map<String, String[]> packages = new LinkedHashMap<>();
    private final HttpServer server;

    public CategoryServer(int port, File data) throws IOException {
        Properties table = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
            table.load(in);
        }
        for (String name : table.stringPropertyNames()) {
            packages.put(name.trim().toLowerCase(), table.getProperty(name).trim().split("\\s*,\\s*"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
    }

    /** Starts serving and returns the service URL on this machine. */
    public String start() {
        server.start();
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String category = category(body, exchange.getRequestHeaders().getFirst("Content-Type"));
        StringBuilder json = new StringBuilder("{\"error\":false,\"message\":\"");
        String[] list = category == null ? null : packages.get(category.trim().toLowerCase());
        json.append(list == null ? "no such category" : "ok").append("\",\"social_pakageid\":[");
        for (int i = 0; list != null && i < list.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"packageid\":\"").append(list[i]).append("\"}");
        }
        byte[] out = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(category == null ? 400 : 200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static String category(String body, String contentType) throws IOException {
        if (contentType != null && contentType.startsWith("multipart/")) {
            Matcher m = MULTIPART_FIELD.matcher(body);
            return m.find() ? m.group(1) : null;
        }
        for (String pair : body.split("&")) {
            if (pair.startsWith("category=")) {
                return URLDecoder.decode(pair.substring(9), "UTF-8");
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8077;
        File data = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println(new CategoryServer(port, data).start());
    }
}

package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in for the app's wallpaper backend (the service at WallpaperFragment.serverUrl(), which cannot
 * be had): a small HTTP server on the loopback address that lists the images of one folder and
 * serves them. A POST whose path ends in "windows_api/wallpaper" with the form field callvalue=alpha
 * answers {"cwall":[{"thumbnail":name,"img_url":name},...]} (names relative to the base URL, sorted);
 * a GET of such a name answers the file. The live wallpapers are the videos of FOLDER/live, each with
 * the picture of the same name as its preview: "windows_api/live_wallpaper" answers
 * {"lwall":[{"gif_url":"live/"+video,"key":"live/"+preview,"video_size":bytes,"autoPlay":"no"},...]}
 * (this service has no premium catalogue, so none is locked). Run: {@code java -cp target/classes
 * backend.WallpaperServer FOLDER [PORT]} prints the base URL to give the app as the system property
 * {@code wallpaper.server.url}.
 */
public final class WallpaperServer {
    private final File folder;
    private HttpServer http;

    public WallpaperServer(File folder) {
        this.folder = folder;
    }

    /** Binds 127.0.0.1:port (0 = any free port) and returns the base URL, ending in '/'. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private static final String IMAGE = "jpe?g|png|webp|gif";
    private static final String VIDEO = "mp4|webm|3gp|mkv";

    private static File[] files(File dir, String extensions) {
        File[] files = dir.listFiles((parent, name) -> name.toLowerCase(Locale.ROOT).matches(".*\\.(" + extensions + ")"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private File[] images() {
        return files(folder, IMAGE);
    }

    /** The preview of a live wallpaper: the picture named as the video, or null. */
    private static File preview(File video) {
        String base = video.getName().substring(0, video.getName().lastIndexOf('.'));
        for (File image : files(video.getParentFile(), IMAGE)) {
            if (image.getName().startsWith(base + ".")) {
                return image;
            }
        }
        return null;
    }

    private static String encode(String name) throws IOException {
        return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean live = path.endsWith("windows_api/live_wallpaper");
            if (live || path.endsWith("windows_api/wallpaper")) {
                String form = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                if (!"POST".equals(exchange.getRequestMethod()) || !form.matches("(?s).*name=\"callvalue\".*\\r?\\n\\r?\\nalpha\\r?\\n.*")) {
                    send(exchange, 400, "text/plain", "expected POST callvalue=alpha".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                // URL-encoded names hold no character that JSON would need to escape.
                StringBuilder list = new StringBuilder();
                if (live) {
                    for (File video : files(new File(folder, "live"), VIDEO)) {
                        File preview = preview(video);
                        if (preview != null) {
                            list.append(list.length() == 0 ? "" : ",").append("{\"gif_url\":\"live/").append(encode(video.getName()))
                                    .append("\",\"key\":\"live/").append(encode(preview.getName())).append("\",\"video_size\":\"")
                                    .append(video.length()).append("\",\"autoPlay\":\"no\"}");
                        }
                    }
                    send(exchange, 200, "application/json", ("{\"lwall\":[" + list + "]}").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                for (File image : images()) {
                    String name = encode(image.getName());
                    list.append(list.length() == 0 ? "" : ",").append("{\"thumbnail\":\"").append(name).append("\",\"img_url\":\"").append(name).append("\"}");
                }
                send(exchange, 200, "application/json", ("{\"cwall\":[" + list + "]}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
            File dir = path.matches(".*/live/[^/]*") ? new File(folder, "live") : folder;
            for (File file : files(dir, dir == folder ? IMAGE : IMAGE + "|" + VIDEO)) {
                if (file.getName().equals(name)) {
                    send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        String url = new WallpaperServer(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 8642);
        System.out.println(url);
    }
}

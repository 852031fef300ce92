/*
 * Stand-in for the app's API backend, which can't be had here: a plain HTTP server that answers
 * every request from the data files of one folder and computes nothing.
 *
 * For a request to path P it answers the first file that exists among P@name=value.json, for each
 * request parameter in the order sent (query, then a form body), then P itself when it names a file
 * of the folder (an image, or a path ending in .json), then P.json. Nothing found: 404 with an error
 * envelope. Each request prints one line: method, path, parameters, and the file that answered.
 * A JSON file may write {{host}} for this server's own address (image and media URLs), since its
 * port is chosen when it starts.
 *
 *     java stubs/server/ApiServer.java stubs/server/data 8080
 *
 * Only the JDK; tests start it in-process (stubs/server is a test source root, not the app's).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public final class ApiServer {

    private static final String NOT_FOUND =
            "{\"status\":\"fail\",\"error_code\":404,\"message\":\"no data for this path\"}";

    private final Path data;
    private final HttpServer http;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public ApiServer(Path data, int port) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", this::handle);
        http.start();
    }

    /** The address to hand the app, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The lines printed so far, one a request. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        List<String[]> params = new ArrayList<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);

        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String lowerType = type == null ? "" : type.toLowerCase(Locale.ROOT);
        String bodyNote = "";
        if (lowerType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (lowerType.startsWith("multipart/form-data")) {
            parseMultipart(body, type, params);
        } else if (body.length > 0) {
            boolean encrypted = "on".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("X-Encryption"));
            bodyNote = encrypted ? " body=(encrypted, " + body.length + " bytes)"
                    : " body=" + shorten(new String(body, StandardCharsets.UTF_8));
        }

        Path file = find(path, params);
        StringBuilder line = new StringBuilder(method).append(' ').append(path);
        for (String[] p : params) line.append(' ').append(p[0]).append('=').append(shorten(p[1]));
        line.append(bodyNote).append(" -> ").append(file == null ? "404" : data.relativize(file));
        log.add(line.toString());
        System.out.println(line);

        byte[] answer = file == null ? NOT_FOUND.getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file);
        String name = file == null ? ".json" : file.getFileName().toString();
        if (name.endsWith(".json")) {
            answer = new String(answer, StandardCharsets.UTF_8).replace("{{host}}", url()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(name));
        exchange.sendResponseHeaders(file == null ? 404 : 200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private Path find(String path, List<String[]> params) {
        for (String[] p : params) {
            Path candidate = resolve(path + "@" + p[0] + "=" + p[1] + ".json");
            if (candidate != null && Files.isRegularFile(candidate)) return candidate;
        }
        Path exact = resolve(path);
        if (exact != null && Files.isRegularFile(exact)) return exact;
        Path plain = resolve(path + ".json");
        return plain != null && Files.isRegularFile(plain) ? plain : null;
    }

    /** A file of the folder for this path, or null when the path would leave it or can't name a file. */
    private Path resolve(String path) {
        String relative = path.startsWith("/") ? path.substring(1) : path;
        if (relative.isEmpty() || relative.length() > 255) return null;
        try {
            Path file = data.resolve(relative).normalize();
            return file.startsWith(data) ? file : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void parseForm(String raw, List<String[]> params) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.add(new String[]{decode(name), decode(value)});
        }
    }

    /** The text fields of a multipart body; a file part is noted by its file name and size. */
    private static void parseMultipart(byte[] body, String type, List<String[]> params) {
        int at = type.indexOf("boundary=");
        if (at < 0) return;
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(headers, "name");
            if (name == null) continue;
            String fileName = attribute(headers, "filename");
            String value = fileName != null ? "<file " + fileName + ", " + content.length() + " bytes>"
                    : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            params.add(new String[]{name, value});
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String shorten(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".json")) return "application/json; charset=utf-8";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".mp3")) return "audio/mpeg";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".html")) return "text/html; charset=utf-8";
        if (lower.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/ApiServer.java DATA_DIR PORT");
            System.exit(2);
        }
        ApiServer server = new ApiServer(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("API stand-in on " + server.url() + ", answering from " + server.data);
    }
}

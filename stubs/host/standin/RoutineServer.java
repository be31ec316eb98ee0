package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the routine and other-apps server: a small HTTP server on loopback. The app keeps
 * its fixed URLs and reaches this server through the JVM proxy setting (http.proxyHost/Port), so
 * only the request path counts. It serves the routines of data/routines.json (POST
 * .../getRoutinesById: {} lists all, {"routineID": id} gives that one, both as {"data": [...]}),
 * the other-apps lists data/*.json and the placeholder images of data/images.
 * Run alone from the project root: java stubs/host/standin/RoutineServer.java [port]
 */
public class RoutineServer {

    private static final Pattern ROUTINE_ID = Pattern.compile("\"routineID\"\\s*:\\s*\"?([^\",}]*)");
    private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]*)\"");

    private final Path dataDir;
    private final HttpServer server;

    public RoutineServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        String type = "application/json";
        if (name.equals("getRoutinesById")) {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher wanted = ROUTINE_ID.matcher(request);
            List<String> routines = new ArrayList<>();
            for (String routine : splitArray(Files.readString(dataDir.resolve("routines.json")))) {
                Matcher id = ID.matcher(routine);
                if (!wanted.find(0) || (id.find() && id.group(1).equals(wanted.group(1)))) {
                    routines.add(routine);
                }
            }
            body = ("{\"data\": [" + String.join(",", routines) + "]}").getBytes(StandardCharsets.UTF_8);
        } else if (name.endsWith(".json") && Files.exists(dataDir.resolve(name))) {
            body = Files.readAllBytes(dataDir.resolve(name));
        } else if (!name.isEmpty()) {
            type = "image/png";
            Path image = dataDir.resolve("images").resolve(name);
            image = Files.exists(image) ? image : dataDir.resolve("images").resolve(name + ".png");
            body = Files.exists(image) ? Files.readAllBytes(image) : null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * The top-level objects of a JSON array, as text: split where the nesting depth, counted
     * outside strings, comes back to the array's own level.
     */
    static List<String> splitArray(String json) {
        List<String> items = new ArrayList<>();
        int depth = 0;
        int start = -1;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' && depth++ == 1) {
                start = i;
            } else if (c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (--depth == 1 && c == '}') {
                    items.add(json.substring(start, i + 1));
                }
            }
        }
        return items;
    }

    public static void main(String[] args) throws IOException {
        RoutineServer server = new RoutineServer(Paths.get("stubs/host/data"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Routine server on 127.0.0.1:" + server.getPort()
                + " (point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
    }
}

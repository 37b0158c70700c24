/*
 * Stand-in for the study's web server, so that the app can be tried on this machine; it is not
 * the study's server. Start it with: java stubs/SubmitServer.java [port] [file]
 * It listens on 127.0.0.1 (port 8080 by default). A POST to /submit appends the posted form
 * fields as one CSV row to the file (submissions.csv by default), with a header row of the field
 * names when the file is new, and replies with the row number and the screen and visit it stored.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SubmitServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "submissions.csv");
        start(port, file);
        System.out.println("Storing posts to http://127.0.0.1:" + port + "/submit in " + file);
    }

    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/submit", exchange -> {
            int status = 405;
            String reply = "Only POST is taken";
            if (exchange.getRequestMethod().equals("POST")) {
                List<String> names = new ArrayList<>();
                List<String> values = new ArrayList<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) continue;
                    names.add(URLDecoder.decode(pair.substring(0, eq), UTF_8));
                    values.add(URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
                String rows = (Files.exists(file) && Files.size(file) > 0 ? "" : csvRow(names)) + csvRow(values);
                Files.writeString(file, rows, UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                long row;
                try (var lines = Files.lines(file, UTF_8)) {
                    row = lines.count() - 1;
                }
                status = 200;
                reply = "Stored row " + row + ": screen " + value(names, values, "screen")
                        + ", visit " + value(names, values, "visit");
            }
            byte[] body = (reply + "\n").getBytes(UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String value(List<String> names, List<String> values, String name) {
        int i = names.indexOf(name);
        return i < 0 ? "" : values.get(i);
    }

    /** Joins the fields with commas, quoting those that hold a comma, a quote or a line break. */
    private static String csvRow(List<String> fields) {
        StringBuilder row = new StringBuilder();
        for (String field : fields) {
            if (row.length() > 0) row.append(',');
            row.append(field.matches("(?s).*[,\"\r\n].*") ? '"' + field.replace("\"", "\"\"") + '"' : field);
        }
        return row.append('\n').toString();
    }
}

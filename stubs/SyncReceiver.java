// Stand-in for the usage-sync server (outside code, not part of the app): a single-file Java
// program on the JDK's com.sun.net.httpserver. POST /sync stores the body and answers 200;
// GET / lists what was stored. Run: java stubs/SyncReceiver.java [port]
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyncReceiver {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        List<String> received = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] answer;
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                received.add(body);
                System.out.println("received: " + body);
                answer = "ok".getBytes(StandardCharsets.UTF_8);
            } else {
                answer = String.join("\n", received).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(answer); }
        });
        server.start();
        System.out.println("SyncReceiver listening on http://127.0.0.1:" + port + "/sync");
    }
}

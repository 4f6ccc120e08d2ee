// A stand-in for the payment gateway, not the real one. From the project's folder: java stubs/Gateway.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class Gateway {

    public static void main(String[] args) throws IOException {
        String deeplinks = Files.readString(Path.of("stubs/deeplinks.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/deeplinks", exchange -> reply(exchange, deeplinks));
        server.createContext("/payment", exchange -> {
            if (exchange.getRequestMethod().equals("POST")) {
                String request = new String(exchange.getRequestBody().readAllBytes());
                boolean complete = request.matches(".*\"RefNo\":\"[^\"].*") && request.matches(".*\"Amount\":\"[^\"].*");
                String eid = Base64.getUrlEncoder().encodeToString(request.getBytes()); // it carries the request
                reply(exchange, complete ? "{\"EID\":\"" + eid + "\"}" : "{\"ErrDesc\":\"RefNo and Amount are required.\"}");
            } else {
                String request = new String(Base64.getUrlDecoder().decode(exchange.getRequestURI().getQuery().substring(4)));
                String response = request.replaceFirst("}$", ",\"TransId\":\"T" + System.currentTimeMillis() + "\",\"Status\":\"1\"}");
                reply(exchange, "<html><script>IPay88.postMessage('" + response + "');</script></html>");
            }
        });
        server.start();
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes();
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}

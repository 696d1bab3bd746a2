// Stand-in for the company's web API server (its PHP API is not to be had here). It serves the one
// path the app calls, Constant.APIService.CONTACT: it checks a contact-us message, then keeps it,
// numbered, and prints it. Start it on a port of this machine:
//   mvn -q compile exec:java -Dexec.mainClass=server.ContactApiServer -Dexec.args=8080
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenrivex.Constant;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ContactApiServer implements HttpHandler {

    private static final String[] FIELDS = {"name", "email", "mobile_no", "message"};

    private final List<JsonObject> messages = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/" + Constant.APIService.CONTACT, new ContactApiServer());
        server.start();
        System.out.println("Contact API stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            answer = answer(new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (RuntimeException e) {
            answer = result("400", "Invalid JSON");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject answer(JsonObject request) {
        if (!Constant.APIService.METHOD_CONTACT.equals(text(request, "method"))) {
            return result("400", "Unknown method");
        }
        for (String field : FIELDS) {
            if (text(request, field).isEmpty()) {
                return result("400", "Missing " + field);
            }
        }
        messages.add(request);
        System.out.println("Contact message " + messages.size() + ": " + request);
        JsonObject answer = result("200", "Your message has been received");
        answer.getAsJsonArray("result").get(0).getAsJsonObject().addProperty("id", messages.size());
        return answer;
    }

    private static String text(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString().trim() : "";
    }

    private static JsonObject result(String status, String msg) {
        JsonObject item = new JsonObject();
        item.addProperty("msg", msg);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.add("result", new com.google.gson.JsonArray());
        answer.getAsJsonArray("result").add(item);
        return answer;
    }
}

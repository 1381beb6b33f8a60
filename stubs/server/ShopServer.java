// Stand-in for the shop's server, which commands the app: it takes the command collections that the
// app's CommandQueue posts and answers each command with what the app's handlers accept from the
// server, fetching pages and data from the shop's web pages at the given base URL.
// Run (after a build): java -cp <gson jar> stubs/server/ShopServer.java PORT PAGES_BASE_URL
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShopServer {

    private final Gson gson = new Gson();
    private final URI pages;

    private ShopServer(URI pages) {
        this.pages = pages;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        ShopServer shop = new ShopServer(URI.create(args.length > 1 ? args[1] : "http://127.0.0.1:8080/"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", shop::answer);
        server.start();
        System.out.println("Shop server on http://127.0.0.1:" + port + "/, pages from " + shop.pages);
    }

    @SuppressWarnings("unchecked")
    private void answer(HttpExchange exchange) throws IOException {
        Map<String, Object> collection = gson.fromJson(read(exchange.getRequestBody()), Map.class);
        List<Map<String, Object>> answers = new ArrayList<>();
        for (Map<String, Object> command : (List<Map<String, Object>>) collection.get("cmds")) {
            answers.addAll(answer((String) command.get("c"), (Map<String, Object>) command.get("p")));
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("ver", collection.get("ver"));
        reply.put("cmds", answers);
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        System.out.println(collection.get("cmds") + " -> " + answers.size() + " command(s)");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> answer(String name, Map<String, Object> p) throws IOException {
        switch (name) {
            case "loadPage": {
                String src = (String) p.get("src");
                Fetched page = fetch(pages.resolve(src).toString(), null, null);
                return Collections.singletonList(command("setPage", "pageId", src, "baseUrl", page.url,
                        "content", page.body));
            }
            case "sendDataRequest": {
                Fetched data = fetch(pages.resolve((String) p.get("src")).toString(), (String) p.get("body"),
                        (String) p.get("bodyContentType"));
                return Collections.singletonList(command("dataResponse", "serial", p.get("serial"),
                        "status", data.status, "body", data.body, "bodyContentType", data.contentType));
            }
            case "openDeepLink": {
                String link = (String) p.get("link");
                String page = link.startsWith("http") ? link : pages.resolve(link.substring(link.indexOf("://") + 3)).toString();
                Map<String, Object> open = command("openPage", "src", page, "targetTab", "main");
                return List.of(command("deepLinkResponse", "linkSerial", p.get("linkSerial"), "cmds", List.of(open)),
                        command("deepLinkResponseFinished", "linkSerial", p.get("linkSerial")));
            }
            case "pluginCall": {
                Map<String, Object> call = gson.fromJson((String) p.get("call"), Map.class);
                Map<String, Object> context = (Map<String, Object>) call.get("context");
                Map<String, Object> header = (Map<String, Object>) call.get("header");
                return Collections.singletonList(command("remotePluginProcedureCallResponse",
                        "source", map("plugin", header.get("plugin")),
                        "target", map("webview", context.get("webview"), "widget", context.get("widget"),
                                "callback", context.get("callback")),
                        "error", map("type", "PluginNotFound", "message", "No plugin runs here: " + header.get("plugin"))));
            }
            default:
                // Any command other than these four gets no answering command at all.
                return Collections.emptyList();
        }
    }

    private static Map<String, Object> command(String name, Object... params) {
        return map("c", name, "p", map(params));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static final class Fetched {
        String url;
        int status;
        String body;
        String contentType;
    }

    /** GETs the URL, or POSTs the body when there is one. */
    private static Fetched fetch(String url, String body, String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new java.net.URL(url).openConnection();
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType != null ? contentType : "text/plain");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        Fetched fetched = new Fetched();
        fetched.url = url;
        fetched.status = connection.getResponseCode();
        fetched.contentType = connection.getContentType();
        InputStream in = fetched.status < 400 ? connection.getInputStream() : connection.getErrorStream();
        fetched.body = in != null ? read(in) : "";
        return fetched;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}

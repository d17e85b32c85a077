// Stand-in for the company's backend (the factoryCloud, mobilefpc and file servers), which is a whole business
// system that can't be had here. It listens on 127.0.0.1 and points the app at itself through the system property
// factorycloud.server. A POST to PATH is answered with the file <data>/PATH.json, any other request with the file
// <data>/PATH; <data> is stubs/backend, or the folder the property backend.data names. Where one endpoint answers
// several kinds of request, <data>/PATH/<the names of the posted fields, joined by +>.json answers that kind,
// and <data>/PATH/<field>=<value>.json the requests that post that value. "{{server}}" in a JSON
// answer becomes the stand-in's own address. Each request is recorded with its form fields.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    public static class Request {
        public String method;
        public String path;
        public Map<String, String> fields = new LinkedHashMap<>();

        public String toString() {
            return method + " " + path + " " + fields;
        }
    }

    private static HttpServer server;
    private static String address;
    private static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private static final Map<String, List<String>> answers = Collections.synchronizedMap(new HashMap<String, List<String>>());

    /** Starts the stand-in once and points factorycloud.server at it; returns its address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 0)), 0);
            server.createContext("/", Backend::handle);
            server.start();
            address = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("factorycloud.server", address);
        return address;
    }

    public static List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request whose path ends with pathEnd, or null. */
    public static Request last(String pathEnd) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.endsWith(pathEnd)) return all.get(i);
        }
        return null;
    }

    /** A test's own answers for the requests to a path (its end is enough), one a request; the last one stays until reset(). */
    public static void answer(String pathEnd, String... jsons) {
        answers.put(pathEnd, new ArrayList<>(List.of(jsons)));
    }

    public static void reset() {
        requests.clear();
        answers.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        readForm(new String(body, StandardCharsets.UTF_8), request.fields);
        if (exchange.getRequestURI().getRawQuery() != null) {
            readForm(exchange.getRequestURI().getRawQuery(), request.fields);
        }
        requests.add(request);

        String json = null;
        synchronized (answers) {
            for (Map.Entry<String, List<String>> e : answers.entrySet()) {
                if (request.path.endsWith(e.getKey())) {
                    json = e.getValue().size() > 1 ? e.getValue().remove(0) : e.getValue().get(0);
                }
            }
        }
        File data = new File(System.getProperty("backend.data", "stubs/backend"));
        File file = new File(data, request.path + (request.method.equals("POST") ? ".json" : ""));
        Map<String, String> posted = new LinkedHashMap<>(request.fields);
        posted.remove("accessToken");
        posted.remove("appVersion");
        File kind = new File(data, request.path + "/" + String.join("+", posted.keySet()) + ".json");
        if (request.method.equals("POST") && kind.isFile()) {
            file = kind;
        }
        for (Map.Entry<String, String> e : posted.entrySet()) {
            File value = new File(data, request.path + "/" + e.getKey() + "=" + e.getValue() + ".json");
            if (request.method.equals("POST") && value.isFile()) file = value;
        }
        byte[] out;
        int status = 200;
        if (json != null) {
            out = json.replace("{{server}}", address).getBytes(StandardCharsets.UTF_8);
        } else if (file.isFile() && file.getCanonicalPath().startsWith(data.getCanonicalPath())) {
            out = Files.readAllBytes(file.toPath());
            if (file.getName().endsWith(".json")) {
                out = new String(out, StandardCharsets.UTF_8).replace("{{server}}", address).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            status = 404;
            out = ("no answer for " + request.path).getBytes(StandardCharsets.UTF_8);
        }
        String contentType = file.getName().endsWith(".json") || json != null ? "application/json; charset=utf-8"
                : String.valueOf(Files.probeContentType(file.toPath()));
        exchange.getResponseHeaders().set("Content-Type", contentType.equals("null") ? "application/octet-stream" : contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void readForm(String body, Map<String, String> fields) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}

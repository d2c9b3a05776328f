/*
 * Stand-in for the e-AS2 server's REST API: the e-AS2 server is not available here,
 * so this small in-memory server answers the routes that the client library calls.
 */
package de.ei.eas2.standin;

import de.ei.eas2.api.v2.error.ValidationErrorResponse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StreamUtils;
import org.springframework.web.util.UriComponentsBuilder;
import org.springframework.web.util.UriUtils;

public class Eas2StandIn {
    public static final String SETTINGS_FILE = "stubs/eas2-stand-in.properties";

    static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer server;
    private final String expectedAuthorization;
    private final List<Route> routes = new ArrayList<>();
    private final List<ObjectNode> mailServers = new ArrayList<>();
    private final List<ObjectNode> interfaces = new ArrayList<>();
    private final PartnerRoutes partners;
    private final CertificateRoutes certificates;

    private Eas2StandIn(Properties settings, int port) throws IOException {
        String credentials = settings.getProperty("userName") + ":" + settings.getProperty("password");
        expectedAuthorization = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.ISO_8859_1));
        for (String[] entry : entries(settings.getProperty("mailServers"))) {
            mailServers.add(JSON.createObjectNode().put("name", entry[0]).put("type", entry[1]));
        }
        for (String[] entry : entries(settings.getProperty("interfaces"))) {
            interfaces.add(JSON.createObjectNode().put("name", entry[0]).put("active", Boolean.parseBoolean(entry[1])));
        }
        partners = new PartnerRoutes(this, interfaces);
        certificates = new CertificateRoutes(this, partners);
        route("GET", "/rest/status", r -> "e-AS2 stand-in is running and holds "
                + partners.count() + " partners and " + certificates.count() + " certificates.");
        route("GET", "/rest/v2/mailServers", r -> filter(mailServers, r, "type"));
        route("GET", "/rest/v2/interfaces", r -> filter(interfaces, r, "active"));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on the given port, 0 for a free one. */
    public static Eas2StandIn start(Properties settings, int port) throws IOException {
        return new Eas2StandIn(settings, port);
    }

    public static Properties loadSettings() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(SETTINGS_FILE)) {
            settings.load(in);
        }
        return settings;
    }

    public static void main(String[] args) throws IOException {
        Properties settings = loadSettings();
        Eas2StandIn standIn = start(settings, Integer.parseInt(settings.getProperty("port")));
        System.out.println("e-AS2 stand-in listening on http://localhost:" + standIn.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            if (!expectedAuthorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                throw new Failure(401, new ValidationErrorResponse("Bad credentials"));
            }
            answer = dispatch(exchange);
        } catch (Failure failure) {
            status = failure.status;
            answer = failure.body;
        } catch (Exception e) {
            status = 500;
            answer = new ValidationErrorResponse(e.toString());
        }
        byte[] body;
        String contentType = "application/json";
        if (answer == null) {
            status = 204;
            body = new byte[0];
        } else if (answer instanceof byte[]) {
            contentType = "application/octet-stream";
            body = (byte[]) answer;
        } else if (answer instanceof String) {
            contentType = "text/plain;charset=UTF-8";
            body = ((String) answer).getBytes(StandardCharsets.UTF_8);
        } else {
            body = JSON.writeValueAsBytes(answer);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                return route.handler.handle(new Request(exchange, matcher));
            }
        }
        throw notFound("Route " + exchange.getRequestMethod() + " " + path);
    }

    private static List<String[]> entries(String setting) {
        List<String[]> entries = new ArrayList<>();
        for (String entry : setting.split(",")) {
            entries.add(entry.trim().split(":"));
        }
        return entries;
    }

    static String text(JsonNode node) {
        return node.isNull() || node.isMissingNode() ? "" : node.asText();
    }

    /** The items whose fields equal each of the named query parameters that is given. */
    static List<ObjectNode> filter(List<ObjectNode> items, Request request, String... fields) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode item : items) {
            boolean matches = true;
            for (String field : fields) {
                String value = request.param(field);
                matches &= value == null || value.equals(text(item.path(field)));
            }
            if (matches) {
                found.add(item);
            }
        }
        return found;
    }

    /** Sorts by each {@code sort=property,ASC|DESC}, then cuts the page that {@code page} and {@code size} ask for. */
    static List<ObjectNode> sortAndPage(List<ObjectNode> items, Request request) {
        Comparator<ObjectNode> order = null;
        for (String sort : request.params("sort")) {
            String[] parts = sort.split(",");
            Comparator<ObjectNode> byProperty = Comparator.comparing(item -> item.path(parts[0]), Eas2StandIn::compare);
            if (parts.length > 1 && "DESC".equalsIgnoreCase(parts[1])) {
                byProperty = byProperty.reversed();
            }
            order = order == null ? byProperty : order.thenComparing(byProperty);
        }
        if (order != null) {
            items.sort(order);
        }
        return page(items, request);
    }

    static <T> List<T> page(List<T> items, Request request) {
        if (request.param("size") == null) {
            return items;
        }
        int size = Integer.parseInt(request.param("size"));
        String page = request.param("page");
        int from = Math.min(items.size(), (page == null ? 0 : Integer.parseInt(page)) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private static int compare(JsonNode a, JsonNode b) {
        if (a.isNumber() && b.isNumber()) {
            return Double.compare(a.asDouble(), b.asDouble());
        }
        return text(a).compareTo(text(b));
    }

    static Failure notFound(String what) {
        return new Failure(404, new ValidationErrorResponse(what + " not found"));
    }

    static Failure invalid(String field, String message) {
        return new Failure(400, new ValidationErrorResponse(
                Collections.singletonMap(field, Collections.singletonList(message))));
    }

    interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    static final class Request {
        final HttpExchange exchange;
        final Matcher path;
        final MultiValueMap<String, String> query = new LinkedMultiValueMap<>();

        Request(HttpExchange exchange, Matcher path) {
            this.exchange = exchange;
            this.path = path;
            UriComponentsBuilder.fromUri(exchange.getRequestURI()).build().getQueryParams().forEach((name, values) ->
                    values.forEach(value -> query.add(name, value == null ? "" : UriUtils.decode(value, StandardCharsets.UTF_8))));
        }

        String group(int group) {
            return path.group(group);
        }

        String param(String name) {
            return query.getFirst(name);
        }

        List<String> params(String name) {
            return query.getOrDefault(name, Collections.emptyList());
        }

        byte[] body() throws IOException {
            return StreamUtils.copyToByteArray(exchange.getRequestBody());
        }

        ObjectNode json() throws IOException {
            return (ObjectNode) JSON.readTree(body());
        }
    }

    static final class Failure extends RuntimeException {
        final int status;
        final Object body;

        Failure(int status, Object body) {
            super(String.valueOf(status));
            this.status = status;
            this.body = body;
        }
    }
}

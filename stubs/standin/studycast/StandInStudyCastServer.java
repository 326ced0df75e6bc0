// Stand-in for the StudyCast API (the outside service that receives study time): a small local
// server answering the two calls of StudyCastConnectionAPIRequest. It listens on the loopback
// interface on a free port; start() returns it and sets the system property
// "qk_feature_study_cast_connection_api_url" to its address, which the app reads before its resource.
//
//   PATCH /api/v1/studyCasts/synchronize  {"userKey"}                   -> {"success":true,"userKey":..,"times":{category: seconds}}
//   POST  /api/v1/studyCasts/timeAdd      {"userKey","category","time"} -> {"success":true,"userKey":..,"category":..,"time":total seconds}
// Every call needs the header "Authorization: Bearer <api key>" (401 otherwise). A request that is
// not valid gets 400 {"code":..,"success":false,"message":..}: 1000 body is not a JSON object,
// 1001 userKey missing or malformed, 1002 category missing, 1003 time not a whole number 1..86400.
// The study time added is kept in memory per user and category for as long as the server runs.
package standin.studycast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import standin.StandInHttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInStudyCastServer extends StandInHttpServer {

    public static final String URL_PROPERTY = "qk_feature_study_cast_connection_api_url";
    /** The key that the app's resource qk_feature_study_cast_connection_production_api_key holds. */
    public static final String DEFAULT_API_KEY = "local-api-key";
    private static final String BASE = "/api/v1/studyCasts/";

    private final String apiKey;
    /** userKey -> category -> seconds. */
    private final Map<String, Map<String, Integer>> times = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private StandInStudyCastServer(String apiKey) throws IOException {
        super(URL_PROPERTY);
        this.apiKey = apiKey;
    }

    public static StandInStudyCastServer start() throws IOException {
        return start(DEFAULT_API_KEY);
    }

    public static StandInStudyCastServer start(String apiKey) throws IOException {
        return new StandInStudyCastServer(apiKey).serve();
    }

    /** Seconds added so far for the user in the category (0 when none). */
    public int totalSeconds(String userKey, String category) {
        return times.getOrDefault(userKey, Map.of()).getOrDefault(category, 0);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String call = path.startsWith(BASE) ? path.substring(BASE.length()) : "";
            if (!call.equals("synchronize") && !call.equals("timeAdd")) {
                send(exchange, 404, failure(null, "not found: " + path));
            } else if (!method.equals(call.equals("synchronize") ? "PATCH" : "POST")) {
                send(exchange, 405, failure(null, "method not allowed: " + method));
            } else if (!("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                send(exchange, 401, failure(null, "invalid api key"));
            } else {
                JsonObject body = parse(exchange.getRequestBody().readAllBytes());
                String userKey = body == null ? null : string(body, "userKey");
                if (body == null) {
                    send(exchange, 400, failure(1000, "request body is not a JSON object"));
                } else if (userKey == null || !userKey.matches("[A-Za-z0-9._-]{1,128}")) {
                    send(exchange, 400, failure(1001, "invalid userKey"));
                } else if (call.equals("synchronize")) {
                    Map<String, Object> reply = success();
                    reply.put("userKey", userKey);
                    reply.put("times", new TreeMap<>(times.getOrDefault(userKey, Map.of())));
                    send(exchange, 200, reply);
                } else {
                    timeAdd(exchange, body, userKey);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private void timeAdd(HttpExchange exchange, JsonObject body, String userKey) throws IOException {
        String category = string(body, "category");
        Integer time = seconds(body.get("time"));
        if (category == null || category.isBlank()) {
            send(exchange, 400, failure(1002, "category is missing"));
        } else if (time == null) {
            send(exchange, 400, failure(1003, "time must be a whole number of seconds from 1 to 86400"));
        } else {
            int total = times.computeIfAbsent(userKey, k -> new ConcurrentHashMap<>()).merge(category, time, Integer::sum);
            Map<String, Object> reply = success();
            reply.put("userKey", userKey);
            reply.put("category", category);
            reply.put("time", total);
            send(exchange, 200, reply);
        }
    }

    private static JsonObject parse(byte[] bytes) {
        try {
            JsonElement element = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() ? value.getAsString() : null;
    }

    private static Integer seconds(JsonElement value) {
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) return null;
        BigDecimal number = value.getAsBigDecimal();
        if (number.signum() <= 0 || number.compareTo(BigDecimal.valueOf(86400)) > 0) return null;
        return number.stripTrailingZeros().scale() <= 0 ? number.intValue() : null;
    }

    private static Map<String, Object> success() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        return reply;
    }

    private static Map<String, Object> failure(Integer code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (code != null) reply.put("code", code);
        reply.put("success", false);
        reply.put("message", message);
        return reply;
    }

    private void send(HttpExchange exchange, int status, Map<String, Object> reply) throws IOException {
        send(exchange, status, "application/json", gson.toJson(reply));
    }
}

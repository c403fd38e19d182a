// Part of the stand-in backend (stubs/server): one request as the handlers see it (method, decoded
// path parameters, query, headers, JSON body).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps one HTTP request for the handlers. The constructor splits the raw query and URL-decodes it
 * into a map; with a duplicate key the last value wins, and a key without '=' maps to "". The body
 * is parsed into a JSON object the first time a body accessor needs it and is then cached. The
 * typed accessors return null for absent or empty values and turn parse failures into ApiError
 * 400, while the require variants also reject values that are missing.
 */
final class Call {
    final String method;
    final String path;
    final List<String> params;
    final Headers headers;
    final byte[] body;
    private final Map<String, String> query = new HashMap<>();
    private JsonObject json;

    Call(String method, String path, List<String> params, String rawQuery, Headers headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.headers = headers;
        this.body = body;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    String query(String name) {
        return query.get(name);
    }

    Integer queryInt(String name) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) return null;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Bad value for " + name + ": " + value);
        }
    }

    int requireQueryInt(String name) {
        Integer value = queryInt(name);
        if (value == null) throw new ApiError(400, "Missing " + name);
        return value;
    }

    Long queryLong(String name) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) return null;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Bad value for " + name + ": " + value);
        }
    }

    String param(int i) {
        return params.get(i);
    }

    int paramInt(int i) {
        try {
            return Integer.parseInt(params.get(i));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Bad path value: " + params.get(i));
        }
    }

    boolean paramBool(int i) {
        String value = params.get(i);
        if (!value.equals("true") && !value.equals("false")) throw new ApiError(400, "Bad path value: " + value);
        return value.equals("true");
    }

    JsonObject json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                json = new JsonObject();
            } else {
                try {
                    JsonElement element = JsonParser.parseString(text);
                    if (!element.isJsonObject()) throw new ApiError(400, "The body is not a JSON object");
                    json = element.getAsJsonObject();
                } catch (RuntimeException e) {
                    if (e instanceof ApiError) throw e;
                    throw new ApiError(400, "The body is not JSON");
                }
            }
        }
        return json;
    }

    String bodyString(String name) {
        JsonElement value = json().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    String requireBodyString(String name) {
        String value = bodyString(name);
        if (value == null || value.isEmpty()) throw new ApiError(400, "Missing " + name);
        return value;
    }

    Integer bodyInt(String name) {
        JsonElement value = json().get(name);
        if (value == null || value.isJsonNull()) return null;
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            throw new ApiError(400, "Bad value for " + name);
        }
    }

    int requireBodyInt(String name) {
        Integer value = bodyInt(name);
        if (value == null) throw new ApiError(400, "Missing " + name);
        return value;
    }

    boolean bodyBool(String name) {
        JsonElement value = json().get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}

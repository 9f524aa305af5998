// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The reply envelope the app reads: err (0 failure, 1 success), log and info (the message), data. */
public final class Json {
    public static final Gson GSON = new Gson();

    private Json() {
    }

    public static JsonObject reply(int err, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("err", err);
        o.addProperty("log", message);
        o.addProperty("info", message);
        return o;
    }

    public static JsonObject ok(String message) {
        return reply(1, message);
    }

    public static JsonObject fail(String message) {
        return reply(0, message);
    }

    /** ok(message) with data. */
    public static JsonObject ok(String message, JsonElement data) {
        JsonObject o = ok(message);
        o.add("data", data);
        return o;
    }

    public static JsonElement tree(Object bean) {
        return GSON.toJsonTree(bean);
    }
}

// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Predicate;

/**
 * The stand-in server's records, kept in memory as JSON objects in named tables. Content that no job
 * of the app creates (news, ads and the certified merchant of an ad, versions, certification classes,
 * places, pages) is loaded from the data files named in DATA_FILES (classpath, stubs/server/resources):
 * each top-level array becomes a table, each other value a content entry. Every request runs under
 * this class's lock.
 */
public final class Db {
    static final String[] DATA_FILES = {"stubdata.json", "stubdata-orders.json"};
    private static final Map<String, List<JsonObject>> TABLES = new HashMap<>();
    private static final Map<String, JsonElement> CONTENT = new HashMap<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long seq = 1000;

    private Db() {
    }

    /** Drops every record and loads the data files again. */
    public static synchronized void reset() {
        TABLES.clear();
        CONTENT.clear();
        FILES.clear();
        for (String name : DATA_FILES) {
            InputStream in = Db.class.getClassLoader().getResourceAsStream(name);
            if (in == null) {
                continue;
            }
            JsonObject data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Entry<String, JsonElement> e : data.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> rows = table(e.getKey());
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                } else {
                    CONTENT.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    public static synchronized List<JsonObject> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public static synchronized JsonElement content(String name) {
        return CONTENT.get(name);
    }

    public static synchronized JsonObject find(String table, Predicate<JsonObject> test) {
        for (JsonObject row : table(table)) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    public static synchronized List<JsonObject> findAll(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    public static synchronized JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row.deepCopy());
        }
        return a;
    }

    /** A row's string field, or "" when it is absent or null. */
    public static String s(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** A new 32-character id (the app takes a 32-character sid as a valid login; gids are 32 long too). */
    public static synchronized String newId() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static synchronized long nextNumber() {
        return ++seq;
    }

    /** The user whose login session id this is, or null. */
    public static synchronized JsonObject userBySid(String sid) {
        if (sid == null || sid.isEmpty()) {
            return null;
        }
        return find("users", u -> sid.equals(s(u, "sid")));
    }

    /** Keeps an uploaded file and returns its address below the server's base, e.g. files/1001/a.png */
    public static synchronized String storeFile(String fileName, byte[] data) {
        String safe = fileName == null || fileName.isEmpty() ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "files/" + nextNumber() + "/" + safe;
        FILES.put(path, data);
        return path;
    }

    public static synchronized byte[] file(String path) {
        return FILES.get(path);
    }
}

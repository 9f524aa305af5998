// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A request as the handlers see it: the form fields, the uploaded files and the server's own address. */
public final class Req {
    /** An uploaded file part (field name, file name, bytes). */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final byte[] data;

        Upload(String field, String fileName, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.data = data;
        }
    }

    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();
    /** The server's base address, ending in "/", e.g. http://127.0.0.1:18765/ */
    public final String base;

    Req(String path, String base) {
        this.path = path;
        this.base = base;
    }

    /** A form field, or "" when it was not sent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** A form field as a number, or the default when it is missing or not a number. */
    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double d(String name, double def) {
        try {
            return Double.parseDouble(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app itself: the current version (content "version" of the data file), crash reports (table
 * "errs"), the download of the new version's file and the protocol pages (content "protocols").
 */
public final class AppApi implements Api {
    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("getAppVersionInfo", this::versionInfo);
        routes.put("uploadErrs", this::uploadErrs);
        routes.put("download/*", this::download);
        routes.put("protocal/*", this::protocol);
    }

    private Object versionInfo(Req req) {
        JsonElement v = Db.content("version");
        if (v == null || !v.isJsonObject()) {
            return Json.fail("已是最新版本");
        }
        return Json.ok("发现新版本", v.deepCopy());
    }

    private Object uploadErrs(Req req) {
        if (req.p("errs").trim().isEmpty()) {
            return Json.fail("没有异常内容");
        }
        JsonObject row = new JsonObject();
        row.addProperty("errs", req.p("errs"));
        row.addProperty("time", AccountApi.now());
        Db.table("errs").add(row);
        return Json.ok("异常已上报");
    }

    /** download/NAME: a small placeholder package (a zip, as an apk is) for the current version's file. */
    private Object download(Req req) throws IOException {
        JsonElement v = Db.content("version");
        String name = req.path.substring("download/".length());
        if (v == null || !v.isJsonObject() || name.isEmpty() || !name.equals(Db.s(v.getAsJsonObject(), "appName"))) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Placeholder for " + name + " (version " + Db.s(v.getAsJsonObject(), "verName")
                    + "), served by the stand-in server.\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bos.toByteArray();
    }

    private Object protocol(Req req) {
        JsonElement pages = Db.content("protocols");
        String name = req.path.substring("protocal/".length());
        if (pages == null || !pages.isJsonObject() || !pages.getAsJsonObject().has(name)) {
            return null;
        }
        JsonObject page = pages.getAsJsonObject().getAsJsonObject(name);
        return html(Db.s(page, "title"), "", page.getAsJsonArray("paragraphs"), null);
    }

    /** A small mobile web page: a title, a line under it, paragraphs and images (absolute URLs). */
    static String html(String title, String sub, JsonArray paragraphs, JsonArray images) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(escape(title)).append("</title></head><body style=\"font-size:16px;line-height:1.6;padding:8px\">")
                .append("<h2>").append(escape(title)).append("</h2>");
        if (!sub.isEmpty()) {
            sb.append("<p style=\"color:#888;font-size:13px\">").append(escape(sub)).append("</p>");
        }
        for (int i = 0; paragraphs != null && i < paragraphs.size(); i++) {
            sb.append("<p>").append(escape(paragraphs.get(i).getAsString())).append("</p>");
            if (images != null && i < images.size()) {
                sb.append("<p><img style=\"width:100%\" src=\"").append(escape(images.get(i).getAsString())).append("\"></p>");
            }
        }
        return sb.append("</body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ApiServer.ok;
import static server.ApiServer.reply;

/**
 * STAND-IN part of {@link ApiServer}: the read-only catalogs (app versions, watch types, manuals,
 * dials, firmware) from server/data/catalog.json, and the files under server/data/files/ (dial and
 * firmware downloads, thumbnails, pages). A catalog value starting with "/uploads/" is sent as a
 * full URL on this server.
 */
public class Catalog {
    private final Map<String, List<Map<String, Object>>> catalogs;

    Catalog() {
        try (InputStream in = Catalog.class.getResourceAsStream("data/catalog.json")) {
            catalogs = ApiServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The entries of one catalog, for tests to read or change. */
    public List<Map<String, Object>> entries(String name) {
        return catalogs.get(name);
    }

    private List<Map<String, Object>> select(String name, String field, String value, ApiServer.Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> entry : catalogs.get(name)) {
            if (value == null || value.equals(text(entry.get(field)))) {
                Map<String, Object> copy = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : entry.entrySet()) {
                    Object v = e.getValue();
                    copy.put(e.getKey(), v instanceof String && ((String) v).startsWith("/uploads/") ? "http://" + r.host + v : v);
                }
                copy.remove("file");
                found.add(copy);
            }
        }
        return found;
    }

    static String text(Object value) {
        return value == null ? null : value.toString();
    }

    /** Compares dotted versions number by number; a leading "V" is ignored. */
    static int compareVersions(String a, String b) {
        String[] x = a.toUpperCase().replace("V", "").split("\\.");
        String[] y = b.toUpperCase().replace("V", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(i < x.length ? (long) Records.number(x[i]) : 0, i < y.length ? (long) Records.number(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** versioninfo/latest_version: the platform's app versions, newest first. */
    Map<String, Object> appVersion(ApiServer.Request r) {
        List<Map<String, Object>> found = select("versioninfo", "platform", r.get("platform"), r);
        found.sort((a, b) -> compareVersions(text(b.get("version")), text(a.get("version"))));
        return ok("result", found);
    }

    /** watch_type/info (all) and watch_type/detail (type=...). */
    Map<String, Object> watchTypes(ApiServer.Request r) {
        return ok("result", select("watch_type", "type", r.get("type"), r));
    }

    Map<String, Object> manual(ApiServer.Request r) {
        List<Map<String, Object>> found = select("manual", "type", r.get("watch_type"), r);
        return r.get("watch_type") == null || found.isEmpty() ? reply(404, "no manual for this watch type") : ok("result", found.get(0));
    }

    /** dial/info: the dials of a model (and id). */
    Map<String, Object> dials(ApiServer.Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> dial : select("dial", "model", r.get("model"), r)) {
            if (r.get("id") == null || r.get("id").equals(text(dial.get("id")))) {
                found.add(dial);
            }
        }
        return ok("result", found);
    }

    /** fota/latest_version: the model's firmware newer than version, newest first (empty if none). */
    Map<String, Object> firmware(ApiServer.Request r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> fw : select("fota", "model", r.get("model"), r)) {
            if (r.get("version") == null || compareVersions(text(fw.get("version")), r.get("version")) > 0) {
                found.add(fw);
            }
        }
        found.sort((a, b) -> compareVersions(text(b.get("version")), text(a.get("version"))));
        return ok("result", found);
    }

    /** dial/download and fota/download: the entry's file; a dial download is counted. */
    Object download(String name, String id) {
        for (Map<String, Object> entry : catalogs.get(name)) {
            if (id != null && id.equals(text(entry.get("id")))) {
                Object file = file(String.valueOf(entry.get("file")));
                if (file instanceof ApiServer.FileReply && entry.containsKey("download")) {
                    entry.put("download", ((Number) entry.get("download")).longValue() + 1);
                }
                return file;
            }
        }
        return reply(404, "no " + name + " with id " + id);
    }

    /** /uploads/<folder>/<name>: a shipped file. */
    Object upload(String path) {
        return file(path.substring(path.indexOf('/') + 1));
    }

    private Object file(String name) {
        try (InputStream in = name.contains("..") ? null : Catalog.class.getResourceAsStream("data/files/" + name)) {
            if (in == null) {
                return reply(404, "no file " + name);
            }
            return new ApiServer.FileReply(name, ApiServer.readAll(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

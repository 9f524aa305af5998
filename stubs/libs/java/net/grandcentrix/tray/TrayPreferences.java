// Stand-in for Tray's TrayPreferences (net.grandcentrix.tray): a key-value store over Android's
// SharedPreferences, one preferences file ("tray_" + module name) per module. Values are kept as
// strings and parsed by the typed getters.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

public class TrayPreferences {

    private final SharedPreferences prefs;

    public TrayPreferences(Context context, String module, int version) {
        // The version argument is ignored here. Tray itself uses it to run its onCreate/onUpgrade
        // migration hooks, which this stub never calls.
        prefs = context.getApplicationContext().getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, float value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public String getString(String key, String defaultValue) {
        return prefs.contains(key) ? prefs.getString(key, null) : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        String v = getString(key, null);
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    public long getLong(String key, long defaultValue) {
        String v = getString(key, null);
        return v == null ? defaultValue : Long.parseLong(v);
    }

    public float getFloat(String key, float defaultValue) {
        String v = getString(key, null);
        return v == null ? defaultValue : Float.parseFloat(v);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String v = getString(key, null);
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }

    public boolean clear() {
        return prefs.edit().clear().commit();
    }
}

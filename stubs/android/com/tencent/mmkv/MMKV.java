// Stand-in for MMKV (com.tencent:mmkv; its native library cannot load on the JVM): a small working
// key-value store. Each id is one properties file under <filesDir>/mmkv/<id>, rewritten on every
// change and read back by a later process; all instances of one id share one in-memory copy.
// As in MMKV, initialize(context) must run first (App.onCreate), and a value is read back with the
// type it was written with (numbers convert among themselves; a missing key gives the default).
package com.tencent.mmkv;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static File rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    // Each value is stored as "<type>:<text>", type one of z i l f d s b.
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (instances) {
            rootDir = dir;
        }
        return dir.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            File file = new File(rootDir, mmapID.replace('/', '%'));
            String path = file.getAbsolutePath();
            MMKV kv = instances.get(path);
            if (kv == null) {
                kv = new MMKV(file);
                instances.put(path, kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, boolean value) {
        return put(key, "z", String.valueOf(value));
    }

    public boolean encode(String key, int value) {
        return put(key, "i", String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return put(key, "l", String.valueOf(value));
    }

    public boolean encode(String key, float value) {
        return put(key, "f", String.valueOf(value));
    }

    public boolean encode(String key, double value) {
        return put(key, "d", String.valueOf(value));
    }

    /** A null value removes the key, as in MMKV. */
    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, "s", value);
    }

    /** A null value removes the key, as in MMKV. */
    public boolean encode(String key, byte[] value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, "b", Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        String v = values.getProperty(key);
        if (v != null && v.startsWith("z:")) return Boolean.parseBoolean(v.substring(2));
        Number n = number(key);
        return n == null ? defaultValue : n.longValue() != 0;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        Number n = number(key);
        return n == null ? defaultValue : n.intValue();
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        Number n = number(key);
        return n == null ? defaultValue : n.longValue();
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public float decodeFloat(String key, float defaultValue) {
        Number n = number(key);
        return n == null ? defaultValue : n.floatValue();
    }

    public double decodeDouble(String key) {
        return decodeDouble(key, 0.0);
    }

    public double decodeDouble(String key, double defaultValue) {
        Number n = number(key);
        return n == null ? defaultValue : n.doubleValue();
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        String v = values.getProperty(key);
        return v != null && v.startsWith("s:") ? v.substring(2) : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        return decodeBytes(key, null);
    }

    public synchronized byte[] decodeBytes(String key, byte[] defaultValue) {
        String v = values.getProperty(key);
        if (v == null) return defaultValue;
        if (v.startsWith("b:")) return Base64.decode(v.substring(2), Base64.NO_WRAP);
        if (v.startsWith("s:")) return v.substring(2).getBytes(StandardCharsets.UTF_8);
        return defaultValue;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public synchronized String[] allKeys() {
        return values.stringPropertyNames().toArray(new String[0]);
    }

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) save();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    /**
     * Every encode here returns true or, when save() cannot write the file, throws
     * IllegalStateException; MMKV's encode reports a failed write by returning false instead.
     */
    private synchronized boolean put(String key, String type, String text) {
        values.setProperty(key, type + ":" + text);
        save();
        return true;
    }

    /**
     * A boolean is no number here, so decodeInt and decodeLong of a key set with encode(key,
     * boolean) give the default; MMKV stores a boolean as a 0 or 1 varint and returns that number
     * to both.
     */
    private synchronized Number number(String key) {
        String v = values.getProperty(key);
        if (v == null || v.length() < 2) return null;
        String text = v.substring(2);
        switch (v.charAt(0)) {
            case 'i':
            case 'l':
                return Long.parseLong(text);
            case 'f':
            case 'd':
                return Double.parseDouble(text);
            default:
                return null;
        }
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("cannot write " + file);
        }
    }
}

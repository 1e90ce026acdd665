/*
 * Stores strings as files under an ACache folder in the app's cache directory, through one
 * process-wide instance handed out by get. Each key maps to a file named after the key's hashCode.
 * put writes the value's UTF-8 bytes over that file, and getAsString reads the whole file back.
 * put and getAsString are synchronized on the instance, so calls through one instance do not
 * interleave.
 */
package com.ralnozo.mplus.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A small string cache kept as files in the app's cache dir (so clearing the cache clears it too);
 * one file per key, kept until overwritten.
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static ACache instance;

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // A new instance is built only when none exists or the cache directory is a different
        // path; otherwise every caller gets the same object.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, so a key whose hash is -12 maps to a
        // file named "-12".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /** Stores the value under the key. */
    public synchronized void put(String key, String value) {
        // The directory is created on each write, because clearing the cache can remove it; mkdirs
        // does nothing if it already exists.
        dir.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            // A failed write is only logged, and put returns normally either way.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The value stored under the key, or null when there is none. */
    public synchronized String getAsString(String key) {
        File f = file(key);
        // A missing file means the key was never stored or the cache was cleared, and is reported
        // as null.
        if (!f.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4 KB chunks until the end of the stream, so a value of any length comes
            // back whole.
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            // A read error is logged and reported as null, the same as a missing key.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

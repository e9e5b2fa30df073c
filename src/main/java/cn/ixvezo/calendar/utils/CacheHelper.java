package cn.ixvezo.calendar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * File cache in the app's cache dir, one file per key: strings and other serializable objects,
 * and bitmaps (as PNG). Every instance reads and writes the same folder, so getInstance and get
 * give the same cache, and get(key) reads what getAsObject(key) reads. A missing or unreadable
 * entry reads as null.
 */
public class CacheHelper {

    private static final String DIR_NAME = "CacheHelper";

    private final File dir;

    private CacheHelper(File dir) {
        this.dir = dir;
    }

    public static CacheHelper getInstance(Context context) {
        return new CacheHelper(new File(context.getCacheDir(), DIR_NAME));
    }

    public static CacheHelper get(Context context) {
        return getInstance(context);
    }

    public void put(String key, Serializable value) {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            file(key).delete();
        }
    }

    public void put(String key, Bitmap value) {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            value.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file(key).delete();
        }
    }

    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public Object get(String key) {
        return getAsObject(key);
    }

    /**
     * Each call decodes a new bitmap, so the caller may recycle it.
     */
    public Bitmap getAsBitmap(String key) {
        File file = file(key);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Size of everything under dir, e.g. "0.00KB" or "1.25MB".
     */
    public static String getCacheSize(File dir) {
        long size = sizeOf(dir);
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
    }

    /**
     * Deletes everything under dir; dir itself stays.
     */
    public static void clearCache(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                clearCache(child);
                child.delete();
            }
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }
}

/*
 * File helpers for saving bitmaps as JPEG, serialising objects, reading and writing text and
 * bytes, and deleting directory trees. Failures are logged through L and reported as null or false
 * rather than thrown, so callers must check the result; readFile reports nothing and just stops
 * appending. The saveBitmap overloads all end in the four-argument version, which picks a storage
 * root, writes the file and optionally notifies the media scanner.
 */
package com.zallemex.framework.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Saves the bitmap as a JPEG in the named folder of external storage (the app files dir when
     * that is not mounted) and returns its path, or null on failure. With scan the media scanner
     * is told, so the picture shows in the gallery.
     */
    public static String saveBitmap(Context ctx, String dirName, Bitmap bitmap, boolean scan) {
        // External storage is used only when its state is exactly MEDIA_MOUNTED; read-only or
        // absent storage falls back to the private files dir.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : ctx.getFilesDir();
        File dir = TextUtils.isEmpty(dirName) ? root : new File(root, dirName);
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream below
        // fails and null is returned.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            // Quality 100 is the top of the 0 to 100 scale; JPEG keeps no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            L.error("FileUtil", "saveBitmap: " + e);
            return null;
        }
        if (scan) {
            // Sent as a normal context broadcast, not through BroadcastUtil, because the receiver
            // is the system media scanner outside the app.
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file.getAbsolutePath();
    }

    public static String saveBitmap(Context ctx, String dirName, Bitmap bitmap) {
        return saveBitmap(ctx, dirName, bitmap, false);
    }

    public static String saveBitmapToDir(Context ctx, String dirName, Bitmap bitmap, boolean scan) {
        return saveBitmap(ctx, dirName, bitmap, scan);
    }

    public static String saveBitmapToFolder(Context ctx, String dirName, Bitmap bitmap, boolean scan) {
        return saveBitmap(ctx, dirName, bitmap, scan);
    }

    public static boolean fileExists(String path) {
        // A null or empty path gives false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Serialises obj to path; false on failure. */
    public static boolean writeObject(String path, Object obj, boolean append) {
        try {
            // With append true a new stream header is written after the existing data, and
            // readObject still returns only the first object in the file.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path, append));
            out.writeObject(obj);
            out.close();
            return true;
        } catch (Exception e) {
            L.error("FileUtil", "writeObject: " + e);
            return false;
        }
    }

    /** The object serialised at path, or null when there is none. */
    public static Object readObject(String path) {
        if (!fileExists(path)) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
            Object obj = in.readObject();
            in.close();
            return obj;
        } catch (Exception e) {
            L.error("FileUtil", "readObject: " + e);
            return null;
        }
    }

    public static boolean writeFile(File file, String content, boolean append) {
        try {
            FileWriter writer = new FileWriter(file, append);
            writer.write(content);
            writer.close();
            return true;
        } catch (Exception e) {
            L.error("FileUtil", "writeFile: " + e);
            return false;
        }
    }

    /** Writes data to the named file in the app files dir. */
    public static boolean writeFile(Context ctx, String name, byte[] data) {
        try {
            // MODE_PRIVATE replaces any existing file of that name with data.
            OutputStream out = ctx.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(data);
            out.close();
            return true;
        } catch (Exception e) {
            L.error("FileUtil", "writeFile: " + e);
            return false;
        }
    }

    /** Appends the text lines of the file at path to buffer; nothing when it can't be read. */
    public static void readFile(StringBuffer buffer, String path) {
        if (!fileExists(path)) return;
        try {
            // Every line gets a trailing '\n', so "a\r\nb" is appended as "a\nb\n".
            BufferedReader reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) buffer.append(line).append('\n');
            reader.close();
        } catch (Exception e) {
            L.error("FileUtil", "readFile: " + e);
        }
    }

    public static void readToBuffer(StringBuffer buffer, String path) {
        readFile(buffer, path);
    }

    /** Deletes the directory at path with everything in it. */
    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    /** Built-in packs are stored like downloaded ones, so they are deleted the same way. */
    public static void deleteBuiltInDirectory(String path) {
        deleteDirectory(path);
    }

    /**
     * Depth-first: children go before their folder, since a non-empty directory cannot be deleted;
     * listFiles is null for a plain or missing file, which is then deleted directly.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        // Delete results are ignored, so a part that cannot be deleted is left in place without
        // notice.
        file.delete();
    }
}

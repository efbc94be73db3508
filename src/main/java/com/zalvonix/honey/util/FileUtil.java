package com.zalvonix.honey.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtil {

    /**
     * Joins a directory and a name with one "/": ("giftlib", "gifts.json") gives "giftlib/gifts.json".
     */
    public static String linkFileName(String dir, String name) {
        if (dir.endsWith("/")) {
            return dir + name;
        }
        return dir + "/" + name;
    }

    /**
     * The whole asset as UTF-8 text, null when it cannot be read.
     */
    public static String readAssets(Context ctx, String path) {
        InputStream is = null;
        try {
            is = ctx.getAssets().open(path);
            return readText(is);
        } catch (IOException e) {
            return null;
        } finally {
            close(is);
        }
    }

    /**
     * The whole file as UTF-8 text, null when it is missing or cannot be read.
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            return readText(is);
        } catch (IOException e) {
            return null;
        } finally {
            close(is);
        }
    }

    /**
     * Writes the text as UTF-8, appending or replacing, and creates the parent directories.
     */
    public static boolean writeFile(String path, String content, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(content);
            writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    public static boolean exist(String path) {
        return !StringUtil.isEmpty(path) && new File(path).exists();
    }

    /**
     * Saves the bitmap as PNG, the format it keeps without loss.
     */
    public static boolean saveImageFile(String path, Bitmap bitmap) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            return false;
        } finally {
            close(fos);
        }
    }

    private static String readText(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toString("UTF-8");
    }

    public static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}

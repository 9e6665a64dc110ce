package com.talbevan.ttcloud.sdk.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ai.talbevan.data.domain.MediaMetaData;

/**
 * File helpers: image suffix, delete, unzip, save a bitmap, the guid file on external storage,
 * temporary copies of picked media.
 */
public class FileUtils {

    /**
     * The file's suffix by its first bytes (png, gif, webp, else jpg).
     */
    public static String getImageFileSuffix(File file) {
        byte[] head = new byte[12];
        try {
            InputStream in = new FileInputStream(file);
            try {
                if (in.read(head) < 4) {
                    return "jpg";
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return "jpg";
        }
        if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        }
        if (head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F' && head[8] == 'W' && head[9] == 'E') {
            return "webp";
        }
        return "jpg";
    }

    /**
     * Deletes a file or a whole folder.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static void unZipFolder(String zipFileString, String outPathString) throws Exception {
        File outDir = new File(outPathString);
        outDir.mkdirs();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(outDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
    }

    /**
     * Saves the bitmap as a jpg in the app's cache folder and returns its path, or null.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(ContextHolder.getContext().getExternalCacheDir() != null
                ? ContextHolder.getContext().getExternalCacheDir() : ContextHolder.getContext().getCacheDir(),
                System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean written;
            try {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return written ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The folder name on external storage, created when missing.
     */
    public static String getDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String readSDCardFile(String name) {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        if (!file.exists()) {
            return null;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                return reader.readLine();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeToSDCardFile(String name, String content) {
        try {
            FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), name));
            try {
                writer.write(content);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each medium's file into the cache folder (as tempPath) so the upload does not depend
     * on the original; returns the list.
     */
    public static List<MediaMetaData> doCopyFile(List<MediaMetaData> list, boolean compress) {
        File dir = ContextHolder.getContext().getCacheDir();
        for (MediaMetaData media : list) {
            String source = compress && !TextUtils.isEmpty(media.compressPath) ? media.compressPath : media.path;
            if (TextUtils.isEmpty(source)) {
                continue;
            }
            File src = new File(source);
            File dst = new File(dir, "upload_" + System.nanoTime() + "_" + src.getName());
            try {
                InputStream in = new FileInputStream(src);
                OutputStream out;
                try {
                    out = new FileOutputStream(dst);
                } catch (IOException e) {
                    in.close();
                    throw e;
                }
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                media.tempPath = dst.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Deletes the temporary copies made by doCopyFile.
     */
    public static void delFiles(List<MediaMetaData> list) {
        if (list == null) {
            return;
        }
        for (MediaMetaData media : list) {
            if (!TextUtils.isEmpty(media.tempPath)) {
                new File(media.tempPath).delete();
            }
        }
    }
}

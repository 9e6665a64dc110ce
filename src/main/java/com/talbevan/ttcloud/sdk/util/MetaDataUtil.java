/*
 * Extracts video frames with MediaMetadataRetriever, and getThumb saves a platform-generated video
 * thumbnail as a PNG under external storage.
 */
package com.talbevan.ttcloud.sdk.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.util.HashMap;

public class MetaDataUtil {
    /**
     * Evaluated once when the class is loaded, so later storage changes are not seen.
     */
    private static String sd_path = Environment.getExternalStorageDirectory().getPath() + "//";

    /**
     * 获取视频的缩略图
     *
     * @param videoPath 视频的路径
     * @return 视频的缩略图，失败时为null
     */
    private static Bitmap getVideoThumbnail(String videoPath) {
        // Stays null when the data source cannot be set or no frame is available.
        Bitmap bitmap = null;

        // 获取视频的缩略图
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // With no time argument, getFrameAtTime returns a representative frame of the video.
            bitmap = retriever.getFrameAtTime();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The retriever is released in finally on both the success and failure paths; release
            // errors are only printed.
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 根据指定的视频文件的路径，获取该视频的一帧
     *
     * @param path 视频文件的路径
     * @return Bitmap 返回获取的Bitmap
     */
    private static Bitmap createVideoThumbnail(String path, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // On SDK 14 and above the overload that takes request headers is used, here with an
            // empty map.
            if (Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(path, new HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            return bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // Any runtime failure yields null; the finally block still releases the retriever.
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
    }

    public static File getThumb(String path, String fileName) {
        File videoFile = new File(path);
        videoFile.exists();
        // The thumbnail goes under luokuang/thumb below the external storage root, named by
        // fileName.
        File thumbFile = new File(sd_path + "/luokuang/thumb/" + fileName);
        // Returns thumbFile when ImageUtils.save reports success, otherwise null.
        if (ImageUtils.save(ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), 2), thumbFile, Bitmap.CompressFormat.PNG)) {
            return thumbFile;
        } else {
            return null;
        }
    }

}

// Stand-in for PictureSelector 2.x PictureMimeType: which media to list, and an image path's suffix
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static String getLastImgType(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0 && dot > path.lastIndexOf('/')) {
            String suffix = path.substring(dot).toLowerCase();
            if (suffix.equals(".png") || suffix.equals(".jpg") || suffix.equals(".jpeg") || suffix.equals(".bmp")
                    || suffix.equals(".gif") || suffix.equals(".webp")) {
                return suffix;
            }
        }
        return ".png";
    }
}

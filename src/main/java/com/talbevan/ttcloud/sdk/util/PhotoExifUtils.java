/*
 * Extracts a latitude/longitude pair from a local media file. MP4 videos are read through
 * MediaMetadataRetriever's location string, and every other type through the image's EXIF GPS
 * tags. The EXIF path turns degree/minute/second rationals into signed decimal degrees and then
 * shifts them with wgs2gcj, while the video path returns its parsed numbers unshifted. Both paths
 * return null unless latitude and longitude both come out positive. The class also holds an
 * in-place duplicate remover for location lists.
 */
package com.talbevan.ttcloud.sdk.util;

import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.LocalMedia;

import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.se.semapsdk.geometry.LatLng;

import java.io.IOException;
import java.util.List;

public class PhotoExifUtils {

    /**
     * 根据媒体文件，获取其经纬度数据
     */
    public static LatLng getLatLngByLocalMedia(LocalMedia media) {
        // Only the exact MIME string "video/mp4" takes the video path; any other type, including
        // other video types, is treated as an image.
        if ("video/mp4".equals(media.getPictureType())) {
            return getVideoLatLng(media);
        }
        return getImageLatLng(media);
    }

    /**
     * The location string is ISO 6709, e.g. "+31.2304+121.4737/": latitude is cut off at the
     * second sign and longitude runs from there to the next sign or the end.
     */
    private static LatLng getVideoLatLng(LocalMedia media) {
        String locationInfo = getVideoLocationInfo(media.getPath());
        if (!TextUtils.isEmpty(locationInfo)) {
            char[] chars = locationInfo.toCharArray();
            String a = null;
            String b = null;
            // Looks for the first sign after index 0, so a leading sign stays with the latitude;
            // for "-33.8688+151.2093/" the '+' at index 8 splits it into "-33.8688" and
            // "+151.2093/".
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == '+' || chars[i] == '-') {
                    if (i > 0) {
                        a = locationInfo.substring(0, i);
                        int end = i + 1;
                        // The longitude stops at the next sign, so anything after a third sign,
                        // such as an altitude component, is left out.
                        while (end < chars.length && chars[end] != '+' && chars[end] != '-') {
                            end++;
                        }
                        b = locationInfo.substring(i, end);
                        break;
                    }
                }
            }
            // Strips '+' and '/' before parsing but keeps a minus sign, so "-33.8688" parses to
            // -33.8688.
            double lat = Double.parseDouble(a.replaceAll("\\+", "").
                    replaceAll("/", ""));
            double lon = Double.parseDouble(b.replaceAll("\\+", "").
                    replaceAll("/", ""));
            // Rejects any southern or western value, so the "-33.8688" example above ends in null.
            if (lat > 0 && lon > 0) {
                return new LatLng(lat, lon);
            }
        }
        return null;
    }

    /**
     * 获取视频的地址信息
     */
    public static String getVideoLocationInfo(String videoPath) {
        // Returns "" when the path cannot be opened, otherwise the location metadata value, which
        // can be null when the file carries none; the retriever is released on both paths.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
        } catch (Exception e) {
            e.printStackTrace();
            releaseRetriever(mmr);
            return "";
        }
        try {
            return mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
        } finally {
            releaseRetriever(mmr);
        }
    }

    /**
     * Release errors are printed and swallowed so they never replace the value being returned.
     */
    private static void releaseRetriever(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the file's EXIF data and keeps the converted pair only when both values are positive;
     * an unreadable file ends in the IOException handler and returns null.
     */
    private static LatLng getImageLatLng(LocalMedia media) {
        if (media == null) {
            return null;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(media.getPath());
            double[] doubles = getPhotoLatLon(exifInterface);
            if (doubles != null && doubles[0] > 0 && doubles[1] > 0) {
                return new LatLng(doubles[0], doubles[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 去重
     */
    public static void repetitionLocaltionList(List<Location> listPosition) {
        // Keeps the first occurrence of each Location by equals and removes later ones in place;
        // the inner loop walks from the end so a removal never shifts an element still to be
        // checked. Example: [A, B, A, C, B] becomes [A, B, C].
        for (int i = 0; i < listPosition.size(); i++) {
            Location location = listPosition.get(i);
            for (int j = listPosition.size() - 1; j > i; j--) {
                //相同则移除
                if (location.equals(listPosition.get(j))) {
                    listPosition.remove(j);
                }
            }
        }
    }


    /**
     * 返回经纬度两个值，0-》纬度，1-》经度
     */
    public static double[] getPhotoLatLon(ExifInterface exifInterface) {
        if (exifInterface == null) {
            return null;
        }
        // A missing tag leaves its coordinate at 0, and that 0 is still passed through wgs2gcj.
        double photoLat = getPhotoLat(exifInterface);
        double photoLon = getPhotoLon(exifInterface);
        double[] doubles = wgs2gcj(photoLat, photoLon);
        return doubles;
    }

    public static double getPhotoLat(ExifInterface exifInterface) {
        if (exifInterface == null) {
            return 0;
        }
        double lat = 0;
        String gpsLat = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
        String gpsLatRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
        // Both the value and its hemisphere reference must be present, otherwise 0 is returned.
        if (!TextUtils.isEmpty(gpsLat) && !TextUtils.isEmpty(gpsLatRef)) {
            lat = convertRationalLatLonToFloat(gpsLat, gpsLatRef);
        }
        return lat;
    }

    public static double getPhotoLon(ExifInterface exifInterface) {
        if (exifInterface == null) {
            return 0;
        }
        double lon = 0;
        String gpsLon = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
        String gpsLonRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
        if (!TextUtils.isEmpty(gpsLon) && !TextUtils.isEmpty(gpsLonRef)) {
            lon = convertRationalLatLonToFloat(gpsLon, gpsLonRef);
        }
        return lon;
    }

    /**
     * Expects three comma-separated rationals for degrees, minutes and seconds. For
     * "31/1,13/1,4944/100" with ref "N" the result is 31 + 13/60 + 49.44/3600 = 31.2304; with "S"
     * or "W" in either case it is negated.
     */
    private static double convertRationalLatLonToFloat(String rationalString, String ref) {
        String[] parts = rationalString.split(",");
        String[] pair;
        pair = parts[0].split("/");
        double degrees = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
        pair = parts[1].split("/");
        double minutes = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
        pair = parts[2].split("/");
        double seconds = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
        double result = degrees + (minutes / 60.0) + (seconds / 3600.0);
        if ((ref.toLowerCase().equals("s") || (ref.toLowerCase().equals("w")))) {
            return -result;
        }
        return result;
    }

    /**
     * a and ee are used below as the ellipsoid's semi-major axis and its squared eccentricity in
     * the radius-of-curvature terms.
     */
    static double pi = 3.1415926535897932384626;
    static double a = 6378245.0;
    static double ee = 0.00669342162296594323;

    // World Geodetic System ==> Mars Geodetic System

    /**
     * @param wgLat 纬度
     * @param wgLon 经度
     */
    public static double[] wgs2gcj(double wgLat, double wgLon) {
        // Both corrections are polynomials and sine series of the offset, in degrees, from
        // longitude 105 and latitude 35.
        double dLat = transformLat(wgLon - 105, wgLat - 35);
        double dLon = transformLon(wgLon - 105, wgLat - 35);
        double radLat = wgLat / 180 * pi;
        double magic = Math.sin(radLat);
        // magic becomes 1 - ee·sin²φ, and sqrtMagic is its root.
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Turns the latitude correction from arc length into degrees with the meridian radius of
        // curvature a(1-ee)/(1-ee·sin²φ)^1.5.
        dLat = (dLat * 180) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        // Longitude uses the prime-vertical radius a/√(1-ee·sin²φ) times cos φ, which is the
        // radius of the parallel at this latitude.
        dLon = (dLon * 180) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = wgLat + dLat;
        double mgLon = wgLon + dLon;
        return new double[]{mgLat, mgLon};
    }

    /**
     * Returns a latitude correction from dX (longitude offset) and dY (latitude offset); the sine
     * arguments multiply degrees by pi, so each term repeats over a fixed span, e.g. sin(dY/12·pi)
     * every 24 degrees of latitude.
     */
    private static double transformLat(double dX, double dY) {
        double dst = -100.0 + 2.0 * dX + 3.0 * dY + 0.2 * dY * dY + 0.1 * dX * dY + 0.2 * Math.sqrt(Math.abs(dX));
        dst += (20.0 * Math.sin(6.0 * dX * pi) + 20.0 * Math.sin(2.0 * dX * pi)) * 2.0 / 3.0;
        dst += (20.0 * Math.sin(dY * pi) + 40.0 * Math.sin(dY / 3.0 * pi)) * 2.0 / 3.0;
        dst += (160.0 * Math.sin(dY / 12.0 * pi) + 320 * Math.sin(dY * pi / 30.0)) * 2.0 / 3.0;
        return dst;
    }

    /**
     * Same structure as transformLat, with the periodic terms driven by dX instead of dY.
     */
    private static double transformLon(double dX, double dY) {
        double dst = 300.0 + dX + 2.0 * dY + 0.1 * dX * dX + 0.1 * dX * dY + 0.1 * Math.sqrt(Math.abs(dX));
        dst += (20.0 * Math.sin(6.0 * dX * pi) + 20.0 * Math.sin(2.0 * dX * pi)) * 2.0 / 3.0;
        dst += (20.0 * Math.sin(dX * pi) + 40.0 * Math.sin(dX / 3.0 * pi)) * 2.0 / 3.0;
        dst += (150.0 * Math.sin(dX / 12.0 * pi) + 300.0 * Math.sin(dX / 30.0 * pi)) * 2.0 / 3.0;
        return dst;
    }


}

/*
 * Maps LocalMedia items to MediaMetaData by copying path, width and height; the collection
 * overload reuses the single-item one for each element.
 */
package com.talbevan.ttcloud.sdk.data.entity;

import ai.talbevan.data.domain.MediaMetaData;
import ai.talbevan.data.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MediaMetaDataMapper {


    public static MediaMetaData transform(LocalMedia localMedia) {
        MediaMetaData mediaMetaData = null;
        if (localMedia != null) {
            mediaMetaData = new MediaMetaData();
            mediaMetaData.path = localMedia.getPath();
            mediaMetaData.width = localMedia.getWidth();
            mediaMetaData.height = localMedia.getHeight();
        }
        return mediaMetaData;
    }

    public static List<MediaMetaData> transform(Collection<LocalMedia> localMedias) {
        // Null or empty input returns null rather than an empty list, so callers must null-check
        // the result.
        if (localMedias == null || localMedias.isEmpty()) {
            return null;
        }
        List<MediaMetaData> mediaMetaDatas = new ArrayList<>();
        for (LocalMedia localMedia : localMedias) {
            MediaMetaData mediaMetaData = transform(localMedia);
            // Null elements map to null and are dropped here, so [a, null, b] yields a two-item
            // list.
            if (mediaMetaData != null) {
                mediaMetaDatas.add(mediaMetaData);
            }
        }
        return mediaMetaDatas;
    }
}

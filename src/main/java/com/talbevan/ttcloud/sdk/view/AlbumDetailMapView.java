/*
 * Callbacks for an album's up and collect actions; each success returns the AlbumEntity and a
 * status.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.entity.AlbumEntity;

public interface AlbumDetailMapView {
    void upAlbumSuccess(AlbumEntity data, int status);

    void upAlbumFail();

    void collectAlbumSuccess(AlbumEntity data, int status);

    void collectAlbumFail(String msg);
}

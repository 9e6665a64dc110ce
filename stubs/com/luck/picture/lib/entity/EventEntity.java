// Stand-in for PictureSelector 2.x EventEntity: the preview's result (what 2771: new selection), posted sticky
package com.luck.picture.lib.entity;

import ai.talbevan.data.entity.LocalMedia;

import java.util.List;

public class EventEntity {

    public int what;
    public int position;
    public List<LocalMedia> medias;

    public EventEntity(int what, List<LocalMedia> medias) {
        this.what = what;
        this.medias = medias;
    }
}

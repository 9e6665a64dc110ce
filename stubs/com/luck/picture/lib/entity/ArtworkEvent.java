// Stand-in for PictureSelector 2.x ArtworkEvent: the preview's "original image" choice, posted sticky
package com.luck.picture.lib.entity;

public class ArtworkEvent {

    public boolean isArtwork;

    public ArtworkEvent(boolean isArtwork) {
        this.isArtwork = isArtwork;
    }
}

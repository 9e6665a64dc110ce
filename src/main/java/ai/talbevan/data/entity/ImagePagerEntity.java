package ai.talbevan.data.entity;

/**
 * One picture of an image pager.
 */
public class ImagePagerEntity {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

package ai.talbevan.data.domain;

/**
 * One page of an image article: picture url, title and description.
 */
public class ImagePager {
    private String title;
    private String des;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

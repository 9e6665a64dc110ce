package ai.talbevan.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The article info a page hands to the reader: id, title and like count.
 */
public class ArticleEntity {
    @SerializedName(value = "iid", alternate = {"articleId", "mid"})
    private String articleId;
    private String title;
    @SerializedName(value = "up_count", alternate = {"upCount"})
    private int upCount;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public int getUpCount() {
        return upCount;
    }
}

/*
 * Builds a tag from an Article.Topic, copying its id, and copying its name into topicName, which
 * Gson reads and writes as topic_name.
 */
package ai.talbevan.data.domain;

import com.google.gson.annotations.SerializedName;

public class ContentTag {
    public String id;
    @SerializedName("topic_name")
    public String topicName;

    public ContentTag(Article.Topic topic) {
        this.id = topic.id;
        this.topicName = topic.name;
    }
}

/*
 * Holds four string flags and an int type.
 */
package ai.talbevan.data.entity;

public class RedPackageIsReceivedEntity {
    public String response_flag;
    public String publish_article;
    public String share_article;
    public String publish_red;
    public int type;
}

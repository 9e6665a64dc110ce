/*
 * Represents one comment notification as a row for a multi-type list adapter, which calls
 * getItemType to pick the row layout.
 */
package ai.talbevan.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NotifyCommentsEntity implements MultiItemEntity {
    public static final int TYPE_DELETE_1 = 100;
    public static final int TYPE_DELETE_2 = 101;
    public static final int TYPE_DEFAULT = 102;

    /**
     * Starts at 0, which matches none of TYPE_DELETE_1, TYPE_DELETE_2 or TYPE_DEFAULT, so a row
     * whose type is never set reports 0 rather than TYPE_DEFAULT.
     */
    public int itemType;

    public String id;
    public String uid;//用户id
    public String mid;//文章id

    public String content;

    public String source_id;
    public String source_type;
    public String source_name;
    public String comment_id;//评论id
    public String comment_content;//我的评论内容
    public String parent_content;//原文标题/原评论内容
    public String content_type;//0 文章 1 评论

    public String comment_time;
    public String content_detail;//原文内容

    /**
     * status and comment_status are ints while content_type stays a String, so comparisons must
     * use the matching type.
     */
    public int status;//0=已删除；1=待审批；2=已发布
    public int comment_status;// 1=显示, 0=不显示
    public String summary;

    public String title;
    public String cover;

    public String my_source_name;
    public String icon;//头像
    public String creator_level;
    public String creator_level_icon;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

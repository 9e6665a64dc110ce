/*
 * Describes one kind of post: type number, icon, title, description and an availability status.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class PostArticleConfigEntity implements Serializable {
    public int type;
    public String icon;
    public String title;
    public String desc;
    public int status;//	1:正常 0:不可用
}

/*
 * List row for a user, filled by Gson, which maps the JSON keys source_name, description and icon
 * onto name, des and avatar; getItemType always returns 0, so every row shares one view type.
 */
package ai.talbevan.data.domain;

import com.google.gson.annotations.SerializedName;

public class BlackListUser implements com.chad.library.adapter.base.entity.MultiItemEntity {
    @SerializedName(value = "source_name")
    public String name;
    @SerializedName(value = "description")
    public String des;
    @SerializedName(value = "icon")
    public String avatar;

    public String subscribe_time;

    public String uid;

    public int status;

    @Override
    public int getItemType() {
        return 0;
    }
}

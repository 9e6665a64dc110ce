/*
 * Holds one list row and can pull a styleId out of its content field when that field contains JSON
 * text. getAlbumContentUrl only reads content and changes no state.
 */
package ai.talbevan.data.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class UpMeListEntity {

    public String mid;
    public int source_type;
    public String source_id;
    public String source_name;
    public String source_icon;
    public String icon;
    public String content;
    public String title;
    public String summary;
    public int content_type;
    public String creator_level;
    public String creator_level_icon;
    /**
     * The JSON key server_time is stored in the field named time.
     */
    @SerializedName("server_time")
    public String time;
    public String iid;
    public String up_icon;
    public String up_name;
    public String up_source_id;
    public List<String> images;

    /**
     * Returns null when content is empty, when it does not parse as a JSON object, or when styleId
     * is missing or empty, because optString gives an empty string for a missing key. For example,
     * content {"styleId":"abc"} returns abc.
     */
    public String getAlbumContentUrl(){
        if (TextUtils.isEmpty(content))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            String styleId=jsonObject.optString("styleId");
            if (!TextUtils.isEmpty(styleId)){
                return styleId;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}

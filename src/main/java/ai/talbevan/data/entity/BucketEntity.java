/*
 * Holds storage and media settings: image and video bucket names, a video callback url, pattern
 * names, API key fields and a domain.
 */
package ai.talbevan.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * bucket实体
 */

public class  BucketEntity {

    public String chaoqing_api_key;
    public String chaoqing_api_secret;
    public String img_bucket;
    public String img_yt_bucket;
    public String video_bucket;
    public String video_code_callback_url;
    public String video_code_patten_name;
    public String video_code_patten_name_s;
    public String video_code_patten_name_h;
    public String video_code_patten_name_z;
    /**
     * The JSON key contains a dot, which a Java field name cannot hold, so it is mapped
     * explicitly.
     */
    @SerializedName(value = "ucloud.domain")
    public String ucloud_domain;
}

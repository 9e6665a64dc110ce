/*
 * Converts a list of shared red-envelope info entities into Articles for display. Each entry is
 * mapped inline: numeric text is parsed with -1 for empty values, flags default to false and the
 * title is normalised. A share URL is built from the iid, and an ordered chain of tests picks
 * itemType. The rules resemble the referenced-article mapping in the red-envelope mapper but
 * differ in the content-type and image-count branches.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.ShareRedEInfoEntity;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.TimeUtil;
import ai.talbevan.data.util.Urls;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareRedEnvelopeEntityDataMapper {
    private static ShareRedEnvelopeEntityDataMapper instance;


    public static ShareRedEnvelopeEntityDataMapper newInstance(){
        if(instance==null){
            instance=new ShareRedEnvelopeEntityDataMapper();
        }
        return  instance;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Null entries stay in the result as
     * null, keeping positions aligned with the input.
     */
    public List<Article> transform(List<ShareRedEInfoEntity> information) {

        if (information == null || information.isEmpty()) return null;
        List<Article> articles = new ArrayList<>();

        for (ShareRedEInfoEntity  item:information) {

            Article article=null;
            if(item!=null){
                article=new Article();
                article.iid=item.iid;
                article.summary=item.summary;
                // Empty or null text parses as -1 rather than 0. Non-empty text must be an
                // integer, or Integer.parseInt throws.
                article.content_type=Integer.parseInt(TextUtils.isEmpty(item.content_type)?"-1":item.content_type);
                article.status=Integer.parseInt(TextUtils.isEmpty(item.status)?"-1":item.status);
                article.up_count=Integer.parseInt(TextUtils.isEmpty(item.up_count)?"-1":item.up_count);
                article.commentsNum=Integer.parseInt(TextUtils.isEmpty(item.cc_count)?"-1":item.cc_count);
                article.driveCount=Integer.parseInt(TextUtils.isEmpty(item.drive_count)?"-1":item.drive_count);
                article.view_count=item.view_count;
                article.pub_time=item.pub_time;
                article.shareUrl = createUrlforShare(item.iid);
                article.source_name=item.source_name;
                article.sourceType=item.source_type;
                article.source_icon=item.source_icon;
                article.sourceId=item.source_id;
                article.position_lat=item.position_lat;
                article.position_lng=item.position_lng;
                article.position_id=item.position_id;
                article.position_name=item.position_name;
                article.creator=item.creator;
                article.view_url=item.view_url;
                article.shareImage=ListUtils.get(item.images,0);
                article.images=item.images;
                // Empty values are replaced by "false", and any text other than "true" in any
                // letter case also gives false.
                article.isWatch=Boolean.parseBoolean(TextUtils.isEmpty(item.is_subscribe)?"false":item.is_subscribe);
                article.isMineContent=Boolean.parseBoolean(TextUtils.isEmpty(item.self_publish)?"false":item.self_publish);
                article.isUp=Boolean.parseBoolean(TextUtils.isEmpty(item.user_is_up)?"false":item.user_is_up);
                article.isCollect=Boolean.parseBoolean(TextUtils.isEmpty(item.user_is_collect)?"false":item.user_is_collect);

                article.title = stringFilter(item.title);

                article.view_url=item.view_url;
                article.view_count=item.view_count;
                if(article.images!=null){
                    article.picNum=article.images.size();
                }
                if("2".equals(article.sourceType) || "3".equals(article.sourceType) || "4".equals(article.sourceType) ||article.content_type==1 ){
                    article.ugc=false;
                }else{
                    article.ugc=true;
                }

                article.videoLength=item.video_length;
                // The duration falls back to "00:00" when TimeUtil.timeParse returns null or empty
                // text.
                String audioDuration = TimeUtil.timeParse(item.video_length);
                if (!TextUtils.isEmpty(audioDuration)) {
                    article.audioDuration = audioDuration;
                } else {
                    article.audioDuration = "00:00";
                }


                // The first match wins, and only content_type 10 maps to 230 here. Example: a
                // non-UGC item with two images gives 205, while a UGC item with two images gives
                // 209.
                if (article.status == 6) {
                    article.itemType = 221;
                } else if (article.status == 4) {
                    article.itemType = 223;
                } else if ((article.content_type == 2 || article.content_type == 8 || article.content_type == 9) && !article.ugc) {
                    article.itemType = 208;
                } else if ((article.content_type == 2 || article.content_type == 8 || article.content_type == 9) && article.ugc) {
                    article.itemType = 220;
                } else if (article.content_type == 101) {
                    article.itemType = 101;
                } else if (article.content_type == 10) {
                    article.itemType = 230;
                } else if (article.ugc) {
                    if (ListUtils.isEmpty(article.images)) {
                        article.itemType = 2010;
                    } else if (article.images.size() == 1) {
                        article.itemType = 201;
                    } else if (article.images.size() == 2) {
                        article.itemType = 209;
                    } else if (article.images.size() >= 3) { // UGC三图
                        article.itemType = 202;
                    }
                } else if (article.view_img_type == 3) {
                    article.itemType = 207;
                } else if (article.view_img_type == 2) {
                    article.itemType = 203;
                } else if (ListUtils.isEmpty(article.images)) {
                    article.itemType = 200;
                } else if (article.images.size() == 1) {
                    article.itemType = 203;
                } else if (article.images.size() == 2) {
                    article.itemType = 205;
                } else if (article.images.size() >= 3) {
                    article.itemType = 207;
                }
            }

            articles.add(article);


        }



        return articles;
    }


    public static String stringFilter(String srt) {
        if (TextUtils.isEmpty(srt)) return "";
        String regEx = "[『』]";
        srt = srt.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：", ":");
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(srt);
        return matcher.replaceAll("").trim();
    }

    /**
     * Always points to the article share page with share=true, whatever the content type. A null
     * iid is concatenated as the text "null".
     */
    public static String createUrlforShare(String iid) {

        return Urls.SERVER + "/view/h5/v1/LUOKUANGOS/article/" + iid+"?share=true";
    }


}

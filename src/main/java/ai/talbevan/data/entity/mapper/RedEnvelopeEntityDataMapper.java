/*
 * Maps a referenced article from a red-envelope entity into an Article, including its share URL,
 * album content style and a display itemType. transform copies fields, parses numeric text and
 * decides whether the item is user-generated. It then walks an ordered chain of status,
 * content-type and image-count tests to pick itemType, handing the UGC image-count case to
 * handleUgcItemType. transformContent and createUrlforShare both treat content_type "102"
 * specially. newInstance hands out a shared instance.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.RedEnvelopeEntity;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.Urls;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedEnvelopeEntityDataMapper {
    private static RedEnvelopeEntityDataMapper instance;


    public static RedEnvelopeEntityDataMapper newInstance(){
        if(instance==null){
            instance=new RedEnvelopeEntityDataMapper();
        }
        return  instance;
    }

    /**
     * Returns null for null input. content_type and status must hold integer text, because
     * Integer.parseInt throws otherwise. The three counters treat empty text or the literal "null"
     * as 0.
     */
    public Article transform(RedEnvelopeEntity.ReferArticleData referArticleData) {

        Article article=null;
        if(referArticleData!=null){
            article=new Article();
            article.iid=referArticleData.iid;
            article.summary=referArticleData.summary;
            article.content_type= Integer.parseInt(referArticleData.content_type);
            article.content = transformContent(referArticleData);
            article.status=Integer.parseInt(referArticleData.status);
            article.up_count=TextUtils.isEmpty(referArticleData.up_count) || "null".equals(referArticleData.up_count) ? 0 : Integer.parseInt(referArticleData.up_count);
            article.commentsNum= TextUtils.isEmpty(referArticleData.cc_count)|| "null".equals(referArticleData.cc_count)? 0:Integer.parseInt(referArticleData.cc_count);
            article.driveCount=TextUtils.isEmpty(referArticleData.drive_count) || "null".equals(referArticleData.drive_count)? 0:Integer.parseInt(referArticleData.drive_count);
            article.view_count=referArticleData.view_count;
            article.pub_time=referArticleData.pub_time;
            article.shareUrl = createUrlforShare(referArticleData);
            article.source_name=referArticleData.source_name;
            article.sourceType=referArticleData.source_type;
            article.source_icon=referArticleData.source_icon;
            article.sourceId=referArticleData.source_id;
            article.position_lat=referArticleData.position_lat;
            article.position_lng=referArticleData.position_lng;
            article.position_id=referArticleData.position_id;
            article.position_name=referArticleData.position_name;
            article.creator=referArticleData.creator;
            article.view_url=referArticleData.view_url;
            article.shareImage=ListUtils.get(referArticleData.images,0);
            article.images=referArticleData.images;
            // Boolean.parseBoolean is true only for "true" in any letter case, so null or any
            // other text gives false.
            article.isWatch=Boolean.parseBoolean(referArticleData.is_subscribe);
            article.isMineContent=Boolean.parseBoolean(referArticleData.self_publish);
            article.isUp=Boolean.parseBoolean(referArticleData.user_is_up);
            article.title = stringFilter(referArticleData.title);
            if(article.images!=null){
                article.picNum=article.images.size();
            }
            // ugc is false for source types "2", "3" and "4" or for content_type 1, and true
            // otherwise.
            if("2".equals(article.sourceType) || "3".equals(article.sourceType) || "4".equals(article.sourceType) ||article.content_type==1 ){
                article.ugc=false;
            }else{
                article.ugc=true;
            }

            article.videoLength=""+referArticleData.video_length;

            // The first matching test wins, so status 6 or 4 overrides content type. Example:
            // status 1, content_type 2 and source type "3" give ugc false and itemType 208. The
            // same item with source type "1" gets 220.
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
            } else if (article.content_type == 102 || article.content_type == 10 || article.content_type == 3) {
                article.itemType = 230;
            } else if (article.ugc) {
                handleUgcItemType(article.images, article);
            } else if (article.view_img_type == 3) {
                article.itemType = 207;
            } else if (article.view_img_type == 2) {
                article.itemType = 203;
            } else if (ListUtils.isEmpty(article.images)) {
                article.itemType = 200;
            } else if (article.images.size() == 1 || article.images.size() == 2) {
                article.itemType = 203;
            } else if (article.images.size() >= 3) {
                article.itemType = 207;
            }


        }


        return article;
    }

    /**
     * Builds Content only for content_type "102", taking styleId from Article.getAlbumMapStyleId
     * on the raw content. Every other type gets null.
     */
    private Article.Content transformContent(RedEnvelopeEntity.ReferArticleData referArticleData) {

        if ("102".equals(referArticleData.content_type)) {
            Article.Content content = new Article.Content();
            content.styleId = Article.getAlbumMapStyleId(referArticleData.content);

            return content;
        }
        return null;
    }


    /**
     * Chooses itemType from the image count in cycles of three: 1, 4 and 7 give 201; 2, 5 and 8
     * give 209; 3, 6 and 9 give 210; none gives 2010. Counts above 9 leave itemType unchanged.
     * Example: 5 images give 209.
     */
    private void handleUgcItemType(List<String> images, Article article) {
        int imgSize = images != null ? images.size() : 0;
        switch (imgSize) {
            case 0:
                article.itemType = 2010;
                break;
            case 1:
            case 4:
            case 7:
                article.itemType = 201;
                break;
            case 2:
            case 5:
            case 8:
                article.itemType = 209;
                break;
            case 3:
            case 6:
            case 9:
                article.itemType = 210;
                break;
            default:
                break;
        }
    }


    /**
     * Same normalisation as the recommendation mapper's filter, but null or empty input returns ""
     * instead of null.
     */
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
     * For content_type "102", the album-map check on content picks the track page keyed by fp_id,
     * and otherwise the compilation page. Every other type uses the article page. Each URL is
     * built from Urls.SERVER plus the iid.
     */
    public static String createUrlforShare(RedEnvelopeEntity.ReferArticleData referArticleData) {
        if (referArticleData != null && "102".equals(referArticleData.content_type)) {
            if (Article.isAlbumMap(referArticleData.content)) {//专辑
                return Urls.SERVER + "/view/lk_albummap/track.html?fp_id=" + referArticleData.iid;
            }
            return Urls.SERVER + "/view/h5/v1/LUOKUANGOS/compilation_detail/" + referArticleData.iid+"?share=true";
        }

        return Urls.SERVER + "/view/h5/v1/LUOKUANGOS/article/" + referArticleData.iid+"?share=true";

    }


}

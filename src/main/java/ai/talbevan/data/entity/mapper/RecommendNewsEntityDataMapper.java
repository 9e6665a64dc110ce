/*
 * Converts recommendation feed entities into Article and Banner domain objects. The two list
 * overloads of transform store the Config, its listStyle and, in one overload, a request id in
 * instance fields. They then call the single-item transform for each entry, and that method reads
 * those fields, so a direct single-item call uses whatever the last list call left behind. Banner
 * lists go through the single Banner transform, and stringFilter normalises article titles.
 * newInstance hands out one shared instance.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Banner;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.entity.RecommendNewsEntity;
import ai.talbevan.data.util.ConvertUtil;
import ai.talbevan.data.util.TimeUtil;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecommendNewsEntityDataMapper {

    /**
     * Created on the first newInstance call and reused after that.
     */
    private static RecommendNewsEntityDataMapper instance = null;
    /**
     * Per-call context written by the list overloads and read by transform(Items). mConfig gates
     * the itemType override, mType holds its listStyle, and req_id is copied into each article.
     */
    private Config mConfig;
    private int mType;
    private String req_id;

    private RecommendNewsEntityDataMapper() {

    }

    public static RecommendNewsEntityDataMapper newInstance() {
        if (instance == null) {
            instance = new RecommendNewsEntityDataMapper();
        }
        return instance;
    }

    /**
     * Returns null for a null entity. The link type is converted with 1 passed as the default to
     * ConvertUtil.convertToInt.
     */
    public Banner transform(RecommendNewsEntity.Banner bannerEntity) {
        Banner banner = null;
        if (bannerEntity != null) {
            banner = new Banner();
            int linkType = ConvertUtil.convertToInt(bannerEntity.linkType, 1);
            String linkUrl = bannerEntity.linkUrl;
            banner.setTitle(bannerEntity.title);
            banner.setLinkType(ConvertUtil.convertToInt(bannerEntity.linkType, 1));
            banner.setLinkUrl(linkUrl);
            banner.setUrl(bannerEntity.url);
        }
        return banner;
    }

    /**
     * Returns null for null input. It copies fields one to one and derives picNum from the image
     * count, the three flags from algs and a display duration. It also reads the instance context
     * set by the list overloads.
     */
    public Article transform(RecommendNewsEntity.Items itemsEntity) {
        Article article = null;
        if (itemsEntity != null) {
            article = new Article();
            article.position_id= itemsEntity.position_id;
            article.position_name = itemsEntity.position_name;
            article.position_lng = itemsEntity.position_lng;
            article.position_lat = itemsEntity.position_lat;
            article.position_province = itemsEntity.position_province;
            article.position_city = itemsEntity.position_city;
            article.position_area = itemsEntity.position_area;
            article.iid = itemsEntity.iid;
            // stringFilter here passes a null title through as null.
            article.title = stringFilter(itemsEntity.title);
            article.images = itemsEntity.images;
            if (article.images != null) {
                article.picNum = article.images.size();
            }
            article.layout = itemsEntity.layout;
            article.summary = itemsEntity.summary;
            article.creator = itemsEntity.creator;
            article.pub_time = itemsEntity.pub_time;
            article.view_url = itemsEntity.view_url;
            article.stream_url = itemsEntity.stream_url;
            // reqId is only written when a request id is present, so otherwise the Article keeps
            // its own value. req_id carries over from the last three-argument list call.
            if (!TextUtils.isEmpty(req_id))
            article.reqId = req_id;
            article.algs = itemsEntity.algs;
            // Decodes percent-escapes and plus signs, so "a%20b+c" becomes "a b c". A null URL
            // (NullPointerException) or a malformed escape (IllegalArgumentException) keeps the
            // raw value instead.
            try {
                article.source_url = URLDecoder.decode(itemsEntity.source_url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                article.source_url = itemsEntity.source_url;
            } catch (NullPointerException e) {
                e.printStackTrace();
                article.source_url = itemsEntity.source_url;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                article.source_url = itemsEntity.source_url;
            }
            article.view_count = itemsEntity.view_count;
            article.source_name = itemsEntity.source_name;
            article.source_icon = itemsEntity.source_icon;
            article.videoLength = itemsEntity.video_length;
            article.view_img_type = ConvertUtil.convertToInt(itemsEntity.view_img_type,0);
            article.up_count = ConvertUtil.convertToInt(itemsEntity.up_count,0);
            // When TimeUtil.timeParse yields null or empty text, the duration defaults to "00:00".
            String audioDuration = TimeUtil.timeParse(String.valueOf(itemsEntity.video_length));
            if (!TextUtils.isEmpty(audioDuration)) {
                article.audioDuration = audioDuration;
            } else {
                article.audioDuration = "00:00";
            }
            // The flags are set only when algs is non-null, and each checks for that exact tag.
            // For example, ["hot"] gives isHot true and isTop and isNecessary false. A null algs
            // leaves all three untouched.
            List<String> algs = itemsEntity.algs;
            if(algs != null){
                if(algs.contains("top")){
                    article.isTop = true;
                }else{
                    article.isTop = false;
                }
                if(algs.contains("hot")){
                    article.isHot = true;
                }else{
                    article.isHot = false;
                }
                if(algs.contains("necessary")){
                    article.isNecessary = true;
                }else{
                    article.isNecessary = false;
                }

            }
            // itemType is forced to 104 only when a Config was supplied and its listStyle is 104.
            // Otherwise it is left as Article sets it.
            if (mConfig != null) {
                if (mType == 104) {
                    article.itemType = 104;
                }

            }
        }
        return article;
    }


    /**
     * Stores config and its listStyle before mapping so that transform(Items) sees them. A null
     * config leaves mType at its previous value, and req_id is not touched, so a value from an
     * earlier three-argument call still applies. banners must be non-null, and a null element
     * yields a null entry.
     */
    public List<Article> transform(Collection<RecommendNewsEntity.Items> banners, Config config) {
        mConfig = config;
        if (mConfig != null) {
            mType = mConfig.listStyle;

        }
        List<Article> articles = new ArrayList<>();
        for (RecommendNewsEntity.Items itemsEntity : banners) {
            Article article = transform(itemsEntity);
            articles.add(article);
        }
        return articles;
    }
    /**
     * Same as the two-argument overload, but it also stores req_id. Every article mapped by this
     * call or a later one receives it when it is non-empty.
     */
    public List<Article> transform(Collection<RecommendNewsEntity.Items> banners, Config config, String req_id) {
        mConfig = config;
        this.req_id = req_id;
        if (mConfig != null) {
            mType = mConfig.listStyle;

        }
        List<Article> articles = new ArrayList<>();
        for (RecommendNewsEntity.Items itemsEntity : banners) {
            Article article = transform(itemsEntity);
            articles.add(article);
        }
        return articles;
    }

    /**
     * Null input yields an empty list, and null elements become null entries.
     */
    public List<Banner> transform(Collection<RecommendNewsEntity.Banner> banners) {
        List<Banner> banner_cs = new ArrayList<>();
        if (banners != null) {
            for (RecommendNewsEntity.Banner bannerEntity : banners) {
                Banner banner = transform(bannerEntity);
                banner_cs.add(banner);
            }
        }
        return banner_cs;
    }

    /**
     * Returns null for null. It replaces full-width 【 】 ！ ： with ASCII [ ] ! :, removes 『 and 』,
     * then trims. For example, " 【Top】『News』！ " becomes " [Top]『News』! ", then " [Top]News! ",
     * then "[Top]News!".
     */
    private static String stringFilter(String srt) {
        if (srt == null) {
            return null;
        }
        String regEx = "[『』]";
        srt = srt.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：", ":");
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(srt);
        return matcher.replaceAll("").trim();
    }

}

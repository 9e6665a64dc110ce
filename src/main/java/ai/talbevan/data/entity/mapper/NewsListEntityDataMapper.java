/*
 * Converts pieces of a news-list response (items, banners and time cursors) into domain Article,
 * Banner and TimeParam objects. The list transforms store the config and request id on the shared
 * singleton, and transform(Items) reads req_id from there. Those values therefore stay in effect
 * for later calls until they are overwritten. For each item, the mapper copies fields, parses the
 * JSON strings for content, topics and imgs, cleans the title, URL-decodes source_url and builds a
 * share link. It then derives ugc, the top/hot/necessary flags and the itemType that selects a
 * layout.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.Banner;
import ai.talbevan.data.domain.Config;
import ai.talbevan.data.domain.TimeParam;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.util.ConvertUtil;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.TimeUtil;
import ai.talbevan.data.util.Urls;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsListEntityDataMapper {
    private static NewsListEntityDataMapper instance;
    /**
     * Holds the config from the most recent two- or three-argument list call. transform1 reuses
     * it.
     */
    private Config mConfig;
    /**
     * Refreshed from mConfig.listStyle only when the stored config is non-null, so a null config
     * leaves the previous value in place.
     */
    private int mType;
    /**
     * Set only by the three-argument list call and never cleared. Articles mapped by any later
     * call get the same reqId until another three-argument call replaces it.
     */
    private String req_id;
    //缩略图后缀
    private static final String UCLOUD_PIC = "?iopcmd=thumbnail&type=1&scale=70";

    private NewsListEntityDataMapper() {

    }

    public static NewsListEntityDataMapper newInstance() {
        if (instance == null) {
            instance = new NewsListEntityDataMapper();
        }
        return instance;
    }

    /**
     * A missing or unparseable linkType falls back to 1, the default passed to
     * ConvertUtil.convertToInt.
     */
    public Banner transform(NewsListEntity.Banner banner) {
        Banner banner2 = null;
        if (banner != null) {
            banner2 = new Banner();
            int linkType = ConvertUtil.convertToInt(banner.linkType, 1);
            String linkUrl = banner.linkUrl;
            banner2.setTitle(banner.title);
            banner2.setLinkType(ConvertUtil.convertToInt(banner.linkType, 1));
            banner2.setLinkUrl(linkUrl);
            banner2.setUrl(banner.url);
        }
        return banner2;
    }

    /**
     * Copies the nested position block field by field. Null input returns null.
     */
    private Article.PositionData parsePositionDataJson(NewsListEntity.PositionData position_data) {
        Article.PositionData positionData = null;
        if (position_data != null) {
            positionData = new Article.PositionData();
            positionData.position_id = position_data.position_id;
            positionData.position_name = position_data.position_name;
            positionData.position_lng = position_data.position_lng;
            positionData.position_lat = position_data.position_lat;
            positionData.position_province = position_data.position_province;
            positionData.position_city = position_data.position_city;
            positionData.position_area = position_data.position_area;
        }
        return positionData;
    }

    /**
     * Parses a JSON array of topics. It returns null for null input and also when Gson throws,
     * because the exception is printed and swallowed.
     */
    private List<Article.Topic> parseTopicJson(String topic) {
        List<Article.Topic> topics = null;
        if (topic != null) {
            try {
                Gson gson = new Gson();
                topics = gson.fromJson(topic, new TypeToken<List<Article.Topic>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return topics;
    }

    /**
     * Copies the cursor pair and the clean flag. Null input yields null.
     */
    public TimeParam transform(NewsListEntity.TimeParam timeParam) {
        TimeParam t = null;
        if (timeParam != null) {
            t = new TimeParam();
            t.clean = timeParam.clean;
            t.loadCursor = timeParam.load_cursor;
            t.refreshCursor = timeParam.refresh_cursor;
        }
        return t;
    }

    /**
     * Returns "" for null or empty text. Otherwise it turns full-width 【】！： into their ASCII
     * forms, deletes 『』 and trims the result. For example, "【通知】：『今天』 " becomes "[通知]:今天".
     */
    private static String stringFilter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        str = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：", ":");
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Reuses whatever config and req_id earlier calls stored, and changes neither.
     */
    public List<Article> transform1(Collection<NewsListEntity.Items> itemList) {
        if (mConfig != null) {
            mType = mConfig.listStyle;
        }
        List<Article> list = new ArrayList<>();
        for (NewsListEntity.Items item : itemList) {
            Article article = null;
            article = transform(item);
            list.add(article);
        }
        return list;
    }

    /**
     * Replaces mConfig, even with null, but leaves req_id from any earlier three-argument call in
     * place.
     */
    public List<Article> transform(Collection<NewsListEntity.Items> itemList, Config config) {
        mConfig = config;
        if (mConfig != null) {
            mType = mConfig.listStyle;
        }
        List<Article> list = new ArrayList<>();
        for (NewsListEntity.Items item : itemList) {
            Article article = null;
            article = transform(item);
            list.add(article);
        }
        return list;
    }

    /**
     * Stores both config and req_id on the shared instance before mapping, so every article in
     * this batch gets this reqId.
     */
    public List<Article> transform(Collection<NewsListEntity.Items> itemList, Config config, String req_id) {
        mConfig = config;
        this.req_id = req_id;
        if (mConfig != null) {
            mType = mConfig.listStyle;
        }
        List<Article> list = new ArrayList<>();
        for (NewsListEntity.Items item : itemList) {
            Article article = null;
            article = transform(item);
            list.add(article);
        }
        return list;
    }

    /**
     * A null collection gives an empty list. Null elements still produce null entries.
     */
    public List<Banner> transform(Collection<NewsListEntity.Banner> banners) {
        List<Banner> bannerList = new ArrayList<>();
        if (banners != null) {
            for (NewsListEntity.Banner banner : banners) {
                Banner banner2 = transform(banner);
                bannerList.add(banner2);
            }
        }
        return bannerList;
    }

    /**
     * Parses a JSON array of image URLs. For null input, or when Gson throws, the initial empty
     * list is returned.
     */
    private List<String> transformImgs(String imgs) {
        List<String> imgList = new ArrayList<>();
        if (imgs != null) {
            try {
                Gson gson = new Gson();
                imgList = gson.fromJson(imgs, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imgList;
    }

    /**
     * Returns null when the content is null or cannot be parsed into Article.Content.
     */
    private Article.Content transformContent(String content) {
        try {
            if (content != null) {
                return GsonUtil.GsonToBean(content, Article.Content.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Article transform(NewsListEntity.Items item) {
        Article article = null;
        if (item != null) {
            article = new Article();
            // Falls back to mid when iid is null or empty, so the share URL and later lookups use
            // whichever id is present.
            if (!TextUtils.isEmpty(item.iid)) {
                article.iid = item.iid;
            } else {
                article.iid = item.mid;
            }
            article.position_lng = item.position_lng;
            article.content = transformContent(item.content);
            article.content_type = item.content_type;
            article.position_lat = item.position_lat;
            article.position_province = item.position_province;
            article.position_area = item.position_area;
            article.position_city = item.position_city;
            article.position_data = parsePositionDataJson(item.position_data);
            article.private_position_type = item.private_position_type;
            article.status = item.status;
            article.isUp = item.user_is_up;
            article.favorCount = item.favor_count;
            article.isCollect = item.user_is_collect;
            article.position_name = item.position_name;
            article.position_id = item.position_id;
            article.title = stringFilter(item.title);
            List<String> images = item.images;
            // The first entry of images is used as the share image.
            article.shareImage = ListUtils.get(images, 0);
            article.images = images;
            article.imgs = transformImgs(item.imgs);
            article.sourceId = item.source_id;
            article.sourceType = item.source_type;
            // The topic list is copied into a fresh ArrayList, and article.topic is left unset
            // when parsing gives null.
            List<Article.Topic> topicList = parseTopicJson(item.topic);
            if (topicList != null) {
                article.topic = new ArrayList<>();
                article.topic.addAll(topicList);
            }
            // picNum is only assigned when images is non-null, so otherwise it keeps the Article
            // default.
            if (images != null) {
                article.picNum = images.size();
            }
            article.layout = item.layout;
            article.driveCount = item.drive_count;
            article.isMineContent = item.self_publish;
            article.summary = item.summary;
            article.creator = item.creator;
            article.pub_time = item.pub_time;
            article.view_url = item.view_url;
            article.stream_url = item.stream_url;
            // Items count as non-UGC when sourceType is "2", "3" or "4", or when content_type is
            // 1. Everything else is UGC, including a null sourceType.
            if ("2".equals(article.sourceType) || "3".equals(article.sourceType)
                    || "4".equals(article.sourceType) || article.content_type == 1) {
                article.ugc = false;
            } else {
                article.ugc = true;
            }
            article.view_img_type = item.view_img_type;
            article.commentsNum = ConvertUtil.convertToInt(item.cc_count, 0);
            //是否关注
            article.isWatch = item.is_subscribe;
            if (!TextUtils.isEmpty(req_id)) {
                article.reqId = req_id;
            }
            article.algs = item.algs;
            String urlDecode;
            // URLDecoder also turns '+' into a space: "a%20b+c" becomes "a b c". The raw
            // source_url is kept when it is null (NullPointerException) or holds a malformed %
            // escape (IllegalArgumentException).
            try {
                urlDecode = URLDecoder.decode(item.source_url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                urlDecode = item.source_url;
            } catch (NullPointerException ne) {
                ne.printStackTrace();
                urlDecode = item.source_url;
            } catch (IllegalArgumentException ie) {
                ie.printStackTrace();
                urlDecode = item.source_url;
            }
            article.source_url = urlDecode;
            // Passes article.iid, which may already be the mid fallback.
            article.shareUrl = createUrlforShare(item, article.iid);
            article.view_count = item.view_count;
            article.source_name = item.source_name;
            article.name = item.name;
            article.source_icon = item.source_icon;
            article.videoLength = item.video_length;
            article.creator_level = item.creator_level;
            article.creator_level_icon = item.creator_level_icon;
            article.up_count = ConvertUtil.convertToInt(item.up_count, 0);
            // video_length is formatted through TimeUtil.timeParse. An empty result shows as
            // "00:00".
            String audioDuration = TimeUtil.timeParse(String.valueOf(item.video_length));
            if (!TextUtils.isEmpty(audioDuration)) {
                article.audioDuration = audioDuration;
            } else {
                article.audioDuration = "00:00";
            }
            // 置顶 热点 必发
            List<String> algs = item.algs;
            // When algs is null, isTop, isHot and isNecessary keep the Article defaults instead of
            // being set to false.
            if (algs != null) {
                if (algs.contains("top")) {
                    article.isTop = true;
                } else {
                    article.isTop = false;
                }
                if (algs.contains("hot")) {
                    article.isHot = true;
                } else {
                    article.isHot = false;
                }
                if (algs.contains("necessary")) {
                    article.isNecessary = true;
                } else {
                    article.isNecessary = false;
                }
            }
            article.parent_mid = item.parent_mid;
            // The first matching rule wins, so status overrides content type. For example, a
            // non-UGC item with view_img_type 0 and 2 images reaches the image-count branch and
            // gets 203. A UGC video (content_type 2) gets 208, but 221 if its status is 6.
            if (article.status == 6) {
                article.itemType = 221;
            } else if (article.status == 4) {
                article.itemType = 223;
            } else if ((article.content_type == 2 || article.content_type == 8 || article.content_type == 9) && article.ugc) {
                article.itemType = 208;
            } else if ((article.content_type == 2 || article.content_type == 8 || article.content_type == 9) && !article.ugc) {
                article.itemType = 220;
            } else if (article.content_type == 101) {
                //gif
                article.itemType = 101;
            } else if (article.content_type == 102 || article.content_type == 10) {
                // 合辑和专题
                article.itemType = 230;
            } else if (article.ugc) {
                handleUgcItemType(images, article);
            } else if (article.view_img_type == 3) {
                article.itemType = 207;
            } else if (article.view_img_type == 2) {
                article.itemType = 203;
            } else {
                // Counts matter only here, for non-UGC items without a view_img_type of 2 or 3:
                // none gives 200, one or two give 203, three or more give 207.
                if (ListUtils.isEmpty(images)) {
                    article.itemType = 200;
                } else if (images.size() == 1 || images.size() == 2) {
                    article.itemType = 203;
                } else if (images.size() >= 3) {
                    article.itemType = 207;
                }
            }
            // 未确定类型时按纯内容显示
            if (article.itemType == 0) {
                article.itemType = 200;
            }
        }
        return article;
    }


    /**
     * Caps the image count at 9, then maps 0 to 2010 and other counts by remainder mod 3.
     * Remainder 1 gives 201, 2 gives 209 and 0 gives 210. For example, 5 images give 209, and 12
     * images cap to 9 and give 210.
     */
    private void handleUgcItemType(List<String> images, Article article) {
        int imgNum = images == null ? 0 : images.size();
        int group = Math.min(imgNum, 9);
        switch (group) {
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

        }

    }

    /**
     * Items with content_type 102 get an album-map track page or a compilation page, decided from
     * the raw content string. All other items get the article page. The id is appended as-is,
     * without URL encoding.
     */
    private String createUrlforShare(NewsListEntity.Items item, String id) {
        String url = "";
        if (item != null && item.content_type == 102) {//合辑的h5详情页链接
            if (Article.isAlbumMap(item.content)) {
                url = Urls.SERVER + "/view/lk_albummap/track.html?fp_id=" + id;
            } else {
                url = Urls.SERVER + "/view/h5/v1/LUOKUANGOS/compilation_detail/" + id + "?share=true";
            }
        } else {
            url = Urls.SERVER + "/view/h5/v1/LUOKUANGOS/article/" + id + "?share=true";
        }
        return url;
    }

}

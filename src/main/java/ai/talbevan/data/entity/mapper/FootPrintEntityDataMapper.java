/*
 * Converts footprint entities into Article domain objects with the same ugc, algs-flag and
 * itemType rules as the album mapper, minus parsed content, position data and topics. Content type
 * 3 has no mapping of its own here, and the share URL always points at an article page. The shared
 * instance is created on the first newInstance call and reused.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.FootPrintEntity;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.TimeUtil;
import ai.talbevan.data.util.Urls;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootPrintEntityDataMapper {

    private static FootPrintEntityDataMapper instance;

    public static FootPrintEntityDataMapper newInstance() {
        if (instance == null) {
            instance = new FootPrintEntityDataMapper();
        }
        return instance;
    }

    /**
     * Returns null for a null entity. Fields not copied here, such as content, position_data and
     * topic, keep their Article defaults.
     */
    public Article transform(FootPrintEntity entity) {
        Article article = null;
        if (entity != null) {
            article = new Article();
            article.iid = entity.iid;
            article.position_lng = entity.position_lng;
            article.content_type = entity.content_type;
            article.position_lat = entity.position_lat;
            // String concatenation turns null values into the literal text null.
            article.position_province = "" + entity.position_province;
            article.position_area = "" + entity.position_area;
            article.position_city = "" + entity.position_city;
            article.status = entity.status;
            article.isUp = entity.user_is_up;
            article.isCollect = entity.user_is_collect;
            article.position_name = entity.position_name;
            article.position_id = entity.position_id;
            article.title = stringFilter(entity.title);
            List<String> images = entity.images;
            article.shareImage = ListUtils.get(images, 0);
            article.images = images;
            article.sourceId = "" + entity.source_id;
            article.sourceType = "" + entity.source_type;
            if (images != null) {
                article.picNum = images.size();
            }
            article.driveCount = (int) entity.drive_count;
            article.isMineContent = entity.self_publish;
            article.summary = entity.summary;
            article.creator = entity.creator;
            article.pub_time = "" + entity.pub_time;
            article.view_url = entity.view_url;
            // Source types 2, 3 and 4, or content_type 1, mark the article as not user-generated;
            // everything else is ugc.
            if ("2".equals(article.sourceType) || "3".equals(article.sourceType) || "4".equals(article.sourceType) || article.content_type == 1) {
                article.ugc = false;
            } else {
                article.ugc = true;
            }
            article.commentsNum = (int) entity.cc_count;
            article.isWatch = entity.is_subscribe;
            article.algs = entity.algs;
            // The share link always takes the article form built from iid alone, whatever the
            // content.
            article.shareUrl = createUrlforShare(entity.iid);
            article.view_count = "" + entity.view_count;
            article.source_name = entity.source_name;
            article.name = entity.name;
            article.source_icon = entity.source_icon;
            article.videoLength = "" + entity.video_length;
            article.up_count = (int) entity.up_count;
            // An empty result from TimeUtil.timeParse falls back to 00:00.
            String temp = TimeUtil.timeParse(String.valueOf(entity.video_length));
            if (!TextUtils.isEmpty(temp)) {
                article.audioDuration = temp;
            } else {
                article.audioDuration = "00:00";
            }
            List<String> algs = entity.algs;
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
            // Status 6 gives 221 and status 4 gives 223 before any content-type rule is checked.
            // For example, status 0, content_type 2 and sourceType 3 give ugc false and then 220.
            if (article.status == 6) {
                article.itemType = 221;
            } else if (article.status == 4) {
                article.itemType = 223;
            } else {
                if ((article.content_type == 2 || article.content_type == 8 || article.content_type == 9) && article.ugc) {
                    article.itemType = 208;
                } else if ((article.content_type == 2 || article.content_type == 8 || article.content_type == 9) && !article.ugc) {
                    article.itemType = 220;
                } else if (article.content_type == 101) {
                    article.itemType = 101;
                } else if (article.content_type == 10) {
                    article.itemType = 230;
                } else if (article.ugc) {
                    if (ListUtils.isEmpty(images)) {
                        article.itemType = 2010;
                    } else {
                        if (images.size() == 1) {
                            article.itemType = 201;
                        } else if (images.size() == 2) {
                            article.itemType = 209;
                        } else if (images.size() >= 3) {
                            article.itemType = 202;
                        }
                    }
                } else {
                    // view_img_type is read from the new article, not copied from the entity. Only
                    // when it is neither 3 nor 2 do images decide: none gives 200, one 203, two
                    // 205, three or more 207.
                    if (article.view_img_type == 3) {
                        article.itemType = 207;
                    } else if (article.view_img_type == 2) {
                        article.itemType = 203;
                    } else {
                        if (ListUtils.isEmpty(images) ) {
                            article.itemType = 200;
                        } else {
                            if (images.size() == 1) {
                                article.itemType = 203;
                            } else if (images.size() == 2) {
                                article.itemType = 205;
                            } else if (images.size() >= 3) {
                                article.itemType = 207;
                            }
                        }
                    }
                }
            }

        }
        return article;
    }

    /**
     * Null or empty titles become an empty string. Full-width bracket, exclamation and colon marks
     * turn into ASCII, and the 『』 marks are removed before trimming.
     */
    public static String stringFilter(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        title = title.replaceAll("【", "[").replaceAll("】", "]").
                replaceAll("！", "!").replaceAll("：", ":");//替换中文标号
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(title);
        return m.replaceAll("").trim();
    }

    /**
     * A null iid is concatenated as the text null in the path.
     */
    public static String createUrlforShare(String iid) {
        String url = Urls.SERVER + "/view/h5/v1/LUOKUANGOS/article/" + iid + "?share=true";
        return url;
    }

}

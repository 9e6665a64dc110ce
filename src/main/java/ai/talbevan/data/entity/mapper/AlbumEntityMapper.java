/*
 * Converts server-side album entities into Article domain objects for display. A single entity is
 * copied field by field, with its JSON-encoded content and topic strings parsed by Gson and its
 * titles normalised. Several derived fields are computed along the way: the ugc flag, the top, hot
 * and necessary flags from the algs list, a share URL and a numeric itemType chosen by a decision
 * tree. The list overload runs each entity through the single transform and labels each article
 * with a date string. When consecutive entries share a year, the year is left out of that label.
 * The mapper keeps no state, so the single shared instance can serve any caller.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.AlbumEntity;
import ai.talbevan.data.util.GsonUtil;
import ai.talbevan.data.util.ListUtils;
import ai.talbevan.data.util.TimeUtil;
import ai.talbevan.data.util.Urls;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlbumEntityMapper {

    private AlbumEntityMapper() {

    }

    /**
     * The instance is created when InstanceHolder is first initialised, that is, on the first
     * call; Java class initialisation runs once, so every caller gets the same object.
     */
    public static AlbumEntityMapper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns null for a null entity. Otherwise it builds a new Article, with fields not mentioned
     * here left at their defaults.
     */
    public Article transform(AlbumEntity albumEntity) {
        Article article = null;
        if (albumEntity != null) {
            article = new Article();
            article.iid = albumEntity.iid;
            article.position_lng = albumEntity.position_lng;
            article.content = transformContent(albumEntity.content);
            article.content_type = albumEntity.content_type;
            article.position_lat = albumEntity.position_lat;
            // Concatenating with an empty string turns every value into text, so a null value
            // becomes the literal text null rather than staying null.
            article.position_province = "" + albumEntity.position_province;
            article.position_area = "" + albumEntity.position_area;
            article.position_city = "" + albumEntity.position_city;
            article.position_data = parsePositionDataJson(albumEntity.position_data);
            article.creator_level = albumEntity.creator_level;
            article.parent_mid = albumEntity.parent_mid;
            article.status = albumEntity.status;
            article.isUp = albumEntity.user_is_up;
            article.isCollect = albumEntity.user_is_collect;
            article.position_name = albumEntity.position_name;
            article.position_id = albumEntity.position_id;
            article.title = stringFilter(albumEntity.title);
            List<String> images = albumEntity.images;
            article.shareImage = ListUtils.get(images, 0);
            article.images = images;
            article.sourceId = "" + albumEntity.source_id;
            article.sourceType = "" + albumEntity.source_type;
            // A null or unparseable topic string yields null, and article.topic is then left
            // unassigned.
            List<Article.Topic> topics = parseTopicJson(albumEntity.topic);
            if (topics != null) {
                article.topic = new ArrayList<>();
                article.topic.addAll(topics);
            }
            if (images != null) {
                article.picNum = images.size();
            }
            article.driveCount = (int) albumEntity.drive_count;
            article.isMineContent = albumEntity.self_publish;
            article.summary = albumEntity.summary;
            article.creator = albumEntity.creator;
            article.pub_time = "" + albumEntity.pub_time;
            article.view_url = albumEntity.view_url;
            // An article counts as not user-generated when its source type is 2, 3 or 4, or its
            // content_type is 1; anything else counts as user-generated.
            if ("2".equals(article.sourceType) || "3".equals(article.sourceType) || "4".equals(article.sourceType) || article.content_type == 1) {
                article.ugc = false;
            } else {
                article.ugc = true;
            }
            article.commentsNum = (int) albumEntity.cc_count;
            article.isWatch = albumEntity.is_subscribe;
            article.algs = albumEntity.algs;
            article.shareUrl = createUrlforShare(albumEntity);
            article.view_count = "" + albumEntity.view_count;
            article.source_name = albumEntity.source_name;
            article.name = albumEntity.name;
            article.link_name = albumEntity.link_name;
            article.source_icon = albumEntity.source_icon;
            article.videoLength = "" + albumEntity.video_length;
            article.up_count = (int) albumEntity.up_count;
            // The duration text comes from TimeUtil.timeParse on the raw video length; an empty
            // result falls back to 00:00.
            String temp = TimeUtil.timeParse(String.valueOf(albumEntity.video_length));
            if (!TextUtils.isEmpty(temp)) {
                article.audioDuration = temp;
            } else {
                article.audioDuration = "00:00";
            }
            // When algs is null the three flags are not assigned and keep their defaults.
            List<String> algs = albumEntity.algs;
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
            // Status 6 and status 4 take priority over every content-type rule. For example,
            // status 0, content_type 0, sourceType 1 and two images give ugc true, which leads to
            // itemType 209.
            if (article.status == 6) {
                article.itemType = 221;
            } else if (article.status == 4) {
                article.itemType = 223;
            } else {
                // Content types 2, 8 and 9 split by the ugc flag into 208 or 220. Content type 101
                // keeps 101, and types 10 and 3 both map to 230.
                if ((article.content_type == 2 || article.content_type == 8 || article.content_type == 9) && article.ugc) {
                    article.itemType = 208;
                } else if ((article.content_type == 2 || article.content_type == 8 || article.content_type == 9) && !article.ugc) {
                    article.itemType = 220;
                } else if (article.content_type == 101) {
                    article.itemType = 101;
                } else if (article.content_type == 10 || article.content_type == 3) {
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
                    // view_img_type is read from the article, but this method never sets it.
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

    private Article.PositionData parsePositionDataJson(AlbumEntity.PositionData positionData) {
        if (positionData != null) {
            Article.PositionData data = new Article.PositionData();
            data.position_id = positionData.position_id;
            data.position_name = positionData.position_name;
            data.position_lng = positionData.position_lng;
            data.position_lat = positionData.position_lat;
            data.position_province = positionData.position_province;
            data.position_city = positionData.position_city;
            data.position_area = positionData.position_area;
            return data;
        }
        return null;
    }

    /**
     * Gson deserialises the text into a list of Topic through an anonymous TypeToken, which keeps
     * the generic element type at runtime; any exception is printed and null is returned.
     */
    private List<Article.Topic> parseTopicJson(String topicJson) {
        if (topicJson != null) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(topicJson, new TypeToken<List<Article.Topic>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null when the text is null or GsonUtil throws, so a bad content string never stops
     * the mapping.
     */
    private Article.Content transformContent(String contentJson) {
        Article.Content content = null;
        try {
            if (contentJson != null) {
                content = (Article.Content) GsonUtil.GsonToBean(contentJson, Article.Content.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. The album label of each
     * article is only set when getStrTime returns a non-empty string.
     */
    public List<Article> transform(List<AlbumEntity> albumEntities) {
        if (albumEntities != null && albumEntities.size() != 0) {
            List<Article> articles = new ArrayList<>();
            String year = "";
            for (int i = 0; i < albumEntities.size(); i++) {
                AlbumEntity entity = albumEntities.get(i);
                Article article = transform(entity);
                String strTime = getStrTime(entity.event_time);
                if (!TextUtils.isEmpty(strTime)) {
                    // The date pattern puts one hyphen between the year and the rest, so times[0]
                    // is the year and times[1] is the month-and-day text.
                    String[] times = strTime.split("-");
                    String newYear = times[0];
                    // The first entry, and each entry whose year differs from the last year seen,
                    // gets the full string and updates year. Following entries with the same year
                    // get only times[1].
                    if (i == 0 || !newYear.equals(year)) {
                        article.albumTime = strTime;
                        year = newYear;
                    } else {
                        article.albumTime = times[1];
                    }
                }
                articles.add(article);
            }
            return articles;
        }
        return null;
    }


    /**
     * timeStamp is passed as a Long, which SimpleDateFormat treats as milliseconds since the
     * epoch. Formatting uses the default locale; any exception leaves the result empty, never
     * null.
     */
    public static String getStrTime(long timeStamp) {
        String timeString = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM月dd日", Locale.getDefault());// 这个是你要转成后的时间的格式
            timeString = sdf.format(timeStamp);// 时间戳转换成时间
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(timeString)) {
            timeString = "";
        }
        return timeString;
    }

    /**
     * Empty or null titles become an empty string. For example, 【a】！ becomes [a]!, and a title
     * wrapped in 『』 loses those marks and any surrounding spaces.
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
     * The raw content string, not the parsed Content, decides the form. When Article.isAlbumMap
     * accepts it, the URL is a track page with fp_id and plt=android; otherwise it is a
     * compilation detail path ending in share=true.
     */
    public static String createUrlforShare(AlbumEntity albumEntity) {
        String url = "";
        if (Article.isAlbumMap(albumEntity.content)) {
            url = Urls.SERVER + "/view/lkalbummap/track.html?fp_id=" + albumEntity.iid + "&plt=android";
        } else {
            url = Urls.SERVER + "/view/h5/v1/LUOKUANGOS/compilation_detail/" + albumEntity.iid + "?share=true";
        }
        return url;
    }
    private static class InstanceHolder {
        private static final AlbumEntityMapper instance = new AlbumEntityMapper();
    }

}

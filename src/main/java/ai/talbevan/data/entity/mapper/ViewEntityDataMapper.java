/*
 * Turns view-detail items into Articles and into image-pager pages parsed with Gson from a JSON
 * content string. transform parses the item's content into Content entries and builds one
 * ImagePager per entry, in order. parseContent always returns a non-null list, so the loop never
 * receives null.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.ImagePager;
import ai.talbevan.data.entity.ViewEntity;
import ai.talbevan.data.util.ConvertUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ViewEntityDataMapper {

    private static ViewEntityDataMapper instance = null;

    private ViewEntityDataMapper() {

    }

    public static ViewEntityDataMapper newInstance() {
        if (instance == null) {
            instance = new ViewEntityDataMapper();
        }
        return instance;
    }

    /**
     * Returns null for null input. The item's mid becomes the Article iid, and up_count is
     * converted with 0 as the ConvertUtil default.
     */
    public Article transformSecond(ViewEntity.Item itemsEntity) {
        Article article = null;
        if (itemsEntity != null) {
            article = new Article();
            article.iid= itemsEntity.mid;
            article.title = itemsEntity.title;
            article.images = itemsEntity.images;
            article.summary = itemsEntity.summary;
            article.creator = itemsEntity.creator;
            article.up_count = ConvertUtil.convertToInt(itemsEntity.up_count,0);
            article.up_count = ConvertUtil.convertToInt(itemsEntity.up_count,0);

        }
        return article;
    }

    /**
     * viewEntity must be non-null. Each parsed Content supplies describe, title and url to one
     * ImagePager. Content that is absent or cannot be parsed yields an empty list.
     */
    public List<ImagePager> transform(ViewEntity.Item viewEntity) {
        List<ImagePager> imagePagers = new ArrayList<>();
        String content = viewEntity.content;
        String topic = viewEntity.topic;

        List<ViewEntity.Content> contents = parseContent(content);
        for (ViewEntity.Content entity : contents
        ) {
            ImagePager imagePager = new ImagePager();
            imagePager.setDes(entity.describe);
            imagePager.setTitle(entity.title);
            imagePager.setImage(entity.url);
            imagePagers.add(imagePager);
        }


        return imagePagers;
    }

    /**
     * Parses topic as a JSON array of Topic, returning null for null input or for any parse
     * exception.
     */
    private List<Article.Topic> pas(String topic) {
        if (topic != null) {
            try {
                List<Article.Topic> list = new Gson().fromJson(topic, new TypeToken<List<Article.Topic>>() {
                }.getType());
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns an empty list for null content, for a parse exception, or for JSON that Gson reads
     * as null, such as "null".
     */
    private List<ViewEntity.Content> parseContent(String content) {
        List<ViewEntity.Content> contentList = new ArrayList<>();
        if (content != null) {
            try {
                contentList = new Gson().fromJson(content,
                        new TypeToken<List<ViewEntity.Content>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contentList != null ? contentList : new ArrayList<ViewEntity.Content>();
    }


}

/*
 * Turns HotEntity records into Article.HotTopic objects, one at a time or as a list, through one
 * shared mapper instance. The single-item form returns null for null input, and the list form
 * depends on it.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.HotEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HotEntityMapper {
    private static HotEntityMapper instance;

    private HotEntityMapper() {

    }

    /**
     * Creates the mapper on the first call and returns that same object on every later call.
     */
    public static HotEntityMapper newInstance() {
        if (instance == null) {
            instance = new HotEntityMapper();
        }
        return instance;
    }

    public Article.HotTopic transform(HotEntity hot) {
        Article.HotTopic hotTopic = null;
        if (hot != null) {
            hotTopic = new Article.HotTopic();
            hotTopic.id = hot.id;
            hotTopic.name = hot.name;
            hotTopic.copywriting = hot.copywriting;
            hotTopic.areaCode = hot.area_code;
            hotTopic.lat = hot.lat;
            hotTopic.lng = hot.lng;
        }
        return hotTopic;
    }

    /**
     * Keeps the order of the input and adds a null entry for each null element. The collection
     * itself must not be null, because the for-each loop dereferences it.
     */
    public List<Article.HotTopic> transform(Collection<HotEntity> hots) {
        List<Article.HotTopic> hotList = new ArrayList<>();
        for (HotEntity hot : hots) {
            Article.HotTopic hotTopic = transform(hot);
            hotList.add(hotTopic);
        }
        return hotList;
    }
}

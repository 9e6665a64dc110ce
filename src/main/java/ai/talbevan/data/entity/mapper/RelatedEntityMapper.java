/*
 * Turns related-content entities into lightweight Articles that carry only title and images,
 * through a shared instance.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.RelatedEntity;

import java.util.ArrayList;
import java.util.List;

public class RelatedEntityMapper {

    private static RelatedEntityMapper instance = null;

    private RelatedEntityMapper() {

    }

    public static RelatedEntityMapper newInstance() {
        if (instance == null) {
            instance = new RelatedEntityMapper();
        }
        return instance;
    }

    public Article transform(RelatedEntity.Items items) {
        Article article = null;
        if (items != null) {
            article = new Article();
            article.title = items.title;
            article.images = items.images;
        }
        return article;
    }

    /**
     * items and its items list must be non-null. Each element goes through transform(Items) in
     * order, so a null element becomes a null entry.
     */
    public List<Article> transform(RelatedEntity items) {
        List<RelatedEntity.Items> itemsList = items.items;
        List<Article> articles = new ArrayList<>();
        for (RelatedEntity.Items item : itemsList) {
            Article article = transform(item);
            articles.add(article);
        }

        return articles;
    }
}

/*
 * Converts PicScrollEntity records into Article.Pic objects, singly or as a list, through a lazily
 * created shared instance. The image URL, link type, link URL and title are copied straight
 * across.
 */
package ai.talbevan.data.entity.mapper;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.PicScrollEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PicScrollEntityMapper {
    private static PicScrollEntityMapper instance;

    private PicScrollEntityMapper() {

    }

    public static PicScrollEntityMapper newInstance() {
        if (instance == null) {
            instance = new PicScrollEntityMapper();
        }
        return instance;
    }

    /**
     * Returns null for null input. Otherwise it copies the four fields without changing them.
     */
    public Article.Pic transform(PicScrollEntity pic) {
        Article.Pic p = null;
        if (pic != null) {
            p = new Article.Pic();
            p.imgUrl = pic.img_url;
            p.linkType = pic.link_type;
            p.title = pic.title;
            p.linkUrl = pic.link_url;
        }
        return p;
    }

    /**
     * Keeps the input order and adds null entries for null elements. A null collection throws in
     * the for-each loop.
     */
    public List<Article.Pic> transform(Collection<PicScrollEntity> picList) {
        List<Article.Pic> list = new ArrayList<>();
        for (PicScrollEntity pic : picList) {
            Article.Pic p = transform(pic);
            list.add(p);
        }
        return list;
    }
}

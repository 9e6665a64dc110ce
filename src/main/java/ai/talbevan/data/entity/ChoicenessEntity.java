/*
 * Holds a list of images, each with a string id and an image url.
 */
package ai.talbevan.data.entity;

import java.util.List;

public class ChoicenessEntity {

    public List<Images> imgs;

    public static class Images {

        public String id;
        public String img_url;
    }
}

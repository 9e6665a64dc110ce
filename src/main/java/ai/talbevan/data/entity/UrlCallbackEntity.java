/*
 * Nested holders: a Video has a title and a list of Sources, and each Sources points to a
 * Definitions object that holds one string field.
 */
package ai.talbevan.data.entity;

import java.util.List;

@SuppressWarnings("unused")
public class UrlCallbackEntity {

    public Video video;

    public static class Definitions {
        public String STANDARD_DEFINITION;
    }

    public static class Video {
        public String title;
        public List<Sources> sources;
    }

    public static class Sources {
        public Definitions definitions;
    }
}

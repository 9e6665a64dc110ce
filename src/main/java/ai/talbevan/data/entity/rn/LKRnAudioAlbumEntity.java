/*
 * Serializable wrapper whose NativeMap holds an mid string and an audio_list of entries, each with
 * id, title and url strings.
 */
package ai.talbevan.data.entity.rn;

import java.io.Serializable;
import java.util.List;

public class LKRnAudioAlbumEntity implements Serializable {

    public NativeMap NativeMap;

    /**
     * The nested types implement Serializable too; otherwise serializing a wrapper with non-null
     * members would throw NotSerializableException.
     */
    public static class NativeMap implements Serializable {

        public String mid;
        public List<AudioList> audio_list;
    }

    public static class AudioList implements Serializable {

        public String id;
        public String title;
        public String url;
    }
}

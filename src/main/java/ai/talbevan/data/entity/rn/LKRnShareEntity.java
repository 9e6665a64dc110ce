/*
 * Serializable wrapper whose NativeMap holds share data: a title, a description, a web link and a
 * thumbnail image string.
 */
package ai.talbevan.data.entity.rn;

import java.io.Serializable;

public class LKRnShareEntity implements Serializable {


    public NativeMap NativeMap;

    public static class NativeMap implements Serializable {
        public String title;
        public String descr;
        public String webURL;
        public String thumImage;
    }
}

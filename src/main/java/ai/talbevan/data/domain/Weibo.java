/*
 * Exposes a read-only item type that starts at 0, equal to TYPE_STYLE_DEFAULT.
 */
package ai.talbevan.data.domain;

public class Weibo {
    //默认布局
    public static final int TYPE_STYLE_DEFAULT = 0;

    private int itemType;

    public int getItemType() {
       return  itemType;
    }
}

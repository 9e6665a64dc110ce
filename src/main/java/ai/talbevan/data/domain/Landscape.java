/*
 * itemType sits behind a setter and getter; TYPE_STYLE_1 is 0, the int default, so a new Landscape
 * reports it until setItemType changes it.
 */
package ai.talbevan.data.domain;

public class Landscape {

    private int itemType;
    public static final int TYPE_STYLE_1 = 0;

    public String title;




    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}

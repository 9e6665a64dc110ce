/*
 * Event object that carries a single int font_size, set through its only constructor.
 */
package ai.talbevan.data.entity;

public class TsdFontSizeEvent {
    public int font_size;

    public TsdFontSizeEvent(int font_size) {
        this.font_size = font_size;
    }
}

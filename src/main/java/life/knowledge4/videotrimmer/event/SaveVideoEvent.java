/*
 * Event type that carries one path string; posting it closes Tip60SVideoActivity.
 */
package life.knowledge4.videotrimmer.event;

public class SaveVideoEvent {
    public String path;
}

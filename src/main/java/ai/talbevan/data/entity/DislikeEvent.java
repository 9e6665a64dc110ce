/*
 * Pairs an item position with the BaseAdapter that holds it; both are set by the constructor.
 */
package ai.talbevan.data.entity;

import android.widget.BaseAdapter;

public class DislikeEvent {
    public BaseAdapter adapter;
    public int position;

    public DislikeEvent(int position, BaseAdapter adapter) {
        this.adapter = adapter;
        this.position = position;
    }
}

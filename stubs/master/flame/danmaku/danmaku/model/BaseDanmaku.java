// Stand-in for DanmakuFlameMaster's BaseDanmaku: one bullet comment (text, style, sender/receiver fields of this app's variant) and where it is on its way across the view
package master.flame.danmaku.danmaku.model;

import android.os.SystemClock;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final long DURATION = 3800;

    public String text;
    public int padding;
    public int priority;
    public boolean isLive;
    public long time;
    public float textSize;
    public int textColor;
    public boolean isRead;
    public String sender;
    public int senderColor;
    public String senderUserid;
    public String senderSex;
    public String senderHead;
    public String receiver;
    public int receiverColor;
    public String receiverUserid;
    public String receiverSex;
    public String receiverHead;

    public long shownAt;
    public int displayWidth;
    public float paintWidth;

    public float getRight() {
        float progress = Math.min(1f, (SystemClock.uptimeMillis() - shownAt) / (float) DURATION);
        return displayWidth - (displayWidth + paintWidth) * progress + paintWidth;
    }

    public boolean isOutside() {
        return shownAt > 0 && SystemClock.uptimeMillis() - shownAt > DURATION;
    }
}

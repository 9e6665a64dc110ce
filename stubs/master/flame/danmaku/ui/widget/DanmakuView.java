// Stand-in for DanmakuFlameMaster's DanmakuView (its rendering engine is not rebuilt): a plain view that keeps the added comments and draws each as text moving right to left
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.List;

public class DanmakuView extends View {
    private final long startTime = SystemClock.uptimeMillis();
    private final List<BaseDanmaku> danmakus = new ArrayList<BaseDanmaku>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getCurrentTime() {
        return SystemClock.uptimeMillis() - startTime;
    }

    public void addDanmaku(BaseDanmaku item) {
        paint.setTextSize(item.textSize);
        item.paintWidth = item.text == null ? 0 : paint.measureText(item.text);
        item.displayWidth = getWidth();
        item.shownAt = SystemClock.uptimeMillis();
        synchronized (danmakus) {
            danmakus.add(item);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (danmakus) {
            float y = 0;
            for (int i = danmakus.size() - 1; i >= 0; i--) {
                BaseDanmaku item = danmakus.get(i);
                if (item.isOutside()) {
                    danmakus.remove(i);
                    continue;
                }
                paint.setTextSize(item.textSize);
                paint.setColor(item.textColor);
                y = y + item.textSize + item.padding > getHeight() ? item.textSize + item.padding : y + item.textSize + item.padding;
                canvas.drawText(item.text == null ? "" : item.text, item.getRight() - item.paintWidth, y, paint);
            }
            if (!danmakus.isEmpty()) {
                postInvalidateOnAnimation();
            }
        }
    }
}

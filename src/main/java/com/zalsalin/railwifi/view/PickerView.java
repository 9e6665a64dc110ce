/*
 * Vertical wheel picker that draws a list of strings around a highlighted band, scaling and fading
 * each by its distance from the middle. Drags build up scrollOffset; each time it passes one item
 * gap the list itself is rotated one place, so selectedIndex stays fixed while different strings
 * move under it. On release a ScrollTask posts to handler every 10 ms and the listener receives
 * the string at selectedIndex. onMeasure must run before drawing, since it sets the sizes and
 * dataReady.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    public interface OnSelectListener{

         void onSelect(String text);

    }

    private OnSelectListener onSelectListener;

    private List<String> items;

    private int viewWidth;
    private int viewHeight;

    /**
     * Only starting values; onMeasure replaces them with a quarter of the view height and that
     * divided by 2.5.
     */
    private float itemHeight = 80;
    private float itemGap = itemHeight / 2;

    private Paint textPaint;
    private Paint indicatorPaint;
    private float maxAlpha = 255;
    private float minAlpha = 120;

    private int textColor = 0x333333;

    private float lastY;
    /**
     * Drag distance in pixels not yet turned into a rotation; positive moves the text down.
     */
    float scrollOffset = 0;
    private boolean dataReady = false;

    ScrollTask scrollTask;
    private Timer timer;

    Handler handler = new ScrollHandler(this);

    private float textScale = 0.8f;
    private Rect indicatorRect;
    private int selectedIndex;

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    private void notifySelected() {
        if (onSelectListener != null && !items.isEmpty()) {
            onSelectListener.onSelect(items.get(selectedIndex));

        }
    }

    public void setData(List<String> items) {
        this.items = items;
        // Starts in the middle: 5 items give index 2, an empty list gives 0, which onDraw and
        // notifySelected skip.
        this.selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setSelected(int index) {
        // Used as given, so the index must lie inside items.
        selectedIndex = index;
    }

    /**
     * Moves the first string to the end, so the string below the selected one slides into
     * selectedIndex; reorders the list given to setData in place.
     */
    private void rotateUp() {
        if (!items.isEmpty()) {
            String s = items.get(0);
            items.remove(0);
            items.add(s);
        }
    }

    private void rotateDown() {
        if (!items.isEmpty()) {
            String s = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, s);
        }
    }

    public PickerView(Context context) {
        super(context);
        init(context);

    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Example: 400 px tall gives itemHeight 100 and itemGap 40.
        itemHeight = viewHeight / 4.0f;
        itemGap =itemHeight / 2.5f;

        // At 400 px the band spans 150 to 240.
        indicatorRect.top = (int) (viewHeight/2 - itemHeight / 2 * textScale - 10);
        indicatorRect.bottom = (int) (indicatorRect.top + itemHeight*textScale + 10);
        indicatorRect.left = 0;
        indicatorRect.right = viewWidth;



        // Drawing waits for this flag because the sizes are zero until measured.
        dataReady = true;
        invalidate();
    }
    
    private void init(Context context) {


        timer = new Timer();
        items = new ArrayList<String>();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(0xFFFFC000);

        indicatorRect = new Rect();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dataReady && !items.isEmpty()) {
            drawSelected(canvas);
        }

    }

    private void drawSelected(Canvas canvas) {
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        // Size runs from itemGap at scale 0 to itemHeight at scale 1, then is shrunk by textScale:
        // with 100 and 40 a centred item is 80 px; alpha runs from 120 to 255 the same way.
        float size =(itemHeight - itemGap) * scale + itemGap;
        size *= textScale;
        textPaint.setTextSize(size);
        textPaint.setAlpha((int) (minAlpha + scale * (maxAlpha - minAlpha)));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

        // Shifts the baseline by the midpoint of top and bottom so the glyphs' centre, not the
        // baseline, sits at y.
        y = (float) (y - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));

        canvas.drawRect(indicatorRect, indicatorPaint);
        canvas.drawText(items.get(selectedIndex), x, y, textPaint);


        for (int i = 1;(selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1 );
        }

        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, +1);
        }


    }

    private void drawItem(Canvas canvas, int i, int direction) {
        // Item i sits i times two gaps from centre, moved by the drag: with gap 40 and offset 10
        // the first item above is 70 px above centre.
        float off = i *itemGap * 2;
        off += (direction * scrollOffset);

        float scale = computeScale(viewHeight / 4.0f, off);
        float size = (itemHeight - itemGap) * scale + itemGap;
        textPaint.setTextSize(size);
        textPaint.setAlpha((int) (minAlpha + scale * (maxAlpha - minAlpha)));

        float y = (float) (viewHeight / 2.0 + (direction * off));

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        y = (float) (y - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));

        canvas.drawText(items.get(selectedIndex + (direction * i)), (float) (viewWidth / 2.0), y, textPaint);
    }

    // Parabolic falloff: 1 at the center, 0 at distance x and beyond
    private float computeScale(float x, float y) {
        // Example with x 100: y 50 gives 0.75, y 100 or more gives 0.
        float s = (float) (1 - Math.pow(y / x, 2) );
        return s < 0 ? 0 : s;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleUp(event);

                // Reports on every release, before any settling, using whatever string the
                // rotation left at selectedIndex.
                notifySelected();

                break;
        }
        // Always consumes the event so this view keeps receiving the gesture's moves and release.
        return true;
    }

    private void handleDown(MotionEvent event) {
        // A new touch stops the settle task so the finger takes over from the current offset.
        if (null != scrollTask) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastY = event.getY();
    }

    private void handleMove(MotionEvent event) {
        float yDistance = event.getY() - lastY;


        scrollOffset += yDistance;

        // The threshold is one itemGap: with gap 40, offset 45 rotates down and becomes -35, so
        // the text stays under the finger while the next string takes the middle.
        if (scrollOffset > (2.0f * itemGap / 2f)) {
            rotateDown();
            scrollOffset -= 2.0f * itemGap;
        } else if (scrollOffset < - (2.0f * itemGap / 2f)) {
            rotateUp();
            scrollOffset += 2.0f * itemGap;

        }

        lastY = event.getY();
        invalidate();
    }

    private void handleUp(MotionEvent event) {

        // Tiny offsets snap to zero; otherwise a task repeats every 10 ms, replacing any earlier
        // one so only one runs.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
        } else {
            if (null != scrollTask) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTask(handler);
            timer.schedule(scrollTask, 0, 10);

        }
    }

    /**
     * Runs on the Timer's thread, so it only posts an empty message to handler rather than
     * touching the view.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler h) {
            this.handler = h;

        }

        @Override
        public void run() {

            handler.sendMessage(handler.obtainMessage());

        }
    }
}

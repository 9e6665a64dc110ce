/*
 * A TextView-based button that paints its own rounded background and centered label over the
 * normal TextView drawing, showing progress as a hard two-color split. setProgress stores a target
 * in pendingProgress and starts a ValueAnimator; its update listener copies the target into
 * progress and invalidates the view, and onDraw then paints the background and the text. A
 * progress of -1 or maxProgress counts as idle and draws a solid progressColor fill with
 * textCoverColor text. Other values split both the fill and the label at the progress fraction.
 * The background must be drawn before the text, because the text pass reads the progressFraction
 * that the background pass computes.
 */
package com.zalsalin.gamecenter.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalsalin.railwifi.AppRes;

public class VProgressButton extends TextView
{

    /**
     * Fill color for the idle state and for the completed, left part of the progress split; also
     * the default for textColor.
     */
    private int progressColor;

    /**
     * Color of the part of the bar beyond the current progress.
     */
    private int progressEndColor;
    /**
     * Upper bound: divisor for the progress fraction, clamp limit in the animator, and one of the
     * two idle values.
     */
    private int maxProgress;
    private int minProgress;

    private Paint backgroundPaint;
    private volatile Paint textPaint;

    private float buttonRadius;

    private int textColor;

    /**
     * Label color over the filled part and in the idle state; textColor is used over the unfilled
     * part.
     */
    private int textCoverColor;

    private RectF buttonRect;
    private Context context;

    // 用于进度渐变用的
    private float progressFraction;
    private LinearGradient progressShader;

    // 用于文字渐变的
    private LinearGradient textShader;

    /**
     * 设置文字的size。
     * */
    private float defaultTextSize = 24;

    private ValueAnimator progressAnimator;

    /**
     * Progress currently drawn; -1 marks idle. It is written by the animator, by setProgress and
     * by state restore.
     */
    float progress = -1;

    /**
     * Target set by setProgress and applied by the animator on its next frame; -1 when no target
     * is pending.
     */
    float pendingProgress = -1;

    public VProgressButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Paints and the animator are created only outside the layout editor; onDraw checks the
        // same flag, so the null paints are never touched there.
        if (!isInEditMode())
        {
            this.context = context;
            initAttributes(context, attrs);
            initPaints();
            initAnimator();
        }
    }

    private void initAttributes(Context context, AttributeSet attributeSet)
    {
        // Attributes are read by index 0 to 4 of this styleable set: radius, progress color, end
        // color, text color and cover color. The radius default is half the measured height at
        // construction, and a resulting 0 is replaced by half the height when drawing. The array
        // is recycled after reading.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet,
                AppRes.StyleableAttrs.AnimDownloadProgressButton);

        progressColor = attributes
                .getColor(1, Color.TRANSPARENT);

        progressEndColor = attributes
                .getColor(2, Color.LTGRAY);

        // 默认是高度的一半
        buttonRadius = attributes.getFloat(0, getMeasuredHeight() / 2);

        // With no text color attribute, the unfilled part of the label matches progressColor, the
        // idle fill.
        textColor = attributes.getColor(3, progressColor);
        textCoverColor = attributes.getColor(4, Color.WHITE);

        attributes.recycle();
    }

    private void initPaints()
    {
        maxProgress = 100;
        minProgress = 0;
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // 文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Starts from the TextView's size in pixels; setTextSize later overrides it on this paint
        // only.
        textPaint.setTextSize(super.getTextSize());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // setLayerType exists from API 11; here the view is drawn into a software layer that
            // uses textPaint as the layer paint.
            setLayerType(View.LAYER_TYPE_SOFTWARE, textPaint);
        }
        invalidate();
    }

    private void initAnimator()
    {
        progressAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {

                // The animated 0-to-1 value is not read. Every frame copies pendingProgress,
                // clamped to -1..maxProgress, so the new value shows on the first frame and later
                // frames only redraw.
                progress = pendingProgress;

                if (progress <= -1)
                    progress = -1;
                else if (progress > maxProgress)
                    progress = maxProgress;

                invalidate();
            }

        });

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The TextView draws first, so the background and label below paint over its output.
        super.onDraw(canvas);
        if (!isInEditMode())
            drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas)
    {
        drawButtonBackground(canvas);
        drawButtonText(canvas);
    }

    final boolean isProgressIdle()
    {
        // Uses exact float equality: -1 is the idle sentinel and maxProgress the finished state,
        // and both draw the plain button.
        return this.progress == -1 || this.progress == maxProgress ? true : false;
    }

    private void drawButtonBackground(Canvas canvas)
    {
        // The rectangle starts 2 px in from the top-left corner and runs to the full measured
        // size.
        buttonRect = new RectF();
        // A zero radius, including the default taken from a not-yet-measured view, becomes half
        // the height, which gives round ends.
        if (buttonRadius == 0)
            buttonRadius = getMeasuredHeight() / 2;
        buttonRect.left = 2f;
        buttonRect.top = 2f;
        buttonRect.right = getMeasuredWidth() + 0;
        buttonRect.bottom = getMeasuredHeight() + 0;
        if (isProgressIdle())
        {
            // Clears the shader left by the progress path so that setColor takes effect.
            if (backgroundPaint.getShader() != null)
                backgroundPaint.setShader(null);
            backgroundPaint.setColor(progressColor);
            canvas.drawRoundRect(buttonRect, buttonRadius, buttonRadius, backgroundPaint);
        }
        else
        {
            // Also kept in the field for drawButtonText. Example: progress 40 of 100 gives 0.4.
            progressFraction = this.progress / (maxProgress + 0.0f);
            // Two stops 0.001 apart make a hard edge: progressColor left of the fraction and
            // progressEndColor right of it, both clamped outward. For 0.4 on a 200 px wide view,
            // the edge falls at 80 px.
            progressShader = new LinearGradient(0, 0,
                    getMeasuredWidth(), 0,
                    new int[]
                    { progressColor, progressEndColor },
                    new float[]
                    { progressFraction, progressFraction + 0.001f }, Shader.TileMode.CLAMP);
            backgroundPaint.setColor(progressColor);
            backgroundPaint.setShader(progressShader);
            canvas.drawRoundRect(buttonRect, buttonRadius, buttonRadius, backgroundPaint);
        }
    }

    private void drawButtonText(Canvas canvas)
    {
        // Centers the text vertically: ascent is negative, so subtracting the mean of descent and
        // ascent moves the baseline below mid-height.
        float textBaseY = canvas.getHeight() / 2
                - (textPaint.descent() / 2f + textPaint.ascent() / 2f);
        float textRealWidth = textPaint.measureText(getText().toString());

        if (isProgressIdle())
        {
            textPaint.setShader(null);
            textPaint.setColor(textCoverColor);
            canvas.drawText(getText().toString(),
                    (getMeasuredWidth() - textRealWidth) / 2f, textBaseY, textPaint);
        }
        else
        {
            // The text spans start..end around the center, and v is the covered fraction of that
            // span, equal to (progressRealWidth - start) / textRealWidth. Example: width 200, text
            // 60 and fraction 0.4 give start 70, end 130, progressRealWidth 80 and v = 10/60,
            // about 0.17.
            float progressRealWidth = getMeasuredWidth() * progressFraction;
            float offsetTemp = (getMeasuredWidth() - textRealWidth) / 2f;

            float start = getMeasuredWidth() / 2 - textRealWidth / 2f;
            float end = getMeasuredWidth() / 2 + textRealWidth / 2f;
            float v = (textRealWidth / 2f - getMeasuredWidth() / 2 + progressRealWidth)
                    / (textRealWidth);

            // The progress edge is still left of the text, so the whole label uses textColor.
            if (progressRealWidth <= start)
            {
                textPaint.setShader(null);
                textPaint.setColor(textColor);
            }
            else if (start < progressRealWidth && progressRealWidth <= end)
            {
                // The edge falls inside the text: the covered part is drawn in textCoverColor and
                // the rest in textColor, split sharply at v across the text's own width.
                textShader = new LinearGradient(offsetTemp, 0,
                        (getMeasuredWidth() + textRealWidth) / 2f, 0,
                        new int[]
                        { textCoverColor, textColor }, new float[]
                        { v, v + 0.001f },
                        Shader.TileMode.CLAMP);
                textPaint.setColor(textColor);
                textPaint.setShader(textShader);
            }
            else
            {
                // The edge is past the text, so the whole label uses textCoverColor.
                textPaint.setShader(null);
                textPaint.setColor(textCoverColor);
            }

            // Drawn at the same horizontally centered x as in the idle case.
            canvas.drawText(getText().toString(), offsetTemp, textBaseY, textPaint);
        }
    }

    /**
     * 更新进度
     *
     * @param progress 设置进度的时候，
     *                 如果进度的值在minProgress和maxProgress之间表示刷新内部进度
     *                 如果进度的值小于minProgress or 大于maxProgress表示设置progress
     *                 为闲置状态停止进度刷新
     *                 参见{@link #isProgressIdle}
     */
    public void setProgress(float progress)
    {
        // In-range values go through the animator. Below minProgress the button goes idle, and
        // above maxProgress progress is set to maxProgress.
        if (progress >= minProgress && progress <= maxProgress)
        {
            // The animator's update listener reads this value. start() restarts the animation if
            // it is already running, so the latest value is applied on the next frame.
            pendingProgress = progress;
            if (progressAnimator.isRunning())
            {
                progressAnimator.start();
            }
            else
            {
                progressAnimator.start();
            }
        }
        else if (progress < minProgress)
        {
            // Set directly without the animator, and any pending target is dropped.
            this.progress = -1;
            pendingProgress = -1;

            invalidate();
        }

        else if (progress > maxProgress)
        {
            // maxProgress also counts as idle, so the button draws in its solid, finished style.
            this.progress = maxProgress;
            pendingProgress = -1;

            invalidate();
        }
    }

    public float getProgress()
    {
        // Returns -1 while idle.
        return progress;
    }

    public float getButtonRadius()
    {
        return buttonRadius;
    }

    public void setButtonRadius(float buttonRadius)
    {
        // Takes effect on the next draw; 0 means half the height.
        this.buttonRadius = buttonRadius;
    }

    public int getTextColor()
    {
        return textColor;
    }

    @Override
    public void setTextColor(int textColor)
    {
        // Only stores the color that drawButtonText uses for the unfilled part; the TextView's own
        // text color is not changed here, and no redraw is requested.
        this.textColor = textColor;
    }

    public int getTextCoverColor()
    {
        return textCoverColor;
    }

    public void setTextCoverColor(int textCoverColor)
    {
        this.textCoverColor = textCoverColor;
    }

    public int getMinProgress()
    {
        return minProgress;
    }

    public void setMinProgress(int minProgress)
    {
        // Only the range check in setProgress reads this value.
        this.minProgress = minProgress;
    }

    public int getMaxProgress()
    {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress)
    {
        // Used as the divisor for the fill fraction and as the idle and clamp value; a progress
        // already set is left as it is.
        this.maxProgress = maxProgress;
    }

    @Override
    public void setBackgroundColor(int progressColor)
    {
        // Stores the fill color used by drawButtonBackground; the view's own background is left as
        // it was.
        this.progressColor = progressColor;
    }

    @Override
    public void setTextSize(float size)
    {
        // The size is taken as sp and converted to pixels for textPaint only.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
    }

    /*
     * 重写得到view的状态
     */

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable superData = super.onSaveInstanceState();
        // Progress is truncated to int; the idle value -1 stays -1.
        return new SavedState(superData, (int) progress, getText().toString());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // Expects the state produced by onSaveInstanceState above; the restored progress is set
        // directly, without animation.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        progress = savedState.progress;
        setText(savedState.text);
    }

    /**
     * 进度条状态
     */
    public static class SavedState extends BaseSavedState
    {
        private int progress;
        private String text;

        public SavedState(Parcelable superState, int progress, String text)
        {
            super(superState);
            this.progress = progress;
            this.text = text;
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        /**
         * Reads the fields in the order writeToParcel writes them: progress, then text.
         */
        SavedState(Parcel oldParcel)
        {
            super(oldParcel);
            this.progress = oldParcel.readInt();
            this.text = oldParcel.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags)
        {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(progress);
            parcel.writeString(text);
        }

    }
}

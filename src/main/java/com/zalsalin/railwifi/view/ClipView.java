/*
 * An image view for cropping that darkens everything outside a centred circle and outlines the
 * circle in orange. onMeasure allocates a view-sized ARGB mask bitmap, so a draw needs a prior
 * measure. On each draw, updateClipBounds recomputes a 720dp square centred in the view, along
 * with the circle's radius and centre. The mask is cleared, clipped to exclude the circle, filled
 * with semi-transparent black and drawn over the image, and the border is drawn last.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalsalin.railwifi.utils.ClipRect;
import com.zalsalin.railwifi.utils.DensityUtils;

/***
 * 自定义view，用于裁剪图片（去掉图片多于的边）
 *
 * 用stroke画线，并设置线宽以遮盖clip多出的颜色锯齿
 */
public class ClipView extends ImageView {

    private int touchStartX = 0;
    private int touchStartY = 0;
    private int touchEndX = 0;
    private int touchEndY = 0;
    private Paint maskPaint = null;
    private Paint borderPaint = null; //用于画圆形边框

    private Path circlePath;

    private int viewWidth = 0;
    private int viewHeight = 0;
    private int radius = 0;
    private int centerX = 0; // 圆心坐标
    private int centerY = 0;


    private Bitmap maskBitmap = null;

    private ClipRect clipBounds = new ClipRect();

    private Canvas maskCanvas = null;

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xfff65c00);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtils.dipToPx(getContext(), 3));

        circlePath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // The previous mask is recycled before a new one is created, so repeated measures do not
        // hold several view-sized bitmaps.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }

        maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateClipBounds(clipBounds);

        // Clearing to transparent is needed because the bitmap is reused between draws. save and
        // restore keep the DIFFERENCE clip from building up on the shared mask canvas. drawColor
        // fills only the area the clip still allows, which leaves the circle clear.
        maskBitmap.eraseColor(0);
        maskCanvas.save();
        circlePath.reset();
        circlePath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
        maskCanvas.clipPath(circlePath, Region.Op.DIFFERENCE);
        maskCanvas.drawColor(0x80000000);
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        maskCanvas.restore();

        canvas.drawCircle(centerX, centerY, radius, borderPaint);
    }

    /**
     * The square is fixed at 720dp whatever the view size, so left and top go negative when the
     * view is smaller. Example at density 1 with an 800x1000 view: left 40, top 140, radius 360,
     * centre (400, 500).
     */
    private void updateClipBounds(ClipRect clipBounds) {
        /*
            通过dpi自适应大小，裁剪区域在控件中居中
         */
        int diameter = DensityUtils.dipToPx(getContext(), 720);
        int left = (viewWidth - diameter) / 2;
        int top = (viewHeight - diameter) / 2;
        clipBounds.setLeft(left);
        clipBounds.setTop(top);
        clipBounds.setRight(left + diameter);
        clipBounds.setBottom(top + diameter);

        radius=diameter /2;
        centerX = radius + left;
        centerY = radius + top;
    }
}

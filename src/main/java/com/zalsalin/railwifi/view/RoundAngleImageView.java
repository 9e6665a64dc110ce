/*
 * ImageView with rounded corners. draw renders the normal image into an offscreen ARGB_8888 bitmap
 * the size of the view. It then erases the four corner areas outside quarter ellipses of radiusX
 * by radiusY and copies the result onto the real canvas. Radii come from the first two styleable
 * attributes in pixels, or default to 5 dp when the view is created without attributes.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalsalin.railwifi.AppResources.StyleableAttrs;

/**
 * 图片圆角处理的imageview
 */ 
public class RoundAngleImageView extends ImageView {

	private int radiusX = 5; // 圆角半径
	private int radiusY = 5;
	private Paint cornerPaint;
	private Paint maskPaint;

	public RoundAngleImageView(Context context) {
		super(context);
		init(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		if ( attrs != null ) {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundAngleImageView);
			// When an attribute is missing, the fallback is the unscaled 5, i.e. 5 px, not 5 dp.
			radiusX = a.getDimensionPixelSize(0, radiusX);
			radiusY = a.getDimensionPixelSize(1, radiusY);
			a.recycle();
		} else {
			// 这里的5是dip，所以需要乘上density
			float density = context.getResources().getDisplayMetrics().density;
			// The compound assignment truncates to int: density 2.75 gives 13 px, not 13.75.
			radiusX *= density;
			radiusY *= density;
		}
		cornerPaint = new Paint();
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setAntiAlias(true);
		// DST_OUT removes destination pixels wherever a path is drawn, so the corner regions
		// become transparent. Only the paint's alpha matters, not its white colour.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		maskPaint = new Paint();
		maskPaint.setXfermode(null);
	}
	
	@Override
	public void draw(Canvas canvas) {
		Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas2 = new Canvas(bmp);
		super.draw(canvas2);

		drawTopLeftCorner(canvas2);
		drawTopRightCorner(canvas2);
		drawBottomLeftCorner(canvas2);
		drawBottomRightCorner(canvas2);

		// maskPaint has no transfer mode, so the bitmap is drawn with normal alpha blending and
		// the cleared corners show what lies beneath.
		canvas.drawBitmap(bmp, 0, 0, maskPaint);
		bmp.recycle();
	}

	/**
	 * Each corner path runs along the two edges from the corner and back along a quarter arc of
	 * the 2*radiusX by 2*radiusY oval. Here the arc sweeps from the top point (radiusX, 0) to the
	 * left point (0, radiusY).
	 */
	private void drawTopLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, radiusY);
		path.lineTo(0, 0);
		path.lineTo(radiusX, 0);
		path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, getHeight() - radiusY);
		path.lineTo(0, getHeight());
		path.lineTo(radiusX, getHeight());
		path.arcTo(new RectF(0, getHeight() - radiusY * 2, 0 + radiusX * 2,
				getHeight()), 90, 90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth() - radiusX, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.lineTo(getWidth(), getHeight() - radiusY);
		path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2,
				getWidth(), getHeight()), 0, 90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth(), radiusY);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth() - radiusX, 0);
		path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), 0
				+ radiusY * 2), -90, 90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}
}

/*
 * Gallery that, on API levels above 15, draws each child through a camera transform that shifts it
 * sideways and pushes it back by its distance from the centre, giving a coverflow look. Older
 * levels draw children unchanged. The camera and matrix fields are shared by all children, so
 * drawChild must fill the matrix through transformView and apply it before the next child
 * overwrites it. Static transformations are turned off because the transform is applied in
 * drawChild.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;

public class MusicGalleryView extends Gallery {
	public MusicGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(false);
	}
	
	public MusicGalleryView(Context context) {
		super(context);
		setStaticTransformationsEnabled(false);
	}


	protected int getCenterOfCoverflow() {
		// Horizontal centre of the content area: a 600 px gallery with no padding gives 300.
		return ((getWidth() - getPaddingLeft() - getPaddingRight()) >> 1) + getPaddingLeft();
	}
	
	protected int getViewCenter(View child) {
		return child.getLeft() + (child.getWidth() / 2);
	}
	
	Camera camera = new Camera();
	Matrix matrix = new Matrix();
	
	// Offset of the child's center from the gallery center, clamped to [-1, 1]
	protected float getNormalizedOffset(View child) {
		// Example with centre 300: a child centred at 450 gives 0.5, and one at 700 is clamped to
		// 1.
		return Math.max(Math.min((float) (getViewCenter(child) - getCenterOfCoverflow()) / (float) getCenterOfCoverflow() * 1.0f, 1.0f), -1.0f);
	}
	
	void transformView(View child, float offset) {
		int x = child.getLeft() + (child.getMeasuredWidth() / 2);
		int y = child.getMeasuredHeight() / 2;
		camera.save();
		// Offset 0.5 moves the child 25 px left and 100 units deeper; the camera state is restored
		// so translations do not pile up from one child to the next.
		camera.translate(-50 * offset, 0f, Math.abs(offset) * 200);
		camera.getMatrix(matrix);
		camera.restore();
		// Moves the child's centre to the origin before the camera matrix and back after, so depth
		// and shift work around the child's centre.
		matrix.preTranslate(-x, -y);
		matrix.postTranslate(x, y);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		int restore = 0;
		boolean result = false;
		if (Build.VERSION.SDK_INT > 15) {
			transformView(child, getNormalizedOffset(child));
			// Saving and restoring the canvas keeps each child's matrix from affecting the
			// children drawn after it.
			restore = canvas.save();
			canvas.concat(matrix);
			result = super.drawChild(canvas, child, drawingTime);
			canvas.restoreToCount(restore);
			
		} else {
			result = super.drawChild(canvas, child, drawingTime);			

		}
		return result;
	}

	
}

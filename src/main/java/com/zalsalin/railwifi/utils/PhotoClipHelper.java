package com.zalsalin.railwifi.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops a photo for the avatar: the photo can be dragged and pinched under the clip view's centred
 * square (720 dp, as ClipView draws it); clip() saves that square (round with clip(true)) as a PNG
 * and returns its path.
 */
public class PhotoClipHelper implements View.OnTouchListener {

	private final Activity activity;
	private final ImageView picture;
	private final View clipView;
	private final Matrix matrix = new Matrix();
	private Bitmap bitmap;
	private View doneView;
	private float lastX, lastY, lastDistance;

	public PhotoClipHelper(Activity activity, ImageView picture, View clipView, String path, float scale) {
		this.activity = activity;
		this.picture = picture;
		this.clipView = clipView;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		bitmap = path == null ? null : BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			picture.setImageBitmap(bitmap);
			picture.setScaleType(ImageView.ScaleType.MATRIX);
			matrix.setScale(scale, scale);
			picture.setImageMatrix(matrix);
			picture.setOnTouchListener(this);
		}
	}

	/** The done button is enabled once there is a photo to crop. */
	public void setDoneView(View view) {
		doneView = view;
		doneView.setEnabled(bitmap != null);
	}

	private static float distance(MotionEvent e) {
		float dx = e.getX(0) - e.getX(1);
		float dy = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = e.getX();
			lastY = e.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(e);
			break;
		case MotionEvent.ACTION_MOVE:
			if (e.getPointerCount() >= 2 && lastDistance > 0) {
				float d = distance(e);
				matrix.postScale(d / lastDistance, d / lastDistance, (e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
				lastDistance = d;
			} else if (e.getPointerCount() == 1) {
				matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
				lastX = e.getX();
				lastY = e.getY();
			}
			picture.setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			lastDistance = 0;
			int keep = e.getActionIndex() == 0 ? 1 : 0;
			lastX = e.getX(keep);
			lastY = e.getY(keep);
			break;
		default:
			break;
		}
		return true;
	}

	public String clip() {
		return clip(false);
	}

	/** Saves the square under the clip view (round when asked); null without a photo or on a write error. */
	public String clip(boolean round) {
		if (bitmap == null) {
			return null;
		}
		int diameter = DensityUtils.dipToPx(activity, 720);
		int left = (clipView.getWidth() - diameter) / 2;
		int top = (clipView.getHeight() - diameter) / 2;
		Bitmap out = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (round) {
			canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		}
		Matrix shifted = new Matrix(matrix);
		shifted.postTranslate(picture.getLeft() - clipView.getLeft() - left, picture.getTop() - clipView.getTop() - top);
		canvas.drawBitmap(bitmap, shifted, paint);
		File file = new File(activity.getCacheDir(), "clip_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream stream = new FileOutputStream(file);
			boolean written = out.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.close();
			return written ? file.getAbsolutePath() : null;
		} catch (Exception e) {
			return null;
		}
	}
}

/*
 * Draws a TextView as a slanted corner label. XML attributes give the legs of a right triangle,
 * and the view turns them into a rotation angle in degrees, x and y offsets, and a fixed width and
 * height. The size replaces normal measuring in onMeasure. The angle and offsets sit in
 * package-visible fields beside the SuperscriptAnimation that is given this view. That animation
 * is cleared on every visibility change and on detach, and restarted whenever the view becomes
 * visible or is attached while visible.
 */
package com.zalsalin.gamecenter.app.recommend.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.zalsalin.railwifi.AppResources;

public class SuperscriptView extends TextView {

	/**
	 * Built in every constructor before readAttributes, because readAttributes sets its fill flags
	 * and starts it.
	 */
	private Animation animation;
	
	/**
	 * Read from attribute index 6, default 1. Any value other than 1 or 2 leaves all geometry
	 * fields at zero, so onMeasure falls back to normal TextView measuring.
	 */
	private int direction;
	
	/**
	 * Rotation in degrees: positive from the slant formulas, negative from the reverse slant ones.
	 */
	float angle;
	float translateX;
	float translateY;
	/**
	 * Size in pixels set by the slant formulas. When either is below 1, onMeasure defers to
	 * TextView.
	 */
	int width;
	int height;
	
	/**
	 * Unlike the attribute constructors, this one never calls readAttributes. The fill flags stay
	 * unset, and the animation first starts from setVisibility or onAttachedToWindow.
	 */
	public SuperscriptView(Context context) {
		super(context);
		animation = new SuperscriptAnimation(this);
	}
	
	public SuperscriptView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		animation = new SuperscriptAnimation(this);
		readAttributes(context, attrs);
	}

	public SuperscriptView(Context context, AttributeSet attrs) {
		super(context, attrs);
		animation = new SuperscriptAnimation(this);
		readAttributes(context, attrs);
	}

	@Override
	public void setVisibility(int visibility) {
		// Any running animation is dropped on each call and restarted only for VISIBLE, so
		// INVISIBLE and GONE leave the view without it.
		clearAnimation();
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			startAnimation(animation);
		}
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.SuperscriptView);
		// direction 1: reverse slant, direction 2: slant
		direction = a.getInt(6, 1);
		// Both paddings are shared by the two directions: the top one is passed as
		// baselineLabelHeight and the bottom one as inset.
		int baselineLabelPaddingTop = a.getDimensionPixelSize(2, 0);
		int baselineLabelPaddingBottom = a.getDimensionPixelSize(5, 0);
		if (direction == 1) {
			int height = a.getDimensionPixelSize(1, 0);
			int base = a.getDimensionPixelSize(3, 0);
			// The inset variant is used only when both base and bottom padding are positive;
			// otherwise the plain formula runs and ignores them.
			if (base > 0 && baselineLabelPaddingBottom > 0) {
				setReverseSlantWithInset(height, base, baselineLabelPaddingTop, baselineLabelPaddingBottom);
			} else {
				setReverseSlant(height, baselineLabelPaddingTop);
			}
		} else if (direction == 2) {
			int height = a.getDimensionPixelSize(0, 0);
			int base = a.getDimensionPixelSize(4, 0);
			if (base > 0 && baselineLabelPaddingBottom > 0) {
				setSlantWithInset(height, base, baselineLabelPaddingTop, baselineLabelPaddingBottom);
			} else {
				setSlant(height, baselineLabelPaddingTop);
			}
		}
		a.recycle();
		// Filling before and after keeps the transformed state applied outside the animation's run
		// time.
		animation.setFillBefore(true);
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		startAnimation(animation);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A size under 1 means no usable geometry. For example, both legs 0 give b = 0 and sin =
		// NaN, which Math.round turns into 0.
		if (height < 1 || width < 1) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(width, height);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (super.getVisibility() == View.VISIBLE) {
			startAnimation(animation);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		super.clearAnimation();
	}
	
	private void setSlant(int height, int baselineLabelHeight) {
		// b is the hypotenuse of the legs baselineLabelHeight and height. Example with height 30
		// and label 40: b = 50, sin = 0.6, angle ≈ 36.87, this.height = 24, translateY = -(0.8 ×
		// 24) = -19.2, translateX = 50 - 40 + 0.6 × 24 = 24.4, width = 50.
		double b = Math.sqrt(Math.pow(baselineLabelHeight, 2) + Math.pow(height, 2));
		double sin = height / b;
		angle = (float) Math.toDegrees(Math.asin(sin));
		this.height = Math.round((float) (sin * baselineLabelHeight));
		double cos = baselineLabelHeight / b;
		double opposite = cos * this.height;
		translateY = -(float) opposite;
		double p = b - baselineLabelHeight + sin * this.height;
		translateX = (float) p;
		this.width = Math.round((float) b);
	}
	
	private void setSlantWithInset(int height, int base, int baselineLabelHeight, int inset) {
		double b = Math.sqrt(Math.pow(baselineLabelHeight, 2) + Math.pow(height, 2));
		double sin = height / b;
		// Same as setSlant with the label shortened by inset. Example with height 30, label 40,
		// inset 10: opposite = 0.6 × 30 = 18, translateY = -14.4, translateX = 10 + 10.8 = 20.8,
		// height 18, width 50.
		double opposite = sin * (baselineLabelHeight - inset);
		double cos = baselineLabelHeight / b;
		translateY = -(float) (cos * opposite);
		double p = b - baselineLabelHeight + sin * opposite;
		translateX = (float) p;
		angle = (float) Math.toDegrees(Math.asin(sin));
		this.width = Math.round((float) b);
		this.height = Math.round((float) (sin * (baselineLabelHeight - inset)));
	}
	
	private void setReverseSlant(int height, int baselineLabelHeight) {
		double b = Math.sqrt(Math.pow(baselineLabelHeight, 2) + Math.pow(height, 2));
		double sin = height / b;
		angle = -(float) Math.toDegrees(Math.asin(sin));
		this.height = Math.round((float) (sin * baselineLabelHeight));
		double cos = baselineLabelHeight / b;
		// Example with height 30 and label 40: opposite1 = 18, translateX = -(0.8 × 18) = -14.4,
		// translateY = 0.6 × 18 = 10.8, angle ≈ -36.87, height 24, width 50.
		double opposite1 = height * sin;
		double opposite2 = cos * opposite1;
		translateX = -(float) opposite2;
		translateY = (float) (sin * opposite1);
		this.width = Math.round((float) (b));
	}
	
	private void setReverseSlantWithInset(int height, int base, int baselineLabelHeight, int inset) {
		double b = Math.sqrt(Math.pow(baselineLabelHeight, 2) + Math.pow(height, 2));
		double sin = height / b;
		angle = -(float) Math.toDegrees(Math.asin(sin));
		this.height = Math.round((float) (sin * (baselineLabelHeight - inset)));
		double cos = baselineLabelHeight / b;
		// base is subtracted from the leg here and added back to translateY, and opposite2 is
		// reused for the vertical share. Example with height 30, base 10, label 40, inset 10:
		// opposite1 = 12, translateX = -9.6, translateY = 7.2 + 10 = 17.2, height 18, width 50.
		double opposite1 = sin * (height - base);
		double opposite2 = cos * opposite1;
		translateX = -(float) opposite2;
		opposite2 = sin * opposite1;
		translateY = (float) (opposite2 + base);
		this.width = Math.round((float)b);
	}
	
}

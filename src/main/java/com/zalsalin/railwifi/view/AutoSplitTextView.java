/*
 * A TextView that rewraps its text by inserting explicit line breaks wherever the next character
 * would overflow the available width. This lets text without spaces wrap at any character.
 * onMeasure keeps the unwrapped original, calls splitTextToFit on it and sets the result before
 * normal measuring. Wrapping only happens with an exact width, a non-zero laid-out size and the
 * feature enabled.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoSplitTextView extends TextView {

	private boolean autoSplitEnabled = true;

	private String mOriginalText;

	private String mWrappedText;

	public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoSplitTextView(Context context) {
		super(context);
	}

	public void setAutoSplitEnabled(boolean enabled) {
		this.autoSplitEnabled = enabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY
				&& this.getWidth() > 0 && this.getHeight() > 0
				&& this.autoSplitEnabled) {
			String current = this.getText().toString();
			// Text equal to the last wrapped result is this view's own output, so the stored
			// original is kept. Anything else is treated as new text from a caller. Without this
			// check, each pass would rewrap already broken text.
			if (!current.equals(this.mWrappedText)) {
				this.mOriginalText = current;
			}
			String newText = splitTextToFit(this);
			// An empty result is not set. For example, empty text splits into one empty paragraph,
			// becomes "\n", and is trimmed back to "".
			if (!TextUtils.isEmpty(newText)) {
				this.mWrappedText = newText;
				this.setText(newText);
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 按照控件的宽度，重新拆分段落的文字换行
	 */
	private String splitTextToFit(TextView mTextView) {
		String oldText = this.mOriginalText != null ? this.mOriginalText : mTextView.getText().toString();
		Paint mPaint = mTextView.getPaint();
		// Width left for text is the laid-out width minus the left and right padding.
		float mTxtWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
		//分割段落
		String[] paras = oldText.replaceAll("\r", "").split("\n");
		StringBuilder newText = new StringBuilder();
		for (String para : paras) {
			if (mPaint.measureText(para) <= mTxtWidth) {
				newText.append(para);
			} else {
				// 文字宽度大于控件宽度，开始分割
				float iLength = 0f;
				for (int j = 0; j != para.length(); j++) {
					char charAt = para.charAt(j);
					float charWidth = mPaint.measureText(String.valueOf(charAt));
					iLength += charWidth;
					// The iLength == charWidth test always places the first character of a line,
					// even when it is wider than the line alone. Without it, the --j retry would
					// loop forever. Example: width 100 with 30px characters; three fit (90), the
					// fourth reaches 120, so a break is added and j steps back to redo that
					// character.
					if (iLength <= mTxtWidth || iLength == charWidth){
						newText.append(charAt);
					} else {
						newText.append("\n");
						--j;
						iLength = 0f;
					}
				}
			}
			newText.append("\n");
		}

		// Each paragraph got a trailing newline. The last one is removed unless the original ended
		// with one; split drops trailing empty strings, so "a\n" yields ["a"] and keeps its final
		// newline.
		if (!oldText.endsWith("\n")) {
			newText.deleteCharAt(newText.length() - 1);
		}
		return newText.toString();
	}

}

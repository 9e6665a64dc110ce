/*
 * FrameLayout that sizes itself from the screen width rather than from its layout params. At
 * construction it reads a division, a width:height ratio and a spacing from XML, and computes a
 * width and height once; onMeasure then forces both as exact sizes.
 */
package com.talbevan.ttcloud.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.ScreenUtils;
import com.se.core.utils.TextUtils;

public class PercentFrameLayout extends FrameLayout {

    /**
     * These are pixel sizes set only in initView; 0 means no fixed size, and onMeasure then
     * applies no override.
     */
    private float calculationWidth;
    private float calculationHeight;

    public PercentFrameLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 计算数值
     */
    private void initView(Context context, AttributeSet attrs) {
        int padding;
        //左右间距 总计
        padding = context.getResources().getDimensionPixelSize(R.dimen.news_list_common_margin) * 2;
        // Attributes are read by index, so 0, 1 and 2 must follow the attribute order of the
        // PercentFrameLayout styleable. A missing spacing defaults to 2 pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PercentFrameLayout);
        String division = typedArray.getString(0);
        String ratio = typedArray.getString(1);
        float spacing = typedArray.getDimension(2, 2f);
        if (!TextUtils.isEmpty(division)) {
            // Only a division containing "w" is parsed. It needs a comma and then a count:total
            // pair such as "w,1:3"; otherwise parsing throws during construction.
            if (division.contains("w")) {
                String[] targetValue = division.split(",");
                String[] targetValue1 = targetValue[1].split(":");
                final int lineCount = Integer.valueOf(targetValue1[0]);
                final int lineNum = Integer.valueOf(targetValue1[1]);
                // The usable width is the screen width minus both margins and the gaps between
                // total cells, and the view spans count cells plus their inner gaps. Example:
                // screen 1080, padding 60, spacing 2 and "w,1:3" give (1080 - 60 - 4) / 3 ≈ 338.7.
                calculationWidth = (ScreenUtils.getScreenWidth(context) - padding - spacing * (lineNum - 1)) * 1.0f * lineCount / lineNum + (lineCount - 1) * spacing;
            }
        }

        if (TextUtils.isEmpty(ratio)) {
            ratio = "1:1";
        }
        // For a ratio first:second, height = width * second / first, so "4:3" on a width of 338.7
        // gives 254. Without a "w" division the width is 0, so the height is also 0.
        String[] targetValue2 = ratio.split(":");
        final int cHight = Integer.valueOf(targetValue2[0]);
        final int proportion = Integer.valueOf(targetValue2[1]);
        //计算高
        calculationHeight = calculationWidth * 1.0f * proportion / cHight;
        LogUtil.i(PercentFrameLayout.class.getSimpleName(), "calculationWidth:" + calculationWidth + " calculationHeight:" + calculationHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only when both sizes are non-zero do EXACTLY specs replace the parent's, and super then
        // measures the children against them.
        if (calculationWidth != 0 && calculationHeight != 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) calculationWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) calculationHeight, MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

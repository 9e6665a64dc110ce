/*
 * Image view that fixes its own size from the screen width. A "w,count:total" division, a
 * width:height ratio and a spacing read from XML give a width and height, computed once at
 * construction, that onMeasure imposes as exact specs. A flag lets the side margins be left out of
 * the width.
 */
package com.talbevan.ttcloud.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ScreenUtils;
import com.se.core.utils.TextUtils;

public class PercentImageView extends AppCompatImageView {

    private float calculationWidth;
    private float calculationHeight;

    public PercentImageView(Context context) {
        super(context);
        initView(context,null);
    }

    public PercentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public PercentImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * 计算数值
     */
    private void initView(Context context, AttributeSet attrs){
        // Index 0 is the margin flag (default true), and indexes 1 to 3 are the division, ratio
        // and spacing. These positions must follow the attribute order of the PercentImageView
        // styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PercentImageView);
        String division = typedArray.getString(1);
        String ratio = typedArray.getString(2);
        float spacing = typedArray.getDimension(3, 2f);
        boolean havePadding = typedArray.getBoolean(0, true);
        //左右间距 总计
        int padding =  havePadding ? context.getResources().getDimensionPixelSize(R.dimen.news_list_common_margin) * 2 : 0 ;
        if (!TextUtils.isEmpty(division)){
            if(division.contains("w")){
                String[] targetValue = division.split(",");
                String[] targetValue1 = targetValue[1].split(":");
                final int lineCount = Integer.valueOf(targetValue1[0]);
                final int lineNum = Integer.valueOf(targetValue1[1]);
                calculationWidth = (ScreenUtils.getScreenWidth(context) - padding - spacing * (lineNum-1)) * 1.0f * lineCount / lineNum + ((lineCount - 1) * spacing);
            }
        }
        // Without a "w" division the width stays 0, so the height is 0 too and onMeasure leaves
        // sizing to the parent. An empty ratio becomes "1:1", which makes the view square.
        if(TextUtils.isEmpty(ratio)){
            ratio = "1:1";
        }
        String[] targetValue2 = ratio.split(":");
        final int cHight = Integer.valueOf(targetValue2[0]);
        final int proportion = Integer.valueOf(targetValue2[1]);
        //计算高
        calculationHeight = calculationWidth * 1.0f * proportion/cHight;
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes must be non-zero before the exact specs replace the parent's.
        if(calculationWidth!=0 && calculationHeight != 0){
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) calculationWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) calculationHeight, MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}

// Stand-in for FlycoTabLayout's SlidingTabLayout: a scrolling row of title tabs bound to a ViewPager, with an indicator under the current tab and unread dots
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final GradientDrawable indicatorDrawable = new GradientDrawable();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    private int textSelectColor = 0xFF333333;
    private int textUnselectColor = 0xFF999999;
    private int indicatorColor = 0xFF333333;
    private int indicatorGravity = Gravity.BOTTOM;
    private float indicatorHeight = dp(2);
    private float indicatorWidth;
    private float indicatorCornerRadius;
    private float indicatorMarginLeft, indicatorMarginTop, indicatorMarginRight, indicatorMarginBottom;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        setViewPager(vp);
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            RelativeLayout tab = new RelativeLayout(getContext());
            tab.setPadding((int) dp(10), 0, (int) dp(10), 0);
            TextView title = new TextView(getContext());
            title.setId(android.R.id.text1);
            title.setText(adapter.getPageTitle(i));
            title.setTextSize(14);
            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, titleLp);
            MsgView msgView = new MsgView(getContext());
            msgView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams msgLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            msgLp.addRule(RelativeLayout.RIGHT_OF, android.R.id.text1);
            msgLp.addRule(RelativeLayout.ALIGN_TOP, android.R.id.text1);
            tab.addView(msgView, msgLp);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = tabsContainer.indexOfChild(v);
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        currentTab = viewPager.getCurrentItem();
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        viewPager.setCurrentItem(currentTab);
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTitleView(int tab) {
        return (TextView) tabsContainer.getChildAt(tab).findViewById(android.R.id.text1);
    }

    public MsgView getMsgView(int position) {
        return (MsgView) ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    public void showDot(int position) {
        MsgView msgView = getMsgView(position);
        msgView.setText("");
        UnreadMsgUtils.setSize(msgView, (int) dp(6));
        msgView.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        getMsgView(position).setVisibility(View.GONE);
    }

    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msgView = getMsgView(position);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        lp.leftMargin = (int) dp(leftPadding);
        lp.topMargin = (int) -dp(bottomPadding);
        msgView.setLayoutParams(lp);
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = dp(indicatorHeight);
        invalidate();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = dp(indicatorWidth);
        invalidate();
    }

    public void setIndicatorCornerRadius(float indicatorCornerRadius) {
        this.indicatorCornerRadius = dp(indicatorCornerRadius);
        invalidate();
    }

    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        indicatorMarginLeft = dp(left);
        indicatorMarginTop = dp(top);
        indicatorMarginRight = dp(right);
        indicatorMarginBottom = dp(bottom);
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < getTabCount(); i++) {
            getTitleView(i).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || indicatorHeight <= 0) {
            return;
        }
        float left = tab.getLeft() + indicatorMarginLeft;
        float right = tab.getRight() - indicatorMarginRight;
        if (indicatorWidth > 0) {
            left = tab.getLeft() + (tab.getWidth() - indicatorWidth) / 2;
            right = left + indicatorWidth;
        }
        float top = indicatorGravity == Gravity.BOTTOM ? getHeight() - indicatorHeight - indicatorMarginBottom : indicatorMarginTop;
        indicatorDrawable.setColor(indicatorColor);
        indicatorDrawable.setCornerRadius(indicatorCornerRadius);
        indicatorDrawable.setBounds((int) left, (int) top, (int) right, (int) (top + indicatorHeight));
        indicatorDrawable.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}

// Stand-in for bingoogolapple's BGABanner: a ViewPager of the given views or of image items filled by an adapter, with page dots, auto-play and item clicks
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {
    private static final int AUTO_PLAY_INTERVAL = 3000;
    private final BannerPager mViewPager;
    private final LinearLayout mPointContainer;
    private List<View> mViews = new ArrayList<View>();
    private List<? extends Object> mModels;
    private Adapter mAdapter;
    private Delegate mDelegate;
    private boolean mAutoPlayAble = true;
    private boolean mIsNeedShowIndicatorOnOnlyOnePage = true;
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mAutoPlayAble && mViews.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new BannerPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointContainer = new LinearLayout(context);
        LayoutParams pointLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointLp.addRule(ALIGN_PARENT_BOTTOM);
        pointLp.addRule(CENTER_HORIZONTAL);
        pointLp.bottomMargin = dp(10);
        addView(mPointContainer, pointLp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
    }

    public void setAllowUserScrollable(boolean allowUserScrollable) {
        mViewPager.allowUserScroll = allowUserScrollable;
    }

    public void setIsNeedShowIndicatorOnOnlyOnePage(boolean isNeedShowIndicatorOnOnlyOnePage) {
        mIsNeedShowIndicatorOnOnlyOnePage = isNeedShowIndicatorOnOnlyOnePage;
    }

    public void setData(List<View> views) {
        mModels = null;
        showViews(views);
    }

    @SuppressWarnings("unchecked")
    public void setData(List<? extends Object> models, List<String> tips) {
        mModels = models;
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < models.size(); i++) {
            final ImageView itemView = new ImageView(getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onBannerItemClick(BGABanner.this, itemView, mModels.get(position), position);
                    }
                }
            });
            if (mAdapter != null) {
                mAdapter.fillBannerItem(this, itemView, models.get(i), i);
            }
            views.add(itemView);
        }
        showViews(views);
    }

    private void showViews(List<View> views) {
        mViews = views;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPointContainer.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            mPointContainer.addView(point, lp);
        }
        mPointContainer.setVisibility(views.size() > 1 || mIsNeedShowIndicatorOnOnlyOnePage ? VISIBLE : GONE);
        updatePoints(0);
        removeCallbacks(mAutoPlayTask);
        postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
    }

    private void updatePoints(int position) {
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            mPointContainer.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private static class BannerPager extends ViewPager {
        boolean allowUserScroll = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return allowUserScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return allowUserScroll && super.onTouchEvent(ev);
        }
    }
}

/*
 * Full-screen image browser that gets a URL list, a start position and a game id from the
 * launching Intent, and finishes with a toast when the list is null or empty. initIndicators
 * builds one page view and one indicator dot per non-empty URL into two parallel lists.
 * initViewPager then attaches an adapter that maps pager positions onto those pages by modulo.
 * Pages load their image through Universal Image Loader when instantiated. Each page selection
 * re-highlights the matching dot and records a statistics event tagged with the game id.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * @ClassName: PictureListShow
 * @Description: 图片浏览界面
 */
public class PictureListShow extends Activity {

    private ViewPager viewPager;
    /**
     * One dot per kept page, in the same order as pageViews, so a page index is also a dot index.
     */
    private ArrayList<ImageView> indicatorViews = new ArrayList<ImageView>();
    /**
     * Inflated page layouts, each tagged with its URL; one view is reused for every pager position
     * that maps to it.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();
    private PagerAdapter pagerAdapter;
    private ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Starts as the raw list index from the Intent; initIndicators rewrites it to an index among
     * the kept pages.
     */
    private int currentPosition;
    private String gameId;
    /**
     * Shared by every page load: memory cache, power-of-two downsampling and RGB_565 bitmaps, with
     * the same black shape while loading, on failure and for an empty URI.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).showImageForEmptyUri(R.drawable.shape_black_color).showImageOnFail(R.drawable.shape_black_color).showImageOnLoading(R.drawable.shape_black_color).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_dialog_imagesshow);
        imageUrls = getIntent().getStringArrayListExtra("list");
        currentPosition = getIntent().getIntExtra("position", 0);
        gameId = getIntent().getStringExtra("gameid");
        // A missing extra and an empty list are handled the same way: a failure toast, then the
        // activity closes before any views are built.
        if (imageUrls == null || imageUrls.size() == 0) {
            MainApplication.showToast(getApplicationContext(), R.drawable.qjts_03, "打开图片失败！");
            this.finish();
            // Called immediately after finish so this transition override applies to the closing
            // of this activity.
            this.overridePendingTransition(-1, -1);
            return;
        }
        // Order matters: the adapter's page count and the starting item both depend on the lists
        // filled here and on currentPosition as remapped here.
        initIndicators();
        initViewPager();
    }


    /**
     * Adds one page and one dot for each non-empty URL. The dot whose raw list index equals
     * currentPosition starts highlighted, and currentPosition is then set to that dot's index.
     */
    private void initIndicators() {
        LinearLayout tipsHolder = (LinearLayout) this.findViewById(R.id.viewGroup);
        for (int i = 0; i < imageUrls.size(); i++) {
            // A page is inflated for every entry, but it is kept only when its URL is non-empty.
            View view = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.tool_dialog_imageshow, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
            imageView.setOnClickListener(new PictureListShowClickListener(this));
            if (!TextUtils.isEmpty(imageUrls.get(i))) {
                pageViews.add(view);
                view.setTag(imageUrls.get(i));

                ImageView iv = new ImageView(this);
                iv.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                indicatorViews.add(iv);

                // Example: URLs [a, "", c] with position 2 keep pages a and c; at i = 2 the dot
                // count is 2, so currentPosition becomes 1. If the entry at the start position is
                // empty, no dot starts highlighted and currentPosition keeps its raw value.
                if (i == currentPosition) {
                    currentPosition = indicatorViews.size() - 1;
                    iv.setImageResource(R.drawable.circle_gray);
                } else {
                    iv.setImageResource(R.drawable.circle_gray_light);
                }
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                mParams.leftMargin = 5;
                mParams.rightMargin = 5;

                tipsHolder.addView(iv, mParams);
                ViewUtils.setHeight(iv, 12);
                ViewUtils.setWidth(iv, 12);
            }
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new MyAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MyChangeListener());
        // Uses the remapped index, so the pager opens on the requested image among the kept pages.
        viewPager.setCurrentItem(currentPosition);
    }

    public class MyAdapter extends PagerAdapter {
        /**
         * With one or two pages the count is exact and positions never wrap; with three or more,
         * instantiateItem folds each of the Integer.MAX_VALUE positions back onto a real page.
         */
        @Override
        public int getCount() {
            // 超过两张时按无限页数循环显示
            return pageViews.size() <= 2 ? pageViews.size() : Integer.MAX_VALUE;
        }

        /**
         * Pages are their own keys: instantiateItem returns the view itself, so an identity check
         * is enough.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Pages are left attached here; instantiateItem detaches a view from its parent before
         * adding it again, which lets one view serve several positions.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(View container, int position) {

            // The URL is read from the page's tag, so it always matches the page.
            int index = position % pageViews.size();
            // Example with three kept pages: position 7 gives index 1, the second page.
            View imageLayout = pageViews.get(index);
            final String url = (String) imageLayout.getTag();
            // Only http and https URLs go to the image loader; any other non-empty tag leaves the
            // image view unchanged.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView1);
                ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
            }
            // A view with no parent is inserted at index 0. A view still in a parent, for example
            // still in the pager from another position, is removed and then appended.
            if (imageLayout.getParent() == null) {
                ((ViewPager) container).addView(imageLayout, 0);
            } else {
                ((ViewGroup) imageLayout.getParent()).removeView(pageViews.get(index));
                ((ViewPager) container).addView(imageLayout);
            }
            return imageLayout;
        }
    }

    public class MyChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // indicatorViews and pageViews grow together, so the same modulo that picks a page
            // also picks its dot.
            arg0 = arg0 % indicatorViews.size();
            // Recorded on each selection and tagged with the game id from the Intent.
            StatisticsUtils.onEvent(MainApplication.getAppContext(), "game_detail_picslide", gameId);
            for (int i = 0; i < indicatorViews.size(); i++) {
                ImageView iv = indicatorViews.get(i);
                if (i == arg0) {
                    iv.setImageResource(R.drawable.circle_gray);
                } else {
                    iv.setImageResource(R.drawable.circle_gray_light);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same transition override as in onCreate, applied after the default back handling has
        // finished the activity.
        this.overridePendingTransition(-1, -1);
    }

}

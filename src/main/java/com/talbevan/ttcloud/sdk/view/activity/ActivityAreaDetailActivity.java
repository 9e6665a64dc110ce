/*
 * Shows the detail screen for one activity, identified by an id taken from the launching intent: a
 * collapsing header (cover, title, summary, counts and up to three topic tags) above two tabbed
 * ActivityDetailFragment pages in a ViewPager. One fragment is created per tab title and served
 * through the inner pager adapter; pull-to-refresh and the loading view's retry are forwarded to
 * those fragments. The public methods notifyLoadingState, initHeaderView, finishRefresh and
 * showOrHideFloatButton let other code push loaded data and state into the screen. The app bar's
 * scroll offset drives the toolbar fade, the status bar text color and the title's visibility.
 * Sharing and topic prefill on publish both read the activityInfo stored by initHeaderView, so
 * they do nothing extra until it has run.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.domain.ContentTag;
import ai.talbevan.data.entity.NewsListEntity;
import ai.talbevan.data.util.Urls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.CommonUtil;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DensityUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.GsonUtil;
import com.talbevan.ttcloud.sdk.util.OpenActManager;
import com.talbevan.ttcloud.sdk.util.StatusBarUtil;
import com.talbevan.ttcloud.sdk.util.TextUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.ActivityDetailFragment;
import com.talbevan.ttcloud.sdk.view.widget.NewLoadingView;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundFrameLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.luokuang.emojresolve.MoonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.se.core.utils.TextUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityAreaDetailActivity extends BaseActivity {

    public static final String ACTIVITY_ID = "activity_id";


    AppBarLayout mAppBarLayout;

    Toolbar mToolbar;
    TextView mTitleTextView;

    SmartRefreshLayout mRefreshLayout;

    ViewPager mViewPager;

    SlidingTabLayout mTabLayout;

    RelativeLayout mTitleLayout;
    View floatTopLayout;

    ImageView blackBackIcon;
    ImageView blackMoreIcon;

    ImageView whiteBackIcon;
    ImageView whiteMoreIcon;
    ImageView floatBackIcon;
    NewLoadingView mLoadingView;

    View publishButton;

    ImageView activityCover;

    View activityHeaderLayout;
    TextView activityTitle;

    TextView activityDes;
    TextView activityContentNum;
    TextView activityReadNum;

    TagFlowLayout flowLayout;

    /**
     * Each entry yields one tab title and one fragment in renderTabLayout, so the pager always has
     * as many pages as this array has entries.
     */
    private final String[] tabs = {"最热", "最新"};
    private ArrayList<ActivityDetailFragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    private MyPagerAdapter mAdapter;

    private String activityId;
    /**
     * Set once the app bar is fully collapsed, so the status bar style is switched back only once
     * when the bar leaves that state, not on every offset event.
     */
    private boolean haveScrollTotal;
    /**
     * RGB only, with no alpha byte; setToolbarStyle ORs a computed alpha into the top byte.
     */
    private int whiteColor;
    /**
     * The tab that pull-to-refresh is routed to; both the tab listener and the page listener keep
     * it current.
     */
    private int currentTabPosition;

    /**
     * Guards showOrHideFloatButton so that repeated requests for the same state do not restart the
     * slide animation.
     */
    private boolean isPublishButtonShowing = true;
    //悬浮按钮动画播放
    private int floatButtonAnimationHeight = UIUtils.dip2Px(50);
    /**
     * Extra horizontal scale reached at the top of a bounce; it is halved after each bounce, like
     * the height above it.
     */
    private float scaleX = 0.3f;
    /**
     * Divisor applied to the bounce height and scale at the start of each bounce: 1 for the first
     * bounce, then set to 2 so every later bounce is half the previous one.
     */
    private int animationTime = 1;

    /**
     * Null until initHeaderView runs; moreClick and publishClick check for this before using it.
     */
    private NewsListEntity.ActivityInfo activityInfo;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_area_detail;
    }

    public static void startActivityAreaDetail(Context context, String activityId) {
        startActivityAreaDetail(context, activityId, false);
    }

    /**
     * Does nothing for an empty id. Launching from a non-Activity context, such as the application
     * context, requires FLAG_ACTIVITY_NEW_TASK on Android. The boolean is stored under
     * "extra_mw_into" and read back in back().
     */
    public static void startActivityAreaDetail(Context context, String activityId, boolean isMwInto) {
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        Intent intent = new Intent(context, ActivityAreaDetailActivity.class);
        intent.putExtra(ACTIVITY_ID, activityId);
        intent.putExtra("extra_mw_into", isMwInto);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        statusBarWhite();
        whiteColor = 0xffffff;
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        // The header is installed with a rebound duration of 0, so once a refresh finishes the
        // list snaps back with no animation.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.setReboundDuration(0);
        mRefreshLayout.setRefreshHeader(classicsHeader);

        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The toolbar sits under the status bar, so it is padded by the status bar height to keep
        // its icons below it.
        mToolbar.setPadding(0, statusBarHeight, 0, 0);

        // The header starts expanded, so only the white icons show; setToolbarStyle cross-fades
        // the black ones in as the bar collapses.
        blackBackIcon.setAlpha(0F);
        blackMoreIcon.setAlpha(0F);
        renderTabLayout();
    }

    private void renderTabLayout() {
        // The id is read here because the fragments need it when they are created. initData reads
        // it again into the same field.
        activityId = getIntent() != null ? getIntent().getStringExtra(ACTIVITY_ID) : "";
        for (String mTab : tabs) {
            mTitles.add(mTab);
            // The tab title doubles as the fragment's mode argument, so each page is told which of
            // the two lists it shows.
            mFragments.add(ActivityDetailFragment.newInstance(activityId, mTab));
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);

        // Both the tab strip and the pager are put on the first page so they agree before any
        // listener is attached.
        mTabLayout.setCurrentTab(0);
        mViewPager.setCurrentItem(0);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTabPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes also update the current tab and restyle the titles, because swiping does
                // not go through onTabSelect.
                currentTabPosition = position;
                changeTabTextStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Gives the selected title 17sp with fake bold and every other title 15sp without bold. Titles
     * are fetched by index, so the count must match the pages.
     */
    private void changeTabTextStyle(int selectedPosition) {
        final int tabCount = mTabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            mTabLayout.getTitleView(i).setTextSize(i == selectedPosition ? 17 : 15);
            mTabLayout.getTitleView(i).getPaint().setFakeBoldText(i == selectedPosition);
        }
    }

    @Override
    public void initData() {
        super.initData();
        activityId = getIntent() != null ? getIntent().getStringExtra(ACTIVITY_ID) : "";
    }

    @Override
    public void initListener() {
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.tsd_color_ffffff));
        // The indicator height set here is replaced by setTabTextColors, which runs next and sets
        // it to 2.5.
        int indicatorHeight = DensityUtil.dip2px(ContextHolder.getContext(), 0);
        mTabLayout.setIndicatorHeight(indicatorHeight);
        setTabTextColors(getResources().getColor(R.color.col_262626), getResources().getColor(R.color.col_41C364));
        // Styles the first tab by hand because onPageSelected does not fire for the initial page.
        changeTabTextStyle(0);

        mLoadingView.setOnRetryListener(new NewLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry always goes to the first fragment, whichever tab is showing, and sets the
                // loading view back to its in-progress state first.
                if (mFragments.size() > 0) {
                    notifyLoadingState(NewLoadingView.State.ing);
                    mFragments.get(0).onRetry();
                }
            }
        });

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Bounds check against the fragment list, since a refresh can fire before the
                // pages are created.
                if (currentTabPosition < mFragments.size()) {
                    mFragments.get(currentTabPosition).onRefresh();
                }
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // verticalOffset runs from 0 (expanded) to minus the total scroll range
                // (collapsed), so this gives 0 to 1. Example: an offset of -150 with a range of
                // 300 gives 0.5.
                float alpha = (float) verticalOffset * -1 / (float) totalScrollRange;
                setToolbarStyle(alpha);

                // Fully collapsed: the toolbar is now opaque white, so the status bar switches
                // from white text. Any later offset that is not full collapse switches it back
                // once.
                if (-verticalOffset == totalScrollRange) {
                    haveScrollTotal = true;
                    setStatusBarTextWhite(false);
                } else if (haveScrollTotal) {
                    haveScrollTotal = false;
                    setStatusBarTextWhite(true);
                }

                //标题从无到有变化
                int visibility = -verticalOffset >= totalScrollRange ? View.VISIBLE : View.GONE;
                // The title shows only at full collapse. The check avoids calling setVisibility
                // again on every scroll frame.
                if (visibility != mTitleTextView.getVisibility()) {
                    mTitleTextView.setVisibility(visibility);
                }
            }
        });

    }

    /**
     * Sets the selected text color and the indicator color; the unselected color is always
     * col_8A8A8A. The indicator is placed at the bottom, 3 above the edge, 32 wide and 2.5 high,
     * with rounded corners.
     */
    public void setTabTextColors(@ColorInt int selectTextColor, @ColorInt int indicatorColor) {
        mTabLayout.setTextSelectColor(selectTextColor);
        mTabLayout.setTextUnselectColor(getResources().getColor(R.color.col_8A8A8A));
        mTabLayout.setIndicatorColor(indicatorColor);
        //标示下划线正常
        mTabLayout.setIndicatorMargin(0, 0, 0, 3);
        mTabLayout.setIndicatorGravity(Gravity.BOTTOM);
        mTabLayout.setIndicatorHeight(2.5f);
        mTabLayout.setIndicatorWidth(32);
        mTabLayout.setIndicatorCornerRadius(2f);
    }

    private void setToolbarStyle(float alpha) {
        // Black icons fade in as alpha goes to 1 and white icons fade out by the same amount.
        // Values above 1 are capped so the opacity stays within range.
        float fixedAlpha = Math.min(alpha, 1);
        blackBackIcon.setAlpha(fixedAlpha);
        blackMoreIcon.setAlpha(fixedAlpha);
        whiteBackIcon.setAlpha(1 - Math.min(alpha, 1));
        whiteMoreIcon.setAlpha(1 - Math.min(alpha, 1));
        float alpha2 = Math.max(0, Math.min(alpha, 1));
        // Clamps alpha to 0..1, scales it to a 0..255 alpha byte and places it above the white
        // RGB. Example: 0.5 gives 127, i.e. 0x7FFFFFFF, a half-transparent white toolbar.
        int toColor = ((int) (alpha2 * 255) << 24) | this.whiteColor;
        mToolbar.setBackgroundColor(toColor);
    }

    public void setStatusBarTextWhite(boolean isWhite) {
        // Inverts the flag before passing it to setStatusBarStyle, then re-applies immersive mode
        // so the toolbar keeps drawing under the status bar.
        setStatusBarStyle(R.color.transparent, !isWhite);
        StatusBarUtil.immersive(this);
    }

    public void finishRefresh() {
        // Ends the refresh with a delay of 0; the boolean overload below reports success or
        // failure instead.
        mRefreshLayout.finishRefresh(0);
    }

    public void finishRefresh(boolean isFinish) {
        mRefreshLayout.finishRefresh(isFinish);
    }

    public void backClick(View view) {
        back();
    }

    public void back() {
        // When started with "extra_mw_into" set, back goes through OpenActManager to MainActivity
        // instead of simply finishing. Both the back button and onBackPressed take this path.
        if (getIntent().getBooleanExtra("extra_mw_into", false)) {
            OpenActManager.get().goActivityKill(this, MainActivity.class);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void moreClick(View view) {
        // Sharing needs the title, summary and cover from initHeaderView; before that, the tap is
        // ignored.
        if (activityInfo == null) {
            return;
        }
        Article article = new Article();
        article.title = activityInfo.title;
        article.summary = activityInfo.summary;
        article.shareImage = activityInfo.cover;
        article.shareUrl = createShareUrl();
        article.ugc = false;

        ShareDialog shareDialog = ShareDialog.newInstance(article, true, false, false);
        shareDialog.show(getSupportFragmentManager());
    }

    private String createShareUrl() {
        // Builds the share link from the server base, this page's path and the activity id.
        // checkNull guards the id, and a platform parameter is appended.
        String url = Urls.SERVER + "/view/h5/v1/LUOKUANGOS/activity_detail?id=" + TextUtil.checkNull(activityId);
        url = url + "&plt=android";
        return url;
    }

    public void publishClick(View view) {
        // Users who are not logged in are sent to the login page and the editor is not opened.
        if (!LoginUtil.checkLogin()) {
            OpenActManager.get().gotoLoginPage(this, true);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, EditContentActivity.class);

        if (ContextHolder.getLocation() != null) {
            intent.putExtra("extra_location", ContextHolder.getLocation());
        }
        intent.putExtra("extra_mime_type", 1);
        intent.putExtra("extra_jump_type", 4);
        // Pre-fills the editor with at most the first three topics, the same ones shown as tags,
        // converted to ContentTag and passed as a JSON string. With no topics the extra is
        // omitted.
        if (activityInfo != null && activityInfo.topics != null && !activityInfo.topics.isEmpty()) {
            List<ContentTag> contentTags = new ArrayList<>();
            List<Article.Topic> topics = activityInfo.topics.size() > 3 ? activityInfo.topics.subList(0, 3) : activityInfo.topics;
            for (Article.Topic topic : topics) {
                contentTags.add(new ContentTag(topic));
            }
            intent.putExtra("extra_content_tag", GsonUtil.GsonString(contentTags));
        }
        startActivity(intent);
    }

    public void notifyLoadingState(NewLoadingView.State state) {
        mLoadingView.notifyDataChanged(state);

        // On done, the status bar turns transparent, the top overlay is hidden and the publish
        // button starts bouncing. post() waits until the button has been laid out before animating
        // it.
        if (state == NewLoadingView.State.done) {
            setStatusBarStyle(R.color.transparent, false);
            floatTopLayout.setVisibility(View.GONE);
            StatusBarUtil.immersive(this);
            publishButton.post(() -> showFloatButtonAnimation(publishButton));
        }

    }

    public void initHeaderView(NewsListEntity.ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        // The cover is loaded with a compression suffix. A light grey fill shows while it loads
        // and if it fails.
        Glide.with(this).load(GlideUtils.urlImg(activityInfo.cover + GlideUtils.getCompress(1000)))
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(new ColorDrawable(Color.parseColor("#F2F2F2")))
                        .error(new ColorDrawable(Color.parseColor("#F2F2F2"))))
                .into(activityCover);

        //按封面高度动态改变话题header的顶部外边距
        activityCover.post(() -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activityHeaderLayout.getLayoutParams();
            layoutParams.topMargin = (int) (activityCover.getHeight() * 0.77f);
            activityHeaderLayout.setLayoutParams(layoutParams);
        });

        activityTitle.setText(TextUtil.checkNull(activityInfo.title));

        // On devices made by xiaomi, the title's line spacing is reset to no extra space and a
        // multiplier of 1.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            activityTitle.setLineSpacing(0, 1);
        }
        mTitleTextView.setText(TextUtil.checkNull(activityInfo.title));
        // Posted so that the text view has a measured width, which getSpannableString needs to
        // count lines. LinkMovementMethod lets the expand label's ClickableSpan receive taps.
        activityDes.post(() -> activityDes.setText(getSpannableString(TextUtil.checkNull(activityInfo.summary), activityDes)));
        activityDes.setMovementMethod(LinkMovementMethod.getInstance());
        activityContentNum.setText(CommonUtil.intChange2Str(activityInfo.contentCount));
        activityReadNum.setText(CommonUtil.intChange2Str(activityInfo.viewCount));

        if (activityInfo.topics != null && activityInfo.topics.size() > 0) {
            // Shows at most three topics, each wrapped as "#name#" in an inflated tag_item view.
            flowLayout.setAdapter(new TagAdapter<Article.Topic>(activityInfo.topics.size() > 3 ? activityInfo.topics.subList(0, 3) : activityInfo.topics) {
                @Override
                public View getView(FlowLayout parent, int position, Article.Topic topic) {
                    RoundFrameLayout tagView = (RoundFrameLayout) View.inflate(ActivityAreaDetailActivity.this, R.layout.tag_item, null);
                    TextView text = tagView.findViewById(R.id.name);
                    text.setText(String.format("#%s#", topic.name));
                    return tagView;
                }
            });

            // Opens the tapped topic's list. It returns true either way, so the tap is consumed,
            // and it does nothing while the activity is finishing.
            flowLayout.setOnTagClickListener((view, position, parent) -> {
                if (isFinishing()) {
                    return true;
                }
                Article.Topic model = (Article.Topic) flowLayout.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(ActivityAreaDetailActivity.this, TopicListActivity.class);
                intent.putExtra("extra_data", model);
                startActivity(intent);
                return true;
            });
        }


    }

    private SpannableString getSpannableString(final String desc, final TextView textView) {
        final int width = textView.getMeasuredWidth();
        final TextPaint paint = textView.getPaint();
        StaticLayout layout = new StaticLayout(
                desc, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        int lineNum = layout.getLineCount();
        if (lineNum > 3) {
            // getLineStart(2) is the character offset where the third line begins, so everything
            // before it is the two kept lines.
            int end = layout.getLineStart(2);
            String newDesc = desc.substring(0, end);
            String left = desc.substring(end);
            String ellipsize = android.text.TextUtils.ellipsize(left,
                    paint, width - paint.measureText("展开"), android.text.TextUtils.TruncateAt.END).toString();
            String more = "展开";

            // Start offset of the expand label inside the final string; only the label gets the
            // click span.
            int begin = newDesc.length() + ellipsize.length();
            newDesc += ellipsize + more;
            SpannableString spannableString = MoonUtil.identifyFaceExpression(this, newDesc);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping the label lifts the line limit and shows the full description.
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.setText(desc);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //设置Text的颜色
                    ds.setColor(Color.parseColor("#2EAA54"));
                    //这行表示是否要设置下划线
                    ds.setUnderlineText(false);
                }
            }, begin, begin + more.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return MoonUtil.identifyFaceExpression(this, desc);
        }
    }


    private void showFloatButtonAnimation(final View floatButton) {
        // Halves the height and scale on every bounce after the first. With a 0.3 scale, six
        // bounces run before the scale drops to 0.007 or below. A 150px start height gives 150,
        // 75, 37, 18, 9 and 4, then stops below 3. The values are not reset, so a later done state
        // starts from where they ended.
        floatButtonAnimationHeight = floatButtonAnimationHeight / animationTime;
        scaleX = scaleX / animationTime;
        if (scaleX <= 0.007 || floatButtonAnimationHeight < 3) {
            return;
        }
        // Rises by the current height while widening by the current scale over 150ms. The button
        // is made visible only when the rise starts.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(floatButton, "translationY", 0, -floatButtonAnimationHeight);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(floatButton, "scaleX", 1.0f, 1 + scaleX);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(150);
        animatorSet.play(transAnimator)
                .with(scaleXAnimator);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                floatButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // From now on each bounce is half the size of the last. The drop back down then
                // starts the next, smaller rise.
                animationTime = 2;
                resetFloatButtonAnimation(floatButton);
            }
        });
        animatorSet.start();


    }

    private void resetFloatButtonAnimation(final View floatButton) {
        // Mirrors the rise back to rest. Its end calls showFloatButtonAnimation again, which keeps
        // the bounce loop going until the limits there stop it.
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(floatButton, "translationY", -floatButtonAnimationHeight, 0);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(floatButton, "scaleX", 1 + scaleX, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(150);
        animatorSet.play(transAnimator)
                .with(scaleXAnimator);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showFloatButtonAnimation(floatButton);
            }
        });
        animatorSet.start();
    }

    public void showOrHideFloatButton(boolean show) {
        if (show && !isPublishButtonShowing) {
            isPublishButtonShowing = true;
            publishButton.animate().translationY(0).setDuration(200).start();
        } else if (!show && isPublishButtonShowing) {
            isPublishButtonShowing = false;
            final ViewGroup.LayoutParams p = publishButton.getLayoutParams();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) p;
            // Slides the button down by its height plus its bottom margin, which moves it fully
            // off the bottom edge. The cast needs the button's parent to be a FrameLayout.
            publishButton.animate().translationY(publishButton.getMeasuredHeight() + layoutParams.bottomMargin).setDuration(200).start();
        }
    }

    /**
     * Serves pages and titles straight from mFragments and mTitles. These are filled in
     * renderTabLayout before the adapter is attached, so the page count matches the tabs array.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}

/*
 * onCreate re-targets its own launching intent to MovieDetailActivity, starts it and finishes,
 * after recording the "share_img_path" extra. The remaining code is a movie detail screen.
 * reloadNet requests details through Requester, and handleMessage takes the movieDetailResp and
 * calls bindMovieDetail. That fills the text, rating, favorite icon, RecommendAdapter rows and
 * CommentHeaderView. onClick plays the movie through ZalsalinVideoPlayer with a JSON PlayHistory,
 * or shares it. onResume and onPause report page start and end, and onEvent reacts to the network
 * type.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.PlayHistory;
import com.zalsalin.railwifi.event.CommentEvent;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.data.HistoryFactory;
import com.zalsalin.railwifi.data.PlayHistoryManager;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.FavoriteHelper;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.CommentHeaderView;
import com.zalsalin.railwifi.view.HorizontalListView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 电影详情
 */
public class MovieDetailDelActivity extends TitleRootActivity {
    private ImageView posterImage;
    private TextView titleView;
    private TextView directorView;
    private TextView actorsView;
    private TextView typeView;
    private TextView lengthView;
    private TextView languageView;
    private TextView detailsView;
    private TextView scoreView;
    private RatingBar ratingBar;
    private ImageView playButton;
    private ImageView playStubButton;
    ImageView favoriteButton;
    private CommentHeaderView commentHeaderView;
    PullToRefreshScrollView refreshScrollView = null;
    HorizontalListView recommendList = null;
    List<GsonResponseObject.movieDetailReccomElem> recommendItems = new ArrayList<GsonResponseObject.movieDetailReccomElem>();
    RecommendAdapter recommendAdapter = null;
    /**
     * Passed as is to statistics calls, CommentEvent and Requester.requestMovieDetail.
     */
    String mediaId = "";
    /**
     * Holds the opposite of the state shown: "2" while the favorited icon is displayed, "1"
     * otherwise; this is what favoriteHelper.setState receives.
     */
    String favoriteState = "1";
    private GsonResponseObject.movieDetailResp detailResp = null;
    com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
    DisplayImageOptions displayOptions = null;
    /**
     * True only when the response's isNextPage is exactly "1".
     */
    private boolean hasNextPage = true;
    FavoriteHelper favoriteHelper = null;
    private String emptyText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the redirect so shareImagePath holds the extra even though this activity
        // finishes at once.
        shareImagePath = getIntent().getStringExtra("share_img_path");

        // setClass changes the intent this activity was started with, so MovieDetailActivity
        // receives the same data and extras.
        Intent intent = getIntent().setClass(this, MovieDetailActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZalsalinVideoPlayer.onActivityResume(this);
        // Posted on every resume; onEvent posts the same event when the network becomes
        // NET_OTHERS.
        de.greenrobot.event.EventBus.getDefault().post(new CommentEvent(3, null, mediaId));
        StatisticsUtils.onPageStart(this, "moviedetail", mediaId);
    }

    @Override
    protected void onPause() {
        // Page end is reported from onPause, against the start reported from onResume.
        StatisticsUtils.onPageEnd(this, "moviedetail", mediaId);
        super.onPause();
    }

    /**
     * NET_RAILWIFI hides the right button and the comment header. NET_OTHERS shows the button and
     * reposts the comment event but does not make the header visible again.
     */
    public void onEvent(NetworkEvent evnet) {
        switch (evnet) {
        case NET_RAILWIFI:
            hideRightButton();
            commentHeaderView.setVisibility(View.GONE);
            break;
        case NET_OTHERS:
            showRightButton();
            de.greenrobot.event.EventBus.getDefault().post(new CommentEvent(3, null, mediaId));
            break;
        default:
            break;
        }
    }

    private void bindMovieDetail() {
        // Does nothing until handleMessage has stored a response.
        if (detailResp != null) {
            setTitleText(detailResp.name);
            commentHeaderView.setTitleText(detailResp.name);

            titleView.setText(detailResp.name);
            scoreView.setText(StringUtils.toSafeString(detailResp.score));
            directorView.setText("导 演：" + StringUtils.toSafeString(detailResp.director));
            actorsView.setText(StringUtils.toSafeString(detailResp.actors));
            typeView.setText("类 型：" + StringUtils.toSafeString(detailResp.content_type));
            lengthView.setText("片 长：" + StringUtils.toSafeString(detailResp.length));
            languageView.setText("语 言：" + StringUtils.toSafeString(detailResp.info));
            detailsView.setText(StringUtils.toSafeString(detailResp.details));
            imageLoader.displayImage(detailResp.img_path, posterImage, displayOptions);
            float score = (float) 0;
            try {
                BigDecimal big = new BigDecimal(detailResp.score);
                // Rounds the ten-point score half-up, then halves it for the five-star bar: "7.6"
                // becomes 8 and 4.0 stars, and "7.4" becomes 7 and 3.5. A null or non-numeric
                // score throws, and the rating stays 0.
                score = big.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                score /= 2;
            } catch (Exception e) {
                Log.e("ERROR", "BigDecimal error");
            }
            ratingBar.setRating(score);
            favoriteHelper = new FavoriteHelper(detailResp.media_id, "2",
                    favoriteState, detailResp.name, detailResp.source, "");
            // A locally stored favorite state takes priority; only when it is null does the
            // server's storeup field decide.
            String favoriteLocalState = favoriteHelper.getState();
            if (favoriteLocalState == null) {
                favoriteLocalState = detailResp.storeup;
            }
            if ("1".equals(favoriteLocalState)) {
                favoriteButton.setImageResource(R.drawable.icon_ysc);
                favoriteState = "2";
            } else {
                favoriteButton.setImageResource(R.drawable.icon_sc);
                favoriteState = "1";
            }
            favoriteHelper.setState(favoriteState);
            favoriteButton.setOnClickListener(new FavoriteClickListener(this));
            if (detailResp.recom_list != null
                    && detailResp.recom_list.length > 0) {
                // Recommendations are appended onto recommendItems before the adapter is notified.
                Collections.addAll(recommendItems, detailResp.recom_list);
                recommendAdapter.notifyDataSetChanged();
            }
            hasNextPage = "1".equals(detailResp.isNextPage);
            List comments = new ArrayList();
            // A null cmlist leaves an empty list for the comment header.
            if (detailResp.cmlist != null) {
                Collections.addAll(comments, detailResp.cmlist);
            }
            commentHeaderView.setComments(comments, detailResp.re_ct);
            commentHeaderView.setHasNextPage(hasNextPage);
            commentHeaderView
                    .setShareDrawable(R.drawable.dy_dbt_fx);
            commentHeaderView.setSharePath(detailResp.share_path);
            // The play buttons only get listeners once details are bound, so the play branch in
            // onClick, which reads detailResp.src_path, runs only with a response present.
            playButton.setOnClickListener(this);
            playStubButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (favoriteHelper != null) {
            favoriteHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDoubleClick() {
        ((ScrollView) refreshScrollView.getRefreshableView()).smoothScrollTo(0,
                0);
        super.onDoubleClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_movie_play:
        case R.id.iv_movie_play_stub:
            // A fast second tap returns before super.onClick as well.
            if (!isFastDoubleClick()) {
                StatisticsUtils.onEvent(this, "moviedetail_play", this.mediaId);
                // An existing history entry for the same src_path is reused; only when none exists
                // does HistoryFactory build one.
                PlayHistory playHistory = PlayHistoryManager.getInstance().findByPath(detailResp.src_path);
                if (playHistory == null) {
                    playHistory = HistoryFactory.create(detailResp, 2, null, 0.0d);
                }
                ZalsalinVideoPlayer.play(
                        MovieDetailDelActivity.this,
                        detailResp.src_path,
                        new Gson().toJson(playHistory), "1");
            } else {
                return;
            }
            break;
        case R.id.btn_title_left:
            StatisticsUtils.onEvent(this, "moviedetail_back", this.mediaId, "1");
            break;
        case R.id.btn_title_right:
            if (detailResp != null) {
                // With no share image passed in, the poster's img_path is used.
                if (TextUtils.isEmpty(shareImagePath)) {
                    if (detailResp != null) {
                        shareImagePath = detailResp.img_path;
                    }
                }
                ShareUtils.share(this, "电影",
                        detailResp == null ? "" : detailResp.name,
                        detailResp.share_path,
                                shareImagePath,
                        0, "moviedetailt_share", mediaId);
            }
            break;
        }
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        // The statistics event is sent before super.onBackPressed, and any exception from either
        // is printed instead of propagating.
        try {
            StatisticsUtils.onEvent(this, "moviedetail_back", this.mediaId, "2");
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case -1171081:
            if (msg.obj != null) {
                detailResp = (GsonResponseObject.movieDetailResp) msg.obj;
                // Status "0" binds the details and hides the not-net view; any other status, or a
                // null obj, shows the not-net view.
                if ("0".equals(detailResp.status)) {
                    MovieDetailDelActivity.this.hideNotNet();
                    bindMovieDetail();
                } else {
                	// Status "138128" shows a toast and finishes, and showNotNet still runs after
                	// that.
                	if("138128".equals(detailResp.status)){
                		MainApplication.showToast(R.drawable.qjts_03, "sorry,该资源不存在");
                		finish();
                	}
                    MovieDetailDelActivity.this.showNotNet();
                }
            } else {
                MovieDetailDelActivity.this.showNotNet();
            }
            break;
        default:
            break;
        }

        return false;
    }

    @Override
    protected void reloadNet() {
        // The request is given the activity's handler, and handleMessage binds the movieDetailResp
        // reply.
        Requester.requestMovieDetail(handler, this.mediaId);
        super.reloadNet();
    }

    @Override
    public int subContentViewId() {
        return R.layout.activity_movie_detail_del;
    }

    private String shareImagePath;

    /**
     * Adapter for the horizontal recommendation list over items. Rows are recycled through a
     * RecommendViewHolder kept in each view's tag.
     */
    class RecommendAdapter extends BaseAdapter {
        List<GsonResponseObject.movieDetailReccomElem> items;
        private LayoutInflater inflater;
        com.nostra13.universalimageloader.core.ImageLoader imageLoader;
        DisplayImageOptions displayOptions;
        MovieDetailDelActivity activity;
        private Context context;

        @Override
        public Object getItem(int position) {
            return getRecommendItem(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public GsonResponseObject.movieDetailReccomElem getRecommendItem(int postion) {
            return items.get(postion);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecommendViewHolder holder = null;
            // Sizing and text setup happen only when a row is inflated; a recycled row reuses its
            // holder and only gets new data.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_movie_reccom, null);
                // RecommendViewHolder is an inner class of the activity, so it needs the enclosing
                // activity instance to be created.
                holder = activity.new RecommendViewHolder();
                holder.posterView = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_reccom_name);
                holder.scoreView = (TextView) convertView.findViewById(R.id.tv_reccom_score);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_score);

                ViewUtils.setHeight(convertView.findViewById(R.id.view_stub), 320);
                ViewUtils.setSize(holder.posterView, 168, 242);
                
                ViewUtils.setMarginTop(holder.nameView, 14);
                ViewUtils.setTextSize(holder.nameView, 24);
                // Caps the name's width at 168 dp converted to pixels for the context.
                holder.nameView.setMaxWidth(DensityUtils.dip2px(context, 168.0F));
                
                ViewUtils.setTextSize(holder.scoreView, 34);
                ViewUtils.adjustRatingBar(holder.ratingBar, 6);
                convertView.setTag(holder);
            } else {
                holder = (RecommendViewHolder) convertView.getTag();
            }
            GsonResponseObject.movieDetailReccomElem item = items.get(position);
            imageLoader.displayImage(item.img_path, holder.posterView, displayOptions);
            holder.nameView.setText(item.name);
            holder.scoreView.setText(item.score);
            float score = 0;
            try {
                // Same rounding as the detail score: "9.1" becomes 9 and then 4.5 stars; a bad
                // score leaves 0.
                score = new BigDecimal(item.score).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                score /= 2;
            } catch (Exception e) {
                Log.e("Error", "BigDecimal Error getView");
            }
            holder.ratingBar.setRating(score);
            return convertView;
        }
    }

    /**
     * Caches a row's views so getView avoids repeated findViewById lookups on recycled rows.
     */
    class RecommendViewHolder {
        ImageView posterView;
        TextView nameView;
        TextView scoreView;
        RatingBar ratingBar;
    }
}

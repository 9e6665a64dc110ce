/*
 * Binds Article items into a RecyclerView list of album entries, using one of several row layouts
 * per item type. convert passes each row to renderLK, which switches on the holder's view type and
 * calls one render method. The render methods share renderTitle for the text,
 * renderCommonTopTimeAndLocation for the date and place header, and GlideUtils for images, whose
 * URLs go through url() first. Several of them register child clicks, so the hosting screen is
 * told about taps on images, on the location, or on the root of a deleted-entry row. firstLoad
 * replaces the list and loadMoreData appends to it.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.util.ListUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.SPManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luokuang.emojresolve.MoonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The item's own view type picks both the layout registered in the constructor and the render
 * method in renderLK. A new type therefore needs an entry in both places.
 */
public class AlbumAdapter extends BaseMultiItemQuickAdapter<Article, BaseViewHolder> {


    /**
     * These three tables are parallel, nine ids each. The same index in fl_array, img_array and
     * artwork_array names the container, the image and the artwork badge of one grid slot, so the
     * tables must keep the same length and order.
     */
    private static final int[] fl_array = {R.id.fl_img0, R.id.fl_img1, R.id.fl_img2, R.id.fl_img3, R.id.fl_img4, R.id.fl_img5, R.id.fl_img6, R.id.fl_img7, R.id.fl_img8};
    private static final int[] img_array = {R.id.iv_img0, R.id.iv_img1, R.id.iv_img2, R.id.iv_img3, R.id.iv_img4, R.id.iv_img5, R.id.iv_img6, R.id.iv_img7, R.id.iv_img8};
    private static final int[] artwork_array = {R.id.ll_artwork0, R.id.ll_artwork1, R.id.ll_artwork2, R.id.ll_artwork3, R.id.ll_artwork4, R.id.ll_artwork5, R.id.ll_artwork6, R.id.ll_artwork7, R.id.ll_artwork8};

    /**
     * Starts with no data and ties each numeric view type to a layout. Some types share a layout
     * but are drawn by different methods, such as 200 and 2010, or 208 and 220.
     */
    public AlbumAdapter() {
        super(null);
        addItemType(221, R.layout.item_has_deleted_1);
        addItemType(223, R.layout.item_has_deleted_2);
        addItemType(200, R.layout.album_pgc_no_pic);
        addItemType(207, R.layout.album_pgc_three_pic);
        addItemType(203, R.layout.album_lk_one_small_pic);
        addItemType(205, R.layout.album_lk_one_small_pic);
        addItemType(220, R.layout.album_pgc_video);
        addItemType(208, R.layout.album_pgc_video);
        addItemType(2010, R.layout.album_pgc_no_pic);
        addItemType(209, R.layout.album_ugc_nine_pic);
        addItemType(201, R.layout.album_lk_one_big_pic);
        addItemType(202, R.layout.album_ugc_nine_pic);
        addItemType(101, R.layout.album_lk_footprint);
        addItemType(230, R.layout.album_lk_audio_album);
    }

    /**
     * A view type with no case here leaves the row unbound.
     */
    private void renderLK(BaseViewHolder helper, Article item) {
        switch (helper.getItemViewType()) {
            case 200:
                renderPgcNoPic(helper, item);
                break;
            case 207:
                renderPgcThreePic(helper, item);
                break;
            case 205:
            case 203:
                renderPgcOnePic(helper, item);
                break;
            case 230:
                renderAudioAlbum(helper, item);
                break;
            case 208:
                renderUgcVideo(helper, item);
                break;
            case 220:
                renderPgcVideo(helper, item);
                break;
            case 2010:
                renderUgcNoPic(helper, item);
                break;
            case 202:
            case 209:
                renderUgcThreePic(helper, item);
                break;
            case 201:
                renderUgcOnePic(helper, item);
                break;
            case 101:
                renderUgcFootprint(helper, item);
                break;
            case 223:
            case 221:
                renderDeleteView(helper, item);
                break;
        }
    }

    /**
     * Deleted entries bind no content. Only a tap on the root view is reported to the click
     * listener.
     */
    private void renderDeleteView(BaseViewHolder helper, Article article) {
        helper.addOnClickListener(R.id.rl_root_view);
    }


    private void renderUgcNoPic(BaseViewHolder helper, Article article) {
        renderTitle(helper, article);
        renderCommonTopTimeAndLocation(helper, article);
    }

    private void renderPgcNoPic(BaseViewHolder helper, Article article) {
        renderTitle(helper, article);
        renderCommonTopTimeAndLocation(helper, article);
    }


    private void renderUgcThreePic(BaseViewHolder helper, Article article) {
        renderTitle(helper, article);
        renderNinePic(helper, article);
        renderCommonTopTimeAndLocation(helper, article);
    }


    private void renderPgcOnePic(BaseViewHolder helper, Article article) {
        renderTitle(helper, article);
        renderCommonTopTimeAndLocation(helper, article);
        // Only the first image is loaded, with the 300 size suffix appended before url() inspects
        // the string.
        GlideUtils.loadRadius(url(ListUtils.get(article.images, 0) + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_img0), 4, 0);
    }


    private void renderAudioAlbum(BaseViewHolder helper, Article article) {
        renderTitle(helper, article);
        renderCommonTopTimeAndLocation(helper, article);
        GlideUtils.loadRadius(url(ListUtils.get(article.images, 0) + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_img0), 4, 0);
    }

    /**
     * Picks a cover for the row. The first image is used with the 1000 size suffix when it is
     * non-empty. Otherwise stream_url is loaded as is. With neither, no image request is made for
     * this row.
     */
    private void renderUgcVideo(BaseViewHolder helper, Article article) {
        renderTitle(helper, article);
        if (!TextUtils.isEmpty(ListUtils.get(article.images, 0))) {
            GlideUtils.loadRadius(url(ListUtils.get(article.images, 0) + GlideUtils.getCompress(1000)), (ImageView) helper.getView(R.id.iv_img0), 4, 0);
        } else if (!TextUtils.isEmpty(article.stream_url)) {
            GlideUtils.loadRadius(article.stream_url, (ImageView) helper.getView(R.id.iv_img0), 4, 0);
        }
        renderCommonTopTimeAndLocation(helper, article);
        ((TextView) helper.getView(R.id.video_length)).setText(formatVideoLenth(article.videoLength));
    }



    /**
     * Turns a seconds string into mm:ss. For example, "125" becomes "02:05". An empty, zero,
     * negative or non-numeric value keeps the "00:00" default, because the parse exception is
     * swallowed.
     */
    private String formatVideoLenth(String videoLength) {
        String length = "00:00";
        if (!TextUtils.isEmpty(videoLength)) {
            try {
                int seconds = Integer.parseInt(videoLength);
                if (seconds > 0) {
                    int minute = seconds / 60;
                    int sec = seconds % 60;
                    // Minutes are not folded into hours, so "3725" gives "62:05".
                    length = (minute < 10 ? "0" + minute : minute + "")
                            + ":" + (sec < 10 ? "0" + sec : sec + "");
                }
            } catch (Exception ex) {

            }
        }
        return length;
    }

    private void renderPgcVideo(BaseViewHolder helper, Article article) {
        renderTitle(helper, article);
        if (!TextUtils.isEmpty(ListUtils.get(article.images, 0))) {
            GlideUtils.loadRadius(url(ListUtils.get(article.images, 0) + GlideUtils.getCompress(1000)), (ImageView) helper.getView(R.id.iv_img0), 4, 0);
        } else if (!TextUtils.isEmpty(article.stream_url)) {
            GlideUtils.loadRadius(article.stream_url, (ImageView) helper.getView(R.id.iv_img0), 4, 0);
        }
        renderCommonTopTimeAndLocation(helper, article);
        ((TextView) helper.getView(R.id.video_length)).setText(formatVideoLenth(article.videoLength));
    }

    /**
     * Unlike the other content rows, this one skips renderCommonTopTimeAndLocation. It shows no
     * date, hides the location block, and registers no location click.
     */
    private void renderUgcFootprint(BaseViewHolder helper, Article item) {
        renderTitle(helper, item);
        GlideUtils.loadRadius(url(ListUtils.get(item.images, 0) + GlideUtils.getCompress(1000)), (ImageView) helper.getView(R.id.iv_img0), 4, 0);
        helper.getView(R.id.ll_location).setVisibility(View.GONE);
    }

    /**
     * artworkOne also registers the click on the single image.
     */
    private void renderUgcOnePic(BaseViewHolder helper, Article article) {
        renderTitle(helper, article);
        GlideUtils.loadRadius(url(ListUtils.get(article.images, 0) + GlideUtils.getCompress(1000)), (ImageView) helper.getView(R.id.iv_img0), 4, 0);
        renderCommonTopTimeAndLocation(helper, article);
        artworkOne(helper, article);
    }

    private void renderPgcThreePic(BaseViewHolder helper, Article article) {
        renderTitle(helper, article);
        renderCommonTopTimeAndLocation(helper, article);
        GlideUtils.loadRadius(url(ListUtils.get(article.images, 0) + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_img0), 4, 0);
        GlideUtils.loadRadius(url(ListUtils.get(article.images, 1) + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_img1), 4, 0);
        GlideUtils.loadRadius(url(ListUtils.get(article.images, 2) + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_img2), 4, 0);
    }

    /**
     * Shows title when it is present and falls back to summary. Both are passed through
     * MoonUtil.identifyFaceExpression with the adapter's context.
     */
    private void renderTitle(BaseViewHolder helper, Article article) {
        if (!TextUtils.isEmpty(article.title)) {
            helper.setText(R.id.tv_title, MoonUtil.identifyFaceExpression(mContext, article.title));
        } else {
            helper.setText(R.id.tv_title, MoonUtil.identifyFaceExpression(mContext, article.summary));
        }
        // Visibility is set in both branches because a reused holder may still carry the previous
        // row's state.
        if (TextUtils.isEmpty(article.title) && TextUtils.isEmpty(article.summary)) {
            helper.getView(R.id.tv_title).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        renderLK(helper, item);
    }


    /**
     * Lays out up to nine images in slots spread over three line containers, and loads each one at
     * the 300 size suffix.
     */
    private void renderNinePic(BaseViewHolder helper, Article item) {
        // Images beyond the ninth are not shown.
        int size = item.images.size() > 9 ? 9 : item.images.size();
        // Every line and slot is hidden first because holders are reused. The code below shows
        // only the ones this item needs.
        helper.getView(R.id.ll_line0).setVisibility(View.GONE);
        helper.getView(R.id.ll_line1).setVisibility(View.GONE);
        helper.getView(R.id.ll_line2).setVisibility(View.GONE);
        for (int i = 0; i < fl_array.length; i++) {
            helper.getView(fl_array[i]).setVisibility(View.GONE);
        }

        if (size > 0) {
            // The number of visible lines is the image count divided by three, rounded up: 1 to 3
            // images give one line, 4 to 6 give two, and 7 to 9 give three.
            if (size <= 3) {
                helper.getView(R.id.ll_line0).setVisibility(View.VISIBLE);
            } else if (size <= 6) {
                helper.getView(R.id.ll_line0).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_line1).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_line0).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_line1).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_line2).setVisibility(View.VISIBLE);
            }


            for (int i = 0; i < size; i++) {
                int index = i;
                // With exactly four images, slot 2 is skipped, so the images fill slots 0, 1, 3
                // and 4.
                if ((size == 4) && i >= 2) {
                    index = index + 1;
                }
                helper.getView(fl_array[index]).setVisibility(View.VISIBLE);
                GlideUtils.loadRadius(url(ListUtils.get(item.images, i) + GlideUtils.getCompress(300)), (ImageView) helper.getView(img_array[index]), 4, 0);
                //首图来自 Yt 存储桶时显示 artwork 标记
                if (item.images.get(0) != null && item.images.get(0).contains(SPManager.getImgYtBucket())) {
                    helper.getView(artwork_array[index]).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(artwork_array[index]).setVisibility(View.GONE);
                }
                // Each visible image slot reports taps through its img_array id, so the listener
                // can tell slots apart by view id.
                helper.addOnClickListener(img_array[index]);
            }
        }
    }

    /**
     * Single-image form of the artwork badge check. It tests the first image against the same
     * bucket string, and it guards the empty list that renderNinePic never reaches.
     */
    private void artworkOne(BaseViewHolder helper, Article item) {
        if (item.images.size() > 0 && item.images.get(0) != null && item.images.get(0).contains(SPManager.getImgYtBucket())) {
            helper.getView(R.id.ll_artwork0).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_artwork0).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.iv_img0);
    }

    /**
     * Fills the date and location header shared by most row types.
     */
    private void renderCommonTopTimeAndLocation(BaseViewHolder helper, Article item) {
        if (!TextUtils.isEmpty(item.albumTime)) {
            // albumTime is split on "-". The first part is shown as the year and the second as the
            // month, and any further parts are ignored. A value without "-" is shown whole as the
            // month, and the year is hidden.
            if (item.albumTime.contains("-")) {
                String[] times = item.albumTime.split("-");
                helper.getView(R.id.album_year).setVisibility(View.VISIBLE);
                helper.setText(R.id.album_year, times[0]);
                helper.setText(R.id.album_month, times[1]);
            } else {
                helper.getView(R.id.album_year).setVisibility(View.GONE);
                helper.setText(R.id.album_month, item.albumTime);
            }
            helper.getView(R.id.album_month).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.album_year).setVisibility(View.GONE);
            helper.getView(R.id.album_month).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.position_name)) {
            helper.getView(R.id.ll_location).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_location).setVisibility(View.VISIBLE);
            helper.setText(R.id.location_name, item.position_name);
        }
        // The location click is registered even when the block is hidden, so the listener must not
        // assume position_name is set.
        helper.addOnClickListener(R.id.ll_location);
    }

    /**
     * Formats a millisecond timestamp string in the default locale. Dates in the current year drop
     * the year ("MM-dd"), and other years use "yyyy-MM-dd". A parse failure is logged and gives
     * "".
     */
    public static String getStrTime(String cc_time) {
        String result = "";
        try {
            long time = Long.valueOf(cc_time);
            // 获取时间信息
            Date date = new Date(time);
            Calendar cDefault = Calendar.getInstance();
            Calendar cTime = Calendar.getInstance();
            cTime.setTime(date);
            if (cDefault.get(Calendar.YEAR) != cTime.get(Calendar.YEAR)) {
                result = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Long.valueOf(cc_time));
            } else {
                result = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(Long.valueOf(cc_time));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(result) ? "" : result;
    }

    /**
     * Cuts everything from the last "?" when the URL contains both ".gif" and "?iopcmd", in any
     * case. For example, "a.GIF?iopcmd=x" becomes "a.GIF". The renderers append the
     * GlideUtils.getCompress suffix before calling this, so such a GIF URL loses that suffix here.
     * Empty input is returned unchanged.
     */
    public static String url(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else if (url.toLowerCase().contains(".gif") && url.toLowerCase().contains("?iopcmd")) {
            return url.substring(0, url.lastIndexOf("?"));
        } else {
            return url;
        }
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void firstLoad(List<Article> items) {
        getData().clear();
        getData().addAll(items);
        notifyDataSetChanged();
    }


    /**
     * Appends a page and redraws every row, not only the new ones.
     */
    public void loadMoreData(List<Article> items) {
        getData().addAll(items);
        notifyDataSetChanged();
    }


}

/*
 * Renders article entries as selectable cards: a cover image or, when there is none, the title or
 * summary text, plus badges for certain content types, a video or audio strip with duration, a
 * place name and a publish date. Selection lives in each entity's isSelected flag; renderSelector
 * sets it for the entry whose iid equals mid when that entry is bound, so it survives row
 * recycling. Callers clear flags with resetSelectState, read the choice with getSelectIndex, and
 * receive taps on the selector view through the base adapter's child click listener. firstLoad
 * replaces the data and loadMoreData appends a page.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.RedPackageArrayArticlesEntity;
import ai.talbevan.data.entity.RedPackageArticlesEntity;
import ai.talbevan.data.util.ListUtils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luokuang.emojresolve.MoonUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RedPackageUnitArticleAdapter extends BaseQuickAdapter<RedPackageArticlesEntity, BaseViewHolder> {
    /**
     * iid of the entry to mark selected when it is bound; null or empty forces no selection.
     */
    private String mid; //选中项iid

    public RedPackageUnitArticleAdapter(String mid) {
        super(R.layout.footprint_recyler_item, null);
        this.mid = mid;
    }

    /**
     * A null or empty batch is ignored, so the current entries stay; otherwise the list is
     * replaced.
     */
    public void firstLoad(RedPackageArrayArticlesEntity feedEntity) {
        if (feedEntity == null || feedEntity.size() == 0) {
            return;
        }
        mData.clear();
        mData.addAll(feedEntity);
        notifyDataSetChanged();
    }

    public void loadMoreData(RedPackageArrayArticlesEntity feedEntity) {
        if (feedEntity == null || feedEntity.size() == 0) {
            return;
        }
        mData.addAll(feedEntity);
        notifyDataSetChanged();
    }

    /**
     * Only clears the flags and does not notify, so the caller must refresh for the change to
     * show; while mid still matches an entry, binding it selects it again.
     */
    public void resetSelectState() {
        for (int i = 0; mData != null && i < mData.size(); i++) {
            mData.get(i).isSelected = false;
        }
    }

    /**
     * Returns the first flagged index, or -1 when none is flagged or the list is null; an entry
     * matching mid only counts once it has been bound.
     */
    public int getSelectIndex() {
        for (int i = 0; mData != null && i < mData.size(); i++) {
            if (mData.get(i).isSelected)
                return i;
        }
        return -1;
    }

    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Affects later binds only; it neither refreshes the list nor clears flags set for the
     * previous mid.
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackageArticlesEntity item) {
        // Content area first, then the place and date row.
        renderContentLayout(helper, item);
        renderPOILayout(helper, item);
    }

    private void renderContentLayout(BaseViewHolder helper, RedPackageArticlesEntity item) {
        renderCoverOrText(helper, item);
    }

    private void renderPOILayout(BaseViewHolder helper, RedPackageArticlesEntity item) {
        helper.setText(R.id.tv_location_name, item.position_name);
        // pub_time is turned into a string and parsed back in getPubTime, where the number is
        // formatted as epoch milliseconds.
        helper.setText(R.id.tv_time, getPubTime(item.pub_time + ""));
    }

    /**
     * 封面图标或文字内容
     */
    private void renderCoverOrText(BaseViewHolder helper, RedPackageArticlesEntity item) {
        // Type 101 shows iv_fp_icon and type 102 shows the album marker, whose text and image are
        // the map or list variant chosen by Article.isAlbumMap on the content; each case also
        // hides its view for other types because rows are reused.
        if (item.content_type == 101) {
            helper.getView(R.id.iv_fp_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_fp_icon).setVisibility(View.GONE);
        }
        if (item.content_type == 102) {
            helper.getView(R.id.album_marker_layout).setVisibility(View.VISIBLE);
            boolean isAlbumMap = Article.isAlbumMap(item.content);
            int nameResource = isAlbumMap ? R.string.album_map_marker : R.string.album_list_marker;
            helper.setText(R.id.album_marker_name, mContext.getString(nameResource));
            int imageResource = isAlbumMap ? R.drawable.album_map_marker : R.drawable.album_list_marker;
            ImageView imageView = helper.getView(R.id.album_marker_img);
            imageView.setImageResource(imageResource);
        } else {
            helper.getView(R.id.album_marker_layout).setVisibility(View.GONE);
        }

        // With at least one image, the first one, carrying the 300 compression suffix, fills the
        // cover with rounded corners, and the text view is hidden.
        if (item.images != null && item.images.size() > 0) {
            helper.getView(R.id.fl_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_content).setVisibility(View.GONE);

            GlideUtils.loadRadius(ListUtils.get(item.images, 0) + GlideUtils.getCompress(300), (ImageView) helper.getView(R.id.iv_content), 4, 1);
            renderSelector(helper, item);
            renderVideoInfo(helper, item);
        } else {
            ((ImageView) helper.getView(R.id.iv_content)).setImageDrawable(new ColorDrawable(Color.parseColor("#F2F2F2")));
            // Types 2, 3, 8, 9 and 10 still use the cover frame with the placeholder; every other
            // type falls back to text only.
            if (item.content_type == 2 || item.content_type == 8 || item.content_type == 9 || item.content_type == 10 || item.content_type == 3) {
                helper.getView(R.id.fl_content).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_content).setVisibility(View.GONE);

                renderSelector(helper, item);
                renderVideoInfo(helper, item);
            } else {
                helper.getView(R.id.fl_content).setVisibility(View.GONE);
                helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_videostate).setVisibility(View.GONE);//视频标志（一个视频一个音频）
                // Title is preferred over summary, text that is only whitespace counts as empty,
                // and with neither the text is set to an empty string to clear recycled content.
                if (item.title != null && item.title.trim().length() > 0) {
                    helper.setText(R.id.tv_content, MoonUtil.identifyFaceExpression(mContext, item.title));
                } else if (item.summary != null && item.summary.trim().length() > 0) {
                    helper.setText(R.id.tv_content, MoonUtil.identifyFaceExpression(mContext, item.summary));
                } else {
                    helper.setText(R.id.tv_content, "");
                }
                renderSelector(helper, item);
            }
        }
    }

    /**
     * Matching mid sets isSelected on the entity itself and nothing here clears it, so only
     * resetSelectState turns it off; the selector is registered for child clicks on every bind.
     */
    private void renderSelector(BaseViewHolder helper, RedPackageArticlesEntity item) {
        if (!TextUtils.isEmpty(mid) && mid.equals(item.iid))
            item.isSelected = true;
        if (item.isSelected) {
            helper.setImageResource(R.id.selector, R.drawable.footprint_item_selected);
        } else {
            helper.setImageResource(R.id.selector, R.drawable.footprint_item_unselected);
        }
        helper.addOnClickListener(R.id.selector);
    }

    private void renderVideoInfo(BaseViewHolder helper, RedPackageArticlesEntity item) {
        // The strip shows for types 2, 8, 9 and 10; type 10 gets the audio icon while 2, 8 and 9
        // get the video icon, and the duration appears only when video_length is positive.
        if (item.content_type == 2 || item.content_type == 8 || item.content_type == 9 || item.content_type == 10) {
            helper.getView(R.id.ll_videostate).setVisibility(View.VISIBLE);
            if (item.content_type == 10 || item.content_type == 3) {
                helper.getView(R.id.iv_icon_audio).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_icon_video).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_icon_audio).setVisibility(View.GONE);
                helper.getView(R.id.iv_icon_video).setVisibility(View.VISIBLE);
            }
            if (item.video_length > 0) {
                helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_video_time, getVideoTime(item.video_length + ""));
            } else {
                helper.getView(R.id.tv_video_time).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.ll_videostate).setVisibility(View.GONE);
        }
    }

    /**
     * Turns a count of seconds into minutes:seconds, padding seconds to two digits and minutes
     * only below ten: 5 gives 00:05, 75 gives 01:15, 754 gives 12:34 and 6000 gives 100:00. Text
     * that is not a number gives an empty string.
     */
    private String getVideoTime(String time) {
        String result;
        try {
            Long times = Long.valueOf(time);
            if (times < 60) {//小于1min
                if (times >= 10) {
                    result = "00:" + times;
                } else
                    result = "00:0" + times;
            } else if (times < 60 * 10) {
                result = "0" + times / 60 + ":" + (times % 60 < 10 ? "0" + times % 60 : times % 60);
            } else
                result = times / 60 + ":" + (times % 60 < 10 ? "0" + times % 60 : times % 60);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        result = TextUtils.isEmpty(result) ? "" : result;
        return result;
    }

    /**
     * Formats the millisecond value as a year-month-day date with Chinese unit characters in the
     * default locale; any parse or format failure leaves an empty string.
     */
    private String getPubTime(String time) {
        String result = "";
        try {
            result = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(Long.valueOf(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = TextUtils.isEmpty(result) ? "" : result;
        return result;
    }
}

/*
 * Renders a list of Article items, each with a layout chosen by its itemType. The constructor
 * registers item types against layouts, and convert fills the matching views. Text parts come from
 * shared helpers for title, publish time, location and source. Images are loaded through
 * GlideUtils with a size suffix that depends on how many images the layout holds. Every row also
 * registers taps on iv_weixin and iv_friend_circle for the host. refreshData replaces the data and
 * loadMoreData appends to it.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Article;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShareRedEnvelopeAdapter extends BaseMultiItemQuickAdapter<Article, BaseViewHolder> {

    /**
     * super(null) starts the adapter with no data. Each addItemType ties an itemType value to a
     * layout, and several values share one layout; for example, 201 and 203 both use
     * item_rede_share_one_pic. convert fills views for the same groupings, while 221 and 223 reach
     * its default branch and only get the click listeners.
     */
    public ShareRedEnvelopeAdapter() {
        super(null);
        addItemType(208, R.layout.item_rede_share_video);
        addItemType(220, R.layout.item_rede_share_video);
        addItemType(221, R.layout.item_has_deleted_1);
        addItemType(223, R.layout.item_has_deleted_2);
        addItemType(101, R.layout.item_rede_share_footprint);
        addItemType(2010, R.layout.item_rede_share_no_pic);
        addItemType(200, R.layout.item_rede_share_no_pic);
        addItemType(201, R.layout.item_rede_share_one_pic);
        addItemType(203, R.layout.item_rede_share_one_pic);
        addItemType(209, R.layout.item_rede_share_two_pic);
        addItemType(205, R.layout.item_rede_share_two_pic);
        addItemType(202, R.layout.item_rede_share_three_pic);
        addItemType(207, R.layout.item_rede_share_three_pic);
    }


    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        // Cases are grouped exactly as the layouts are shared in the constructor, so both values
        // of a pair find the same view ids.
        switch (item.itemType) {
            case 200://纯文本
            case 2010:
                renderTitle(helper, item);
                renderTime(helper,item);
                renderLocation(helper,item);
                renderSource(helper,item);
                break;
            case 201://一张大图
            case 203:
                // The images list must hold at least one entry here. The getCompress(1000) suffix
                // is appended to the URL, while the two-image and three-image cases use 500 and
                // 300.
                GlideUtils.load(item.images.get(0) + GlideUtils.getCompress(1000), (ImageView) helper.getView(R.id.iv_img0));
                renderTitle(helper, item);
                renderTime(helper,item);
                renderLocation(helper,item);
                renderSource(helper,item);
                break;
            case 209://两张图
            case 205:
                // The images list needs at least two entries here, and each one is loaded with the
                // getCompress(500) suffix.
                GlideUtils.load(item.images.get(0) + GlideUtils.getCompress(500), (ImageView) helper.getView(R.id.iv_img0));
                GlideUtils.load(item.images.get(1) + GlideUtils.getCompress(500), (ImageView) helper.getView(R.id.iv_img1));
                renderTitle(helper, item);
                renderTime(helper,item);
                renderLocation(helper,item);
                renderSource(helper, item);
                break;
            case 208:
            case 220:
                // These two types, like 101 below, load the first image URL as given, with no
                // getCompress suffix.
                GlideUtils.load(item.images.get(0), (ImageView) helper.getView(R.id.iv_img0));
                renderTitle(helper, item);
                renderTime(helper,item);
                renderLocation(helper,item);
                renderSource(helper, item);
                break;
            case 101:
                // footprint items show no source
                GlideUtils.load(item.images.get(0), (ImageView) helper.getView(R.id.iv_img0));
                renderTitle(helper, item);
                renderTime(helper,item);
                renderLocation(helper,item);
                break;
            case 202://三张图
            case 207:
                // The images list needs at least three entries here; otherwise get throws
                // IndexOutOfBoundsException.
                GlideUtils.load(item.images.get(0) + GlideUtils.getCompress(300), (ImageView) helper.getView(R.id.iv_img0));
                GlideUtils.load(item.images.get(1) + GlideUtils.getCompress(300), (ImageView) helper.getView(R.id.iv_img1));
                GlideUtils.load(item.images.get(2) + GlideUtils.getCompress(300), (ImageView) helper.getView(R.id.iv_img2));
                renderTitle(helper, item);
                renderTime(helper,item);
                renderLocation(helper,item);
                renderSource(helper, item);
                break;
            default:
                break;
        }
        // These listeners are registered for every item type, including the default ones. Taps on
        // these ids reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.iv_weixin);
        helper.addOnClickListener(R.id.iv_friend_circle);
    }


    /**
     * tv_source is hidden when source_name is empty, so a reused row does not keep an earlier
     * source.
     */
    private void renderSource(BaseViewHolder helper, Article data){
        TextView tv_source = (TextView) helper.getView(R.id.tv_source);
        if (!TextUtils.isEmpty(data.source_name)) {
            tv_source.setText(data.source_name);
            tv_source.setVisibility(View.VISIBLE);
        } else {
            tv_source.setVisibility(View.GONE);
        }
    }

    /**
     * Shows title, or summary when title is empty. The view is hidden only when both are empty.
     */
    private void renderTitle(BaseViewHolder helper, Article data){
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        if (!TextUtils.isEmpty(data.title)) {
            tv_title.setText(data.title);
        } else {
            tv_title.setText(data.summary);
        }
        if (TextUtils.isEmpty(data.title) && TextUtils.isEmpty(data.summary)){
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats pub_time with getStrTime below, which gives an empty string for a value that cannot
     * be parsed.
     */
    private void renderTime(BaseViewHolder helper, Article data){
        TextView tv_location = (TextView) helper.getView(R.id.tv_time);
        tv_location.setText(getStrTime(data.pub_time));
    }

    /**
     * The whole ll_location row is hidden when position_name is empty, not just the text view.
     */
    private void renderLocation(BaseViewHolder helper, Article data){
        if (TextUtils.isEmpty(data.position_name)){
            helper.getView(R.id.ll_location).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_location).setVisibility(View.VISIBLE);
            TextView tv_location = (TextView) helper.getView(R.id.tv_location);
            tv_location.setText(data.position_name);
        }
    }

    /**
     * A null list becomes empty, so the adapter is simply cleared.
     */
    public void refreshData(List<Article> articles) {
        mData.clear();
        if (articles == null)
            articles = new ArrayList<>();
        mData.addAll(articles);
        notifyDataSetChanged();
    }

    /**
     * Appends another page to the current rows without clearing them.
     */
    public void loadMoreData(List<Article> articles) {
        mData.addAll(articles);
        notifyDataSetChanged();
    }

    /**
     * Parses timeStamp as epoch milliseconds and picks the pattern by year. A time in the current
     * year prints as "MM-dd", and any other year as "yyyy-MM-dd". Any exception, such as one from
     * a null or non-numeric string, is caught and gives "".
     */
    private String getStrTime(String timeStamp) {
        String timeString = "";
        try {
            SimpleDateFormat sdf;
            Date date = new Date(Long.valueOf(timeStamp));
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int msgYear = c.get(Calendar.YEAR);
            // Both years come from Calendar.getInstance, so the comparison uses the device's
            // default time zone.
            if (currentYear != msgYear) {
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            } else {
                sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            }
            timeString = sdf.format(Long.valueOf(timeStamp));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(timeString)) {
            return timeString;
        }
        return "";
    }
}

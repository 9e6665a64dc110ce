/*
 * Binds UpMeListEntity items to adapter_my_up rows in one of two modes, fixed at construction by
 * the position argument. With position 0, each row shows the logged-in user's name, the up_name,
 * and a picture that falls back to the user's avatar. With any other position, the row is built
 * from the item's source, and source types 2, 3 and 4 drop the picture. In both modes, every row
 * then gets the up_icon avatar, an optional VIP badge, an audio marker and an album marker.
 * refresh replaces the data and loadMore appends.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.UpMeListEntity;
import ai.talbevan.data.util.ListUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DateUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luokuang.emojresolve.MoonUtil;

import java.util.List;

public class UpStatusAdapter extends BaseQuickAdapter<UpMeListEntity, BaseViewHolder> {
    /**
     * Set once in the constructor and never changed, so all rows of one adapter take the same
     * branch in convert.
     */
    private int mPosition;

    public UpStatusAdapter(int position) {
        super(R.layout.adapter_my_up, null);
        this.mPosition = position;
    }

    public void refresh(List<UpMeListEntity> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void loadMore(List<UpMeListEntity> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UpMeListEntity item) {
        if (mPosition == 0) {
            helper.getView(R.id.ll_top).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_name, "@" + LoginUtil.getName());
            helper.setText(R.id.tv_creator, item.up_name + "");
            // When ListUtils.get gives a null or empty first image, the logged-in user's avatar is
            // loaded round in its place. Both URLs pass through url() after the getCompress(300)
            // suffix is added.
            if (!TextUtils.isEmpty(ListUtils.get(item.images, 0))) {
                GlideUtils.load(url(ListUtils.get(item.images, 0) + GlideUtils.getCompress(300)),
                        (ImageView) helper.getView(R.id.iv_pic));
            } else {
                GlideUtils.loadRoundForComments(url(LoginUtil.getAvatar() + GlideUtils.getCompress(300)),
                        (ImageView) helper.getView(R.id.iv_pic));
            }
            if (!TextUtils.isEmpty(item.title)) {
                // MoonUtil.identifyFaceExpression turns the title into the displayed text, or the
                // summary when the title is empty.
                helper.setText(R.id.tv_title, MoonUtil.identifyFaceExpression(mContext, item.title));
            } else {
                helper.setText(R.id.tv_title, MoonUtil.identifyFaceExpression(mContext, item.summary));
            }
            helper.setText(R.id.publish_time_tv, DateUtil.time2Date(item.time));
        } else {
            // For source_type 2, 3 or 4, the name line shows the title, the picture is hidden and
            // only the summary is shown. String.valueOf turns a null title into "null".
            if (item.source_type == 2 || item.source_type == 3 || item.source_type == 4) {
                helper.getView(R.id.ll_top).setVisibility(View.GONE);
                helper.setText(R.id.tv_name, String.valueOf(item.title));
                helper.getView(R.id.iv_pic).setVisibility(View.GONE);
                helper.setText(R.id.tv_title, MoonUtil.identifyFaceExpression(mContext, item.summary));
            } else {
                // iv_pic is made visible again because rows are reused between items of both
                // source_type groups, and the branch above hides it.
                helper.setVisible(R.id.iv_pic, true);
                helper.getView(R.id.ll_top).setVisibility(View.GONE);
                helper.setText(R.id.tv_name, "@" + item.source_name);
                if (!TextUtils.isEmpty(ListUtils.get(item.images, 0))) {
                    GlideUtils.load(url(ListUtils.get(item.images, 0) + GlideUtils.getCompress(300)),
                            (ImageView) helper.getView(R.id.iv_pic));
                } else {
                    GlideUtils.loadRoundForComments(url(item.source_icon + GlideUtils.getCompress(300)),
                            (ImageView) helper.getView(R.id.iv_pic));
                }
                if (!TextUtils.isEmpty(item.title)) {
                    helper.setText(R.id.tv_title, MoonUtil.identifyFaceExpression(mContext, item.title));
                } else {
                    helper.setText(R.id.tv_title, MoonUtil.identifyFaceExpression(mContext, item.summary));
                }
            }
        }
        // String.valueOf gives "null" for a null up_icon, so loadRound2 never receives a null
        // reference.
        String url = String.valueOf(item.up_icon);
        GlideUtils.loadRound2(url, (ImageView) helper.getView(R.id.iv_avatar));
        helper.addOnClickListener(R.id.iv_avatar);
        if ("1".equals(item.creator_level)) {
            helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), item.creator_level_icon,
                    (ImageView) helper.getView(R.id.iv_vip));
        } else {
            helper.getView(R.id.iv_vip).setVisibility(View.GONE);
        }
        // content_type 10 or 3 shows iv_audio, and every other value hides it.
        if (item.content_type == 10 || item.content_type == 3) {
            helper.getView(R.id.iv_audio).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_audio).setVisibility(View.GONE);
        }
        // album content
        if (item.content_type == 102) {
            helper.getView(R.id.album_marker_layout).setVisibility(View.VISIBLE);
            // If Article.isAlbumMap returns true for the content, the map variant of both the
            // marker text and the image is used; otherwise the list variant is used.
            boolean isMap = Article.isAlbumMap(item.content);
            int nameTextRes = isMap ? R.string.album_map_marker : R.string.album_list_marker;
            helper.setText(R.id.album_marker_name, mContext.getString(nameTextRes));
            int imgRes = isMap ? R.drawable.album_map_marker : R.drawable.album_list_marker;
            ((ImageView) helper.getView(R.id.album_marker_img)).setImageResource(imgRes);
        } else {
            helper.getView(R.id.album_marker_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Returns url unchanged when it is empty or when it does not contain both ".gif" and "?iopcmd"
     * in any letter case. A match drops everything from the last "?", so "a.gif?iopcmd=x" becomes
     * "a.gif". In convert it receives URLs that already carry the getCompress suffix.
     */
    public String url(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else {
            if (!url.toLowerCase().contains(".gif") || !url.toLowerCase().contains("?iopcmd")) {
                return url;
            } else {
                return url.substring(0, url.lastIndexOf("?"));
            }
        }
    }
}

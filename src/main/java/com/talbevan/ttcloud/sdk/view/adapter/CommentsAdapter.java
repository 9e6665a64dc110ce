/*
 * Binds comment-notification rows, choosing among three layouts by item type: 100 and 101 are
 * deleted-comment rows carrying only content and delete controls, and 102 is the full row.
 * renderDefault fills the full row in a fixed order: the quoted-reply area, then the header and
 * picture chosen from mPosition and source_type, then the deleted-status overrides, title,
 * content, avatar, badges and time. Every branch sets visibility in both directions, because a
 * recycled holder keeps whatever the previous row left. Image addresses pass through url() after
 * the compress suffix is appended. Callers fill the list through refresh or loadMore.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Article;
import ai.talbevan.data.entity.NotifyCommentsEntity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DateUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.view.widget.ColorTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luokuang.emojresolve.MoonUtil;

import java.util.List;

public class CommentsAdapter extends BaseMultiItemQuickAdapter<NotifyCommentsEntity, BaseViewHolder> {
    /**
     * Fixed at construction: 0 selects the top-bar header showing the creator and own source name,
     * and any other value goes through the content_type and source_type branches in renderDefault.
     */
    private int mPosition;

    public CommentsAdapter(int position) {
        super(null);
        // convert switches on these same three numbers, so a new type needs both a layout here and
        // a case there.
        addItemType(102, R.layout.adapter_person_comment);
        addItemType(100, R.layout.item_comment_delete_1);
        addItemType(101, R.layout.item_comment_delete_2);
        mPosition = position;
    }

    /**
     * Replaces the whole list with data and redraws every row; data must be non-null, since
     * Collection.addAll throws NullPointerException on a null argument.
     */
    public void refresh(List<NotifyCommentsEntity> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the current rows; unlike refresh nothing is cleared, so passing a page
     * that is already shown duplicates its rows.
     */
    public void loadMore(List<NotifyCommentsEntity> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    private String changeColor(String hex) {
        return "<font color='#333333'>" + hex + "</font>";
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyCommentsEntity item) {
        // Each case touches only the view ids of the layout registered for that type in the
        // constructor.
        switch (helper.getItemViewType()) {
            case 100:
                renderDeleteView(helper, item);
                // Unlike type 101, type 100 always shows the content, whatever comment_status is.
                helper.setText(R.id.tv_content, MoonUtil.identifyFaceExpression(mContext, StringUtils.null2Length0(item.content)));
                break;
            case 101:
                renderDeleteView2(helper, item);
                break;
            case 102:
                renderDefault(helper, item);
                break;

        }
    }

    private void renderDeleteView(BaseViewHolder helper, NotifyCommentsEntity item) {
        // Both the whole row and its delete button report to the adapter's child-click listener,
        // so the screen can react to either.
        helper.addOnClickListener(R.id.root_delete_view);
        helper.addOnClickListener(R.id.rt_delete);
    }

    private void renderDeleteView2(BaseViewHolder helper, NotifyCommentsEntity item) {
        helper.addOnClickListener(R.id.root_delete_view);
        helper.addOnClickListener(R.id.rt_delete);
        // When comment_status is 6, tv_content is left empty.
        if (item.comment_status != 6) {
            helper.setText(R.id.tv_content, MoonUtil.identifyFaceExpression(mContext, item.content));
        } else {
            helper.setText(R.id.tv_content, "");
        }
    }

    /**
     * Fills a type-102 row, and later steps can undo earlier ones: the status == 4 block hides the
     * reply and article areas set up by the first block, and the mPosition != 0 branches overwrite
     * the reply text written there.
     */
    private void renderDefault(BaseViewHolder helper, NotifyCommentsEntity item) {
        helper.addOnClickListener(R.id.iv_avatar);
        ColorTextView reply = helper.getView(R.id.ct_reply);

        // With a parent comment, the reply area quotes it under the logged-in user's name and the
        // article area is hidden; without one, the article area shows instead.
        if (!TextUtils.isEmpty(item.parent_content)) {
            helper.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
            String youContent = "@" + LoginUtil.getName() + ":";
            String myReply = youContent + item.parent_content;
            SpannableString spannableString = MoonUtil.identifyFaceExpression(mContext, myReply);
            // Only the '@name:' prefix takes the #333333 colour: for a user named Amy the prefix
            // '@Amy:' is 5 chars, so the span covers offsets 0 to 4 and the quoted text keeps the
            // view's own colour.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, youContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            reply.setText(spannableString);
            helper.getView(R.id.ll_article).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_article).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_reply).setVisibility(View.GONE);
        }


        // Position 0 shows the top bar; without a cover the picture falls back to the logged-in
        // user's avatar rather than the item's icon.
        if (mPosition == 0) {
            helper.getView(R.id.ll_top).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_creator, String.valueOf(item.source_name));
            helper.setText(R.id.tv_name, "@" + item.my_source_name);
            if (!TextUtils.isEmpty(item.cover)) {
                GlideUtils.load(url(item.cover + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_pic));
            } else {
                GlideUtils.loadRoundForComments(url(LoginUtil.getAvatar() + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_pic));
            }
        } else {
            // Outside position 0, a non-null content_type with source_type "2", "3" or "4" shows
            // the title in place of a source name and leaves the reply text from the first block;
            // every other case names the source and rewrites the reply text.
            if (item.content_type != null) {
                if ("2".equals(item.source_type) || "3".equals(item.source_type) || "4".equals(item.source_type)) {
                    helper.getView(R.id.ll_top).setVisibility(View.GONE);
                    helper.setText(R.id.tv_name, MoonUtil.identifyFaceExpression(mContext, item.title));
                    helper.getView(R.id.iv_pic).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.cover)) {
                        GlideUtils.load(url(item.cover + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_pic));
                    } else {
                        GlideUtils.loadRoundForComments(url(item.icon + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_pic));
                    }
                } else {
                    helper.setVisible(R.id.iv_pic, true);
                    helper.getView(R.id.ll_top).setVisibility(View.GONE);
                    helper.setText(R.id.tv_name, "@" + item.source_name);
                    if (!TextUtils.isEmpty(item.cover)) {
                        GlideUtils.load(url(item.cover + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_pic));
                    } else {
                        GlideUtils.loadRoundForComments(url(item.icon + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_pic));
                    }
                    // This replaces the quote built from the user's own name, so on these rows the
                    // reply area credits the source; it is only seen when ll_reply was made
                    // visible above.
                    String sourceName = "@" + item.source_name + ":";
                    String parentContent = sourceName + item.parent_content;


                    SpannableString spannableString = MoonUtil.identifyFaceExpression(mContext, parentContent);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, sourceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    reply.setText(spannableString);
                }


            } else {
                // Same rendering as the source-name branch above, for items whose content_type is
                // null.
                helper.setVisible(R.id.iv_pic, true);
                helper.getView(R.id.ll_top).setVisibility(View.GONE);
                helper.setText(R.id.tv_name, "@" + item.source_name);
                if (!TextUtils.isEmpty(item.cover)) {
                    GlideUtils.load(url(item.cover + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_pic));
                } else {
                    GlideUtils.loadRoundForComments(url(item.icon + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_pic));
                }




                String sourceName = "@" + item.source_name + ":";
                String parentContent = sourceName + item.parent_content;


                SpannableString spannableString = MoonUtil.identifyFaceExpression(mContext, parentContent);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, sourceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                reply.setText(spannableString);
            }
        }

        //评论已被删除
        if (item.status == 4) {
            helper.getView(R.id.tv_has_delete).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_reply).setVisibility(View.GONE);
            helper.getView(R.id.ll_article).setVisibility(View.GONE);
            helper.getView(R.id.sb_reply).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.sb_reply).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_has_delete).setVisibility(View.GONE);
        }
        // The reply button's click is registered on every row, including deleted ones where it is
        // invisible.
        helper.addOnClickListener(R.id.sb_reply);

        // Content type "10" shows the item's title, and every other type shows its summary.
        if ("10".equals(item.content_type)) {
            helper.setText(R.id.tv_title, MoonUtil.identifyFaceExpression(mContext, item.title));
        } else {
            helper.setText(R.id.tv_title, MoonUtil.identifyFaceExpression(mContext, item.summary));
        }

        // A comment_status of 6 replaces the content with a fixed removal notice and shows a
        // delete button with its own click; any other status hides that button, which a recycled
        // row needs.
        if (item.comment_status == 6) {
            helper.setText(R.id.tv_content, "此评论根据相关法律法规和政策，已被删除");
            helper.setVisible(R.id.rt_delete, true);
            helper.addOnClickListener(R.id.rt_delete);
        } else {
            helper.getView(R.id.rt_delete).setVisibility(View.GONE);
            // null2Length0 shows a null content as an empty string.
            helper.setText(R.id.tv_content, MoonUtil.identifyFaceExpression(mContext, StringUtils.null2Length0(item.content)));
        }

        // The avatar always comes from item.icon, independent of the cover choice above.
        GlideUtils.loadRound2(url(item.icon + GlideUtils.getCompress(300)), (ImageView) helper.getView(R.id.iv_avatar));


        // Only creator_level "1" shows the badge, loaded from creator_level_icon.
        if ("1".equals(item.creator_level)) {
            helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), item.creator_level_icon, (ImageView) helper.getView(R.id.iv_vip));
        } else {
            helper.getView(R.id.iv_vip).setVisibility(View.GONE);
        }
        helper.setText(R.id.publish_time_tv, DateUtil.time2Date(item.comment_time));


        // Content types "10" and "3" get the audio marker.
        if ("10".equals(item.content_type) || "3".equals(item.content_type)) {
            helper.getView(R.id.iv_audio).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_audio).setVisibility(View.GONE);
        }



        // For type "102", Article.isAlbumMap on content_detail picks both the label text and the
        // icon, so the two always agree.
        if ("102".equals(item.content_type)) {
            helper.getView(R.id.album_marker_layout).setVisibility(View.VISIBLE);
            boolean isAlbumMap = Article.isAlbumMap(item.content_detail);
            int resAlbumMark = isAlbumMap ? R.string.album_map_marker : R.string.album_list_marker;
            helper.setText(R.id.album_marker_name, mContext.getString(resAlbumMark));
            int resId = isAlbumMap ? R.drawable.album_map_marker : R.drawable.album_list_marker;
            ((ImageView) helper.getView(R.id.album_marker_img)).setImageResource(resId);
        } else {
            helper.getView(R.id.album_marker_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Returns null or empty input unchanged. For a GIF address that also contains '?iopcmd', both
     * matched case-insensitively, everything from the last '?' is cut, so 'a.GIF?iopcmd=x' becomes
     * 'a.GIF'. Callers append GlideUtils.getCompress(300) before calling, so the cut applies to
     * the combined string.
     */
    public String url(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        //gif处理
        if (url.toLowerCase().contains(".gif") && url.toLowerCase().contains("?iopcmd")) {
            url = url.substring(0, url.lastIndexOf("?"));
        }
        return url;
    }

}

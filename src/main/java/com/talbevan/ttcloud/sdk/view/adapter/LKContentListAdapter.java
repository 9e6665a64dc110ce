/*
 * Binds Comment rows in one of two modes chosen by the constructor. In the top-level list, each
 * row shows its text with emoji resolved, up to two reply previews and a total-reply link. In the
 * child list, every row belongs to one parent comment and its text carries any quoted reply chain.
 * Reply text is built by getChildCommentString, whose clickable '@name' leads through
 * addHomePageClickableSpan to gotoHomepage. The data methods replace, append to or prepend to
 * mData and then redraw every row.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.domain.Comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.DateUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.view.activity.WeiboActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luokuang.emojresolve.MoonUtil;

import java.util.List;

public class LKContentListAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    /**
     * True only when the adapter is built with a parent comment; it switches both convert and
     * getChildCommentString between the child-list and top-level forms.
     */
    private boolean isChildCommentsList;
    /**
     * Parent of every row in child mode and null in top-level mode, where each row itself acts as
     * the parent of its own previews.
     */
    private Comment mParentComment;

    public LKContentListAdapter() {
        super(R.layout.bbn_lk_item_comment, null);
    }

    public LKContentListAdapter(Comment comment) {
        super(R.layout.bbn_lk_item_comment, null);
        isChildCommentsList = true;
        mParentComment = comment;
    }

    /**
     * Puts a just-posted comment at the top, first stamping it with the logged-in user's nick,
     * avatar and uid from LoginUtil so the row shows the current user as author.
     */
    public void refreshTopData(Comment bean) {
        bean.userNick = LoginUtil.getName();
        bean.userIcon = LoginUtil.getAvatar();
        bean.uid = LoginUtil.getUid();
        mData.add(0, bean);
        notifyDataSetChanged();
    }

    public void refreshData(List<Comment> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void loadMoreData(List<Comment> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        // These child clicks are only registered here; reacting to them is left to the
        // item-child-click listener the owner sets on the adapter.
        helper.addOnClickListener(R.id.ib_session);
        String avatar = item.userIcon == null ? "" : item.userIcon;
        String time;
        // A missing commentTime falls back to the current time in milliseconds, as a string,
        // before formatting.
        String strTime = item.commentTime == null ? System.currentTimeMillis() + "" : item.commentTime;
        time = DateUtil.formatTime(strTime);
        int reply_count = item.commentNum;
        helper.addOnClickListener(R.id.tv_all_reply).addOnClickListener(R.id.iv_avatar);

        GlideUtils.loadRound(avatar, (ImageView) helper.getView(R.id.iv_avatar));
        // The else branch must hide the badge because rows are recycled and could still show an
        // earlier row's badge.
        if ("1".equals(item.creator_level)) {
            helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), item.creator_level_icon, (ImageView) helper.getView(R.id.iv_vip));
        } else {
            helper.getView(R.id.iv_vip).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_user_nick, item.userNick + "");
        helper.setText(R.id.tv_time, time + "");
        // LinkMovementMethod is what lets the clickable '@name' span receive taps.
        if (isChildCommentsList) {
            TextView textView = helper.getView(R.id.tv_content);
            textView.setText(getChildCommentString(item, mParentComment));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            helper.setText(R.id.tv_content, MoonUtil.identifyFaceExpression(mContext, item.content + ""));
        }

        int group_size = item.child_comments == null ? 0 : item.child_comments.size();

        // Previews appear only in top-level mode with a non-empty child_comments; each is built
        // with this row as the parent.
        if (group_size != 0 && !isChildCommentsList) {
            helper.getView(R.id.ll_child).setVisibility(View.VISIBLE);
            TextView tv_reply1 = helper.getView(R.id.tv_reply1);

            tv_reply1.setText(getChildCommentString(item.child_comments.get(0), item), TextView.BufferType.SPANNABLE);
            tv_reply1.setMovementMethod(LinkMovementMethod.getInstance());
            TextView tv_reply2 = helper.getView(R.id.tv_reply2);
            if (group_size > 1) {
                tv_reply2.setVisibility(View.VISIBLE);
                tv_reply2.setText(getChildCommentString(item.child_comments.get(1), item), TextView.BufferType.SPANNABLE);
                tv_reply2.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv_reply2.setVisibility(View.GONE);
            }
            TextView tv_all_reply = helper.getView(R.id.tv_all_reply);

            // Uses child_comments_count, not the list size, and shows only above two, when the two
            // previews cannot cover every reply.
            if (item.child_comments_count > 2) {
                tv_all_reply.setVisibility(View.VISIBLE);
                tv_all_reply.setText(String.format("共%d条回复", item.child_comments_count));

            } else {
                tv_all_reply.setVisibility(View.GONE);
            }


        } else {
            helper.getView(R.id.ll_child).setVisibility(View.GONE);
        }

    }

    private SpannableString getChildCommentString(Comment item, Comment fatherComment) {
        StringBuilder sb = new StringBuilder();
        if (!isChildCommentsList) {
            sb.append(item.userNick + "：");
        }
        // the nick prefix is shown in grey
        int prefixLength = sb.length();

        sb.append(item.content);
        int sourceStart = -1;
        if (item.parent != null && item.parent.id != null && !item.parent.id.equals(fatherComment.id)) {
            // position of "@userName" in the quoted parent
            sourceStart = sb.length() + 2;
            sb.append("//@" + item.parent.userName + " ");
            sb.append(item.parent.content);
        }
        SpannableString spannableString = MoonUtil.identifyFaceExpression(mContext, sb.toString());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7E7E7E")), 0, prefixLength,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // sourceStart stays -1 when nothing was quoted, so no link is added.
        if (sourceStart > 0) {
            addHomePageClickableSpan(spannableString, sourceStart,
                    sourceStart + item.parent.userName.length() + 1, item.parent.source_id);
        }
        return spannableString;
    }

    private void addHomePageClickableSpan(SpannableString spannableString, int sourceStart, int sourceEnd, String sourceId) {
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoHomepage(sourceId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2EAA54"));
                ds.setUnderlineText(false);
            }
        }, sourceStart, sourceEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * An empty source id makes the tap do nothing. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
     */
    private void gotoHomepage(String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, WeiboActivity.class);
        intent.putExtra("extra_source_id", sourceId);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}

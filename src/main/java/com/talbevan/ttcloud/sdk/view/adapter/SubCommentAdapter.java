/*
 * Binds reply comments to tsd_item_sub_comment rows with an avatar, nickname, relative time and
 * content text. When the comment answers another one, the content line also quotes the parent's
 * nickname and text. The list passed to the constructor is shown first. refreshData replaces it
 * and loadMoreData appends.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.util.TimeUtil;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SubCommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public SubCommentAdapter(List<Comment> data) {
        super(R.layout.tsd_item_sub_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        // Each nullable field is replaced with "" first, so the later concatenation and htmlEncode
        // calls never receive null.
        String url = item.userIcon == null ? "" : item.userIcon;
        String nick = item.userNick == null ? "" : item.userNick;
        String parentNick = item.parentNick == null ? "" : item.parentNick;
        String comment = item.content == null ? "" : item.content;
        String parentComment = item.parentCommentContent == null ? "" : item.parentCommentContent;
        String commentTime = item.commentTime == null ? "" : item.commentTime;
        // The raw time goes through TimeUtil.getStrTime and then getNiceDate. A null commentTime
        // reaches them as "".
        commentTime = TimeUtil.getNiceDate(TimeUtil.getStrTime(commentTime));
        if (TextUtils.isEmpty(parentComment)) {
            helper.setText(R.id.tv_content, comment);
        } else {
            // Each user-supplied part is escaped with htmlEncode before it is joined with the font
            // markup. As a result, text like "a<b" becomes "a&lt;b" and Html.fromHtml shows it
            // literally, while only the @parentNick part is colored.
            String encoded = TextUtils.htmlEncode(comment) + " //<font color='#215a94'>@"
                    + TextUtils.htmlEncode(parentNick) + "</font>：" + TextUtils.htmlEncode(parentComment);
            CharSequence htmlText = Html.fromHtml(encoded);
            helper.setText(R.id.tv_content, htmlText);
        }
        // Glide is bound to ContextHolder's context, and an empty url from the null check above is
        // still passed to load.
        Context context = ContextHolder.getContext();
        Glide.with(context)
                .load(url)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_user_nick, nick);
        helper.setText(R.id.tv_time, commentTime);
    }

    public void refreshData(List<Comment> comments){
        mData.clear();
        mData.addAll(comments);
        notifyDataSetChanged();
    }

    public void refreshTopData(Comment comment){

    }

    public void loadMoreData(List<Comment> comments){
        mData.addAll(comments);
        notifyDataSetChanged();
    }
}

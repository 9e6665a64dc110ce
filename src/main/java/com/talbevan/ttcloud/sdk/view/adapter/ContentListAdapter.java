/*
 * Binds comment-list rows: a circle-cropped avatar with a default image on error, the nickname, a
 * relative time, a reply count and the content, with an optional quoted child reply rendered from
 * HTML. refreshData replaces the list and loadMoreData appends to it; both redraw all rows.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Comment;
import ai.talbevan.data.util.TimeUtil;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContentListAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    private RequestOptions options;

    public ContentListAdapter() {
        super(R.layout.tsd_adapter_content, null);
        // Shared by every row so each avatar load uses the same circle crop; the error drawable is
        // added on each load in convert.
        options = RequestOptions.circleCropTransform();
    }

    public void refreshTopData(Comment data) {
    }

    public void refreshData(List<Comment> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void loadMoreData(List<Comment> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        String headUrl = item.userIcon == null ? "" : item.userIcon;
        String userNick = (item.userNick);
        // A null commentTime becomes an empty string before TimeUtil turns it into a display date.
        String createTime = item.commentTime == null ? "" : item.commentTime;
        String niceTime = TimeUtil.getNiceDate(TimeUtil.getStrTime(createTime));
        int replyCount = item.commentNum;
        Glide.with(ContextHolder.getContext()).load(headUrl).apply(options.error(R.drawable.tsd_def_avatar)).into((ImageView) helper.getView(R.id.iv_avatar));

        if ("1".equals(item.creator_level)) {
            helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), item.creator_level_icon, (ImageView) helper.getView(R.id.iv_vip));
        } else {
            helper.getView(R.id.iv_vip).setVisibility(View.GONE);
        }
        // String.valueOf shows a null nick as the text "null".
        helper.setText(R.id.tv_user_nick, String.valueOf(userNick));
        helper.setText(R.id.tv_time, String.valueOf(niceTime));
        // A positive count reads, for example, '3回复' for 3; zero or less shows the label without a
        // number.
        if (replyCount > 0) {
            helper.setText(R.id.tv_reply, replyCount + "回复");
        } else {
            helper.setText(R.id.tv_reply, "回复");
        }
        String childUserNick = item.childUserNick;
        String childCommentContent = item.childCommentContent;
        // The child reply shows when either its nick or its content is non-empty. For content
        // 'Nice', nick 'Bo' and child text 'ok', the HTML renders 'Nice //@Bo：ok' with '@Bo' in
        // #215a94.
        if (TextUtils.isEmpty(childCommentContent) && TextUtils.isEmpty(childUserNick)) {
            helper.setText(R.id.tv_content, String.valueOf(item.content));
        } else {
            String text = (item.content + " //<font color='#215a94'>@" + childUserNick + "</font>：" + childCommentContent);
            helper.setText(R.id.tv_content, Html.fromHtml(text));
        }
    }
}

/*
 * Renders tip messages in the middle of the chat, with no avatar and no bubble. bindContentView
 * first hides both views, and then entity.type picks a draw method. Type 1 shows plain colored
 * text. Types 2 and 3 color the first occurrence of content_light inside content with color_light,
 * and type 2 also shows the icon. Any other type, or an empty content, leaves the row blank.
 */
package com.talbevan.ttcloud.nim.viewholder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.nim.entity.LKTipEntity;
import com.talbevan.ttcloud.nim.extension.LKTipAttachment;
import com.zalsalin.railwifi.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class LKTipMsgViewHolder extends MsgViewHolderBase {

    private ImageView iv_icon;
    private TextView tv_content;
    private LKTipAttachment attachment;

    public LKTipMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_content = view.findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        // The cast has no type check, so only LKTipAttachment messages may be bound here.
        attachment = (LKTipAttachment) message.getAttachment();
        LKTipEntity entity = attachment.getContent();
        // Both views are hidden first because the holder is reused; each draw method then turns on
        // only what it needs.
        iv_icon.setVisibility(View.GONE);
        tv_content.setVisibility(View.GONE);
        if (entity == null) {
            return;
        }

        switch (entity.type) {
            case 1://普通文本提示
                drawNormal(entity);
                break;
            case 2://领取红包提示
                drawRedpackage(entity);
                break;
            case 3://添加好友提示
                drawAdd(entity);
                break;
        }
    }

    private void drawNormal(LKTipEntity entity) {
        if (TextUtils.isEmpty(entity.content)) {
            return;
        }
        tv_content.setVisibility(View.VISIBLE);
        tv_content.setText(entity.content);
        // color_content goes to setTextColor unchanged, unlike color_light, which is parsed from a
        // string.
        tv_content.setTextColor(entity.color_content);
    }

    private void drawRedpackage(LKTipEntity entity) {
        // With an empty content_light there is nothing to color, so plain text is shown and the
        // icon stays hidden.
        if (TextUtils.isEmpty(entity.content) || TextUtils.isEmpty(entity.content_light)) {
            drawNormal(entity);
            return;
        }
        iv_icon.setVisibility(View.VISIBLE);
        // Only the first occurrence is colored. For example, content "abcXYZdef" with
        // content_light "XYZ" gives start 3 and a span over [3, 6).
        int start = entity.content.indexOf(entity.content_light);
        if(start < 0){
            // When content_light is not found, plain text is shown, but the icon made visible
            // above stays visible.
            drawNormal(entity);
        }else {
            tv_content.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(entity.content);
            // color_light must be a string that Color.parseColor accepts, such as "#ff0000".
            // INCLUSIVE_EXCLUSIVE colors text inserted later at the span's start but not text
            // inserted at its end.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(entity.color_light)), start, start + entity.content_light.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannableString);
        }
    }

    /**
     * Same coloring as drawRedpackage, but the icon stays hidden.
     */
    private void drawAdd(LKTipEntity entity) {
        if (TextUtils.isEmpty(entity.content) || TextUtils.isEmpty(entity.content_light)) {
            drawNormal(entity);
            return;
        }
        int start = entity.content.indexOf(entity.content_light);
        if(start < 0){
            drawNormal(entity);
        }else {
            tv_content.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(entity.content);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(entity.color_light)), start, start + entity.content_light.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannableString);
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
    }

    /**
     * Together with the two overrides below, this tells the base holder to place the tip in the
     * middle and to leave out the head image and the bubble.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.attachment_lktip;
    }
}

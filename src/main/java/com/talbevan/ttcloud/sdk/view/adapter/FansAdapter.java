/*
 * Binds follower and contact rows: a display name built from link_name and name, a description, an
 * avatar and badge, and either a follow-state button or, in choose mode, a selection checkbox. The
 * mode is fixed at construction. Each initRefresh or loadMoreData call replaces the search
 * keyword, which, when non-empty, recolours matches in the name. initRefresh replaces the list and
 * loadMoreData appends to it.
 */
package com.talbevan.ttcloud.sdk.view.adapter;

import ai.talbevan.data.domain.Fans;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.KeywordUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> {
    /**
     * Set once in the constructor: true shows the checkbox and drops the follow buttons and their
     * clicks.
     */
    private boolean isChooseMode;
    /**
     * The single-argument overloads pass null, which turns off highlighting from the next bind on.
     */
    private String mKeyWord;

    public void initRefresh(List<Fans> data) {
        initRefresh(data, null);
    }


    public void initRefresh(List<Fans> data, String keyWord) {
        mKeyWord = keyWord;
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the new keyword applies as rows are next bound.
     */
    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    public void loadMoreData(List<Fans> data) {
        loadMoreData(data, null);
    }


    public void loadMoreData(List<Fans> data, String keyWord) {
        mKeyWord = keyWord;
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public FansAdapter() {
        this(false);
    }

    public FansAdapter(boolean isChooseMode) {
        super(R.layout.adapter_fans, null);
        this.isChooseMode = isChooseMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Fans item) {
        StringBuilder nick = new StringBuilder();
        nick.append(item.link_name == null ? "" : item.link_name);
        // With a link_name, the name is appended in brackets, so 'Mom' and 'Lee' give 'Mom(Lee)';
        // with link_name null or empty only 'Lee' is shown.
        nick.append(TextUtils.isEmpty(item.link_name) ? item.name : ("(" + item.name + ")"));
        helper.setText(R.id.tv_name, nick.toString());
        helper.setText(R.id.tv_des, StringUtils.null2Length0(item.des));
        GlideUtils.loadRound2(item.avatar, (ImageView) helper.getView(R.id.iv_avatar));

        if ("1".equals(item.creator_level)) {
            helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), item.creator_level_icon, (ImageView) helper.getView(R.id.iv_vip));
        } else {
            helper.getView(R.id.iv_vip).setVisibility(View.GONE);
        }
        // setGone shows the view when the flag is true and removes it otherwise, so the checkbox
        // and the follow area never show together.
        helper.setGone(R.id.selected_contacts_cb, isChooseMode);
        helper.setGone(R.id.attention_layout, !isChooseMode);

        if (!isChooseMode) {
            helper.addOnClickListener(R.id.iv_avatar);
            helper.addOnClickListener(R.id.name_ll);
            helper.addOnClickListener(R.id.rt_each_other);
            helper.addOnClickListener(R.id.rt_attention);
            helper.addOnClickListener(R.id.rt_followed);
        }
        helper.addOnClickListener(R.id.selected_contacts_cb);

        // All three follow buttons are hidden first because the holder may be reused from a row in
        // another state; then at most one is shown, for subsource_status 1, 2 or 3, and any other
        // value shows none.
        reset(helper);

        if (item.subsource_status == 1) {
            helper.getView(R.id.rt_attention).setVisibility(View.VISIBLE);
        } else if (item.subsource_status == 2) {
            helper.getView(R.id.rt_followed).setVisibility(View.VISIBLE);
        } else if (item.subsource_status == 3) {
            helper.getView(R.id.rt_each_other).setVisibility(View.VISIBLE);
        }

        // Highlighting overwrites the plain name set above with a span in app_stylecolor produced
        // by KeywordUtil.
        if (!TextUtils.isEmpty(mKeyWord)) {
            SpannableString spannableString = KeywordUtil.matcherSearchTitle(UIUtils.getColor(R.color.app_stylecolor), nick.toString(), mKeyWord);
            ((TextView) helper.getView(R.id.tv_name)).setText(spannableString);
        }
        // The checkbox mirrors item.isSelected on every bind, so a reused holder never keeps the
        // previous row's tick.
        helper.setChecked(R.id.selected_contacts_cb, item.isSelected);
    }

    private void reset(BaseViewHolder helper) {
        helper.getView(R.id.rt_each_other).setVisibility(View.GONE);
        helper.getView(R.id.rt_attention).setVisibility(View.GONE);
        helper.getView(R.id.rt_followed).setVisibility(View.GONE);
    }
}

/*
 * Shows user search results with avatar, combined name, description and a VIP badge, and
 * highlights the current search keyword within the name. initRefresh replaces the list and
 * loadMoreData appends to it; both store the keyword used by later binds, and their one-argument
 * forms store null, which turns highlighting off. Taps on the avatar and on the name area reach
 * the base adapter's child click listener.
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

public class SearchContactAdapter extends BaseQuickAdapter<Fans, BaseViewHolder> {

    public void initRefresh(List<Fans> list) {
        initRefresh(list, null);
    }

    public void initRefresh(List<Fans> list, String keyWord) {
        // The keyword applies to every row, including ones already shown, because the whole list
        // is rebound afterwards.
        mKeyWord = keyWord;
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void loadMoreData(List<Fans> list) {
        loadMoreData(list, null);
    }

    public void loadMoreData(List<Fans> list, String keyWord) {
        mKeyWord = keyWord;
        mData.addAll(list);
        notifyDataSetChanged();
    }

    private String mKeyWord;

    public SearchContactAdapter() {
        super(R.layout.adapter_fans, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Fans fans) {
        // Name is link_name followed by the name in brackets when link_name is non-empty, else
        // just the name: link_name "Ann" and name "anna" give "Ann(anna)", a null link_name gives
        // "anna".
        StringBuilder name = new StringBuilder();
        name.append(fans.link_name == null ? "" : fans.link_name);
        name.append(!TextUtils.isEmpty(fans.link_name) ? ("(" + fans.name + ")") : fans.name);
        helper.setText(R.id.tv_name, name.toString());
        helper.setText(R.id.tv_des, StringUtils.null2Length0(fans.des));
        GlideUtils.loadRound2(fans.avatar, (ImageView) helper.getView(R.id.iv_avatar));
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.name_ll);
        // Only creator_level exactly "1" shows the VIP badge, loaded from creator_level_icon; any
        // other value, null included, hides it.
        if ("1".equals(fans.creator_level)){
            helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(), fans.creator_level_icon, (ImageView) helper.getView(R.id.iv_vip));
        } else {
            helper.getView(R.id.iv_vip).setVisibility(View.GONE);
        }
        // All three relationship markers are hidden on every bind.
        reset(helper);
        // The highlighted span from KeywordUtil, in the app style color, replaces the plain name
        // set above.
        if (!TextUtils.isEmpty(mKeyWord)){
            SpannableString spannableString = KeywordUtil.matcherSearchTitle(UIUtils.getColor(R.color.app_stylecolor), name.toString(), mKeyWord);
            TextView textView = helper.getView(R.id.tv_name);
            textView.setText(spannableString);
        }
    }

    private void reset(BaseViewHolder helper) {
        helper.getView(R.id.rt_each_other).setVisibility(View.GONE);
        helper.getView(R.id.rt_attention).setVisibility(View.GONE);
        helper.getView(R.id.rt_followed).setVisibility(View.GONE);
    }
}

// Stand-in for the app's fork of the NetEase NIM UIKit (never published): one row of the chat screen (avatar and a
// bubble holding the content view of getContentResId()); taps on the app's tip messages reach the customization
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONObject;

public abstract class MsgViewHolderBase {
    private static final int TIP_TYPE = 2;

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    private ImageView avatar;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    public View create(ViewGroup parent) {
        context = parent.getContext();
        int pad = dp(8);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(pad, pad, pad, pad);
        avatar = new ImageView(context);
        avatar.setBackgroundColor(0xFFB0BEC5);
        avatar.setLayoutParams(new LinearLayout.LayoutParams(dp(40), dp(40)));
        contentContainer = new FrameLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad, 0, pad, 0);
        contentContainer.setLayoutParams(lp);
        contentContainer.setPadding(pad, pad, pad, pad);
        contentContainer.addView(createContentView(contentContainer));
        row.addView(avatar);
        row.addView(contentContainer);
        view = row;
        inflateContentView();
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!onItemLongClick()) {
                    ((MsgAdapter) adapter).getContainer().showMessageMenu(message);
                }
                return true;
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarClicked(context, message);
                }
            }
        });
        return row;
    }

    public void bind(IMMessage message) {
        this.message = message;
        LinearLayout row = (LinearLayout) view;
        boolean out = message.getDirect() == MsgDirectionEnum.Out;
        row.removeAllViews();
        if (out) {
            row.addView(contentContainer);
            row.addView(avatar);
        } else {
            row.addView(avatar);
            row.addView(contentContainer);
        }
        row.setGravity(isMiddleItem() ? Gravity.CENTER_HORIZONTAL : (out ? Gravity.END : Gravity.START));
        avatar.setVisibility(!isMiddleItem() && isShowHeadImage() ? View.VISIBLE : View.GONE);
        if (isShowBubble() && !isMiddleItem()) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(dp(6));
            bubble.setColor(out ? 0xFFCDE6FF : 0xFFFFFFFF);
            contentContainer.setBackground(bubble);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }

    protected void onItemClick() {
        SessionCustomization customization = NimUIKit.getCommonP2PSessionCustomization();
        if (customization == null || message.getAttachment() == null) {
            return;
        }
        try {
            JSONObject envelope = new JSONObject(message.getAttachment().toJson(false));
            if (envelope.optInt("type") != TIP_TYPE) {
                return;
            }
            JSONObject tip = new JSONObject(envelope.getString("data"));
            if (tip.optInt("type") == 2 && customization.getRedPackageTipOnClickListener() != null) {
                customization.getRedPackageTipOnClickListener().onClick(tip.optString("mid"));
            } else if (tip.optInt("type") == 3) {
                int business = tip.optInt("businessTpye");
                if (business == SessionCustomization.TIP_ADD_LK && customization.getAddLKTipOnClickListener() != null) {
                    customization.getAddLKTipOnClickListener().onClick(message.getSessionId());
                } else if (business == SessionCustomization.TIP_REMOVE_BLACK && customization.getRemoveBlackListTipOnClickListener() != null) {
                    customization.getRemoveBlackListTipOnClickListener().onClick(message.getSessionId());
                }
            }
        } catch (Exception e) {
            // not one of the app's tip envelopes
        }
    }

    protected boolean onItemLongClick() {
        return false;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isShowBubble() {
        return true;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Builds a confirmation dialog for sending a message to contacts. showSendContactsDialog receives
 * a send type code from ChooseContactsControl.getSendMsgType and looks up a preview layout for it.
 * It stores the message and the inflated preview in fields, then calls the matching bind method,
 * which reads both. The preview is placed in the shell's frame above a five-column grid of
 * recommended contacts. A MaterialDialog then shows it with send and cancel buttons. Each call
 * overwrites the shared fields, so the bind methods must run only after those assignments.
 */
package com.talbevan.ttcloud.sdk.control;

import ai.talbevan.data.domain.Fans;
import ai.talbevan.data.entity.FootPrintEntity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.nim.entity.LKHomepageEntity;
import com.talbevan.ttcloud.nim.extension.LKArticleAttachment;
import com.talbevan.ttcloud.nim.extension.LKFootprintAttachment;
import com.talbevan.ttcloud.nim.extension.LKHomepageAttachment;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.DensityUtil;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.view.adapter.SendContactsAdapter;
import com.talbevan.ttcloud.sdk.view.widget.itemdecoration.SpacesItemDecoration;
import com.luokuang.emojresolve.MoonUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ChooseContactsDialogControl {
    /**
     * Set at the start of each showSendContactsDialog call and read by every bind method; a later
     * call replaces it.
     */
    private IMMessage mImMessage;

    private static final int mSendDialogContactsLayout = R.layout.dialog_send_contacts_layout; // 选择联系人布局

    /**
     * Types absent from this map, such as 102 or -1, make showSendContactsDialog return without
     * showing a dialog.
     */
    private static final HashMap<Integer, Integer> mSendContactsHM;

    /**
     * Each bind method looks up its views inside this inflated preview.
     */
    private View mChildLayout;

    // 发送类型 -> 预览子布局
    static {
        // Built once when the class loads. Types 108 and 109 share one layout, which
        // bindVideoTypeView tells apart by showing the play icon.
        mSendContactsHM = new HashMap<>();
        mSendContactsHM.put(100, R.layout.send_contacts_child_text_layout);
        mSendContactsHM.put(101, R.layout.send_contacts_child_pgc_layout);
        mSendContactsHM.put(103, R.layout.send_contacts_child_ugc_layout);
        mSendContactsHM.put(105, R.layout.send_contacts_child_user_page_layout);
        mSendContactsHM.put(106, R.layout.send_contacts_child_foot_print_layout);
        mSendContactsHM.put(108, R.layout.send_contacts_child_image_layout);
        mSendContactsHM.put(109, R.layout.send_contacts_child_image_layout);
    }

    /**
     * recommendContacts goes straight to the adapter, and singleButtonCallback is attached only to
     * the send button.
     */
    public void showSendContactsDialog(Context context, int type, IMMessage imMessage, LinkedList<Fans> recommendContacts, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        if (imMessage == null || type <= -1) {
            return;
        }
        // Assigned before the layout checks, so an unmapped type still replaces the stored message
        // even though no dialog appears.
        mImMessage = imMessage;
        View childContentView = LayoutInflater.from(context).inflate(mSendDialogContactsLayout, null);
        FrameLayout sendContactsLayout = (FrameLayout) childContentView.findViewById(R.id.send_contacts_base_layout);
        if (!mSendContactsHM.containsKey(type)) {
            return;
        }
        int layout = mSendContactsHM.get(type);
        // Guards against a non-positive resource id before inflating.
        if (layout <= 0) {
            return;
        }
        mChildLayout = LayoutInflater.from(context).inflate(layout, null);
        if (mChildLayout == null) {
            return;
        }
        // Previews are centred horizontally except text; type 100, for example, ends with
        // Gravity.LEFT.
        int gravity = Gravity.CENTER_HORIZONTAL;
        switch (type) {
            case 100:
                bindTextTypeView();
                gravity = Gravity.LEFT;
                break;
            case 101:
                bindPgcTypeView();
                break;
            case 103:
                bindUgcTypeView();
                break;
            case 105:
                bindUserPageView();
                break;
            case 106:
                bindFootTypeView();
                break;
            case 108:
                bindImageTypeView();
                break;
            case 109:
                bindVideoTypeView();
                break;
        }
        // Drops any views the freshly inflated shell already has in the frame, so only the chosen
        // preview shows.
        sendContactsLayout.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        sendContactsLayout.addView(mChildLayout, params);
        RecyclerView contactsRV = (RecyclerView) childContentView.findViewById(R.id.avatar_list);
        // Shows five avatars per row; the spacing values are converted from dp to pixels for this
        // context.
        contactsRV.setLayoutManager(new GridLayoutManager(context, 5));
        contactsRV.addItemDecoration(new SpacesItemDecoration(
                DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 10)));
        contactsRV.setAdapter(new SendContactsAdapter(R.layout.item_send_dialog_contacts, recommendContacts));
        // Passing false to customView leaves the view unwrapped by a scroll view; the cancel
        // button has no handler here.
        new MaterialDialog.Builder(context)
                .customView(childContentView, false)
                .positiveText("发送")
                .negativeText("取消")
                .onPositive(singleButtonCallback)
                .show();
    }

    /**
     * A null content is replaced with an empty string before it is passed to
     * MoonUtil.identifyFaceExpression.
     */
    private void bindTextTypeView() {
        TextView childTextRV = (TextView) mChildLayout.findViewById(R.id.text_style);
        String content = mImMessage.getContent();
        if (content == null) {
            content = "";
        }
        childTextRV.setText(MoonUtil.identifyFaceExpression(mChildLayout.getContext(), content));
    }

    /**
     * The title view is hidden only when entity.title is null; an empty string leaves it visible
     * with no text.
     */
    private void bindPgcTypeView() {
        TextView textView = (TextView) mChildLayout.findViewById(R.id.text_style);
        TextView contentView = (TextView) mChildLayout.findViewById(R.id.pgc_body_tv);
        ImageView imageView = (ImageView) mChildLayout.findViewById(R.id.pgc_image);
        MsgAttachment attachment = mImMessage.getAttachment();
        if (attachment != null && attachment instanceof LKArticleAttachment) {
            FootPrintEntity entity = ((LKArticleAttachment) attachment).getData();
            String title = entity.title;
            String body = entity.summary;
            String url = null;
            List<String> images = entity.images;
            // Only the first image is loaded; an empty or missing list leaves the image view as it
            // was inflated.
            if (images != null && !entity.images.isEmpty()) {
                url = entity.images.get(0);
            }
            if (title == null) {
                title = "";
            }
            textView.setText(MoonUtil.identifyFaceExpression(mChildLayout.getContext(), title));
            textView.setVisibility(entity.title == null ? View.GONE : View.VISIBLE);
            if (body == null) {
                body = "";
            }
            contentView.setText(MoonUtil.identifyFaceExpression(mChildLayout.getContext(), body));
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.load(url, imageView);
            }
        }
    }

    /**
     * The avatar and name come from NimUIKit's user info provider, keyed by accid. If no info is
     * found, both views keep their layout defaults; otherwise the text reads 推荐了 plus the name
     * plus 的主页.
     */
    private void bindUserPageView() {
        TextView textView = (TextView) mChildLayout.findViewById(R.id.user_body_tv);
        ImageView imageView = (ImageView) mChildLayout.findViewById(R.id.user_image);
        MsgAttachment attachment = mImMessage.getAttachment();
        if (attachment != null && attachment instanceof LKHomepageAttachment) {
            LKHomepageEntity entity = ((LKHomepageAttachment) attachment).getData();
            if (entity != null && !TextUtils.isEmpty(entity.accid)) {
                UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(entity.accid);
                if (userInfo != null) {
                    GlideUtils.load(userInfo.getAvatar(), imageView);
                    textView.setText("推荐了" + userInfo.getName() + "的主页");
                }
            }
        }
    }

    /**
     * Works like bindPgcTypeView but without a title view, matching type 103, which is given to
     * untitled articles.
     */
    private void bindUgcTypeView() {
        TextView contentView = (TextView) mChildLayout.findViewById(R.id.ugc_body_tv);
        ImageView imageView = (ImageView) mChildLayout.findViewById(R.id.ugc_image);
        MsgAttachment attachment = mImMessage.getAttachment();
        if (attachment != null && attachment instanceof LKArticleAttachment) {
            FootPrintEntity entity = ((LKArticleAttachment) attachment).getData();
            String body = entity.summary;
            String url = null;
            if (entity.images != null && !entity.images.isEmpty()) {
                url = entity.images.get(0);
            }
            if (body == null) {
                body = "";
            }
            contentView.setText(MoonUtil.identifyFaceExpression(mChildLayout.getContext(), body));
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.load(url, imageView);
            }
        }
    }

    /**
     * Unlike the article binders, this one returns early when the attachment's data is null.
     */
    private void bindFootTypeView() {
        TextView footPrintTextRV = (TextView) mChildLayout.findViewById(R.id.foot_print_body_tv);
        ImageView imageView = (ImageView) mChildLayout.findViewById(R.id.foot_print_image);
        MsgAttachment attachment = mImMessage.getAttachment();
        if (attachment != null && attachment instanceof LKFootprintAttachment) {
            FootPrintEntity entity = ((LKFootprintAttachment) attachment).getData();
            if (entity == null) {
                return;
            }
            String body = entity.summary;
            String url = null;
            if (entity.images != null && !entity.images.isEmpty()) {
                url = entity.images.get(0);
            }
            if (body == null) {
                body = "";
            }
            footPrintTextRV.setText(MoonUtil.identifyFaceExpression(mChildLayout.getContext(), body));
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.load(url, imageView);
            }
        }
    }

    /**
     * Loads the attachment's thumbnail URL rather than the full image.
     */
    private void bindImageTypeView () {
        ImageView img = (ImageView) mChildLayout.findViewById(R.id.send_img);
        MsgAttachment attachment = mImMessage.getAttachment();
        if (attachment != null && attachment instanceof ImageAttachment) {
            String url = ((ImageAttachment) attachment).getThumbUrl();
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.load(url, img);
            }
        }
    }

    private void bindVideoTypeView() {
        ImageView img = (ImageView) mChildLayout.findViewById(R.id.send_img);
        ImageView playTypeImg = (ImageView) mChildLayout.findViewById(R.id.video_type_img);
        // Set before the attachment is checked, so a video preview shows the play icon even when
        // no thumbnail loads.
        playTypeImg.setVisibility(View.VISIBLE);
        MsgAttachment attachment = mImMessage.getAttachment();
        if (attachment != null && attachment instanceof VideoAttachment) {
            String url = ((VideoAttachment) attachment).getThumbUrl();
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.load(url, img);
            }
        }
    }
}

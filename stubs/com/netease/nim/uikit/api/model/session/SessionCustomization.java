// Stand-in for the app's fork of the NetEase NIM UIKit (never published): what the P2P chat screen shows and the
// app's hooks into it (toolbar actions, title-bar buttons, forwarding, the relation to the other user, tip taps)
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SessionCustomization implements Serializable {
    public static final String RELATION_KEY = "relation_key";
    /** businessTpye of an LKTip of type 3: the other user is not a partner yet / is blocked by me. */
    public static final int TIP_ADD_LK = 1;
    public static final int TIP_REMOVE_BLACK = 2;

    public int backgroundColor;
    public ArrayList<BaseAction> actions;
    public ArrayList<OptionsButton> buttons;
    public boolean withSticker;

    private String markName;
    private Bundle relationEntity;
    private ForwardMessgeCallback forwardMessgeCallback;
    private sendNormalTipCallBack sendNormalTipCallBack;
    private sendRedPackageTipCallBack sendRedPackageTipCallBack;
    private sendAddLKTipCallBack sendAddLKTipCallBack;
    private ChangeReadPackageCallback readPackageCallback;
    private addLKv4_imCallback addLKv4_imCallback;
    private redPackageTipOnClickListener redPackageTipOnClickListener;
    private addLKTipOnClickListener addLKTipOnClickListener;
    private removeBlackListTipOnClickListener removeBlackListTipOnClickListener;

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }

    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getMarkName() {
        return markName;
    }

    public void setRelationEntity(Bundle relationEntity) {
        this.relationEntity = relationEntity;
    }

    public Bundle getRelationEntity() {
        return relationEntity;
    }

    public void setForwardMessgeCallback(ForwardMessgeCallback callback) {
        forwardMessgeCallback = callback;
    }

    public ForwardMessgeCallback getForwardMessgeCallback() {
        return forwardMessgeCallback;
    }

    public void setSendNormalTipCallBack(sendNormalTipCallBack callBack) {
        sendNormalTipCallBack = callBack;
    }

    public void setSendRedPackageTipCallBack(sendRedPackageTipCallBack callBack) {
        sendRedPackageTipCallBack = callBack;
    }

    public void setSendAddLKTipCallBack(sendAddLKTipCallBack callBack) {
        sendAddLKTipCallBack = callBack;
    }

    public sendAddLKTipCallBack getSendAddLKTipCallBack() {
        return sendAddLKTipCallBack;
    }

    public void setReadPackageCallback(ChangeReadPackageCallback callback) {
        readPackageCallback = callback;
    }

    public void setAddLKv4_imCallback(addLKv4_imCallback callback) {
        addLKv4_imCallback = callback;
    }

    public void setRedPackageTipOnClickListener(redPackageTipOnClickListener listener) {
        redPackageTipOnClickListener = listener;
    }

    public redPackageTipOnClickListener getRedPackageTipOnClickListener() {
        return redPackageTipOnClickListener;
    }

    public void setAddLKTipOnClickListener(addLKTipOnClickListener listener) {
        addLKTipOnClickListener = listener;
    }

    public addLKTipOnClickListener getAddLKTipOnClickListener() {
        return addLKTipOnClickListener;
    }

    public void setRemoveBlackListTipOnClickListener(removeBlackListTipOnClickListener listener) {
        removeBlackListTipOnClickListener = listener;
    }

    public removeBlackListTipOnClickListener getRemoveBlackListTipOnClickListener() {
        return removeBlackListTipOnClickListener;
    }

    public static abstract class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, Fragment fragment, View view, String sessionId);
    }

    public interface ForwardMessgeCallback {
        void fordMessage(IMMessage message, ChoosePersonCallback callback);
    }

    public interface ChoosePersonCallback {
        void getPeopleListResutl(List<String> accounts);
    }

    public interface sendNormalTipCallBack {
        void sendTip(String id, String context);
    }

    public interface sendRedPackageTipCallBack {
        void sendTip(String id, String temp, String text, String textColor, String mid);
    }

    public interface sendAddLKTipCallBack {
        void sendTip(String id, String temp, String text, String textColor, int isFriend);
    }

    public interface ChangeReadPackageCallback {
        void changeReadPackage(IMMessage message);
    }

    public interface addLKv4_imCallback {
        void lkv4_im(Context context, String eventId, String key, String value);
    }

    public interface redPackageTipOnClickListener {
        void onClick(String temp);
    }

    public interface addLKTipOnClickListener {
        void onClick(String sessionId);
    }

    public interface removeBlackListTipOnClickListener {
        void onClick(String sessionId);
    }
}

/*
 * A row view for one received gift, filled from a GiftInfo. onFinishInflate finds the child views
 * after XML inflation and saves the copy button's original text colors and background. renderGift
 * fills in the texts and switches the button between a gray, disabled "expired" look and that
 * saved original look. A click on the copy button logs an event and copies the activation code to
 * the clipboard. It then opens a dialog that offers to open the game if its package is installed,
 * or to download it if not. The bean must be set before any click, since onClick and the dialog
 * read it without a null check.
 */
package com.zalsalin.gamecenter.app.management.mygift.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.model.local.app.AppInstallUtils;
import com.zalsalin.gamecenter.model.entity.GiftInfo;
import com.zalsalin.gamecenter.utils.ClipboardUtils;
import com.zalsalin.gamecenter.utils.ViewAnimUtils;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.ConfirmDialog;
import com.zalsalin.railwifi.utils.StatisticsUtils;

public class MyGiftItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * Set by setMyGiftBean, which also renders, or by setBean, which only stores it.
     */
    public GiftInfo bean;

    public LinearLayout containerDetail;
    public TextView tvGiftName;
    public TextView tvActivationCode;
    public TextView tvActivationCodePreText;
    public TextView tvGetOrUpdateTimePreText;
    public TextView tvGetOrUpdateTime;
    public Button btnCopy;
    public TextView tvIntroduction;
    public TextView tvUsage;
    public TextView tvValidTime;
    public ImageView ivArrow;
    /**
     * Saved from the inflated button so a view first rendered as expired can be returned to its
     * normal look when it shows a valid gift again.
     */
    private ColorStateList copyTextColors;
    private Drawable copyBackground;
    public MyGiftItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public MyGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyGiftItemView(Context context) {
        super(context);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        containerDetail = (LinearLayout) findViewById(R.id.container_mygift_introduct);
        tvGiftName = (TextView) findViewById(R.id.tv_game_center_mygift_gift_name);
        tvActivationCode = (TextView) findViewById(R.id.tv_game_center_mygift_activation_code);
        tvActivationCodePreText = (TextView) findViewById(R.id.tv_mygift_activation_code);
        tvGetOrUpdateTime = (TextView) findViewById(R.id.tv_game_center_mygift_get_or_update_time);
        tvGetOrUpdateTimePreText = (TextView) findViewById(R.id.tv_mygift_get_or_update_time);
        tvIntroduction = (TextView) findViewById(R.id.tv_game_center_mygift_introduction);
        tvUsage = (TextView) findViewById(R.id.tv_game_center_mygift_usage);
        tvValidTime = (TextView) findViewById(R.id.tv_game_center_mygift_valid_time);

        btnCopy = (Button) findViewById(R.id.btn_game_center_mygift_copy);
        // Captured before renderGift ever runs, so these are the layout's own values and not the
        // gray expired ones.
        copyTextColors = btnCopy.getTextColors();
        copyBackground = btnCopy.getBackground();
        btnCopy.setOnClickListener(this);

        ivArrow = (ImageView) findViewById(R.id.iv_game_center_mygift_arrow);
        // Arrow clicks also arrive in onClick, but only the copy button id has a case there. Arrow
        // clicks fall to the default branch.
        ivArrow.setOnClickListener(this);
    }

    public void setMyGiftBean(GiftInfo bean) {
        this.bean = bean;
        renderGift(bean);
    }

    /**
     * A null model leaves every child view unchanged, still showing the previous gift's content.
     */
    public void renderGift(GiftInfo model) {
        if(model!=null){
            tvGiftName.setText(model.getGift_name());
            // The label is reset on each render because the expired branch overwrites it. Without
            // this, a view reused after an expired gift would keep the expired text.
            btnCopy.setText(getResources().getString(R.string.game_center_mygift_copy));
            tvActivationCode.setVisibility(View.VISIBLE);
            tvActivationCodePreText.setVisibility(View.VISIBLE);
            tvActivationCode.setText(model.getActivation_code());
            tvGetOrUpdateTime.setText(model.getGet_time());
            tvGetOrUpdateTimePreText.setText(getResources().getString(R.string.game_center_mygift_get_time));
            // 礼包是否过期
            if("1".equals(model.getExpired())) {
                btnCopy.setTextColor(getResources().getColor(R.color.game_center_btn_bg_gray));
                btnCopy.setBackgroundResource(R.drawable.bg_download_btn_gray);
                btnCopy.setText(getResources().getString(R.string.game_center_mygift_expired));
                btnCopy.setEnabled(false);
            } else {
                // Restores all three pieces of state the expired branch changed: color, background
                // and enabled flag.
                btnCopy.setTextColor(copyTextColors);
                btnCopy.setBackgroundDrawable(copyBackground);
                btnCopy.setEnabled(true);
            }
            tvIntroduction.setText(model.getIntroduction());
            tvUsage.setText(model.getUse_introduction());
            tvValidTime.setText(model.getValid_time());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_game_center_mygift_copy:
                // Logged before copying, with the gift id and object id as event parameters.
                StatisticsUtils.onEvent(getContext(), "game_manage_giftscopy", bean.getGift_id(), bean.getObject_id());

                ClipboardUtils.copy(bean.getActivation_code(), getContext());

                showCopiedDialog();
                break;
            default:
                break;
        }

    }

    public void showCopiedDialog() {
        ConfirmDialog.AlertDialogBuilder builder = new ConfirmDialog.AlertDialogBuilder(getContext());
        // The message is the "copied" text, a blank line, then the activation-code label followed
        // by the code itself.
        String msg = getResources().getString(R.string.game_center_mygift_copied) + "\n\n"
                + getResources().getString(R.string.game_center_mygift_activation_code) + bean.getActivation_code();
        builder.setMessage(msg);
        // The close button gets a null listener, so it only dismisses the dialog.
        builder.setNegativeButton(R.string.game_center_close,null);
        builder.getNegativeButton().setTextColor(getResources().getColor(R.color.orange_f07521));
        // Installation is checked against the gift's lib name. Each branch pairs its own dismiss
        // listener with its own positive button: open game when installed, download when not.
        if(AppInstallUtils.isInstalled(getContext(), bean.getLib_name())){
            builder.setDismissListener(new DismissListener(this));
            builder.setPositiveButton(R.string.game_center_open_game, new OpenGameListener(this)) ;
        } else {
            builder.setDismissListener(new DownloadCancelListener(this));
            builder.setPositiveButton(R.string.game_center_download_game, new DownloadGameListener(this)) ;
        }
        builder.show();
    }

    /**
     * Unlike scaleDown, expanding also records a statistics event, which needs a non-null bean.
     */
    public void scaleUp(View v) {
        StatisticsUtils.onEvent(getContext(), "game_manage_giftsspread", bean.getGift_id(), bean.getObject_id());

        // Uses the same 200 value as scaleDown, so expanding and collapsing match.
        ViewAnimUtils.expand(v, 200);
    }

    public void scaleDown(View v) {
        ViewAnimUtils.collapse(v, 200);
    }

    /**
     * The accessors below read or replace fields without re-rendering. Replacing a view reference
     * does not move the click listeners set in onFinishInflate.
     */
    public GiftInfo getBean() {
        return bean;
    }
    public void setBean(GiftInfo bean) {
        this.bean = bean;
    }
    public LinearLayout getContainerDetail() {
        return containerDetail;
    }

    public void setContainerDetail(LinearLayout containerDetail) {
        this.containerDetail = containerDetail;
    }
    public TextView getTvGiftName() {
        return tvGiftName;
    }
    public void setTvGiftName(TextView tvGiftName) {
        this.tvGiftName = tvGiftName;
    }
    public TextView getTvActivationCode() {
        return tvActivationCode;
    }
    public void setTvActivationCode(TextView tvActivationCode) {
        this.tvActivationCode = tvActivationCode;
    }
    public TextView getTvActivationCodePreText() {
        return tvActivationCodePreText;
    }

    public void setTvActivationCodePreText(TextView tvActivationCodePreText) {
        this.tvActivationCodePreText = tvActivationCodePreText;
    }
    public TextView getTvGetOrUpdateTimePreText() {
        return tvGetOrUpdateTimePreText;
    }
    public void setTvGetOrUpdateTimePreText(TextView tvGetOrUpdateTimePreText) {
        this.tvGetOrUpdateTimePreText = tvGetOrUpdateTimePreText;
    }
    public TextView getTvGetOrUpdateTime() {
        return tvGetOrUpdateTime;
    }
    public void setTvGetOrUpdateTime(TextView tvGetOrUpdateTime) {
        this.tvGetOrUpdateTime = tvGetOrUpdateTime;
    }
    public Button getBtnCopy() {
        return btnCopy;
    }
    public void setBtnCopy(Button btnCopy) {
        this.btnCopy = btnCopy;
    }

    public TextView getTvIntroduction() {
        return tvIntroduction;
    }

    public void setTvIntroduction(TextView tvIntroduction) {
        this.tvIntroduction = tvIntroduction;
    }

    public TextView getTvUsage() {
        return tvUsage;
    }

    public void setTvUsage(TextView tvUsage) {
        this.tvUsage = tvUsage;
    }

    public TextView getTvValidTime() {
        return tvValidTime;
    }

    public void setTvValidTime(TextView tvValidTime) {
        this.tvValidTime = tvValidTime;
    }
    public ImageView getIvArrow() {
        return ivArrow;
    }
    public void setIvArrow(ImageView ivArrow) {
        this.ivArrow = ivArrow;
    }

}

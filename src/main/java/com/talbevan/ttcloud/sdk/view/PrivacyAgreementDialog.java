/*
 * Non-cancellable privacy consent dialog with a first step and a follow-up step. newInstance sets
 * the step and listener, and onCreateView blocks back presses and outside taps. onActivityCreated
 * fills the bound views by step and makes the 《…》 part of each message a link. Either button
 * reports 0 or 1 to the listener, and the dialog then always dismisses.
 */
package com.talbevan.ttcloud.sdk.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.rn.RnLauncher;

public class PrivacyAgreementDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Receives the button choice; onClick calls it before dismissing.
     */
    public interface PrivacyAgreementClickListener{
        /**
         * 按钮点击回调
         * @param type
         * 0 不同意
         * 1 同意
         */
        void onButtonClick(int type);
    }

    /**
     * PrivacyAgreementDialog_ViewBinding assigns these in onCreateView and nulls them in
     * onDestroyView, so they are usable only between those calls.
     */
    TextView message1;
    TextView message2;
    TextView startBtn;
    TextView endBtn;
    private Unbinder unbinder;
    private PrivacyAgreementClickListener clickListener;
    /**
     * 1 selects the first-step texts; any other value selects the follow-up texts.
     */
    private int step;

    /**
     * The step goes into the arguments, but the listener is held only in the field. A dialog
     * recreated by the system therefore has a null listener, and its buttons only dismiss.
     */
    public static PrivacyAgreementDialog newInstance(int step, PrivacyAgreementClickListener clickListener) {
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog();
        Bundle args = new Bundle();
        args.putInt("step", step);
        dialog.setArguments(args);
        dialog.step = step;
        dialog.clickListener = clickListener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the default, so a missing key keeps what newInstance set.
            step = getArguments().getInt("step", step);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 去除dialog的标题栏，防止内容出现一片空白区域
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置DialogFragment的背景是透明的
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置DialogFragment不可以取消
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for BACK consumes the key so the dialog stays open; other keys are not
        // consumed.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // 拦截返回事件
            return keyCode == KeyEvent.KEYCODE_BACK;
        });

        View inflate = inflater.inflate(R.layout.privacy_agreement_dialog, container);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //改变SpannableString中一部分文字的颜色
        if (step == 1) {
            setSpannableString(message1, R.string.privacy_agreement_dialog_des);
            setSpannableString(message2, R.string.privacy_agreement_dialog_tip);
            startBtn.setText(R.string.privacy_agreement_dialog_not_agree);
            endBtn.setText(R.string.privacy_agreement_dialog_agree);
        } else {
            setSpannableString(message1, R.string.privacy_agreement_dialog_next_tip);
            message2.setVisibility(View.GONE);//第一步之后只有一段内容，隐藏第二段
            startBtn.setText(R.string.privacy_agreement_dialog_quit);
            endBtn.setText(R.string.privacy_agreement_dialog_next);
        }
        //去除Textview点击时背景
        message1.setHighlightColor(getResources().getColor(R.color.transparent));
        message2.setHighlightColor(getResources().getColor(R.color.transparent));
        startBtn.setOnClickListener(this);
        endBtn.setOnClickListener(this);

    }

    /**
     * 使textview中《》之间的文字变色并可点击，点击打开协议页
     * view 目标textview
     * resId 文字资源id
     */

    private void setSpannableString(TextView view, int resId) {
        // The span runs from the first 《 to the last 》 inclusive, hence last + 1 as the exclusive
        // end. In "ab《cd》ef", start is 2 and last is 5, so indexes 2 to 5 become the link. If the
        // string lacks 《 before 》, setSpan gets an invalid range and throws.
        String message = getString(resId);
        int start = message.indexOf("《");
        int last = message.lastIndexOf("》");
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new ClickableSpan() {//部分点击
            @Override
            public void onClick(View widget) {
                // Opens the protocol page from the host activity; tapping the link does not
                // dismiss the dialog.
                RnLauncher.getInstance().startProtocolPage(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Sets a fixed link colour and removes the default underline.
                ds.setColor(Color.parseColor("#41C364"));
                ds.setUnderlineText(false);
            }
        }, start, last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //将更改颜色后的字符放到textView里面就完成啦
        view.setText(spannableString);
        //很重要一步，设置该方法，点击才有效果
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the binding class throws if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {

        // The start button reports 0 and the end button 1, and dismiss runs whether or not a
        // listener is set.
        int id = v.getId();
        if (id == R.id.dialog_start_btn) {
            if (clickListener != null) {
                clickListener.onButtonClick(0);
            }
        } else if (id == R.id.dialog_end_btn) {
            if (clickListener != null) {
                clickListener.onButtonClick(1);
            }
        }
        dismiss();
    }
}

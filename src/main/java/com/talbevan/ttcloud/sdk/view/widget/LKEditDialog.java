/*
 * A bottom-sheet dialog for typing a comment or reply, with a live remaining-character counter
 * against MAX_INPUT and a send button that hands the text to a listener. A factory method stores
 * its settings in static fields and the Comment in the fragment arguments; onCreate reads the
 * Comment back, and bindView applies the statics, adds the "@nick：" prefix and installs a
 * TextWatcher. Because the button texts, initial text and isFromFp are static, every instance
 * reads whatever the most recent factory call or dismiss() left there. The generated binding
 * routes taps on the send view to tv_send(), which strips the prefix before calling the listener.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import ai.talbevan.data.domain.Comment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.KeyBoardUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.UIUtils;

import me.shaohui.bottomdialog.BottomDialog;

public class LKEditDialog extends BottomDialog implements Runnable, View.OnClickListener {

    /**
     * tv_send, rootLayout and comment are package-private so that LKEditDialog_ViewBinding can
     * assign them during ButterKnife.bind.
     */
    TextView tv_send;
    LinearLayout rootLayout;
    EditText comment;
    private TextWatcher mTextWatcher;

    private InputDailog.OnClickListener mClickListener;

    private int mEditTextHaveInputCount = 0;//已经存在的textView的输入字数
    private final int EDITTEXT_AMOUNT = 1;//textView的个数

    private static final String ARG_PARAM1 = "arg_param1";

    /**
     * These statics are written by the factory methods and read later in bindView, so they must be
     * set before the dialog's view is created.
     */
    private static String sendBtnShowWord = "发送"; //发送按钮显示文字
    private static String editHintShowWord = "我也来说几句..."; //编辑框hint显示文字
    private static String init_word; //编辑框默认文字

    /**
     * When true, the send button stays enabled and empty text is allowed through; only the
     * four-argument factory sets it.
     */
    private static boolean isFromFp = false;

    private TextView tv_num;

    private EditText et_comment;

    private Comment mComment;

    /**
     * Holds "@" + userNick + "：" when a Comment was passed; it stays null otherwise, and every
     * later use is guarded by a null Comment check or TextUtils.isEmpty.
     */
    private String prefix;

    /**
     * Resets all four statics to their defaults, so a dialog made here is not affected by a
     * previous four-argument call. No initial text is shown, because bindView skips empty
     * init_word.
     */
    public static LKEditDialog newInstance(Comment comment) {
        LKEditDialog dialog = new LKEditDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, comment);
        dialog.setArguments(args);
        sendBtnShowWord = "发送";
        editHintShowWord = "我也来说几句...";
        init_word = "";
        isFromFp = false;
        return dialog;
    }

    /**
     * Only non-empty arguments replace the statics; a null or empty value keeps whatever the last
     * call left. For example, passing sendBtnWord null after an earlier "回复" keeps "回复". An empty
     * editHintWord is still applied, which clears the hint.
     */
    public static LKEditDialog newInstance(Comment comment,String sendBtnWord,String editHintWord,String init_editword) {
        if(sendBtnWord != null && sendBtnWord.length()>0){
            sendBtnShowWord = sendBtnWord;
        }
        if(editHintWord != null){
            editHintShowWord =editHintWord;
        }
        if(init_editword != null && init_editword.length()>0){
            init_word =init_editword;
        }

        isFromFp = true;

        LKEditDialog dialog = new LKEditDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, comment);
        dialog.setArguments(args);

        return dialog;
    }

    public LKEditDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The Comment travels in the arguments Bundle rather than a field, so the fragment
            // framework can restore it when it recreates the dialog.
            mComment = (Comment) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void drawColorText(EditText editText,String str) {
        String content="@"+str+"：";
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 1, str
                .length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        editText.setText(spannableString);
    }

    @Override
    public void bindView(View view) {
        // The ButterKnife binding fills tv_send, rootLayout and comment; et_comment is looked up
        // separately from the same layout id.
        ButterKnife.bind(this, view);

        et_comment = view.findViewById(R.id.et_comment);

        tv_num = view.findViewById(R.id.tv_num);

        tv_send.setText(sendBtnShowWord);
        et_comment.setHint(editHintShowWord);

        // The cursor is placed after the initial text so typing appends to it.
        if(init_word != null && init_word.length()>0){
            et_comment.setText(init_word);
            et_comment.setSelection(init_word.length());
        }

        if(isFromFp){
            tv_send.setEnabled(true);
            tv_send.setTextColor(UIUtils.getColor(R.color.app_stylecolor));

            if(init_word != null && init_word.length()>0){
                // The counter is set by hand here because setText above runs before the
                // TextWatcher is added. For example, 20 characters of initial text show 480.
                tv_num.setText(""+(MAX_INPUT - init_word.length()));
            }
        }

        //进入对话框，显示键盘
        et_comment.post(this);

        if (mComment != null) {
            //editText添加前缀文字
            prefix = "@" + mComment.userNick + "：";
            // This replaces any init_word set above, so a reply shows only the prefix and then
            // moves the cursor to its end.
            drawColorText(et_comment, mComment.userNick);
            Selection.setSelection(et_comment.getText(), et_comment.getText().length());
        }

        mTextWatcher = new TextWatcher() {
            private CharSequence temp;//监听前的文本
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If an edit removes any part of the prefix, the field is reset to just the
                // prefix. Any text typed after it is lost, and the cursor moves to the end.
                if (mComment != null && !s.toString().contains(prefix)) {
                    drawColorText(et_comment, mComment.userNick);
                    Selection.setSelection(et_comment.getText(), et_comment.getText().length());
                }

                if(!isFromFp){
                    String text = et_comment.getText().toString();
                    // In normal mode the button is disabled and greyed when the field is empty or
                    // holds nothing but the prefix.
                    if (TextUtils.isEmpty(et_comment.getText()) || (mComment != null && text.equals(prefix))) {
                        tv_send.setTextColor(Color.parseColor("#c3c3c3"));
                        tv_send.setEnabled(false);
                    } else {
                        tv_send.setEnabled(true);
                        tv_send.setTextColor(UIUtils.getColor(R.color.app_stylecolor));
                    }
                }else{
                    tv_send.setEnabled(true);
                    tv_send.setTextColor(UIUtils.getColor(R.color.app_stylecolor));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down from MAX_INPUT by the length of temp, giving prefix characters back
                // so they don't use up the quota. For example, the prefix "@Tom：" (5 characters)
                // plus 10 typed characters gives 500 - 15 + 5 = 490. The value is capped at
                // MAX_INPUT.
                int len = MAX_INPUT - temp.length();
                if (mComment != null) {
                    len += prefix.length();
                }
                if (len > MAX_INPUT) {
                    len = MAX_INPUT;
                }
                if (len == 0) {
                    tv_num.setText("0");
                } else {
                    tv_num.setText("" + len);
                }
                // Over-length text would make len negative, so the counter is forced to "0"
                // instead.
                if (temp.length() > MAX_INPUT) {
                    tv_num.setText("0");
                }
            }
        };
        //添加TextChangedListener监听文字变换，输入字数进行相应的变化
        et_comment.addTextChangedListener(mTextWatcher);
    }
    @Override
    public void run() {
        showSoftInput(et_comment);
    }

    // 显示软键盘
    public void showSoftInput(View v) {

        // Uses the application context from ContextHolder rather than the dialog's activity. If
        // the input method service is unavailable, no focus change is made.
        InputMethodManager imm = (InputMethodManager) ContextHolder.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (null == imm) {
            return;
        }
        // The view must be focusable and focused before showSoftInput, because the input method
        // attaches to the focused view.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        imm.showSoftInput(v, 0);

    }

    @Override
    public void onClick(View view) {
        // In isFromFp mode empty text is forwarded as "". Otherwise empty text only shows a toast.
        // Unlike tv_send(), this path keeps the prefix in the content.
        if(isFromFp){
            String content = et_comment.getText().toString();
            if(TextUtils.isEmpty(content)){
                content = "";
            }
            if(mClickListener != null)
                mClickListener.onPublishClick(mComment,content);
        }else{
            if(TextUtils.isEmpty(et_comment.getText().toString())){
                Toast.makeText(getActivity(),"输入内容为空",Toast.LENGTH_LONG).show();
            }else{
                Editable text = et_comment.getText();
                if(TextUtils.isEmpty(text))
                    return;
                String content = text.toString();
                if(mClickListener != null)
                    mClickListener.onPublishClick(mComment,content);
            }
        }
    }

    @Override
    public void dismiss() {
        // init_word is cleared on dismiss so a later dialog built by the one-argument factory, or
        // reused statics, doesn't prefill old text.
        KeyBoardUtil.hide(et_comment);
        init_word  = null;
        super.dismiss();
    }

    /**
     * Bound to the send view's click by the generated binding. String.replace removes every
     * occurrence of the prefix, not just the leading one. The keyboard is hidden before the
     * listener runs, and in normal mode a text that is empty after stripping stops with a toast.
     */
    public void tv_send() {
        final String str = et_comment.getText().toString();
        String comment = str;
        if (!TextUtils.isEmpty(prefix))
            comment = comment.replace(prefix, "");

        if(isFromFp){
            if(TextUtils.isEmpty(comment)){
                comment = "";
            }
            KeyBoardUtil.hide(et_comment);
            if(mClickListener != null)
                mClickListener.onPublishClick(mComment, comment);
        }else{
            if(TextUtils.isEmpty(comment)){
                ToastUtil.showShort(ContextHolder.getContext(),"输入内容不能为空");
                return;
            }
            KeyBoardUtil.hide(et_comment);
            if(mClickListener != null)
                mClickListener.onPublishClick(mComment, comment);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bbn_dialog_edit;
    }

    /**
     * The character limit used by the counter in bindView and its TextWatcher.
     */
    private static final int MAX_INPUT = 500;

    public interface OnClickListener{
        void onPublishClick(Comment comment, String content);
    }

    public void setOnClickListener(InputDailog.OnClickListener clickListener){
        mClickListener = clickListener;
    }
}

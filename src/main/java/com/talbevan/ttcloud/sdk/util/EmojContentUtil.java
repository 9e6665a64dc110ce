/*
 * Pairs one text input bar with the soft keyboard and an emoji picker popup, keeping all state in
 * static fields so only the most recently registered screen is served. attachActivity installs a
 * callback and then calls registerEmojEdit, which attaches a shared text watcher and a root-view
 * layout listener. The watcher caps input, toggles the send button and updates the counter. The
 * layout listener treats a large gap between the root view's height and the visible frame as an
 * open keyboard, and shows or hides the edit bar and share bar to match. onEmojIconClick switches
 * between the emoji popup and the keyboard, and onBackPress closes both; each of these expects
 * registerEmojEdit to have run first, since both read editText and emojIcon.
 */
package com.talbevan.ttcloud.sdk.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.sdk.R;
import com.luokuang.emojresolve.MoonUtil;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class EmojContentUtil {

    private static View emojLayout;

    private static View rootView;//页面跟布局
    private static View editLayout;//包含输入框控件的布局
    private static View shareLl;//分享栏
    private static EditText editText;//编辑框
    private static PopupWindow emojWindow;//键盘弹起，进行的弹窗
    private static PopupWindow emojLayoutWindow;//表情的弹窗
    private static EmoticonPickerView emoticonPickerView;//表情控件
    private static TextWatcher tt;//输入框字符改变监听
    private static ShowEmojCallback showEmojCallback;//表情以及键盘弹出的监听

    /**
     * Copied from heightDiff each time the layout listener sees the keyboard open.
     */
    private static int keyboardHeight = 0;
    /**
     * Recomputed on every global layout of rootView as the root height minus the visible frame
     * height.
     */
    private static int heightDiff;//弹窗，输入法，底部编辑框高度
    /**
     * True from the moment onEmojIconClick opens the emoji popup until it is closed; while true,
     * the layout listener skips the keyboard-open branch.
     */
    private static boolean isEmojViewShow = false;
    /**
     * Decides whether the share bar comes back when neither the keyboard nor the emoji popup is
     * up.
     */
    private static boolean showBottomEditInput;


    /**
     * 是否是地图
     */
    private static boolean isMap;

    public static RelativeLayout mapInputBar;//地图页面输入框

    private static TextView sendTv;//发送
    private static ImageView emojIcon;//表情按钮
    private static TextView tvNum;//输入框限制的字符数量
    /**
     * Wires a screen's views into the shared state: edView must contain tv_send and tv_num2, and
     * shareView's parent becomes the anchor for every popup.
     */
    public static void registerEmojEdit(View view, View edView,View shareView,  final ImageView emoj, final EditText edit, boolean showBottomEditInput) {
        emojIcon = emoj;
        editLayout = edView;
        shareLl=shareView;
        // Detaches the watcher from the previously registered field before the reference is
        // replaced, so the old field stops driving this screen's send button.
        if (tt != null && editText != null) {
            editText.removeTextChangedListener(tt);
        }
        editText = edit;
        rootView = view;
        sendTv = editLayout.findViewById(R.id.tv_send);
        tvNum = editLayout.findViewById(R.id.tv_num2);
        EmojContentUtil.showBottomEditInput = showBottomEditInput;
        // One watcher instance is created and reused; removing it first keeps it from being
        // attached twice when the same field is registered again.
        if (tt != null) {
            editText.removeTextChangedListener(tt);
        } else {
            tt = new TextWatcher() {
                // Carry the changed range from onTextChanged to afterTextChanged.
                private int start;
                private int count;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Disables send before every edit; afterTextChanged turns it back on if any
                    // text remains.
                    sendTv.setTextColor(Color.parseColor("#999999"));
                    sendTv.setEnabled(false);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    this.start = start;
                    this.count = count;
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Hands only the range just changed to MoonUtil.replaceEmoticons.
                    MoonUtil.replaceEmoticons(App.getContext(), editable, start, count);
                    int index = editText.getSelectionEnd();

                    // The watcher is detached while trimming so that the deletes and setSelection
                    // do not re-enter this callback.
                    editText.removeTextChangedListener(this);
                    // 超过500字符时，从光标处向前删除
                    while (StringUtil.counterChars(editable.toString()) > 500 && index > 0) {
                        editable.delete(index - 1, index);
                        index--;
                    }
                    editText.setSelection(index);
                    editText.addTextChangedListener(this);


                    // The counter shows 500 minus the plain string length, e.g. 120 characters
                    // shows 380; an empty field resets it to 500.
                    if (editable.length() == 0) {
                        sendTv.setTextColor(Color.parseColor("#999999"));
                        sendTv.setEnabled(false);
                        tvNum.setText(String.valueOf(500));
                    } else {
                        sendTv.setEnabled(true);
                        sendTv.setTextColor(UIUtils.getColor(R.color.app_stylecolor));
                        tvNum.setText(String.valueOf(500 - editText.getText().toString().length()));
                    }
                }
            };
        }
        editText.addTextChangedListener(tt);

        // heightDiff example: a root height of 2400px with a 1500px-tall visible frame gives
        // 900px, which is above 100dp on common densities and so counts as keyboard open.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                if (rootView != null) {
                    rootView.getWindowVisibleDisplayFrame(r);  //显示区域的rect
                    int screenHeight = rootView.getRootView().getHeight();
                    heightDiff = screenHeight - (r.bottom - r.top);//原始页面的高度-屏幕显示区域的rect高度=键盘的高度或者一些弹窗的高度
                }

                // Gaps of up to 100dp count as no keyboard.
                if (heightDiff > dpToPx(App.getContext(), 100) && !isEmojViewShow) {//输入法显示且表情页面没显示
                    if (editLayout.getVisibility() == View.GONE) {
                        editLayout.setVisibility(View.VISIBLE);   //输入框布局显示
                    }
                    if (shareLl.getVisibility() == View.VISIBLE) {
                        shareLl.setVisibility(View.GONE);        //分享布局隐藏
                    }
                    keyboardHeight = heightDiff;
                    setEmojAlignBottom();
                } else {
                    // The edit bar is hidden only when the emoji popup is not showing, so it stays
                    // visible while the picker replaces the keyboard.
                    if (editLayout != null && (emojLayoutWindow == null || !emojLayoutWindow.isShowing())) {
                        if (editLayout.getVisibility() == View.VISIBLE) {
                            editLayout.setVisibility(View.GONE);     //输入框布局隐藏
                        }
                        int shareLlIv = showBottomEditInput ? View.VISIBLE : View.GONE;
                        if (shareLl.getVisibility() != shareLlIv) {
                            shareLl.setVisibility(shareLlIv);   //分享布局显示
                        }
                    }
                    // Matching the icon's constant state against keyboard_icon detects emoji mode.
                    // With a small gap, an open emoji popup is closed and the icon and
                    // soft-input-on-focus are restored.
                    if (emojIcon.getDrawable().getConstantState() == App.getContext().getResources().getDrawable(R.drawable.keyboard_icon).getConstantState() && heightDiff < dpToPx(App.getContext(), 100)) {
                        if (emojLayoutWindow != null && emojLayoutWindow.isShowing()) {
                            emojLayoutWindow.dismiss();
                            isEmojViewShow = false;
                            editText.setShowSoftInputOnFocus(true);
                            emojIcon.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.eomj_lilke));
                        }
                    }
                }
            }
        });
    }


    /**
     * 表情按钮点击事件
     */
    public static void onEmojIconClick() {
        // A fresh layout and picker are inflated on every click; the listener below removes itself
        // after its first layout pass.
        emojLayout = LayoutInflater.from(App.getContext()).inflate(R.layout.emoj_view_layout, null);
        emoticonPickerView = (EmoticonPickerView) emojLayout.findViewById(R.id.emoticon_picker_view);
        emojLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before Jelly Bean, only the older removeGlobalOnLayoutListener name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    emojLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    emojLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                Rect r = new Rect();

                emojLayout.getWindowVisibleDisplayFrame(r);
                int heightDiff = emojLayout.getRootView().getHeight() - (r.bottom - r.top);   //差值
                // Only a negative gap reports to the callback. The value passed is the popup's top
                // minus the edit bar's bottom, e.g. popup top 1600 with the bar at 1480 and 120
                // tall gives 0.
                if (heightDiff < 0) {
                    if (showEmojCallback != null) {
                        int[] pointLayout = new int[2];
                        int[] pointEditL = new int[2];

                        emojLayout.getLocationOnScreen(pointLayout);
                        editLayout.getLocationOnScreen(pointEditL);

                        showEmojCallback.onEmojShow(pointLayout[1] - pointEditL[1] - editLayout.getHeight());
                    }
                }
            }
        });

        if (!isEmojViewShow) {//未显示 表情布局
            isEmojViewShow = true;
            // Created non-focusable so that input focus stays with the window holding editText.
            emojLayoutWindow = new PopupWindow(emojLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

            emojIcon.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.keyboard_icon));

            showPopView(emojLayoutWindow, emojLayout, 0);

            // Stops a tap on the field from raising the keyboard over the picker.
            editText.setShowSoftInputOnFocus(false);
            emoticonPickerView.setWithSticker(true);
            emoticonPickerView.setVisibility(View.VISIBLE);
            emoticonPickerView.show(new IEmoticonSelectedListener() {

                @Override
                public void onEmojiSelected(String key) {
                    Editable mEditable = editText.getText();
                    // The delete key is sent as a key event, so the field performs a normal
                    // backspace and the watcher runs.
                    if (key.equals("/DEL")) {
                        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                                KeyEvent.KEYCODE_DEL));
                    } else {
                        // Replaces the current selection with the emoji text; negative positions
                        // (no selection) are clamped to 0, which inserts at the start.
                        int start = editText.getSelectionStart();
                        int end = editText.getSelectionEnd();
                        start = (start < 0 ? 0 : start);
                        end = (end < 0 ? 0 : end);
                        mEditable.replace(start, end, key);
                    }
                }

                @Override
                public void onStickerSelected(String categoryName, String stickerName) {
                }
            });
        } else {
            // Second click: closes the picker and returns to the keyboard.
            editText.setShowSoftInputOnFocus(true);
            if (emojLayoutWindow != null && emojLayoutWindow.isShowing()) {
                emojLayoutWindow.dismiss();
                isEmojViewShow = false;
            }
            if (showEmojCallback != null) {
                showEmojCallback.onKeyboardshow();
            }
            emojIcon.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.eomj_lilke));

            final InputMethodManager imm = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            // The 100ms delay lets the popup dismissal settle before focus is taken and the
            // keyboard is requested.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    imm.showSoftInput(editText, 0);
                }
            }, 100);
        }
    }


    //显示emoj表情页面
    private static void showEmojDialog(View v, int height, boolean isDown) {
        // Any popup already shown is dismissed before a new one is built. The bottom offset is the
        // given height minus the emoj_keyboard_padding dimension, and isDown also fires
        // onKeyboardshow.
        if (emojWindow != null && emojWindow.isShowing()) {
            emojWindow.dismiss();
        }
        emojWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        showPopView(emojWindow, v, height - (int) App.getContext().getResources().getDimension(R.dimen.emoj_keyboard_padding));
        if (showEmojCallback != null && isDown) {
            showEmojCallback.onKeyboardshow();
        }
    }

    /**
     * getRealMetrics gives the full display height, including system bar areas.
     */
    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) App.getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        return heightPixels;
    }

    // 显示view
    private static void showPopView(PopupWindow pop, View v, int height) {
        // A view can have only one parent, so v is detached before the popup adopts it. The popup
        // is anchored at the bottom center of shareLl's parent, with height as the offset up from
        // the bottom.
        if (v.getParent() != null)
            ((ViewGroup) v.getParent()).removeView(v);
        //内容：显示在父布局
        pop.showAtLocation((View) shareLl.getParent(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
    }

    /**
     * dp转化成为px
     */
    public static float dpToPx(Context context, float dpValue) {
        // For example, 100dp at a density of 3 gives 300px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
    }

    // 隐藏软键盘
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token tells the input method manager which window's keyboard to hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 显示键盘
    public static void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard, so calling it while the keyboard is already up can hide it
        // instead.
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
    }

    //是否显示键盘
    public static boolean isEmojSHow() {
        // True if either popup is currently showing.
        if (emojWindow == null || !emojWindow.isShowing()) {
            return emojLayoutWindow != null && emojLayoutWindow.isShowing();
        } else {
            return true;
        }
    }

    /**
     * 键盘、emoj表情弹出时，设置editlayout底部对齐键盘、emoj表情页面顶部
     */
    private static void setEmojAlignBottom() {
        // Fresh MATCH_PARENT/WRAP_CONTENT params replace the edit bar's previous ones, dropping
        // any RelativeLayout rules it had; the parent must accept RelativeLayout params.
        ViewGroup parentLayout = (ViewGroup) editLayout.getParent();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentLayout.updateViewLayout(editLayout, params);
    }


    public static void onBackPress() {//按下返回键隐藏键盘或者隐藏弹窗
        // The flags are reset first. The emoji popup reference is then cleared so that the next
        // icon click builds a new one.
        isEmojViewShow = false;
        isMap = false;
        if (rootView != null) {
            EmojContentUtil.hideKeyboardFrom(App.getContext(), rootView);
        }
        setEmojAlignBottom();
        if (emojLayoutWindow != null && emojLayoutWindow.isShowing()) {
            emojLayoutWindow.dismiss();
            emojLayoutWindow = null;
            editText.setShowSoftInputOnFocus(true);
        }
        if (emojWindow != null && emojWindow.isShowing()) {
            emojWindow.dismiss();
            emojWindow = null;
        }
    }

    /**
     * Receives keyboard and picker events; onEmojShow is given the pixel offset computed in
     * onEmojIconClick.
     */
    public interface ShowEmojCallback {

        void onEmojShow(int keyboardHigh);

        void onEmojDismiss(int keyboardHigh);

        void onKeyboardshow();

        void onKeyboardDismiss();
    }

    /**
     * A single static slot; each attachActivity call replaces whatever was set before.
     */
    public static void setCallback(ShowEmojCallback showEmojCallback) {
        EmojContentUtil.showEmojCallback = showEmojCallback;
    }

    /**
     * Shows the share bar by default when no keyboard or picker is up.
     */
    public static void attachActivity(View view, View edView,View shareView, final ImageView emoj, final EditText edit) {
        attachActivity(view, edView, shareView, emoj, edit, true);
    }

    public static void attachActivity(View view, View edView,View shareView, final ImageView emoj, final EditText edit, boolean showBottomEditInput) {

        // The callback is installed before registration. It pads the picker's top by the reported
        // offset and realigns the edit bar when the keyboard shows.
        EmojContentUtil.setCallback(new EmojContentUtil.ShowEmojCallback() {

            @Override
            public void onKeyboardshow() {
                setEmojAlignBottom();
            }

            @Override
            public void onKeyboardDismiss() {
                // 键盘消失后，延迟将页面向下滚回
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls the root back down by 45dp, 200ms after the keyboard is
                        // dismissed.
                        rootView.scrollBy(0, -SizeUtils.dp2px(45));
                    }
                }, 200);
            }

            @Override
            public void onEmojShow(int height) {
                emoticonPickerView.setPadding(0, height, 0, 0);
            }

            @Override
            public void onEmojDismiss(int height) {

            }
        });
        EmojContentUtil.registerEmojEdit(view, edView, shareView, emoj, edit, showBottomEditInput);
    }

    /**
     * The stored flag is cleared again by onBackPress.
     */
    public static void setIsMap(boolean isMap) {
        EmojContentUtil.isMap = isMap;
    }
}

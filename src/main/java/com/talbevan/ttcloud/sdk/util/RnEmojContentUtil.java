/*
 * Keeps one chat input bar's views in static fields and switches that bar between the soft
 * keyboard and an emoji popup. attachActivity installs a layout callback and then calls
 * registerEmojEdit. registerEmojEdit stores the views, attaches a shared TextWatcher that caps the
 * text and drives the send button and counter, and listens to root layouts to judge whether the
 * keyboard is up. onEmojIconClick toggles the emoji PopupWindow and swaps the icon, and
 * onBackPress resets the flags, hides the keyboard and dismisses both popups. registerEmojEdit
 * must run before onEmojIconClick or onBackPress, since both read the stored views.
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
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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

public class RnEmojContentUtil {

    public static RelativeLayout mapInputBar;
    private static View rootView;
    private static EditText editText;
    /**
     * Height of the edit layout, taken on the first keyboard-up layout after each registration.
     * registerEmojEdit resets it to 0.
     */
    private static int keyboardHeight;
    /**
     * Root view height minus the height of the visible window frame, refreshed on each root
     * layout. A large gap means the keyboard covers part of the window.
     */
    private static int heightDiff;
    private static View editLayout;
    private static View shareLl;
    /**
     * emojLayoutWindow holds the picker opened from the icon, and emojWindow is created only by
     * showEmojDialog.
     */
    private static PopupWindow emojLayoutWindow, emojWindow;
    private static EmoticonPickerView emoticonPickerView;
    private static View emojLayout;
    private static ShowEmojCallback showEmojCallback;
    /**
     * isEmojViewShow is true from opening the picker until it is closed by the icon, by the layout
     * listener or by onBackPress.
     */
    private static boolean isEmojViewShow, isMap;
    private static ImageView emojIcon;
    /**
     * One watcher object is created and reused across registrations. It reads the static editText,
     * sendTv and tvNum when it runs, so it works on the latest registered views.
     */
    private static TextWatcher textWatcher;
    private static TextView sendTv, tvNum;

    public static void registerEmojEdit(final View root, View edit, View share, ImageView emoj, EditText editEx) {
        keyboardHeight = 0;
        emojIcon = emoj;
        editLayout = edit;
        shareLl = share;
        editText = editEx;
        rootView = root;
        sendTv = editLayout.findViewById(R.id.tv_send);
        tvNum = editLayout.findViewById(R.id.tv_num2);
        // The watcher is removed before being re-added below, so an EditText registered again does
        // not end up holding it twice.
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        } else
            textWatcher = new TextWatcher() {

                private int start;
                private int count;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Send is disabled before every edit, and afterTextChanged re-enables it only
                    // when text remains.
                    sendTv.setTextColor(Color.parseColor("#c3c3c3"));
                    sendTv.setEnabled(false);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The changed range is kept so afterTextChanged can hand it to
                    // MoonUtil.replaceEmoticons.
                    this.start = start;
                    this.count = count;
                }

                @Override
                public void afterTextChanged(Editable s) {

                    MoonUtil.replaceEmoticons(App.getContext(), s, start, count);

                    int editEnd = editText.getSelectionEnd();
                    // The watcher is detached while trimming because each s.delete would otherwise
                    // call this watcher again from inside itself.
                    editText.removeTextChangedListener(this);
                    // Deletes one character before the cursor at a time until counterChars reports
                    // at most 500 or the cursor reaches 0. For example, a paste that ends at the
                    // cursor loses its tail first.
                    while (StringUtil.counterChars(s.toString()) > 500 && editEnd > 0) {
                        s.delete(editEnd - 1, editEnd);
                        editEnd--;
                    }
                    editText.setSelection(editEnd);
                    editText.addTextChangedListener(this);

                    if (s.length() == 0) {
                        sendTv.setTextColor(Color.parseColor("#c3c3c3"));
                        sendTv.setEnabled(false);
                        tvNum.setText(String.valueOf(500));
                    } else {
                        sendTv.setEnabled(true);
                        sendTv.setTextColor(UIUtils.getColor(R.color.app_stylecolor));
                        // The counter uses plain length rather than counterChars, e.g. 498
                        // characters shows 2.
                        int num = 500 - editText.getText().toString().length();
                        tvNum.setText(String.valueOf(num));
                    }

                }
            };
        editText.addTextChangedListener(textWatcher);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                if (rootView != null) {
                    rootView.getWindowVisibleDisplayFrame(r);
                    // For example, a 2000px root with a 1200px visible frame gives 800.
                    heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
                }

                // This branch is the keyboard-up case, entered only while the picker is not
                // flagged as shown.
                if (heightDiff > dpToPx(App.getContext(), 100) && !isEmojViewShow) { // if more than 100dp, its probably a keyboard...
                    editLayout.setVisibility(View.VISIBLE);
                    // Only the first keyboard-up layout records the height, so later layouts keep
                    // the value.
                    if (keyboardHeight == 0) keyboardHeight = editLayout.getHeight();
                    setEmojAlignBottom();
                } else {
                    // The bar stays visible unless the picker popup is currently showing.
                    if (editLayout != null && (emojLayoutWindow == null || !emojLayoutWindow.isShowing())) {
                        editLayout.setVisibility(View.VISIBLE);
                    }
                    // The icon is compared by drawable constant state to test whether it shows the
                    // keyboard drawable, which onEmojIconClick sets while the picker is open. The
                    // popup is dismissed only when that holds, the gap is under 100dp and the
                    // popup is showing.
                    if (emojIcon.getDrawable().getConstantState() == App.getContext().getResources().getDrawable(R.drawable.keyboard_icon).getConstantState() && heightDiff < dpToPx(App.getContext(), 100) && emojLayoutWindow != null && emojLayoutWindow.isShowing()) {
                        emojLayoutWindow.dismiss();
                        isEmojViewShow = false;
                        editText.setShowSoftInputOnFocus(true);
                        emojIcon.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.emoj_icon));
                    }
                }
            }
        });

    }


    public static void onEmojIconClick() {
        // A fresh picker layout and picker view are inflated on every click.
        emojLayout = LayoutInflater.from(App.getContext()).inflate(R.layout.emoj_view_layout, null);
        emoticonPickerView = emojLayout.findViewById(R.id.emoticon_picker_view);
        // The listener is one-shot: it removes itself on the first layout, using the older method
        // name below JellyBean.
        emojLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    emojLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    emojLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                Rect r = new Rect();
                emojLayout.getWindowVisibleDisplayFrame(r);
                final int screenHeight = emojLayout.getRootView().getHeight();
                final int heightDifference = screenHeight - (r.bottom - r.top);

                // Only a negative gap, meaning a visible frame taller than this view's root, leads
                // to onEmojShow.
                if (heightDifference < 0) {

                    if (showEmojCallback != null) {

                        int[] location1 = new int[2];
                        int[] location2 = new int[2];

                        emojLayout.getLocationOnScreen(location1);
                        editLayout.getLocationOnScreen(location2);

                        // The offset is the picker's screen y minus the bar's screen y and height,
                        // plus 15dp. For example, picker at 1400, bar at 1200 with height 100 and
                        // 15dp = 45px gives 145.
                        showEmojCallback.onEmojShow(location1[1] - location2[1] - editLayout.getHeight() + (int) RnEmojContentUtil.dpToPx(App.getContext(), 15));

                    }

                }

            }
        });

        if (!isEmojViewShow) {
            isEmojViewShow = true;
            // The popup is created non-focusable, so focus stays in the activity window and the
            // EditText keeps receiving input.
            emojLayoutWindow = new PopupWindow(emojLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            emojIcon.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.keyboard_icon));
            showPopView(emojLayoutWindow, emojLayout, 0);
            // A tap on the EditText no longer raises the keyboard while the picker is open.
            editText.setShowSoftInputOnFocus(false);
            emoticonPickerView.setWithSticker(true);
            emoticonPickerView.setVisibility(View.VISIBLE);
            emoticonPickerView.show(new IEmoticonSelectedListener() {
                @Override
                public void onEmojiSelected(String key) {
                    Editable editable = editText.getText();
                    // The delete entry is sent as a DEL key press, so the EditText removes the
                    // character before the cursor itself.
                    if (key.equals("/DEL")) {
                        editText.dispatchKeyEvent(
                                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        int start = editText.getSelectionStart();
                        int end = editText.getSelectionEnd();
                        // Selection ends can be -1 when there is no selection, so they are clamped
                        // to 0. The key then replaces the selected range, or is inserted at the
                        // cursor when the range is empty.
                        start = (start < 0 ? 0 : start);
                        end = (end < 0 ? 0 : end);
                        editable.replace(start, end, key);
                    }
                }

                @Override
                public void onStickerSelected(String categoryName, String stickerName) {

                }
            });
        } else {
            // This is the closing path: soft input on focus is restored, the picker is dismissed
            // and the keyboard is asked for again.
            editText.setShowSoftInputOnFocus(true);
            if (emojLayoutWindow != null && emojLayoutWindow.isShowing()) {
                emojLayoutWindow.dismiss();
                isEmojViewShow = false;
            }
            if (showEmojCallback != null) {
                showEmojCallback.onKeyboardshow();
            }
            emojIcon.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.emoj_icon));

            final InputMethodManager imm = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus and showSoftInput are posted to run 100 ms later rather than immediately.
            editText.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            editText.requestFocus();
                            imm.showSoftInput(editText, 0);
                        }
                    }
                    , 100);

        }
    }


    /**
     * Dismisses any earlier emojWindow, then shows a new popup holding emojV, with y lowered by
     * the emoj_keyboard_padding dimension. onKeyboardshow is called only when keyBoardShow is
     * true.
     */
    private static void showEmojDialog(View emojV, int y, boolean keyBoardShow) {
        if (emojWindow != null && emojWindow.isShowing()) {
            emojWindow.dismiss();
        }
        emojWindow = new PopupWindow(emojV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        showPopView(emojWindow, emojV, y - (int) App.getContext().getResources().getDimension(R.dimen.emoj_keyboard_padding));
        if (showEmojCallback != null && keyBoardShow)
            showEmojCallback.onKeyboardshow();

    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) App.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        // getRealMetrics includes the system bars, so the result can exceed the app's window
        // height.
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    private static void showPopView(PopupWindow popupWindow, View popupAnchorView, int y) {
        // A view can have only one parent, so it is detached from any earlier one before the popup
        // takes it as content.
        ViewParent paView = popupAnchorView.getParent();
        if (paView != null) {
            ((ViewGroup) paView).removeView(popupAnchorView);
        }
        // The popup is placed in the window of shareLl's parent, centred at the bottom, with y
        // measured upward from the bottom edge.
        popupWindow.showAtLocation((View) shareLl.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, y);
    }

    /**
     * For example, 100dp at density 3 gives 300px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED with toggleSoftInput toggles the keyboard, so it hides the keyboard if it is
        // already up.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    public static boolean isEmojSHow() {
        // True when either popup is showing.
        return (emojWindow != null && emojWindow.isShowing()) || (emojLayoutWindow != null && emojLayoutWindow.isShowing());
    }


    private static void setEmojAlignBottom() {
        // Replaces the bar's params with plain MATCH_PARENT by WRAP_CONTENT RelativeLayout params,
        // dropping earlier rules and margins. The parent must be a ViewGroup.
        ViewGroup vp = (ViewGroup) editLayout.getParent();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vp.updateViewLayout(editLayout, layoutParams);
    }

    public static void onBackPress() {
        isEmojViewShow = false;
        isMap = false;
        if (rootView != null) {
            hideKeyboardFrom(App.getContext(), rootView);
        }
        setEmojAlignBottom();

        if (emojLayoutWindow != null && emojLayoutWindow.isShowing()) {
            emojLayoutWindow.dismiss();
            // The popup is nulled as well as dismissed, so isEmojSHow and the layout listener see
            // no picker afterwards.
            emojLayoutWindow = null;
            editText.setShowSoftInputOnFocus(true);
        }

        if (emojWindow != null && emojWindow.isShowing()) {
            emojWindow.dismiss();
            emojWindow = null;
        }

    }

    /**
     * onEmojShow receives the pixel offset computed in onEmojIconClick, and onKeyboardshow runs
     * when the bar switches from the picker back to the keyboard.
     */
    public interface ShowEmojCallback {
        void onEmojShow(int height);

        void onEmojDismiss(int height);

        void onKeyboardshow();

        void onKeyboardDismiss();
    }

    public static void setCallback(final ShowEmojCallback callback) {
        showEmojCallback = callback;
    }

    public static void attachActivity(View root, View edit, View share, ImageView emoj, EditText editEx) {
        setCallback(new ShowEmojCallback() {
            @Override
            public void onEmojShow(int height) {
                // The offset becomes the picker's top padding, pushing its content down by that
                // many pixels.
                emoticonPickerView.setPadding(0, height, 0, 0);
            }

            @Override
            public void onEmojDismiss(int height) {
            }

            @Override
            public void onKeyboardshow() {
                setEmojAlignBottom();
            }

            @Override
            public void onKeyboardDismiss() {
                // After 200 ms the root is scrolled by -45dp on the y axis.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rootView.scrollBy(0, -SizeUtils.dp2px(45));
                    }
                }, 200);
            }
        });
        // The callback is set first so the listeners created during registration see it.
        RnEmojContentUtil.registerEmojEdit(root, edit, share, emoj, editEx);
    }

    public static void setIsMap(boolean map) {
        isMap = map;
    }
}

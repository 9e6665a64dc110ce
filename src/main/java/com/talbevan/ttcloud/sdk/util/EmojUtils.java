/*
 * Manages an emoji toolbar and picker that follow the soft keyboard for one registered edit text.
 * registerEmojEdit attaches a text watcher that converts typed emoticon text and caps the content
 * at 500 characters. It also attaches a layout listener that measures the keyboard and calls
 * showEmoj, which places the toolbar popup just above the keyboard. Tapping the toolbar icon swaps
 * between the keyboard and the picker popup, and moves the toolbar each time. The static flags
 * isEmojViewShow and keyboardHeight, together with the two popups, carry the state between these
 * callbacks, and onBackPress returns it all to the closed state.
 */
package com.talbevan.ttcloud.sdk.util;

import android.content.Context;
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

import com.talbevan.ttcloud.App;
import com.talbevan.ttcloud.sdk.R;
import com.luokuang.emojresolve.MoonUtil;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;

/**
 * Static holder for a single registered root view and edit text; a later registerEmojEdit call
 * replaces both, so only one screen is served at a time, and detachActivity drops them. It keeps a
 * toolbar popup (emojWindow) above the keyboard and a picker popup (emojLayoutWindow) in the
 * keyboard's place.
 */
public class EmojUtils {
    /**
     * Anchor for both popups and the view whose window is measured to find the keyboard height.
     */
    private static View rootView;
    private static EditText editText;
    private static TextWatcher textWatcher;
    /**
     * True while the picker is shown in place of the keyboard; while it is set, the layout
     * listener does not treat a tall height gap as the keyboard.
     */
    private static boolean isEmojViewShow; // 是否显示表情框

    /**
     * Set when the newest keyboard height differs from heightDiff, which forces showEmoj to place
     * the toolbar again at the new offset.
     */
    private static boolean isHeightChange; // 键盘是否高度是否改变
    private static int newHeigth; // 后来获取的高度
    private static int keyboardHeight; // 键盘高度
    private static int heightDiff; // 上次保存的高度

    private static PopupWindow emojWindow;
    private static PopupWindow emojLayoutWindow;

    private static View emojLayout;
    private static EmoticonPickerView emoticonPickerView;
    private static boolean isMap;

    public static void registerEmojEdit(View view, EditText editText) {
        EmojUtils.rootView = view;
        EmojUtils.editText = editText;
        textWatcher = new TextWatcher() {
            // onTextChanged keeps the changed range in these fields because afterTextChanged is
            // not given it.
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the range just changed, from start to start + count, is handed over for
                // emoticon replacement.
                MoonUtil.replaceEmoticons(App.getContext(), s, start, count);
                //   判断光标的位置是否处在 [ 和 ] 之前,如果是清空数据
                int end;
                // Clamps the checked range to the 500-character cap; for example, start 498 with
                // count 5 gives an end of 500.
                if (start + count > 500) {
                    end = 500;
                } else {
                    end = start + count;
                }
                String subStr = s.subSequence(start, end).toString();
                // Removes a newly inserted chunk of two or more characters that has "[" but no
                // "]", such as "[ab"; "[ab]" is kept. A lone "[" that lands at position 500 is
                // removed as well.
                if ((subStr.contains("[") && !subStr.contains("]") && count >= 2) || (subStr.equals("[") && end == 500)) {
                    s.replace(start, end, "");  //   清空数据
                }

                // Trims from just before the cursor, one character at a time, until the text fits.
                // For example, a length of 503 with the cursor at 503 deletes three characters and
                // leaves the cursor at 500. The listener is taken off during the trim so that the
                // deletes do not call this method again.
                int selectionEnd = editText.getSelectionEnd();
                // Removes the listener so we don't keep spanning the string and looping ad nauseum
                editText.removeTextChangedListener(this);
                while (s.toString().length() > 500 && selectionEnd > 0) {
                    s.delete(selectionEnd - 1, selectionEnd);
                    selectionEnd--;
                }

                editText.setSelection(selectionEnd);
                editText.addTextChangedListener(this);
            }
        };
        EmojUtils.editText.addTextChangedListener(textWatcher);
        EmojUtils.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is the root height minus the visible frame; for example, a root
                // of 2000 with a visible frame from 0 to 1200 gives 800 px.
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                rootView.getWindowVisibleDisplayFrame(r);

                newHeigth = rootView.getRootView().getHeight();
                newHeigth = newHeigth - (r.bottom - r.top);
                // A gap of 100 dp or less counts as no keyboard.
                if (newHeigth > dpToPx(App.getContext(), 100) && !isEmojViewShow) {
                    keyboardHeight = newHeigth;
                    if (newHeigth != heightDiff) {
                        heightDiff = newHeigth;
                        isHeightChange = true;
                    } else {
                        isHeightChange = false;
                    }
                    showEmoj();

                } else if (emojWindow != null && (emojLayoutWindow == null || !emojLayoutWindow.isShowing())) {
                    emojWindow.dismiss();
                    emojWindow = null;
                }

            }
        });
    }

    /**
     * Each call inflates new toolbar and picker views and replaces emojLayout and
     * emoticonPickerView, so listeners set on earlier views no longer apply.
     */
    private static void showEmoj() {
        final View view = LayoutInflater.from(App.getContext()).inflate(R.layout.emoj_layout_noinput, null);
        final ImageView emojView = (ImageView) view.findViewById(R.id.emoj_like);
        emojLayout = LayoutInflater.from(App.getContext()).inflate(R.layout.emoj_view_layout, null);
        emoticonPickerView = (EmoticonPickerView) emojLayout.findViewById(R.id.emoticon_picker_view);
        // This runs once, after the picker is laid out inside its popup, and moves the toolbar to
        // sit on top of the picker. The offset is the screen height minus the picker's top y; for
        // example, 2400 - 1600 gives 800. The listener is removed first, with the older method
        // name below API 16, so later layout passes do not move the toolbar again.
        emojLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    emojLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    emojLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                emojLayout.getWindowVisibleDisplayFrame(r);

                emojView.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.keyboard_icon));
                int[] location = new int[2];
                emojLayout.getLocationOnScreen(location);
                showEmojDialog(view, getScreenHeight() - location[1], false);

            }
        });
        emojView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap: hides the keyboard, shows the picker at the bottom edge, and stops
                // focus from reopening the keyboard.
                if (!isEmojViewShow) {
                    isEmojViewShow = true;
                    hideKeyboardFrom(App.getContext(), rootView);

                    emojLayoutWindow = new PopupWindow(emojLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    showPopView(emojLayoutWindow, emojLayout, 0);

                    editText.setShowSoftInputOnFocus(false);
                    emoticonPickerView.setWithSticker(true);
                    emoticonPickerView.setVisibility(View.VISIBLE);
                    emoticonPickerView.show(new IEmoticonSelectedListener() {
                        @Override
                        public void onEmojiSelected(String key) {
                            Editable editable = editText.getText();
                            // The delete key is sent as a key event, so it removes characters the
                            // same way the keyboard's delete would.
                            if (key.equals("/DEL")) {  //   删除
                                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                            } else {  //   替换选中内容
                                int start = editText.getSelectionStart();
                                int end = editText.getSelectionEnd();

                                // A negative selection, meaning there is no cursor, is clamped to
                                // 0, so the key is inserted at the start of the text.
                                start = start < 0 ? 0 : start;
                                end = end < 0 ? 0 : end;
                                editable.replace(start, end, key);
                            }

                        }

                        @Override
                        public void onStickerSelected(String categoryName, String stickerName) {
                        }
                    });
                } else {
                    // Second tap: closes the picker, puts the toolbar back over the keyboard's
                    // last measured height less the padding, and forces the keyboard open.
                    editText.setShowSoftInputOnFocus(true);
                    if (emojLayoutWindow != null && emojLayoutWindow.isShowing()) {
                        emojLayoutWindow.dismiss();
                        isEmojViewShow = false;
                    }
                    emojView.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.emoj_icon));
                    showEmojDialog(view, keyboardHeight - (int) App.getContext().getResources().getDimension(R.dimen.emoj_keyboard_padding), false);
                    InputMethodManager imm = (InputMethodManager) App.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                }
            }
        });
        // The toolbar is rebuilt only if no popup is showing or the keyboard height has changed,
        // so repeated layout passes at the same height leave it in place.
        if (!isEmojSHow() || isHeightChange) {
            emojView.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.emoj_icon));
            showEmojDialog(view, keyboardHeight - (int) App.getContext().getResources().getDimension(R.dimen.emoj_keyboard_padding), true);
        }
    }

    /**
     * Dismisses any toolbar popup already showing and detaches the view from its old parent,
     * because a view can have only one parent. It then shows a new popup at offset i.
     */
    private static void showEmojDialog(View view, int i, boolean isInput) {

        if (emojWindow != null && emojWindow.isShowing()) {
            emojWindow.dismiss();
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        emojWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        showPopView(emojWindow, view, i);

    }

    /**
     * Full display height in pixels from getRealMetrics, which does not subtract system
     * decorations; it is compared with screen y positions.
     */
    public static int getScreenHeight() {
        WindowManager manager = (WindowManager) App.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    private static void showPopView(PopupWindow mAddressTypeMenu, View mAddressTypeWindow, int heightDiff) {
        if (mAddressTypeWindow.getParent() != null) {
            ((ViewGroup) mAddressTypeWindow.getParent()).removeView(mAddressTypeWindow);
        }
        // With BOTTOM gravity, the y offset moves the popup up from the bottom of rootView's
        // window; an offset of 0 puts it flush with the bottom.
        mAddressTypeMenu.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, heightDiff);
    }

    public static float dpToPx(Context context, float dp) {
        // For example, 100 dp at density 3 gives 300 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True when either the toolbar or the picker popup is showing.
     */
    public static boolean isEmojSHow() {
        if (emojWindow == null || !emojWindow.isShowing()) {
            if (emojLayoutWindow == null || !emojLayoutWindow.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns to the closed state: clears the picker flag, hides the keyboard, dismisses and nulls
     * both popups, and lets focus open the keyboard again.
     */
    public static void onBackPress() {
        isEmojViewShow = false;
        if (rootView != null)
            hideKeyboardFrom(App.getContext(), rootView);
        if (emojLayoutWindow != null && emojLayoutWindow.isShowing()) {
            try {
                emojLayoutWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            emojLayoutWindow = null;
            editText.setShowSoftInputOnFocus(true);
        }
        if (emojWindow != null && emojWindow.isShowing()) {
            emojWindow.dismiss();
            emojWindow = null;
        }
    }

    public static void attachActivity(View rootView, EditText editText) {
        // Each call adds another text watcher and layout listener to the views it is given.
        registerEmojEdit(rootView, editText);
    }

    /**
     * Lets go of the views of a screen that is destroyed, so the static fields no longer keep it;
     * those of a screen registered since then stay.
     */
    public static void detachActivity(View rootView) {
        if (EmojUtils.rootView == rootView) {
            EmojUtils.rootView = null;
            EmojUtils.editText = null;
        }
    }

    public static void setIsMap(boolean isMap) {
        EmojUtils.isMap = isMap;
    }
}

/*
 * Gives focus to the danmaku input field etDanmuku and asks the input method manager to show the
 * soft keyboard for it.
 */
package com.nordarex.yzvideo.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class MobilePlayActivity$51 implements Runnable {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$51(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) this.this$0.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because showSoftInput acts on the view that has focus.
        this.this$0.etDanmuku.requestFocus();
        imm.showSoftInput(this.this$0.etDanmuku, 0);
    }
}

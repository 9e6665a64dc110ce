/*
 * Gson type token that keeps the generic type ArrayList<MobilePlayActivity.DanmakuLocalItem>,
 * which erasure would otherwise lose, for converting local danmaku lists to and from JSON.
 */
package com.nordarex.yzvideo.base;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MobilePlayActivity$53 extends TypeToken<ArrayList<MobilePlayActivity.DanmakuLocalItem>> {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$53(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }
}

/*
 * Danmaku parser whose parse returns a new, empty Danmakus collection each time, so a danmaku view
 * loaded with it starts with no items.
 */
package com.nordarex.yzvideo.base;

import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

class MobilePlayActivity$52 extends BaseDanmakuParser {
    final /* synthetic */ MobilePlayActivity this$0;

    MobilePlayActivity$52(MobilePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    protected Danmakus parse() {
        return new Danmakus();
    }
}

// Stand-in for DanmakuFlameMaster's DanmakuFactory: makes a bullet comment of a type (right-to-left scrolling only; other types give null)
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    public static BaseDanmaku createDanmaku(int type) {
        return type == BaseDanmaku.TYPE_SCROLL_RL ? new BaseDanmaku() : null;
    }
}

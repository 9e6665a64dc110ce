// Stand-in for DanmakuFlameMaster's BaseDanmakuParser: turns a source into the comments to load
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {

    protected abstract Danmakus parse();
}

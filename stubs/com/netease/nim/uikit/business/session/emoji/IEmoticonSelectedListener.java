// Stand-in for the NetEase NIM UIKit (never published): taps in the emoticon picker ("/DEL" is the delete key)
package com.netease.nim.uikit.business.session.emoji;

public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}

// Stand-in for the NetEase NIM UIKit (never published): the emoticon picker; it offers a [name] key for each image in
// the app's assets/emoji folder (the images the emoticon text helper draws) and a delete key
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EmoticonPickerView extends LinearLayout {
    private static final int COLUMNS = 7;
    private boolean withSticker;

    public EmoticonPickerView(Context context) {
        super(context);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    public void show(final IEmoticonSelectedListener listener) {
        removeAllViews();
        setOrientation(VERTICAL);
        List<String> keys = new ArrayList<>();
        try {
            for (String name : getContext().getAssets().list("emoji")) {
                keys.add("[" + name.replaceFirst("\\.png$", "") + "]");
            }
        } catch (IOException e) {
            // no emoticon images
        }
        keys.add("/DEL");
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final String key = keys.get(i);
            TextView cell = new TextView(getContext());
            cell.setText("/DEL".equals(key) ? "删除" : key);
            cell.setPadding(12, 12, 12, 12);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEmojiSelected(key);
                }
            });
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

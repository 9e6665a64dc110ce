// Stand-in for the emoji text helper com.luokuang.emojresolve.MoonUtil: turns emoticon tags such as [微笑] into image
// spans, each image read from the app's assets as emoji/<name>.png; a tag with no image stays as text
package com.luokuang.emojresolve;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoonUtil {

    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");
    private static final float DEFAULT_SCALE = 0.6f;
    private static final Map<String, Bitmap> IMAGES = new HashMap<String, Bitmap>();

    public static SpannableString identifyFaceExpression(Context context, String value) {
        return identifyFaceExpression(context, value, DEFAULT_SCALE);
    }

    public static SpannableString identifyFaceExpression(Context context, String value, float scale) {
        SpannableString text = new SpannableString(value == null ? "" : value);
        replace(context, text, 0, text.length(), scale);
        return text;
    }

    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        replace(context, editable, start, start + count, DEFAULT_SCALE);
    }

    private static void replace(Context context, Spannable text, int start, int end, float scale) {
        Matcher matcher = TAG.matcher(text.subSequence(start, end));
        while (matcher.find()) {
            String tag = matcher.group();
            Bitmap bitmap = image(context, tag.substring(1, tag.length() - 1));
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setBounds(0, 0, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
                text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start + matcher.start(),
                        start + matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static synchronized Bitmap image(Context context, String name) {
        if (!IMAGES.containsKey(name)) {
            Bitmap bitmap = null;
            try {
                InputStream in = context.getAssets().open("emoji/" + name + ".png");
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // no image for this tag
            }
            IMAGES.put(name, bitmap);
        }
        return IMAGES.get(name);
    }
}

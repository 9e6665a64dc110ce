/*
 * Wires a clear button to a text field: the icon shows only while the field has text and focus,
 * and tapping it empties the field.
 */
package com.talbevan.ttcloud.sdk.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class EditTextUtil {

    //清除内容工具
    public static void clearEditText(final EditText editText, final ImageView delImageView) {
        // The watcher updates the icon on every edit, so clearing the text, including through the
        // icon's own click, hides it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText.getText().length() != 0) {
                    delImageView.setVisibility(View.VISIBLE);
                } else {
                    delImageView.setVisibility(View.INVISIBLE);
                }
            }
        });
		//焦点改变
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            // The text check runs first and can show the icon; losing focus then always hides it,
            // even when text remains.
            if (editText.getText().length() != 0) {
                delImageView.setVisibility(View.VISIBLE);
            } else {
                delImageView.setVisibility(View.INVISIBLE);
            }
			//没有焦点时，清楚掉显示清楚的图标
            if (!hasFocus) {
                delImageView.setVisibility(View.INVISIBLE);
            }
        });
		//点击图标移除内容
        delImageView.setOnClickListener(view -> editText.setText(""));
    }
}

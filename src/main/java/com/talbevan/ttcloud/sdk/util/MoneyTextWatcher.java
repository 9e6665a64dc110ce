/*
 * Limits an EditText to money-style input as text changes. It trims digits after the point, turns
 * a lone "." into "0.", and rejects a second digit after a leading 0. All edits happen in
 * onTextChanged by rewriting the bound EditText.
 */
package com.talbevan.ttcloud.sdk.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MoneyTextWatcher implements TextWatcher {


    /**
     * Every correction is written here with setText and the cursor is moved with setSelection, not
     * applied to the CharSequence passed in.
     */
    private EditText editText;
    /**
     * 默认保留两位小数
     */
    private int digits = 2;


    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public MoneyTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //删除“.”后面超过digits位后的数据
        if (s.toString().contains(".")) {
            // With s "12.345" and digits 2: 6 - 1 - 2 = 3 > 2, so the text is cut to index
            // 2+2+1=5, giving "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        //如果"."在起始位置,则起始位置自动补0
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        //如果起始位置为0,且第二位不是"."则无法输入
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // "05" is cut back to "0", while "0.5" passes because its second char is ".".
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

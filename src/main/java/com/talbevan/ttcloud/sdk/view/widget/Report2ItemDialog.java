/*
 * Bottom sheet with cancel and report actions. report sends index 0 to the inherited listener when
 * one is set, and both actions then dismiss the sheet.
 */
package com.talbevan.ttcloud.sdk.view.widget;

import com.talbevan.ttcloud.sdk.R;

public class Report2ItemDialog extends MyBaseBottomDialog {


    public void cancel() {
        dismiss();
    }

    public void report() {

        if (mListener != null) {
            mListener.onItemClick(0);
        }
        dismiss();
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.dialog_report_2_item;
    }
}

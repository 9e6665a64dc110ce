/*
 * Binds the selector fragment's et_input, recyclerview and tv_empty fields to layout views by id
 * and routes clicks on the ic_del view to clickCancel. unbind nulls those fields and detaches the
 * click listener; it may run only once, since a second call throws IllegalStateException.
 */
package com.talbevan.ttcloud.sdk.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.widget.PowerfulRecyclerView;

public class ArticleSelectorFragment_ViewBinding implements Unbinder {
    private ArticleSelectorFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View view2131296865;

    public ArticleSelectorFragment_ViewBinding(final ArticleSelectorFragment target, View source) {
        this.target = target;

        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PowerfulRecyclerView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        view2131296865 = Utils.findRequiredView(source, R.id.ic_del, "method 'clickCancel'");
        // DebouncingOnClickListener ignores repeat clicks delivered in quick succession, so rapid
        // taps on ic_del trigger a single clickCancel.
        this.view2131296865.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        ArticleSelectorFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.et_input = null;
            target.recyclerview = null;
            target.tv_empty = null;

            // Removing the listener drops the view's reference to the fragment through the
            // anonymous listener.
            this.view2131296865.setOnClickListener(null);
            this.view2131296865 = null;
        }
    }
}

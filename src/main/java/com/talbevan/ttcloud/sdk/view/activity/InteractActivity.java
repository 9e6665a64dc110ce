/*
 * Hosts one InteractFragment in the content_fl container. The fragment's arguments are every
 * intent extra plus the URL under URL_KEY. On first creation the fragment is built and added under
 * FRAGMENT_TAG; on recreation the existing one is looked up by that tag. The screen has no
 * presenter and switches to a white status bar in initView.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.fragment.InteractFragment;

public class InteractActivity extends BaseActivity {
    public static final String FRAGMENT_TAG = "interact";
    public static String BUNDLE_ACCOUNT_KEY = "account";
    public static String BUNDLE_P2P_KEY = "is_p2p";
    public static String URL_KEY = "urlKey";
    private String url = "";
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the intent has no URL_KEY extra; the null is then written back into the
        // arguments under the same key.
        url = getIntent().getStringExtra(URL_KEY);
        Bundle extras;
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
        } else {
            extras = new Bundle();
        }
        // Writing the URL into the bundle under URL_KEY means the fragment reads it from its
        // arguments with the same key the activity used.
        extras.putString(URL_KEY, url);
        // After recreation the fragment manager has restored the fragment itself, with its
        // arguments, so it is found by tag instead of being created and added again.
        if (savedInstanceState == null) {
            fragment = new InteractFragment();
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_fl, fragment, FRAGMENT_TAG)
                    .commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after the base class has set up the view.
        statusBarWhite();
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.interact_activity_content;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen works without a presenter.
        return null;
    }
}

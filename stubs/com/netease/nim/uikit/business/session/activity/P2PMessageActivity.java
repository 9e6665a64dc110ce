// Stand-in for the NetEase NIM UIKit (never published): the activity holding the P2P chat screen
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.nim.uikit.business.session.fragment.MessageFragment;

public class P2PMessageActivity extends FragmentActivity {
    public static final String EXTRA_ACCOUNT = MessageFragment.EXTRA_ACCOUNT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MessageFragment.newInstance(getIntent().getStringExtra(EXTRA_ACCOUNT)))
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MessageFragment fragment = (MessageFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        // toolbar actions start activities from this activity with codes of (index + 1) << 8 | code
        if (fragment != null && requestCode >= 0x100 && requestCode < 0x10000) {
            fragment.onActionResult(requestCode, resultCode, data);
        }
    }
}

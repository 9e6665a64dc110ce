package com.zalsalin.railwifi.sdk;

import static com.zalsalin.railwifi.sdk.SdkScreens.click;
import static com.zalsalin.railwifi.sdk.SdkScreens.signIn;
import static com.zalsalin.railwifi.sdk.SdkScreens.start;
import static com.zalsalin.railwifi.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.net.ApiConnection;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.view.activity.LoginActivity;
import com.talbevan.ttcloud.sdk.view.activity.MineActivity;
import com.talbevan.ttcloud.sdk.view.activity.SettingsActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ai.talbevan.data.db.LoginUtil;
import ai.talbevan.data.entity.AttentionEntity;
import ai.talbevan.data.entity.response.LzyResponse;
import ai.talbevan.data.net.JsonCallback;

/** The mine page shows the signed-in user with counters and wallet, and sends a signed-out user to sign in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theMinePageShowsTheUserAndSignsOutToTheLoginEntries() throws Exception {
        signIn("13700000501");
        String me = LoginUtil.getUid();
        // another user follows this one (as the follow button of a user's home does)
        signIn("13700000502");
        final boolean[] followed = new boolean[1];
        ApiConnection.attentionSync(0, me, new JsonCallback<LzyResponse<AttentionEntity>>() {
            @Override
            public void onSuccess(Response<LzyResponse<AttentionEntity>> response) {
                followed[0] = true;
            }
        });
        waitFor(() -> followed[0]);

        signIn("13700000501");
        final MineActivity mine = start(MineActivity.class, new Intent());
        waitFor(() -> "1".equals(text(mine, R.id.tv_fans_num)));
        assertEquals(LoginUtil.getName(), text(mine, R.id.tv_name));
        assertEquals("0", text(mine, R.id.tv_personal_num));
        waitFor(() -> "¥0.00".equals(text(mine, R.id.tv_wallet_money)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_login_status).getVisibility());
        click(mine, R.id.item4);
        assertEquals(SettingsActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // signed out (as settings' logout does): the sign-in entries show, the wallet asks to sign in first
        ContextHolder.out();
        SdkScreens.idle(100);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_logout_status).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_login_status).getVisibility());
        click(mine, R.id.rl_wallet);
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(MineActivity mine, int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }
}

package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserFeedbackActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Send feedback from the personal centre: an empty form is refused; a phone alone is enough and sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anEmptyFormIsRefusedAndAPhoneIsSent() throws Exception {
        final UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.tv_report).performClick();
        assertEquals("请至少填写一项", Screens.toast());

        ShadowToast.reset();
        ((EditText) feedback.findViewById(R.id.et_enter_phone)).setText("13955550012");
        feedback.findViewById(R.id.tv_report).performClick();
        assertEquals("反馈已发送", Screens.toast());
        assertTrue(feedback.isFinishing());
    }
}

package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.DaShangDialogActivity;
import com.zalsalin.railwifi.activity.DaShangResultActivity;
import com.zalsalin.railwifi.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tip dialog picks an amount; a guest's order is refused by the server; the result screen closes itself after 3 s. */
@RunWith(RobolectricTestRunner.class)
public class TipTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void anAmountIsPickedAndAGuestsOrderIsRefused() throws Exception {
        Screens.guest();
        DaShangDialogActivity dialog = Screens.start(DaShangDialogActivity.class,
                Screens.intent(DaShangDialogActivity.class, "label", "movie"));
        TextView hint = (TextView) dialog.findViewById(R.id.DaShangDesc);
        assertEquals("赞一个~", hint.getText().toString());
        dialog.findViewById(R.id.textView3).performClick();
        assertEquals("很棒哦！", hint.getText().toString());

        dialog.findViewById(R.id.AlipayDaShang).performClick();
        Screens.run(1000);
        assertEquals("[请求失败，请稍候再试！]", Screens.texts(ShadowToast.getLatestToast().getView()));
        assertFalse(dialog.isFinishing());

        DaShangResultActivity result = Screens.start(DaShangResultActivity.class,
                new Intent(dialog, DaShangResultActivity.class).putExtra("result", 0));
        assertEquals("打赏失败", ((TextView) result.findViewById(R.id.dashang_result)).getText().toString());
        assertFalse(result.isFinishing());
        Screens.run(3000);
        assertTrue(result.isFinishing());
    }
}

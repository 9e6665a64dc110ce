package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserSignActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The daily check-in screen: signing today counts the day; a make-up sign marks its day; a prize draw before its streak is refused. */
@RunWith(RobolectricTestRunner.class)
public class DailySignTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void signingTodayCountsTheDayAndAnEarlyDrawIsRefused() throws Exception {
        Screens.signIn("13955550006");
        final UserSignActivity sign = Robolectric.buildActivity(UserSignActivity.class).setup().get();
        final AdapterView<?> prizes = (AdapterView<?>) sign.findViewById(R.id.hlv_cj);
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return prizes.getAdapter() != null;
            }
        });
        sign.findViewById(R.id.tv_must_sign).performClick();
        final TextView count = (TextView) sign.findViewById(R.id.tv_all_sign_day);
        Screens.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count.getText().toString().contains("累计签到1天");
            }
        });
        assertTrue(count.getText().toString(), count.getText().toString().startsWith("您本月已累计签到1天"));

        View first = prizes.getAdapter().getView(0, null, prizes);
        first.findViewById(R.id.tv_cj).performClick();
        assertEquals("签到天数不够哦，请再接再厉", Screens.toast());

        final GridView month = (GridView) sign.findViewById(R.id.gv_month);
        int missed = 0;
        while (missed < month.getCount() && !day(month, missed).contains("未签")) {
            missed++;
        }
        if (missed < month.getCount()) { // on the 1st of a month no day before today can be made up
            month.performItemClick(null, missed, 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            final int made = missed;
            Screens.await(() -> day(month, made).contains("补签"));
            assertTrue(day(month, made), day(month, made).contains("补签"));
        }
    }

    private static String day(GridView month, int position) {
        return Screens.text(month.getAdapter().getView(position, null, month));
    }
}

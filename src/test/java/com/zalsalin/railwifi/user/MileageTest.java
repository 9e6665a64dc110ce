package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserMileageActivity;
import com.zalsalin.railwifi.network.Requester;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On the train a signed-in passenger's trip earns points once a day and is listed; a guest's list stays empty. */
@RunWith(RobolectricTestRunner.class)
public class MileageTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aTripEarnsPointsAndIsListed() throws Exception {
        Screens.signOut();
        UserMileageActivity guest = Robolectric.buildActivity(UserMileageActivity.class).setup().get();
        assertEquals(0, ((ListView) guest.findViewById(R.id.lv_mileage)).getAdapter().getCount());

        Screens.signIn("13955550020");
        Screens.onTrain(true);
        double before = Requester.getUserInfo().getLkscore();
        UserMileageActivity mileage = Robolectric.buildActivity(UserMileageActivity.class).setup().get();
        ListView trips = (ListView) mileage.findViewById(R.id.lv_mileage);
        Screens.await(() -> trips.getAdapter().getCount() > 0);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(toast -> "+10".equals(Screens.text(toast.getView()))));
        assertEquals(1, trips.getAdapter().getCount());
        View row = trips.getAdapter().getView(0, null, trips);
        assertEquals("车次：G1", ((TextView) row.findViewById(R.id.tv_train_num)).getText().toString());
        assertEquals(before + 10, Requester.getUserInfo().getLkscore(), 0.001);
    }
}

package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.fragment.SpecailAreaFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The special-area tab shows its entries from the server. */
@RunWith(RobolectricTestRunner.class)
public class SpecialAreaTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theEntriesShow() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SpecailAreaFragment tab = new SpecailAreaFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Screens.run(1500);
        String shown = Screens.texts(tab.getView());
        assertTrue(shown, shown.contains("[精品]") && shown.contains("[特惠专区]") && shown.contains("[会员专区]"));
    }
}

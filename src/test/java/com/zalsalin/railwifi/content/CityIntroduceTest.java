package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.CityIntroduceActivity;
import com.zalsalin.railwifi.activity.ZalsalinVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city pictures; a tap on one plays the city's film. */
@RunWith(RobolectricTestRunner.class)
public class CityIntroduceTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void theCitiesShowAndATapPlaysTheFilm() throws Exception {
        CityIntroduceActivity screen = Screens.start(CityIntroduceActivity.class, Screens.intent(CityIntroduceActivity.class));
        String shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[上海]") && shown.contains("[南京]"));

        AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.lv_city_list);
        list.getChildAt(0).findViewById(R.id.iv_city_img).performClick();
        Intent next = Screens.next(screen);
        assertEquals(ZalsalinVideoPlayer.class.getName(), next.getComponent().getClassName());
        assertEquals("cy1", next.getStringExtra("object_id"));
    }
}

package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.BookDetailActivity;
import com.zalsalin.railwifi.activity.BookListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H23: the book list opens a book, whose detail shows author, words and the first chapter; no id closes it. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aBookOfTheListOpensItsDetail() throws Exception {
        BookListActivity list = Screens.start(BookListActivity.class, Screens.intent(BookListActivity.class));
        Screens.tapItem((AdapterView<?>) list.findViewById(R.id.gv_book_lst), 0);
        Intent next = Screens.next(list);
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b1", next.getStringExtra("mediaid"));

        BookDetailActivity detail = Screens.start(BookDetailActivity.class, next);
        String shown = Screens.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[作者0]") && shown.contains("[字数：120000]") && shown.contains("[第一章]"));

        // a book of the list's recommendations opens its detail too
        ((View) Screens.withText(list.findViewById(R.id.llyt_recomm_context), "远行").getParent()).performClick();
        next = Screens.next(list);
        assertEquals("b2", next.getStringExtra("mediaid"));
        assertTrue(Screens.texts(Screens.start(BookDetailActivity.class, next).getWindow().getDecorView()).contains("[作者1]"));
    }

    @Test
    public void aBookTheServerDoesNotKnowClosesTheScreen() throws Exception {
        BookDetailActivity detail = Screens.start(BookDetailActivity.class, Screens.intent(BookDetailActivity.class, "mediaid", "b404"));
        assertTrue(detail.isFinishing());
    }
}

package com.zalsalin.railwifi.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.BookDetailActivity;
import com.zalsalin.railwifi.activity.BookListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The book list opens a book, whose detail shows author, words and the first chapter; no id closes it. */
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
    public void aFlingWhileTheNextPageLoadsShowsThatPageOnce() throws Exception {
        // ten more books on the stand-in: a first page of 10, a second of 4
        Field data = ClassLoader.getSystemClassLoader().loadClass("server.Store").getDeclaredField("data");
        data.setAccessible(true);
        Object books = data.get(null).getClass().getMethod("getAsJsonArray", String.class).invoke(data.get(null), "books");
        Object book = books.getClass().getMethod("get", int.class).invoke(books, 0);
        Method add = books.getClass().getMethod("add", book.getClass().getSuperclass());
        for (int i = 0; i < 10; i++) {
            add.invoke(books, book.getClass().getMethod("deepCopy").invoke(book));
        }
        try {
            BookListActivity list = Screens.start(BookListActivity.class, Screens.intent(BookListActivity.class));
            GridView grid = (GridView) list.findViewById(R.id.gv_book_lst);
            grid.setSelection(grid.getCount() - 1);
            layOut(grid); // the bottom is reached: the second page is asked for
            grid.fling(3000);
            layOut(grid); // still at the bottom while that page loads
            Screens.run(3000);
            assertEquals(14, grid.getAdapter().getCount());
        } finally {
            for (int i = 0; i < 10; i++) {
                books.getClass().getMethod("remove", int.class).invoke(books, 4);
            }
        }
    }

    private static void layOut(View view) {
        view.requestLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    @Test
    public void aBookTheServerDoesNotKnowClosesTheScreen() throws Exception {
        BookDetailActivity detail = Screens.start(BookDetailActivity.class, Screens.intent(BookDetailActivity.class, "mediaid", "b404"));
        assertTrue(detail.isFinishing());
    }
}

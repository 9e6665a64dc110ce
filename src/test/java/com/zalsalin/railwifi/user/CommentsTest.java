package com.zalsalin.railwifi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.Backend;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.CommentListActivity;
import com.zalsalin.railwifi.activity.MovieDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The comment list of a joke: an empty comment is refused, a comment is posted and listed, and its writer deletes it;
 * a comment written on a movie's comment bar shows when the movie is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void aCommentIsPostedListedAndDeletedByItsWriter() throws Exception {
        Screens.signIn("13955550011");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("count", 0).putExtra("title_text", "逗你玩-搞笑段子").putExtra("objectid", "comments-j1")
                .putExtra("type", "23");
        final CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, open).setup().get();
        final TextView total = (TextView) list.findViewById(R.id.tv_comment_total);
        list.findViewById(R.id.iv_report).performClick();
        list.findViewById(R.id.img_report).performClick();
        assertEquals("不能发送空白消息！", Screens.toast());

        ShadowToast.reset();
        ((EditText) list.findViewById(R.id.et_reply)).setText("段子真好笑");
        list.findViewById(R.id.img_report).performClick();
        assertEquals("发布成功", Screens.toast());
        // the new comment reaches the list as an event after the toast
        Screens.await(() -> total.getText().toString().equals("1"));
        assertEquals("1", total.getText().toString());

        ListView comments = (ListView) list.findViewById(R.id.xlv_comment);
        int position = comments.getHeaderViewsCount();
        View row = comments.getAdapter().getView(position, null, comments);
        comments.getOnItemLongClickListener().onItemLongClick(comments, row, position, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        ask.findViewById(R.id.btn_delete).performClick();
        assertEquals("删除评论成功！ ", Screens.toast());
        Screens.await(() -> total.getText().toString().equals("0"));
        assertEquals("0", total.getText().toString());
    }

    @Test
    public void aMovieWithACommentOpens() throws Exception {
        Screens.signIn("13955550012");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class).putExtra("mediaid", "m2");
        MovieDetailActivity movie = Robolectric.buildActivity(MovieDetailActivity.class, open).setup().get();
        Screens.await(() -> ((TextView) movie.findViewById(R.id.tv_desc)).length() > 0);
        movie.findViewById(R.id.iv_report).performClick();
        ((EditText) movie.findViewById(R.id.et_reply)).setText("电影真好看");
        movie.findViewById(R.id.img_report).performClick();
        assertEquals("发布成功", Screens.toast());
        movie.finish();

        MovieDetailActivity again = Robolectric.buildActivity(MovieDetailActivity.class, open).setup().get();
        Screens.await(() -> Screens.text(again.findViewById(R.id.ll_five_comment)).contains("电影真好看"));
        assertTrue(Screens.text(again.findViewById(R.id.ll_five_comment)).contains("电影真好看"));
    }
}

/*
 * Test screen built on TitleRootActivity: it fills in-memory category and genre tables, shows the
 * title bar's right button with a search drawable, attaches an AtMentionState to the comment and
 * reply views, and opens MusicPlayActivity when the right button is tapped. The parent's onCreate
 * must run first, because initViews and showRightButton use the title and right-button views that
 * it looks up.
 */
package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.utils.AtMentionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TestTypeSelectAndCommentActivity extends TitleRootActivity implements
        View.OnClickListener {

    /**
     * Name-to-id table; put replaces the value on a repeated key, so after initData it holds seven
     * keys, and the four keys put twice keep the later ids 8, 9, 10 and 11.
     */
    private Map<String, String> categoryIds2 = new HashMap<String, String>();
    /**
     * After initData each of the six genre names keeps only its last id, e.g. the name put with 1,
     * 7 and 56 ends at 56.
     */
    private Map<String, String> genreIds = new HashMap<String, String>();
    /**
     * All four keys put in initData map to the same genres list instance, so a change made through
     * one key shows under every key.
     */
    private Map<String, ArrayList<String>> categoryGenres = new HashMap<String, ArrayList<String>>();

    private RelativeLayout categoryIds;
    private View commentLayout;

    /**
     * Unlike the maps, these lists keep duplicates: after initData genres has 15 entries (five
     * names three times) and categories has 11.
     */
    private ArrayList<String> genres = new ArrayList<String>();
    private ArrayList<String> categories = new ArrayList<String>();
    private ArrayList<GsonResponseObject.CommentElem> commentElems = new ArrayList<GsonResponseObject.CommentElem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData touches no views, while showRightButton and initViews rely on rightButton and
        // title already found by super.onCreate, so this order must follow the super call.
        initData();
        showRightButton();
        initViews();

    }

    @Override
    public int subContentViewId() {
        // The parent's onCreate inflates this layout into its content frame.
        return R.layout.activity_test;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves messages sent to the parent's handler unconsumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the right title button is handled here; since super.onClick is not called, the
        // parent's cases for the left button and the reload image are not reached for this
        // activity.
        switch (v.getId()) {
            case R.id.btn_title_right:

                Intent intent = new Intent(TestTypeSelectAndCommentActivity.this, MusicPlayActivity.class);
                intent.putExtra("mediaid", "1234");
                startActivity(intent);

                break;
        }
    }

    private void initData() {
        categoryIds2.put("全部", "1");
        categoryIds2.put("功效", "2");
        categoryIds2.put("情绪", "3");
        categoryIds2.put("个性", "4");
        categoryIds2.put("性别", "5");
        categoryIds2.put("取向", "6");
        categoryIds2.put("电视", "7");

        categoryIds2.put("个性", "8");
        categoryIds2.put("性别", "9");
        categoryIds2.put("取向", "10");

        categoryIds2.put("电视", "11");


        categories.add("全部");
        categories.add("功效");
        categories.add("情绪");
        categories.add("电视");
        categories.add("个性");
        categories.add("性别");
        categories.add("取向");

        categories.add("个性");
        categories.add("性别");
        categories.add("取向");

        categories.add("电视");

        genreIds.put("战争", "1");
        genreIds.put("喜剧", "2");
        genreIds.put("伦理", "3");
        genreIds.put("悬疑", "4");
        genreIds.put("爱情", "5");
        genreIds.put("文艺", "6");
        genreIds.put("战争", "7");
        genreIds.put("喜剧", "8");
        genreIds.put("伦理", "19");
        genreIds.put("悬疑", "20");
        genreIds.put("爱情", "22");
        genreIds.put("文艺", "34");
        genreIds.put("战争", "56");
        genreIds.put("喜剧", "67");
        genreIds.put("伦理", "68");
        genreIds.put("悬疑", "69");
        genreIds.put("爱情", "70");
        genreIds.put("文艺", "72");

        genres.add("战争");
        genres.add("喜剧");
        genres.add("伦理");
        genres.add("悬疑");
        genres.add("爱情");

        genres.add("战争");
        genres.add("喜剧");
        genres.add("伦理");
        genres.add("悬疑");
        genres.add("爱情");

        genres.add("战争");
        genres.add("喜剧");
        genres.add("伦理");
        genres.add("悬疑");
        genres.add("爱情");

        categoryGenres.put("全部", genres);
        categoryGenres.put("个性", genres);
        categoryGenres.put("情绪", genres);
        categoryGenres.put("电视", genres);

    }

    private void initViews() {
        categoryIds = (RelativeLayout) findViewById(R.id.linear_comment);

        commentLayout = findViewById(R.id.relative_reply);
        // Constructed with the two views found just above, so both lookups must come before it.
        new AtMentionState(this, categoryIds, commentLayout, "",
                "", "888888", null);

        // Runs after showRightButton made the right button visible and replaces its background
        // with the search drawable.
        rightButton.setBackgroundResource(R.drawable.drawable_search);
        title.setText("测试页面");

    }
}

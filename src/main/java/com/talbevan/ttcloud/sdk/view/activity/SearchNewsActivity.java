/*
 * News search screen that holds three fragments in one container, a TsdNewsSearchPresenter and a
 * local broadcast receiver for theme changes. onCreate applies the theme before inflating the
 * layout and registers the receiver. It then wires the views in initView and either creates the
 * fragments or, after a restore, finds them again. It also gives the first fragment this activity
 * as its SearchCallback and builds the presenter. Each edit to the keyword field goes through
 * mTextWatcher to the presenter, and the show/hide and enable methods below are the view side the
 * presenter is built against. A search, from the button or a clicked keyword, hides the keyboard,
 * shows the result fragment and passes it the trimmed keyword. onDestroy unregisters the receiver.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbevan.ttcloud.api.SearchNewsActivityListener;
import com.talbevan.ttcloud.api.SearchNewsView;
import com.talbevan.ttcloud.api.TtCloudManager;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.colorUi.util.ColorUiUtil;
import com.talbevan.ttcloud.sdk.listener.SearchCallback;
import com.talbevan.ttcloud.sdk.presenter.TsdNewsSearchPresenter;
import com.talbevan.ttcloud.sdk.util.KeyBoardUtil;
import com.talbevan.ttcloud.sdk.view.TsdNewsSearchView;
import com.talbevan.ttcloud.sdk.view.fragment.KeyWordListFragment;
import com.talbevan.ttcloud.sdk.view.fragment.SearchNewsFragment;
import com.talbevan.ttcloud.sdk.view.fragment.SearchResultFragment;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class SearchNewsActivity extends SupportActivity implements TsdNewsSearchView, SearchNewsView, View.OnClickListener, TextView.OnEditorActionListener, SearchCallback {
    /**
     * Local broadcast action; any intent carrying it makes MyReceiver re-apply the current theme
     * to the whole window.
     */
    private static final String ACTION = "simple_action";
    /**
     * Indexed by FIRST, SECOND and THREE; the same order is passed to loadMultipleRootFragment, so
     * the indices and that array must stay aligned.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THREE = 2;
    private Button btn_search;
    private EditText et_keyword;
    private ImageView iv_back;
    private ImageView iv_x;
    private TsdNewsSearchPresenter mSearchPresenter;
    private LinearLayout ll_actionbar;
    private MyReceiver mReceiver;
    private ProgressBar progressBar;
    private SearchResultFragment mSearchResultFragment;
    private SearchNewsActivityListener searchNewsActivityListener;
    /**
     * Icon resource kept until iv_back exists; 0 means no icon was requested.
     */
    private int mToolBarNavigationIcon;


    private void initTheme() {
        int currentTheme = TtCloudManager.getCurrentTheme();
        // Theme value 0 picks the default style, and every other value picks night.
        int theme = currentTheme == 0 ? R.style.tsd_theme_default : R.style.tsd_theme_night;
        setTheme(theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchResultFragment = new SearchResultFragment();
        // setTheme comes before setContentView so the inflated layout takes the chosen style's
        // attributes.
        initTheme();
        setContentView(R.layout.tsd_search);
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.tsd_color_da161d), 0);
        mReceiver = new MyReceiver();
        // Registered for the activity's lifetime and paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter(ACTION));

        initView();
        SupportFragment searchNewsFragment = findFragment(SearchNewsFragment.class);
        // On a fresh start, all three fragments are created and loaded into fl_container with
        // FIRST visible. After a restore, the fragment manager has already recreated them, so they
        // are looked up by class rather than added twice.
        if (savedInstanceState == null) {
            mFragments[FIRST] = new SearchNewsFragment();
            mFragments[SECOND] = new SearchResultFragment();
            mFragments[THREE] = new KeyWordListFragment();
            loadMultipleRootFragment(R.id.fl_container, FIRST, new ISupportFragment[]{mFragments[FIRST], mFragments[SECOND], mFragments[THREE]});
        } else {
            mFragments[FIRST] = searchNewsFragment;
            mFragments[SECOND] = findFragment(SearchResultFragment.class);
            mFragments[THREE] = findFragment(KeyWordListFragment.class);
        }

        ((SearchNewsFragment) mFragments[FIRST]).setCallBack(this);
        // mTextWatcher, attached in initView, dereferences the presenter on every text change, so
        // it has to exist before any edit reaches the field.
        mSearchPresenter = new TsdNewsSearchPresenter(this);
        if (searchNewsActivityListener != null) {
            searchNewsActivityListener.getSearchNewsView(this, this);
            searchNewsActivityListener.onCreate(this);
        }
    }

    private void initView() {
        ll_actionbar = (LinearLayout) findViewById(R.id.ll_actionbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        btn_search = (Button) findViewById(R.id.btn_search);
        iv_x = (ImageView) findViewById(R.id.iv_x);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // setToolBarNavigationIcon can be called before the views exist; the deferred icon is
        // applied here.
        if (mToolBarNavigationIcon != 0) {
            iv_back.setImageResource(mToolBarNavigationIcon);
        }

        et_keyword.addTextChangedListener(mTextWatcher);
        et_keyword.setOnClickListener(this);
        et_keyword.setOnEditorActionListener(this);
        iv_x.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    @Override
    public void renderEtSearch(String str) {
        // Text filled in from outside hides the cursor; isCursorVisible exposes that flag, and
        // tapping the field turns it back on.
        et_keyword.setCursorVisible(false);
        et_keyword.setText(str);
    }

    @Override
    public void showIvX() {
        iv_x.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIvX() {
        // INVISIBLE keeps the icon's space in the layout, so the input field's width does not
        // jump.
        iv_x.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }


    @Override
    public void renderTvSearchColor() {
        btn_search.setEnabled(true);
    }

    @Override
    public void renderTvSearchColorEmpty() {
        btn_search.setEnabled(false);
    }

    @Override
    public void clearSearInput() {
        et_keyword.setText("");
    }

    @Override
    public boolean isCursorVisible() {
        return et_keyword.isCursorVisible();
    }

    @Override
    public void onClick(View v) {
        // A single listener serves the field, the clear icon, the back icon and the search button,
        // so the handler branches on the view id.
        int id = v.getId();
        if (id == R.id.iv_x) {
            mSearchPresenter.onClickIvX();
            // After the input is cleared, the first fragment is shown and the results fragment is
            // hidden.
            showHideFragment(mFragments[FIRST], mFragments[SECOND]);
        } else if (id == R.id.iv_back) {
            // The keyboard is hidden before finishing so it does not stay over the previous
            // screen.
            KeyBoardUtil.hide(SearchNewsActivity.this);
            finish();
        } else if (id == R.id.btn_search) {
            startSearch();
        } else if (id == R.id.et_keyword) {
            et_keyword.setCursorVisible(true);
            if (!TextUtils.isEmpty(et_keyword.getText())) {
            }
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void Retry() {

    }

    @Override
    public Context context() {
        return this;
    }

    private void startSearch() {
        KeyBoardUtil.hide(SearchNewsActivity.this);
        // Trimming makes whitespace-only input count as empty: "  apple " searches for "apple",
        // while "   " returns without switching fragments.
        String trim = et_keyword.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            return;
        }
        // The results fragment is shown in place of the others, then refreshed with the keyword.
        showHideFragment(mFragments[SECOND]);
        ((SearchResultFragment) mFragments[SECOND]).refresh(trim);
    }

    @Override
    public void onTextChangedEmpty() {
        // Same effect as renderTvSearchColorEmpty plus hideIvX, reached through SearchCallback
        // instead of the presenter.
        btn_search.setEnabled(false);
        iv_x.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onclickItemHistory(String keyword) {
        // A history item only fills the field and hides the cursor; unlike onItemClick, it does
        // not start a search.
        KeyBoardUtil.hide(SearchNewsActivity.this);
        et_keyword.setCursorVisible(false);
        et_keyword.setText(keyword);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search key only hides the keyboard, and only for non-blank text; it never
        // calls startSearch. Returning true consumes the action, while other actions return false
        // for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(et_keyword.getText().toString().trim())) {
                KeyBoardUtil.hide(SearchNewsActivity.this);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(String key) {
        et_keyword.setText(key);
        // The cursor is placed after the text (e.g. index 7 for "weather") before the search runs.
        et_keyword.setSelection(key.length());
        startSearch();
    }

    @Override
    public void loadSuccessNews(List newsEntityList, int action) {
        // The list and action are not used here; loaded results only dismiss the keyboard.
        KeyBoardUtil.hide(SearchNewsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void setToolBarNavigationIcon(int icon) {
        // Before initView, iv_back is null, so the icon is stored for initView; after it, the icon
        // is set at once.
        if (iv_back == null) {
            mToolBarNavigationIcon = icon;
        } else {
            iv_back.setImageResource(icon);
        }
    }

    @Override
    public void setToolBarBackgroundColor(int toolBarBgColor) {
        // Needs initView to have run, since ll_actionbar is only assigned there; the status bar
        // gets the same colour.
        ll_actionbar.setBackgroundColor(toolBarBgColor);
        StatusBarUtil.setColorForSwipeBack(this, toolBarBgColor, 0);
    }

    /**
     * A field initializer runs before onCreate, so the watcher already exists when initView
     * attaches it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change is forwarded, including the setText calls made inside this class.
            mSearchPresenter.onTextChanged(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Inner (non-static) class so it can call the activity's setTheme, getTheme and getWindow.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            View decorView = getWindow().getDecorView();
            // Here only value 1 selects night; any other value selects the default style.
            if (TtCloudManager.getCurrentTheme() == 1) {
                setTheme(R.style.tsd_theme_night);
            } else {
                setTheme(R.style.tsd_theme_default);
            }
            // setTheme alone does not restyle views that are already inflated, so the decor view
            // and new theme are passed to ColorUiUtil.changeTheme.
            ColorUiUtil.changeTheme(decorView, getTheme());
        }
    }

}

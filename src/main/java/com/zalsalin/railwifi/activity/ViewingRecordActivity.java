/*
 * Shows the viewing record in five tabs, one fragment per record type, with a title-bar button
 * that clears all records. The radio group swaps fragments through switchContent, and the movie
 * fragment is shown first. Leaving through the left button or back goes through finishPage, which
 * reports RESULT_OK only when the intent said the screen was opened from the home page.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.DoubleClickEvent;
import com.zalsalin.railwifi.event.ParallelEvent;
import com.zalsalin.railwifi.fragment.BookRecordFragment;
import com.zalsalin.railwifi.fragment.JokRecordFragment;
import com.zalsalin.railwifi.fragment.MovieRecordFragment;
import com.zalsalin.railwifi.fragment.NewHomePageFragment;
import com.zalsalin.railwifi.fragment.TvSerialRecordFragment;
import com.zalsalin.railwifi.fragment.VarietyRecordFragment;
import com.zalsalin.railwifi.task.TaskDispatcher;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;

/**
 * @ClassName: ViewingRecordActivity
 * @Description: 播放记录
 */
public class ViewingRecordActivity extends TitleRootActivity {

	/**
	 * Copied from the MainActivity.intentFromHomepage extra; when true, finishPage sets RESULT_OK
	 * before finishing.
	 */
	private boolean returnResult = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		setTitleText("播放记录");
		setTitleTextColor(0xff3c3c3c);
		setLeftButtonBackground(R.drawable.dy_dbt_fh);
		setTitleBarColor(0xffeeeeee);
		
		setRightButtonText("全部清空");
		setRightTextColor(0xff323232);

		RadioGroup rg_viewing_type = (RadioGroup) findViewById(R.id.rg_viewing_type);
		ViewUtils.adjustGroupLayout(rg_viewing_type,30);
		RadioButton rb_movie = (RadioButton) findViewById(R.id.rb_movie);
		RadioButton rb_tv_serial = (RadioButton) findViewById(R.id.rb_tv_serial);
		RadioButton rb_book = (RadioButton) findViewById(R.id.rb_book);
		RadioButton rb_variety = (RadioButton) findViewById(R.id.rb_variety);
		RadioButton rb_jok = (RadioButton) findViewById(R.id.rb_jok);
		
		// Tab labels default to the layout text; a channel name looked up by type code replaces a
		// label only when it is non-empty.
		String movieChannelName = NewHomePageFragment
				.getChannelNameByType("2");
		String tvSerialChannelName = NewHomePageFragment
				.getChannelNameByType("10");
		String bookChannelName = NewHomePageFragment
				.getChannelNameByType("4");
		String varietyChannelName = NewHomePageFragment
				.getChannelNameByType("25");
		String jokChannelName = NewHomePageFragment
				.getChannelNameByType("5");
		
		if(!StringUtils.isEmpty(movieChannelName)){
			rb_movie.setText(movieChannelName);
		}
		
		if(!StringUtils.isEmpty(tvSerialChannelName)){
			rb_tv_serial.setText(tvSerialChannelName);
		}
		
		if(!StringUtils.isEmpty(bookChannelName)){
			rb_book.setText(bookChannelName);
		}
		
		if(!StringUtils.isEmpty(varietyChannelName)){
			rb_variety.setText(varietyChannelName);
		}
		
		if(!StringUtils.isEmpty(jokChannelName)){
			rb_jok.setText(jokChannelName);
		}

		rg_viewing_type
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_movie:
							switchContent(getFragment(MovieRecordFragment.class));
							break;
						case R.id.rb_tv_serial:
							switchContent(getFragment(TvSerialRecordFragment.class));
							break;
						case R.id.rb_book:
							switchContent(getFragment(BookRecordFragment.class));
							break;
						case R.id.rb_variety:
							switchContent(getFragment(VarietyRecordFragment.class));
							break;
						case R.id.rb_jok:
							switchContent(getFragment(JokRecordFragment.class));
							break;
						}
					}
				});

		// Shows the movie records by calling switchContent directly rather than through the
		// check-change listener.
		switchContent(getFragment(MovieRecordFragment.class));
		ViewUtils.adjustViewLayout(findViewById(R.id.view_line_top),30);
		returnResult = getIntent().getBooleanExtra(
				MainActivity.intentFromHomepage, false);
	}
	
	@Override
	public void onDoubleClick() {
		// Broadcasts the double-click on the EventBus before the base handling runs.
		de.greenrobot.event.EventBus.getDefault().post(DoubleClickEvent.DOUBLE_CLICK);
		super.onDoubleClick();
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_viewing_record;
	}

	@Override
	public void onClick(View v) {
		// Only the two title buttons are handled here and super.onClick isn't called, so the left
		// button's exit goes through finishPage.
		switch (v.getId()) {
		case R.id.btn_title_left:
			finishPage();
			break;
		case R.id.btn_title_right:
			// Clearing runs as a task on TaskDispatcher, tagged with ParallelEvent.RECORD_CLEAR.
			TaskDispatcher.getInstance().dispatch(new DeleteAllTask(this, ParallelEvent.RECORD_CLEAR,306610979L));
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through finishPage too, so the result is set the same way on either exit.
		finishPage();
	}

	private void finishPage() {
		if (returnResult == true) {
			setResult(Activity.RESULT_OK);
		}
		finish();
	}
}

/*
 * Shows a horizontal strip of labels above a list of games and reloads the list for whichever
 * label is tapped. onCreate reads the starting label and the label set from intent extras. Channel
 * entry parses a plain label list; category entry parses a category and puts a synthetic "all"
 * entry in front of its children. It then asks the presenter for games. The presenter calls back
 * through the GamesView methods, and showGames replaces the contents of the shared games list that
 * the list adapter reads.
 */
package com.zalsalin.gamecenter.app.category.labelgames;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zalsalin.gamecenter.app.GameBaseActivity;
import com.zalsalin.gamecenter.model.entity.CategoryInfo;
import com.zalsalin.gamecenter.model.entity.GameInfo;
import com.zalsalin.gamecenter.model.entity.LabelInfo;
import com.zalsalin.gamecenter.widgets.HorizontalElementView;
import com.zalsalin.gamecenter.widgets.ToolBar;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

@Deprecated
public class LabelGamesActivity extends GameBaseActivity implements View.OnClickListener, GamesView{

	ToolBar toolBar;
	HorizontalElementView horizontalLabels;
	ListView gamesList;
	ArrayList<GameInfo> games = new ArrayList<>();
	com.zalsalin.railwifi.adapter.CommonAdapter gameAdapter;
	GamesPresenter gamesPresenter;
	
	boolean isChannel;//是否从大厅频道进入
	String labelId;
	String labelName;
	int childIndex;//只对分类有效，记录哪一个分类界面进入这个自动
	String loadType = "1";
	
	Button selectedButton;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_label_games;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		toolBar = (ToolBar) findViewById(R.id.toolbar_title);
		toolBar.setToolBarMode(ToolBar.ToolBarMode.SearchMode);
		toolBar.getNavigationBackButton().setOnClickListener(this);
		
		isChannel = getIntent().getBooleanExtra("INTENT_B_IS_CHANNEL", false);
		labelId = getIntent().getStringExtra("INTENT_S_LABEL_ID");
		labelName = getIntent().getStringExtra("INTENT_S_NAME");
		String labelJson = getIntent().getStringExtra("INTENT_S_CATEGORY_ONE_LEVEL");
		childIndex = getIntent().getIntExtra("INTENT_I_CHILD_INDEX", 0);
		
		toolBar.setTitle(labelName);
		
		// labels stays null if the JSON fails to parse, because both catch blocks swallow the
		// error and the label view then receives null.
		ArrayList labels = null;
		if(isChannel){
			try {
				labels = (ArrayList) new Gson().fromJson(labelJson, new LabelListTypeToken(this).getType());
			} catch (Exception e) {}
		}else{
			try {
				
				CategoryInfo info = new Gson().fromJson(labelJson, CategoryInfo.class);
				// The synthetic "all" entry reuses the parent category's label_id, so picking it
				// requests the whole category.
				CategoryInfo infoAll = new CategoryInfo();
				infoAll.label_id = info.label_id;
				infoAll.name = getResources().getString(R.string.str_all);//给全部起名字
				
				info.child_list.add(0, infoAll);
				
				labels = info.child_list;
				
			} catch (Exception e) {}//分类，取出次级标签
			
			if(childIndex == -99){//选中的是“全部”
				childIndex = 0;
				loadType = "1";
			}else{
				// Shifting keeps the index on the same child after the insert at position 0, e.g.
				// child 2 becomes entry 3.
				childIndex++;//这个+1，因为标签的第一个一定默认是“全部”
				loadType = "2";
			}
		}
		
		horizontalLabels = (HorizontalElementView) findViewById(R.id.hem_top_labels);
		// Channel labels are laid out four per row, category labels five per row.
		horizontalLabels.setmHorizontalCount(isChannel ? 4 : 5);//每行标签个数
		horizontalLabels.setAdapter(new LabelElementAdapter(this));
		horizontalLabels.setData(labels);
		
		gamesList = (ListView) findViewById(R.id.listv_games);
		gameAdapter = new LabelGameListAdapter(this, this, R.layout.listview_item_game, games);
		gamesList.setAdapter(gameAdapter);
		
		gamesPresenter = new LabelGamesPresenterImpl(this);
		
		gamesPresenter.loadGames("1", labelId, loadType);
	}
	
	//标签点击事件，同于改变关联列表加载数据
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_label:
			
			// The previously selected button is re-enabled and the tapped one disabled, so the
			// current label cannot be tapped again.
			selectedButton.setEnabled(true);
			v.setEnabled(false);
			selectedButton = (Button) v;
			
			// The tag type follows the path that built the labels: CategoryInfo entries for
			// category entry, LabelInfo entries for channel entry; any other tag keeps the
			// previous id and name.
			Object object = v.getTag();
			if(object instanceof CategoryInfo){
				CategoryInfo info = (CategoryInfo) object;
				labelId = info.label_id;
				labelName = info.name;
			}else if(object instanceof LabelInfo){
				LabelInfo info = (LabelInfo) object;
				labelId = info.label_id;
				labelName = info.name;
			}
			
			// Clearing before the request keeps the old label's games from showing while the new
			// ones load.
			games.clear();
			gameAdapter.notifyDataSetChanged();
			
			toolBar.setTitle(labelName);
			
			// The mode is chosen by display name, so any label whose name equals the "all" string
			// loads with type "1" and every other label with "2".
			if(getResources().getString(R.string.str_all).equals(labelName)){
				loadType = "1";
			}else{
				loadType = "2";
			}			
			
			gamesPresenter.loadGames("1", labelId, loadType);
			
			break;
		case R.id.iv_toolbar_navigation_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadFinished(boolean success) {
	}
	
	@Override
	public void showLoadingDialog() {
		DialogUtils.show(this);
	}

	@Override
	public void dismissLoadingDialog() {
		DialogUtils.dismiss();
	}

	@Override
	public void showGames(ArrayList<GameInfo> obj) {
		
		games.clear();
		
		if(obj != null){
			games.addAll(obj);
			gameAdapter.notifyDataSetChanged();
		}
	}

}

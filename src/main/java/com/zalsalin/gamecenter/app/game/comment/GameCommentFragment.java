/*
 * Shows a game's comment list under a rating summary header and lets the user post a comment
 * through a bottom dialog. loadLazyData, the EventBus handlers, retries and network changes all
 * send first-page requests through a GameCommentLoader. The loader reports back through the
 * GameCommentView callbacks, mainly showComments, which fills the header, adds rows to the list
 * the adapter shares and sets paging. The latest reply is kept in commentRsp. It decides the
 * comment type posted on EventBus, the cursor for the next page and whether a network change
 * reloads. The view must be created before any load, since that step registers with EventBus and
 * builds the loader, and setGameDetail must be called first as well.
 */
package com.zalsalin.gamecenter.app.game.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalsalin.gamecenter.model.local.install.InstalledAppHelper;
import com.zalsalin.gamecenter.model.entity.CommentInfo;
import com.zalsalin.gamecenter.model.entity.event.InstalledAppEvent;
import com.zalsalin.gamecenter.model.entity.rsp.GameCommentRsp;
import com.zalsalin.gamecenter.model.entity.rsp.GameDetailRsp;
import com.zalsalin.gamecenter.utils.ImageLoaderUtil;
import com.zalsalin.gamecenter.widgets.LazyFragment;
import com.zalsalin.gamecenter.widgets.loadingview.LoadingView;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dialog.CustomDialog;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.NetworkUtil;
import com.zalsalin.railwifi.view.PreLoadListView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the reload listener of its loading view, the callback target of the comment loader,
 * and the pre-load listener of the list, whose onLoadMore asks for the next page.
 */
public class GameCommentFragment extends LazyFragment implements View.OnClickListener, GameCommentView, PreLoadListView.OnPreLoadListener {
    
    /**
     * Values posted on EventBus by updateCommentType and setCommentEnabled, telling listeners
     * whether the user may comment and in which download state.
     */
    public enum CommentType {
        CAN_HAS_INSTALL,        // 下载且完全安装
        CAN_BUT_NO_DOWNLOAD,    // 未下载完毕
        CAN_BUT_NO_INSTALL,     // 下载完毕未安装
        CANNOT_INSTALL_VER_ERROR,
        CANNOT_COMMENT,
    }

    /**
     * Commands received on EventBus by onEventMainThread: open the dialog, reload and then reopen
     * the dialog after login, or reload the list.
     */
    public enum ShowComment {
        SHOW_COMMENT_DIALOG,
        AFTER_LOGIN_REFREASH_DIALOG,
        REFREASH_LIST,
    }
	
	PreLoadListView commentListView;
	LoadingView loadingView;
	GameCommentLoader commentLoader;
	/**
	 * Built over commentList itself, so rows change by clearing or filling that list and then
	 * calling notifyDataSetChanged.
	 */
	com.zalsalin.railwifi.adapter.CommonAdapter commentAdapter;
	
	/**
	 * Replaced by each showCommentDialog call; the null-or-not-showing checks use it so a second
	 * dialog is not stacked on an open one.
	 */
	CustomDialog.Builder commentDialog;
	
	View headerView;
	
	TextView starScoreText;
	RatingBar starRatingBar;
	
	TextView commentCountText;
	TextView newCommentText;
	
	ProgressBar progress5Star;
	ProgressBar progress4Star;
	ProgressBar progress3Star;
	ProgressBar progress2Star;
	ProgressBar progress1Star;
	TextView percent5StarText;
	TextView percent4StarText;
	TextView percent3StarText;
	TextView percent2StarText;
	TextView percent1StarText;
	
	GameDetailRsp gameDetail;
	/**
	 * Latest reply from the loader, or null after a reset or failed load; null makes
	 * updateCommentType post CANNOT_COMMENT and lets onNetworkChanged reload in its non-switching
	 * branches.
	 */
	GameCommentRsp commentRsp;
	
	private List<CommentInfo> commentList = new ArrayList<CommentInfo>();
	
	/**
	 * Last computed type, starting as CANNOT_COMMENT until a reply arrives and commenting is
	 * enabled.
	 */
	CommentType commentType = CommentType.CANNOT_COMMENT;
	/**
	 * Gates the recomputation of the comment type inside showComments; only setCommentEnabled
	 * changes it.
	 */
	boolean commentEnabled = false;
	
    /**
     * Becomes true only once loadLazyData has sent a request; onLoadMore pages only while it is
     * true.
     */
    boolean loadingComments = false;
    boolean forceShow = false;
    boolean forceShowAll = false;
    
    /**
     * Set by the after-login command so the next successful showComments can reopen the dialog;
     * onLoadFailed clears it.
     */
    boolean refreshDialogPending = false;
    
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is cast to ViewGroup so the loading view can be added to it as its last child.
        View view = View.inflate(getActivity(), R.layout.fragment_game_comment, null);
        
        loadingView = new LoadingView(getActivity());
        ((ViewGroup)view).addView(loadingView);
        // The fragment itself is the reload listener, so a retry on the loading view reaches
        // onClick.
        loadingView.setOnReLoadListener(this);
        
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_listv_game_detail_comment, null);
        
        // header views
        starScoreText = (TextView) headerView.findViewById(R.id.tv_game_star);
        starRatingBar = (RatingBar) headerView.findViewById(R.id.ratbar_star);
        commentCountText = (TextView) headerView.findViewById(R.id.tv_comment_count);
        newCommentText = (TextView) headerView.findViewById(R.id.tv_new_comment);
        progress5Star = (ProgressBar) headerView.findViewById(R.id.progbar_5_star);
        progress4Star = (ProgressBar) headerView.findViewById(R.id.progbar_4_star);
        progress3Star = (ProgressBar) headerView.findViewById(R.id.progbar_3_star);
        progress2Star = (ProgressBar) headerView.findViewById(R.id.progbar_2_star);
        progress1Star = (ProgressBar) headerView.findViewById(R.id.progbar_1_star);
        percent5StarText = (TextView) headerView.findViewById(R.id.tv_5_star);
        percent4StarText = (TextView) headerView.findViewById(R.id.tv_4_star);
        percent3StarText = (TextView) headerView.findViewById(R.id.tv_3_star);
        percent2StarText = (TextView) headerView.findViewById(R.id.tv_2_star);
        percent1StarText = (TextView) headerView.findViewById(R.id.tv_1_star);
		
        // comment list
        commentListView =(PreLoadListView)view.findViewById(R.id.listv_game_comment);
        // The list is emptied before showComments renders commentRsp, so a reply kept from an
        // earlier view is shown once instead of doubling rows; on first creation commentRsp is
        // null and nothing renders.
        commentList.clear();
        commentAdapter = new CommentAdapter(this, getActivity(), R.layout.item_listv_game_detail_comment, commentList);
        commentListView.addHeaderView(headerView);
        commentListView.setAdapter(commentAdapter);
        commentListView.setPreLoadListener(this);
		commentAdapter.notifyDataSetChanged();
		showComments(commentRsp);
        
		
		commentLoader =  new CommentRequester(this);
		
		// Paired with the unregister in onDestroyView, so each view lifetime registers once.
		EventBus.getDefault().register(this);
		
		loadingComments = false;
		
        return view;
    }

    public void setGameDetail(GameDetailRsp p) {
        this.gameDetail = p;
    }

    @Override
    protected void loadLazyData() {
        // Without a game nothing can be requested, so the list keeps its layout state.
        if(this.gameDetail == null) {
            return;
        }
        
        ((View) this.commentListView.getParent()).setVisibility(View.VISIBLE);
        if (commentLoader != null) {
            commentList.clear();
            String userid = Requester.getUserInfoWithoutLogin().getUser_id();
            
            // The installed version is preferred so comments match the copy on the device; an
            // empty result falls back to the version in the game detail, a pattern every request
            // here repeats.
            String gameVer = InstalledAppHelper.getInstalledVersion(getActivity(), gameDetail.lib_name);
            if (TextUtils.isEmpty(gameVer)) {
                gameVer = gameDetail.version;
            }
            
            // An empty comment id asks for the first page; onLoadMore passes the id of the last
            // loaded comment instead.
            commentLoader.loadComments(this.gameDetail.object_id, userid, "", gameVer);
        
            loadingComments = true;
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    
    public void onEventMainThread(ShowComment cmd) {
        if(cmd == ShowComment.SHOW_COMMENT_DIALOG) {
            // Opens a dialog only when none exists or the previous one has closed, so repeated
            // commands don't stack dialogs.
            if(commentDialog == null || !commentDialog.getDialog().isShowing()){
                showCommentDialog();
            }
        }
        else if(cmd == ShowComment.AFTER_LOGIN_REFREASH_DIALOG){
        	// After login the reply and rows are dropped and the first page reloaded; the pending
        	// flag makes showComments reopen the dialog if the new reply's is_ct is "0".
        	refreshDialogPending = true;
        	
        	commentRsp = null;
        	commentList.clear();
        	commentAdapter.notifyDataSetChanged();
        	
        	String userid = Requester.getUserInfoWithoutLogin().getUser_id();
            String gameVer = InstalledAppHelper.getInstalledVersion(getActivity(), gameDetail.lib_name);
            if (TextUtils.isEmpty(gameVer)) {
                gameVer = gameDetail.version;
            }
            commentLoader.loadComments(this.gameDetail.object_id, userid, "", gameVer);
        }
        else{
        	// Any other command, here REFREASH_LIST, drops rows and reply and reloads the first
        	// page without reopening the dialog.
        	commentList.clear();
        	commentAdapter.notifyDataSetChanged();
        	
        	commentRsp = null;
        	
        	String userid = Requester.getUserInfoWithoutLogin().getUser_id();
            String gameVer = InstalledAppHelper.getInstalledVersion(getActivity(), gameDetail.lib_name);
            if (TextUtils.isEmpty(gameVer)) {
                gameVer = gameDetail.version;
            }
            commentLoader.loadComments(this.gameDetail.object_id, userid, "", gameVer);
        }
    }
    
    public void onEventMainThread(InstalledAppEvent event) {
        if(gameDetail == null) {
            return;
        }
        String packageName = event.getPackageName();
        // Only the shown game's package counts, and only while that package is installed, so a
        // removal keeps the current list.
        if(packageName.equals(gameDetail.lib_name)) {
            if(InstalledAppHelper.isInstalled(getActivity(), gameDetail.lib_name)) {
                commentList.clear();
                commentAdapter.notifyDataSetChanged();
                commentRsp = null;
                
                String userid = Requester.getUserInfoWithoutLogin().getUser_id();
                String gameVer = InstalledAppHelper.getInstalledVersion(getActivity(), gameDetail.lib_name);
                if (TextUtils.isEmpty(gameVer)) {
                    gameVer = gameDetail.version;
                }
                commentLoader.loadComments(this.gameDetail.object_id, userid, "", gameVer);
            }
        }
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tips:
			if (gameDetail != null) {
				// A retry clears the rows and asks for the first page; unlike the other reloads it
				// keeps commentRsp and leaves the adapter unnotified until the reply arrives.
				commentList.clear();

				// request comment list
				String userid = Requester.getUserInfoWithoutLogin().getUser_id();

				String gameVer = InstalledAppHelper.getInstalledVersion(getActivity(), gameDetail.lib_name);
				if (TextUtils.isEmpty(gameVer)) {
					gameVer = gameDetail.version;
				}
				
				commentLoader.loadComments(this.gameDetail.object_id, userid, "", gameVer);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void showLoading() {
		// Loader callbacks can come after the fragment is detached; the isAdded checks here and
		// below skip view work then.
		if (isAdded()) {
			loadingView.showLoading();
		}
	}

	@Override
	public void hideLoading() {
		if (isAdded()) {
			loadingView.hideLoading();
		}
	}

	@Override
	public void showComments(GameCommentRsp c) {
		// Stored even when null, so a null reply also clears the kept response.
		this.commentRsp = c;
		
		if (c != null && isAdded()) {
			// The comment type is recomputed only after setCommentEnabled(true) has been called.
			if(commentEnabled) {
			    updateCommentType();
			}
			
			// Without editerCommentVO the header is hidden; each count read below then throws, is
			// caught and stays 0.
			if (c.editerCommentVO == null) {
				headerView.setVisibility(View.GONE);
			} else {
				headerView.setVisibility(View.VISIBLE);
			}
			
			// The score comes from the game detail, not the reply; a missing or non-numeric
			// star_level shows "0.0" with an empty bar, and "4" shows "4.0".
			float star = 0f;
			try {
			    star = Float.parseFloat(gameDetail.star_level);
			}
			catch(Exception e) {
			}
			DecimalFormat decimalFormat = new DecimalFormat("0.0");

			String starText = decimalFormat.format(star);
			starScoreText.setText(starText);

			starRatingBar.setRating(star);
			
			String commentCountFormat = getResources().getString(R.string.game_center_game_comment_count);
			commentCountText.setText(String.format(commentCountFormat, c.rec_ct));
			
			// Each count is parsed on its own, so one missing or non-numeric value counts as 0
			// without affecting the others.
			float five = 0.0f;
			try {
			    five = Float.parseFloat(c.editerCommentVO.five_assist);
			}
			catch(Exception e){}
			
			float four = 0.0f;
			try {
			    four = Float.parseFloat(c.editerCommentVO.four_assist);
			}
			catch(Exception e){}
			
			float three = 0.0f;
			try {
			    three = Float.parseFloat(c.editerCommentVO.three_assist);
			}
			catch(Exception e){}
			
			float two = 0.0f;
			try {
			    two = Float.parseFloat(c.editerCommentVO.two_assist);
			}
			catch(Exception e){}
			
			float one = 0.0f;
			try {
			    one = Float.parseFloat(c.editerCommentVO.one_assist);
			}
			catch(Exception e){}
			
			
			// Counts 60, 20, 10, 5, 5 give all = 100 and bars of 60%, 20%, 10%, 5%, 5%. intValue
			// truncates, so counts 1, 1, 1 show 33% each, summing to 99%. With every count 0 each
			// division is 0/0, a NaN whose intValue is 0, so every bar shows 0%.
			float all = five + four + three + two + one;
			
			Float rate5 = (five / all) * 100;
			Float rate4 = (four / all) * 100;
			Float rate3 = (three / all) * 100;
			Float rate2 = (two / all) * 100;
			Float rate1 = (one / all) * 100;
			
			
			progress5Star.setProgress(rate5.intValue());
			progress4Star.setProgress(rate4.intValue());
			progress3Star.setProgress(rate3.intValue());
			progress2Star.setProgress(rate2.intValue());
			progress1Star.setProgress(rate1.intValue());
			percent5StarText.setText(rate5.intValue() + "%");
			percent4StarText.setText(rate4.intValue() + "%");
			percent3StarText.setText(rate3.intValue() + "%");
			percent2StarText.setText(rate2.intValue() + "%");
			percent1StarText.setText(rate1.intValue() + "%");
			
			// 修改评论
			if("1".equals(c.railwifi)){
				newCommentText.setText(R.string.game_center_game_edit_comment);
				
				// 如果铁道wifi评论过
				for(int i = 0; c.cmlist != null && i < c.cmlist.size(); i++){
					c.cmlist.get(i).railwifi = c.railwifi;
				}
				
				commentList.clear();
			}
			else{
				newCommentText.setText(R.string.game_center_game_new_comment);
			}
			
			// onDataLoaded or onNoData tells the list view whether this reply brought rows.
			if(c.cmlist != null && c.cmlist.size() > 0) {
                commentList.addAll(c.cmlist);
                commentListView.onDataLoaded();
            }
            else {
                commentListView.onNoData();
            }
			commentListView.setVisibility(View.VISIBLE);
			
			// A missing or non-numeric isNextPage counts as 0 and turns paging off; any other
			// integer turns it on.
			int isNext = 0;
			try {
			    isNext = Integer.valueOf(commentRsp.isNextPage);
			}
			catch(Exception e){}
			if(isNext == 0){
                onNoNextPage();
			}else{
                onHasNextPage();
			}
			
			// The pending flag is consumed here whether or not the dialog opens; it opens only
			// when no dialog is showing and is_ct is "0".
			if(refreshDialogPending){
				refreshDialogPending = false;
				if((commentDialog == null || !commentDialog.getDialog().isShowing()) && commentRsp != null && "0".equals(commentRsp.is_ct)) {
	                showCommentDialog();
	            }
			}
			
			// A single notify after the header, rows and paging are set refreshes the list once.
			commentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCommentResult(boolean result) {
		if(result) {
			commentList.clear();
			commentAdapter.notifyDataSetChanged();
			// is_ct is set locally first, so CANNOT_COMMENT is published before the reload
			// returns. Any exception here ends the step silently and no reload is sent.
			try {
				if (commentRsp != null) {
					commentRsp.is_ct = "1";
				}
				updateCommentType();
				String userid = Requester.getUserInfoWithoutLogin().getUser_id();
				
				String gameVer = InstalledAppHelper.getInstalledVersion(getActivity(), gameDetail.lib_name);
				if (TextUtils.isEmpty(gameVer)) {
					gameVer = gameDetail.version;
				}
				commentLoader.loadComments(gameDetail.object_id, userid, "", gameVer);
			} catch (Exception e) {
			}
		}
		else{
			// A failed post only shows a toast; the list and the kept reply stay as they are.
			MainApplication.showToast(MainApplication.getAppContext(), com.nordarex.yzvideo.R.drawable.qjts_02, "评论失败");
		}
	}
	

	@Override
	public void onNoNextPage() {
		if (isAdded()) {
			commentListView.setHasNextPage(false);
		}
	}

	@Override
	public void onHasNextPage() {
		if (isAdded()) {
			commentListView.setHasNextPage(true);
		}
	}

	@Override
	public void showEmptyView() {
		// The empty view appears only when no rows are loaded, so an empty later page doesn't hide
		// earlier rows.
		if (isAdded() && (commentList == null || commentList.size() == 0)) {
			loadingView.setBackgroundColor(getResources().getColor(R.color.white));
			loadingView.showEmpty();
		}
	}

	@Override
	public void onLoadFailed() {
		if (isAdded()) {
		    // Dropping the reply lets onNetworkChanged reload in its non-switching branches.
		    commentRsp = null;
			// The error view shows only when the list is empty, so a failed next page keeps
			// existing rows and offers "加载更多", which asks for it again.
			if (commentList == null || commentList.size() == 0) {
				loadingView.setBackgroundColor(getResources().getColor(R.color.white));
				loadingView.showError();
			} else {
				commentListView.showLoadMore();
			}
			// A failed reload after login therefore won't reopen the dialog on a later reply.
			refreshDialogPending = false;
		}
	}

	@Override
	public void hideLoadingView() {
		if (isAdded()) {
			// The transparent background undoes the white one set by the empty and error states
			// before the view is hidden.
			loadingView.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			loadingView.setVisibility(View.GONE);
		}
	}

	private void showCommentDialog() {
		// A fresh builder each call; its content is filled from gameDetail, which must be set by
		// then.
		commentDialog = new CustomDialog.Builder(getActivity());
		commentDialog.setNoTitle()
				.setGravity(Gravity.BOTTOM)
				.setNegativeButton("取消", new CommentCancelListener(this))
				.setPositiveButton("确定", new CommentConfirmListener(this));

		commentDialog.setContentLayout(R.layout.dialog_sub_view_comment);
		commentDialog.getNegativeButton().setTextColor(
				getResources().getColor(R.color.gray_c6c6c6));
		ImageView gameIconImage = (ImageView) commentDialog
				.getContentView().findViewById(R.id.imgv_game_icon);
		TextView gameNameText = (TextView) commentDialog.getContentView().findViewById(
				R.id.tv_game_name);
		TextView gameVersionText = (TextView) commentDialog.getContentView().findViewById(
				R.id.tv_game_version);
		RatingBar ratingBar = (RatingBar) commentDialog.getContentView().findViewById(
				R.id.ratbar_star);
		EditText commentText = (EditText) commentDialog.getContentView().findViewById(
				R.id.editv_comment);

		ImageLoaderUtil.displayImage(gameIconImage, gameDetail.img_path);
		gameNameText.setText(gameDetail.name);
		String gameVersionFormat = getResources().getString(
				R.string.game_center_game_version2);
		
		String gameVer = InstalledAppHelper.getInstalledVersion(getActivity(), gameDetail.lib_name);
		if (TextUtils.isEmpty(gameVer)) {
			gameVer = gameDetail.version;
		}
		
		gameVersionText.setText(String.format(gameVersionFormat, gameVer));

		// The rating bar and edit text are stored as tags keyed by their own ids on the content
		// view, so code holding the dialog can fetch them without searching the layout again.
		commentDialog.getContentView().setTag(R.id.ratbar_star, ratingBar);
		commentDialog.getContentView().setTag(R.id.editv_comment, commentText);

		// The show, rating and text listeners all receive this fragment.
		commentDialog.setOnShowListener(new CommentDialogShowListener(this));
		
		ratingBar.setOnRatingBarChangeListener(new CommentRatingChangeListener(this));
		
		commentText.addTextChangedListener(new CommentTextWatcher(this));

		commentDialog.show();
	}
	
	/**
	 * True when either force flag is set.
	 */
	final boolean isCommentBlocked() {
	    return forceShowAll || forceShow;
	}

	@Override
	public void onLoadMore() {
		// Pages only after loadLazyData has run and while rows exist, since the fallback cursor
		// reads the last row.
		if (loadingComments && commentList.size() > 0) {

			// Logs a statistics event carrying the game id for each page request.
			com.zalsalin.railwifi.utils.StatisticsUtil.onEvent(MainApplication.getAppContext(), "game_detail_commentslide", gameDetail.object_id);
			
			String commentid = "";
			try{
				// The cursor is the last id of the latest reply, not of the accumulated list. If
				// that lookup fails the last id of the accumulated list is used instead.
				commentid = commentRsp.cmlist.get(commentRsp.cmlist.size() - 1).commentid;
			}
			catch(Exception e){
				commentid = commentList.get(commentList.size() - 1).commentid;
			}
			

			String userid = Requester.getUserInfoWithoutLogin().getUser_id();
			
			String gameVer = InstalledAppHelper.getInstalledVersion(getActivity(), gameDetail.lib_name);
			if (TextUtils.isEmpty(gameVer)) {
				gameVer = gameDetail.version;
			}
			
			commentLoader.loadComments(gameDetail.object_id, userid, commentid, gameVer);
		}
	}
	
	/**
	 * A null reply, or railwifi or is_ct equal to "1", gives CANNOT_COMMENT. Otherwise, when
	 * installed, download state 7 gives CAN_HAS_INSTALL, 6 gives CAN_BUT_NO_INSTALL and anything
	 * else CANNOT_COMMENT. When not installed, 6 gives CAN_BUT_NO_INSTALL and anything else
	 * CAN_BUT_NO_DOWNLOAD, so state 3 yields CAN_BUT_NO_DOWNLOAD.
	 */
	private void updateCommentType() {
	    if(commentRsp == null) {
	        // The assignment inside the call keeps the field equal to the value posted.
	        EventBus.getDefault().post(commentType = CommentType.CANNOT_COMMENT);
	    }
	    else {
	        if("1".equals(commentRsp.railwifi)) {
	            commentType = CommentType.CANNOT_COMMENT;
	        }
	        else if("1".equals(commentRsp.is_ct)) {
	            commentType = CommentType.CANNOT_COMMENT;
	        }
	        else {
	            if(InstalledAppHelper.isInstalled(getActivity(), gameDetail.lib_name)) {
	                if(gameDetail.getDownloadBean().state == 7) {
	                    commentType = CommentType.CAN_HAS_INSTALL;
	                } else if(gameDetail.getDownloadBean().state == 6){
	                    commentType = CommentType.CAN_BUT_NO_INSTALL;
	                }else {
	                    commentType = CommentType.CANNOT_COMMENT;
	                }
	            }
	            else {
	                if(gameDetail.getDownloadBean().state == 6) {
	                    commentType = CommentType.CAN_BUT_NO_INSTALL;
	                }
	                else {
	                    commentType = CommentType.CAN_BUT_NO_DOWNLOAD;
	                }
	                
	            }
	        }
            // Every non-null branch posts once here, even when the type is unchanged.
            EventBus.getDefault().post(commentType);
	    }
	}

    public void setCommentEnabled(boolean b) {
        commentEnabled = b;
        // Disabling posts CANNOT_COMMENT but leaves commentType unchanged; enabling recomputes
        // from the kept reply and posts the result.
        if(!b) {
            EventBus.getDefault().post(CommentType.CANNOT_COMMENT);
        }
        else {
            updateCommentType();
        }
    }
    
    @Override
	protected void onNetworkChanged(boolean connected, boolean wifiConnected) {
		super.onNetworkChanged(connected, wifiConnected);
		
		
		// Nothing happens without a network. The branches compare the field this.wifiConnected,
		// not the parameter, with WifiConnectReceiver's current state. When both say wifi or both
		// say not, a reload happens only if no reply is held; a switch in either direction always
		// reloads and updates the field.
		if(NetworkUtil.isNetworkAvailable()){
			if (this.wifiConnected) {
				if(WifiConnectReceiver.isWifiConnected()){
					if(commentRsp == null){
						// Each reload hides the header and list, clears the rows and calls cancel
						// on the loader before asking for the first page.
						commentList.clear();
						headerView.setVisibility(View.GONE);
						commentListView.setVisibility(View.GONE);
						commentAdapter.notifyDataSetChanged();
						
						commentLoader.cancel();
						
						String userid = Requester.getUserInfoWithoutLogin().getUser_id();
						String gameVer = InstalledAppHelper.getInstalledVersion(getActivity(), gameDetail.lib_name);
						if (TextUtils.isEmpty(gameVer)) {
							gameVer = gameDetail.version;
						}
						
						commentLoader.loadComments(gameDetail.object_id, userid, "", gameVer);
					}
				}
				else{
					commentList.clear();
					headerView.setVisibility(View.GONE);
					commentListView.setVisibility(View.GONE);
					commentAdapter.notifyDataSetChanged();
					
					commentLoader.cancel();
					
					String userid = Requester.getUserInfoWithoutLogin().getUser_id();
					String gameVer = InstalledAppHelper.getInstalledVersion(getActivity(), gameDetail.lib_name);
					if (TextUtils.isEmpty(gameVer)) {
						gameVer = gameDetail.version;
					}
					
					commentLoader.loadComments(gameDetail.object_id, userid, "", gameVer);
					// Storing the new state makes the next change compare against it.
					this.wifiConnected = false;
				}
			}
			else{
				if(WifiConnectReceiver.isWifiConnected()){
					commentList.clear();
					headerView.setVisibility(View.GONE);
					commentListView.setVisibility(View.GONE);
					commentAdapter.notifyDataSetChanged();
					
					commentLoader.cancel();
					
					String userid = Requester.getUserInfoWithoutLogin().getUser_id();
					String gameVer = InstalledAppHelper.getInstalledVersion(getActivity(), gameDetail.lib_name);
					if (TextUtils.isEmpty(gameVer)) {
						gameVer = gameDetail.version;
					}
					
					commentLoader.loadComments(gameDetail.object_id, userid, "", gameVer);
					this.wifiConnected = true;
				}
				else{
					if(commentRsp == null){
						commentList.clear();
						headerView.setVisibility(View.GONE);
						commentListView.setVisibility(View.GONE);
						commentAdapter.notifyDataSetChanged();
						
						commentLoader.cancel();
						
						String userid = Requester.getUserInfoWithoutLogin().getUser_id();
						String gameVer = InstalledAppHelper.getInstalledVersion(getActivity(), gameDetail.lib_name);
						if (TextUtils.isEmpty(gameVer)) {
							gameVer = gameDetail.version;
						}
						
						commentLoader.loadComments(gameDetail.object_id, userid, "", gameVer);
					}
				}
			}
		}
	}
}

/*
 * Builds and drives a drop-down PopupWindow with two horizontal rows of tags: main tags, and the
 * sub tags of the selected main tag. Two selection indexes decide which item in each row is drawn
 * in the selected colour. Tapping a main tag refills subTagList and posts a TagChooseEvent;
 * tapping a sub tag posts a fuller event and closes the window. The object registers on the
 * default EventBus when built, closes on TagDismissEvent.TAG_MOVEUP, and stays registered until
 * destory is called. Layout listeners are added on show and removed on dismiss; they toggle the
 * "next" arrows, and the arrows scroll their row.
 */
package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.TagChooseEvent;
import com.zalsalin.railwifi.event.TagDismissEvent;
import com.zalsalin.railwifi.network.GsonResponseObject.SubTagElem;
import com.zalsalin.railwifi.network.GsonResponseObject.TagList;
import com.zalsalin.railwifi.view.HorizontalListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagChooseUtils {
	
	public static final String LABEL_LEVEL_1 = "1";
	public static final String LABEL_LEVEL_2 = "2";
	
	private Context mContext;
	private PopupWindow tagPopupWindow;
	private LayoutInflater inflater;
	
	private List<TagList> tagList = null;
	/**
	 * Cleared and refilled in place whenever the main selection changes, after which subAdapter is
	 * notified.
	 */
	private List<SubTagElem> subTagList = new ArrayList<SubTagElem>();
	
	private HorizontalListView mainTagListView; // 标签列表
	private HorizontalListView subTagListView; // 子标签列表
	
	private int windowBgColor = 0x00FFFFFF; // popupWindow 背景色
	private int divideColor = 0x00FFFFFF; // 分割线颜色
	private int textSelectedColor = 0x00FFFFFF;  // 选中字体颜色
	private int textColorId = 0;
	
	private QuickAdapter<TagList> mainAdapter; // 标签适配器
	private QuickAdapter<SubTagElem> subAdapter; // 子标签适配器
	
	/**
	 * Index into tagList of the highlighted main tag.
	 */
	private int mainSelectedPosition = 0;
	/**
	 * -1 means no sub tag is highlighted, because helper.getPosition() never returns -1 for a row.
	 */
	private int subSelectedPosition = -1;
	private ImageView ivMainNext = null;
	private ImageView ivSubNext = null;
	/**
	 * Default arrow image; the seven-argument constructor can replace it before init applies it.
	 */
	private int drawableNext = R.drawable.drawable_type_select_next;

	// 点击下一页按钮时需要判断 lastview 的 right值，需要获知文字的长度信息
	private Paint measurePaint = null; // 测量文本字符信息
	/**
	 * Once set by setMainTagDisable, taps on the main row are ignored; no method here clears it.
	 */
	private boolean isMainTagDisable = false;
	
	/**
	 * Runs on every layout pass while attached, but acts only when the row shows its first page.
	 * Example: 5 tags, last visible position 4 and its right edge inside the row, so the arrow is
	 * hidden; last visible 3, so the arrow is shown.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mainGlobalListener = new OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// 当显示时第一页时，如果最后一个view是不完整的，需要显示‘下一页’图标
			int first = mainTagListView.getFirstVisiblePosition();
			if(first == 0) {
				final int last = mainTagListView.getLastVisiblePosition();
				if(last >= 0) {
					// first is 0 here, so the child index equals the adapter position.
					final View lastView = mainTagListView.getChildAt(last);
					// A null last child counts as fitting inside the row.
					if (last >= mainAdapter.getCount() -1 && ( lastView == null || lastView.getRight() <= mainTagListView.getMeasuredWidth())) {
						ivMainNext.setVisibility(View.INVISIBLE);
					} else {
						ivMainNext.setVisibility(View.VISIBLE);
					}
				}
			}
		}
    };
    
    /**
     * Same rule as mainGlobalListener, applied to the sub row and its arrow.
     */
    private ViewTreeObserver.OnGlobalLayoutListener subGlobalListener = new OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// 当显示时第一页时，如果最后一个view是不完整的，需要显示‘下一页’图标
			int first = subTagListView.getFirstVisiblePosition();
			if(first == 0) {
				final int last = subTagListView.getLastVisiblePosition();
				if(last >= 0) {
					final View lastView = subTagListView.getChildAt(last - first);
					if (last >= subAdapter.getCount() -1 && ( lastView == null || lastView.getRight() <= subTagListView.getMeasuredWidth())) {
						ivSubNext.setVisibility(View.INVISIBLE);
					} else {
						ivSubNext.setVisibility(View.VISIBLE);
					}
		        }
			}
		}
    };
    /**
     * When false, the next accepted main tap sends clickFromTag "0". That tap sets it back to
     * true, so it affects one event only.
     */
    boolean isShowAll = true;
	/**
	 * 
	 * @param context
	 * @param tags  列表数据
	 * @param colorWindowBg  popupwindow 背景色
	 * @param colorDivide 分割线颜色
	 * @param colorTextSelected 选中文字颜色
	 * @param colorText 普通文字颜色
	 */
	public TagChooseUtils(Context context, List<TagList> tags, int colorWindowBg, int colorDivide, int colorTextSelected, int colorText) {
		// Fields must be assigned before init(), because initPopupWindow and the adapters read the
		// background, divider and text colours. colorText is kept in textColorId and used as the
		// unselected text colour.
		this.mContext = context;
		this.tagList = tags;
		this.windowBgColor = colorWindowBg;
		this.divideColor = colorDivide;
		this.textColorId = colorText;
		this.textSelectedColor = colorTextSelected;
		init();
	}
	
	/**
	 * Same as the other constructor, but sets drawableNext before init so both arrows use the
	 * given image.
	 */
	public TagChooseUtils(Context context, List<TagList> tags, int colorWindowBg, int colorDivide, int colorTextSelected, int colorText, int drawableNext) {
		this.mContext = context;
		this.tagList = tags;
		this.windowBgColor = colorWindowBg;
		this.divideColor = colorDivide;
		this.textColorId = colorText;
		this.textSelectedColor = colorTextSelected;
		this.drawableNext = drawableNext;
		init();
	}
	
	/**
	 * The inflater must exist before initPopupWindow runs. measurePaint gets the same nominal size
	 * 28 as the item text, so measured widths approximate item widths.
	 */
	private void init() {
		EventBus.getDefault().register(this);
		inflater = LayoutInflater.from(mContext);
		measurePaint = new Paint();
		measurePaint.setTextSize(DisplayUtil.getSize(mContext, 28));
		initPopupWindow();
	}
	
	/**
	 * dismiss() fires the OnDismissListener, which posts TAG_DISMISS and removes the layout
	 * listeners. Unregistering then stops event delivery to this object.
	 */
	public void destory() {
		if(tagPopupWindow != null) {
			tagPopupWindow.dismiss();
		}
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Refreshes only the main row.
	 */
	public void notifyDataSetChanged() {
		if(mainAdapter != null) {
			mainAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * This handler also receives the TAG_SHOW and TAG_DISMISS events this class posts; the default
	 * branch ignores them.
	 */
	public void onEvent(TagDismissEvent event) {
		switch (event) {
		// 手指向上拖动的时候隐藏弹出层
		case TAG_MOVEUP:
		{
			Log.i("xx", "onEvent TAG_MOVEUP");
			if(tagPopupWindow != null) {
				dismissPopupWindow();
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Layout listeners are added before showing, so the first layout pass sets the arrows. The sub
	 * list is filled from the current main tag only when it is empty.
	 */
	public void showPopupWindow(View parent) {
		EventBus.getDefault().post(TagDismissEvent.TAG_SHOW);
		addGlobleListener();
		tagPopupWindow.showAsDropDown(parent);
		mainAdapter.notifyDataSetChanged();
		if(subTagList.size() == 0) {
			TagList main = mainAdapter.getItem(mainSelectedPosition);
			if(main != null && main.child_list != null) {
				Collections.addAll(subTagList, main.child_list);
			}
			subAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Rebuilds the sub row from the current main selection. If that tag has no child_list,
	 * subTagList is left as it was.
	 */
	public void updatePopupWindow() {
		mainAdapter.notifyDataSetChanged();
		TagList main = mainAdapter.getItem(mainSelectedPosition);
		if(main != null && main.child_list != null) {
			subTagList.clear();
			Collections.addAll(subTagList, main.child_list);
		}
		subAdapter.notifyDataSetChanged();
	}
	public void addGlobleListener() {
		mainTagListView.getViewTreeObserver().addOnGlobalLayoutListener(mainGlobalListener);
		subTagListView.getViewTreeObserver().addOnGlobalLayoutListener(subGlobalListener);
	}
	
	/**
	 * Called from onDismiss, so the listeners live only while the window is shown.
	 */
	private void removeGlobleListener() {
		mainTagListView.getViewTreeObserver().removeGlobalOnLayoutListener(mainGlobalListener);
		subTagListView.getViewTreeObserver().removeGlobalOnLayoutListener(subGlobalListener);
	}
	
	/**
	 * offset is the vertical offset below parent. Unlike the other overload, this one posts no
	 * TAG_SHOW, adds no layout listeners and does not refill the sub list.
	 */
	public void showPopupWindow(View parent, int offset) {
		tagPopupWindow.showAsDropDown(parent, 0, offset);
		mainAdapter.notifyDataSetChanged();
	}
	
	public void dismissPopupWindow() {
		tagPopupWindow.dismiss();
	}
	
	public boolean isShown() {
		return tagPopupWindow.isShowing();
	}
	
	private void initPopupWindow() {
		View mView= inflater.inflate(R.layout.popupwindow_tag_choose, null); 
		mView.setBackgroundColor(windowBgColor);
		mainTagListView = (HorizontalListView) mView.findViewById(R.id.hlv_main_tag);
		subTagListView = (HorizontalListView) mView.findViewById(R.id.hlv_sub_tag);
		if(tagList != null && tagList.size() > 0) {
			// Seeds the sub row from the first main tag, which matches the default
			// mainSelectedPosition of 0.
			Collections.addAll(subTagList, tagList.get(0).child_list);
		}
		
		RelativeLayout rlMain = (RelativeLayout) mView.findViewById(R.id.rl_main_tag);
		ViewUtils.setHeight(rlMain, 62);
		ViewUtils.setMarginTop(rlMain, 46);
		RelativeLayout rlSub = (RelativeLayout) mView.findViewById(R.id.rl_sub_tag);
		ViewUtils.setHeight(rlSub, 62);
		ViewUtils.setMarginTop(rlSub, 24);
		
		ViewUtils.setMarginLeft(mainTagListView, 40);
		ViewUtils.setMarginLeft(subTagListView, 40);
		
		ivMainNext = (ImageView) mView.findViewById(R.id.iv_main_next);
		ivSubNext = (ImageView) mView.findViewById(R.id.iv_sub_next);
		ivMainNext.setImageResource(drawableNext);
		ivSubNext.setImageResource(drawableNext);
		ViewUtils.setSize(ivMainNext, 48, 48);
		ViewUtils.setMarginRight(ivMainNext, 24);
		ViewUtils.setSize(ivSubNext, 48, 48);
		ViewUtils.setMarginRight(ivSubNext, 24);
		// Both arrows are looked up before this point because initSubTag reads ivSubNext.
		initMainTag();
		initSubTag();
		
		mainTagListView.setDividerWidth(DisplayUtil.getSize(mContext, 20));
		subTagListView.setDividerWidth(DisplayUtil.getSize(mContext, 20));
		
		View viewDivide = mView.findViewById(R.id.view_line_divide);
		viewDivide.setBackgroundColor(divideColor);
		
		tagPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		tagPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		tagPopupWindow.setOutsideTouchable(false);
		
		// Fires on every dismissal: a sub tag pick, TAG_MOVEUP, destory or a direct
		// dismissPopupWindow call.
		tagPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				EventBus.getDefault().post(TagDismissEvent.TAG_DISMISS);
				
				removeGlobleListener();
			}
		});
		
		// Two cases. If the last visible child is clipped, the row scrolls by its overhang.
		// Otherwise, if more tags follow, it scrolls by the next tag's text width plus one
		// divider. Example: row width 700, last child at left 620 with width 150 gives xOffset 70,
		// which aligns its right edge with the row.
		ivMainNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int first, last;
				first = mainTagListView.getFirstVisiblePosition();
				last = mainTagListView.getLastVisiblePosition();
				if (last >= 0) {
					final View firstView = mainTagListView.getChildAt(0);
					// last - first converts the adapter position into a child index.
					final View lastView = mainTagListView.getChildAt(last - first);
					if(lastView != null && lastView.getRight() > mainTagListView.getMeasuredWidth()) {
						int xOffset = lastView.getLeft() + lastView.getMeasuredWidth() - mainTagListView.getMeasuredWidth();
						
						if (firstView != null) {
							mainTagListView.scrollBy(xOffset);
						}
					} else {	
						if(last < mainAdapter.getCount() - 1) {
							final TagList next = mainAdapter.getItem(last + 1);
							// Text width only approximates the item width, since the item's
							// padding is not measured.
							int offset = (int) measurePaint.measureText(next.name);
							mainTagListView.scrollBy(offset + DisplayUtil.getSize(mContext, 20));
						}
					}
		        }
				
				Log.d("=CCC=", "onClick ivMainNext first = " + first + " last = " + last + " count = " + mainTagListView.getChildCount());
			}
		});
		ivSubNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int first, last;
				first = subTagListView.getFirstVisiblePosition();
				last = subTagListView.getLastVisiblePosition();
				
				if (last >= 0) {
					// The sub row takes its edge children from HorizontalListView directly instead
					// of using index arithmetic; the two cases are the same as the main arrow's.
					final View firstView = subTagListView.getLeftmostChild();
					final View lastView = subTagListView.getRightmostChild();
					if(lastView != null && lastView.getRight() > subTagListView.getMeasuredWidth()) {
						int xOffset = lastView.getLeft() + lastView.getMeasuredWidth() - subTagListView.getMeasuredWidth();
						if (firstView != null) {
							subTagListView.scrollBy(xOffset);
						}
					} else {	
						if(last < subAdapter.getCount() - 1) {
							final SubTagElem next = subAdapter.getItem(last + 1);
							int offset = (int) measurePaint.measureText(next.name);
							subTagListView.scrollBy(offset + DisplayUtil.getSize(mContext, 20));
						}
					}
		        }
				Log.d("=CCC=", "onClick ivSubNext first = " + first + " last = " + last + " count = " + mainTagListView.getChildCount());
			}
		});
	}
	
	private void initMainTag() {
		mainAdapter = new QuickAdapter<TagList>(mContext, R.layout.item_movie_discover_sub_tag, tagList) {
			@Override
			protected void initSize(BaseAdapterHelper helper) {
				helper.setTextSize(R.id.tv_name, 28);
			}
			
			@Override
			protected void convert(BaseAdapterHelper helper, TagList item) {
				// Every bind recomputes the colour from mainSelectedPosition, so
				// notifyDataSetChanged moves the highlight.
				if(helper.getPosition() == mainSelectedPosition) {
					helper.setTextColor(R.id.tv_name, textSelectedColor);
				} else {
					helper.setTextColor(R.id.tv_name, textColorId);
				}
				helper.setText(R.id.tv_name, item.name);
			}
		};
		
		mainTagListView.setAdapter(mainAdapter);
		mainTagListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("xx", "mainTagListView.setOnItemClickListe");
				if(!isMainTagDisable) {
					mainSelectedPosition = position;
					// A new main tag drops the sub highlight.
					subSelectedPosition = -1;
					mainAdapter.notifyDataSetChanged();
					TagList main = mainAdapter.getItem(position);
					subTagList.clear();
					// A tapped tag with no child_list leaves the sub list empty.
					if(main.child_list != null) {
						Collections.addAll(subTagList, main.child_list);
					}
					subAdapter.notifyDataSetChanged();
					
					
					// Only the main id and name are set; the sub fields stay unset.
					TagChooseEvent event = new TagChooseEvent();
					event.mainTagId = main.label_id;
					event.mainTagName = main.name;
					if(!isShowAll){
						event.clickFromTag = "0";
					}
					isShowAll = true;
					EventBus.getDefault().post(event);
					
					// The layout listeners act only when a last visible position of 0 or more
					// exists, so an empty sub row could otherwise keep its previous arrow state.
					if(subTagList.size() == 0) {
						ivSubNext.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
	}
	
	/**
	 * Forces the first tag as the selection without refreshing the adapters, so the highlight
	 * moves on the next notify.
	 */
	public void setMainTagDisable() {
		isMainTagDisable = true;
		mainSelectedPosition = 0;
	}
	
	/**
	 * Scans by id and only updates the two indexes. It neither refills subTagList nor notifies the
	 * adapters, so call updatePopupWindow or showPopupWindow afterwards. Example: A(x,y), B(z)
	 * with ("B","z") gives main 1, sub 0. An unmatched main id changes nothing. An unmatched sub
	 * id keeps the old subSelectedPosition, and if several sub ids match, the last one wins.
	 */
	public void initSelectedTag(String mainTagId, String subTagId) {
		TagList tagListChild = null;
		for(int i=0; i<tagList.size();i++) {
			tagListChild = tagList.get(i);
			if(mainTagId.equals(tagListChild.label_id)) {
				mainSelectedPosition = i;
				SubTagElem subItem = null;
				if(tagListChild.child_list != null) {
					for(int j = 0; j<tagListChild.child_list.length;j++) {
						subItem = tagListChild.child_list[j];
						if(subTagId.equals(subItem.label_id)) {
							subSelectedPosition = j;
						}
					}
				}
			}
		}
	}
	
	private void initSubTag() {
		subAdapter = new QuickAdapter<SubTagElem>(mContext, R.layout.item_movie_discover_sub_tag, subTagList) {
			@Override
			protected void initSize(BaseAdapterHelper helper) {
				helper.setTextSize(R.id.tv_name, 28);
			}
			
			@Override
			protected void convert(BaseAdapterHelper helper, SubTagElem item) {
				// Uses the same position test as the main row, against subSelectedPosition.
				if(helper.getPosition() == subSelectedPosition) {
					helper.setTextColor(R.id.tv_name, textSelectedColor);
				} else {
					helper.setTextColor(R.id.tv_name, textColorId);
				}
				helper.setText(R.id.tv_name, item.name);
			}
		};
		
		// Hides the sub arrow when there is nothing to scroll.
		if(subTagList.size() == 0) {
			ivSubNext.setVisibility(View.INVISIBLE);
		}
		
		subTagListView.setAdapter(subAdapter);
		subTagListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("xx", "subTagListView.setOnItemClickListen");
				// Posts both ids and names, then closes the window, which in turn triggers
				// TAG_DISMISS.
				subSelectedPosition = position;
				subAdapter.notifyDataSetChanged();
				TagList main = mainAdapter.getItem(mainSelectedPosition);
				SubTagElem sub = subAdapter.getItem(position);
				TagChooseEvent event = new TagChooseEvent();
				event.mainTagId = main.label_id;
				event.mainTagName = main.name;
				event.subTagId = sub.label_id;
				event.subTagName = sub.name;
				EventBus.getDefault().post(event);
				dismissPopupWindow();
			}
		});
	}
	
	/**
	 * Simulates a tap on the first laid-out main child, so it follows the same path as a user tap:
	 * selection, sub refill and event. It then scrolls back to the start. It does nothing before
	 * the row has children.
	 */
	public void resetItem(){
		if(mainTagListView != null && mainTagListView.getChildCount()>0){
			mainTagListView.performItemClick(mainTagListView.getChildAt(0), 0,mainTagListView.getItemIdAtPosition(0));
			mainTagListView.scrollTo(0);
		}
	}
	public void resetItemPlayou(){
		if(mainTagListView != null && mainTagListView.getChildCount()>0){
			// Makes the simulated tap's event carry clickFromTag "0". If the main row is disabled,
			// the tap is ignored and isShowAll stays false until the next accepted tap.
			isShowAll = false;
			mainTagListView.performItemClick(mainTagListView.getChildAt(0), 0,mainTagListView.getItemIdAtPosition(0));
			mainTagListView.scrollTo(0);
		}
	}
	
	/**
	 * Resets both selections and rebuilds the sub row without posting any event.
	 */
	public void reset() {
		mainSelectedPosition = 0;
		subSelectedPosition = -1;
		updatePopupWindow();
	}
	
	/**
	 * Returns 0 when there is no window; otherwise the value is the content's last measured
	 * height, which is 0 before the first measure.
	 */
	public int getPopupWindowHeight() {
		return tagPopupWindow != null?tagPopupWindow.getContentView().getMeasuredHeight():0;
	}
	
}

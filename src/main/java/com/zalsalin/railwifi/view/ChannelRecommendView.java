/*
 * Builds one titled block of recommended items for a channel described by a ChannelReccomElem. The
 * constructor parses the channel's type string into channelType and copies its item array into
 * channelReccomList, then init inflates the layout, picks the tag colour, wires the "more" link,
 * and hands off to initGridView. That method sets columns and spacing, binds a QuickAdapter over
 * the list, fixes the grid height in pixels and routes item clicks to activities. channelType
 * drives the colour, the "more" target, the column count, the row height and the click routing.
 * getViewHeight reports the grid height plus a fixed title height so a parent can size the block.
 */
package com.zalsalin.railwifi.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.AlbumDetailActivity;
import com.zalsalin.railwifi.activity.BookDetailActivity;
import com.zalsalin.railwifi.activity.BookListActivity;
import com.zalsalin.railwifi.activity.CityIntroduceActivity;
import com.zalsalin.railwifi.activity.ZalsalinVideoPlayer;
import com.zalsalin.railwifi.activity.CollectionDetailActivity;
import com.zalsalin.railwifi.activity.CommHtmlActivity;
import com.zalsalin.railwifi.activity.GameHomeActivity;
import com.zalsalin.railwifi.activity.JokeActivity;
import com.zalsalin.railwifi.activity.ListenMusicActivity;
import com.zalsalin.railwifi.activity.MovieDetailActivity;
import com.zalsalin.railwifi.activity.MovieHomeActivity;
import com.zalsalin.railwifi.activity.MusicHallDetailActivity;
import com.zalsalin.railwifi.activity.MusicPlayActivity;
import com.zalsalin.railwifi.activity.RailTravelActivity;
import com.zalsalin.railwifi.activity.RailTravelDetailAcitivity;
import com.zalsalin.railwifi.activity.SongsAlbumDetailActivity;
import com.zalsalin.railwifi.activity.TvDetailsActivity;
import com.zalsalin.railwifi.activity.TvMainListActivity;
import com.zalsalin.railwifi.activity.VarietyDetailsActivity;
import com.zalsalin.railwifi.activity.VarietyMainActivity;
import com.zalsalin.railwifi.music.MusicService;
import com.zalsalin.railwifi.network.GsonResponseObject.ChannelReccomElem;
import com.zalsalin.railwifi.network.GsonResponseObject.ItemChannelReccomElem;
import com.zalsalin.railwifi.utils.ZalsalinClickAgentWrapper;
import com.zalsalin.railwifi.utils.DisplayUtil;
import com.zalsalin.railwifi.utils.GridViewUtils;
import com.zalsalin.railwifi.utils.StringUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.nostra13.universalimageloader.api.MyImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *	道处ListView中的一般频道View
 */
public class ChannelRecommendView extends FrameLayout{
    
    // <----- 标签颜色的定义
    /**
     * 默认颜色
     */
    private static final int	COLOR_DEFAULT = 0xff7e57c2;
    
    /**
     * 影视
     */
    private static final int	COLOR_MOVIE_MALE = 0xff82665c;
    
    /**
     * 书籍
     */
    private static final int	COLOR_BOOK = 0xff8bc34a;

    /**
     * 娱乐
     */
    private static final int	COLOR_HAPPY = 0xffffab3e;

    /**
     * 热点新闻
     */
    private static final int	COLOR_NEWS = 0xffffa63e;

    /**
     * 电视台 颜色
     */
    private static final int	COLOR_MAIN_TV = 0xffff6448;
    
    /** 
     * 游戏专区 颜色
     */
    private static final int COLOR_GAME = 0xffff7e45;
	
	/**
	 * Stays 0 if the type string fails to parse. 0 matches no case anywhere, so the block gets the
	 * default colour and two columns, and both the "more" link and item clicks only log an event.
	 */
	private int channelType = 0;
	
	/**
	 * 是否显示作者
	 */
	private boolean isShowAuthor = false;
	
	private LayoutInflater inflater;
	
	private View viewColorTag;
	
	private TextView tvTitle;
	
	private GridView gvChannel;

	private QuickAdapter<ItemChannelReccomElem> channelReccomAdapter;
	
	/**
	 * ChannelReccomElem数组
	 */
	private List<ItemChannelReccomElem> channelReccomList = new ArrayList<ItemChannelReccomElem>();
	
	/**
	 * GridView的列数
	 */
	private int columnsNum = 2;
	
	/**
	 * 所属频道的GridView是否是在最后一块
	 */
	private boolean isLast = false;
	
	private Context mContext;
	
	private ChannelReccomElem channelReccomElem;
	
	/**
	 * Treats the block as not last, giving the smaller bottom margin.
	 */
	public ChannelRecommendView(Context context, ChannelReccomElem channelDesc) {
		this(context, channelDesc, false);
	}

	public ChannelRecommendView(Context context, ChannelReccomElem channelDesc, boolean isLast) {
		super(context);
		
		this.mContext = context;
		
		this.channelReccomElem = channelDesc;
		
		// <---- 初始化频道类型
		try {
			// A null or non-numeric type makes Integer.parseInt throw NumberFormatException, which
			// is caught, leaving channelType at 0.
			this.channelType = Integer.parseInt(channelDesc.type);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// <---- 初始化推荐数组
		if(this.channelReccomElem.list != null)
			Collections.addAll(this.channelReccomList, this.channelReccomElem.list);
		
		this.isLast = isLast;
		// init has to run last, because it and initGridView read channelType, isLast and the
		// filled list.
		init(context);
	}

	public ChannelReccomElem getChannelDesc(){
		return this.channelReccomElem;
	}

	public String getChannelId(){
		return this.channelReccomElem.module_id;
	}
	
	/**
	 * 初始化
	 * @param pContext
	 */
	private void init(Context pContext){
		this.inflater = LayoutInflater.from(pContext);
		
		// Inflated without a parent and attached with addView only at the end of init, after every
		// child has been sized and wired.
		View lay_view = inflater.inflate(R.layout.view_channel_reccom, null);
		ViewUtils.setHeight(lay_view.findViewById(R.id.rl_channel_reccom_title), 104);

		viewColorTag = lay_view.findViewById(R.id.view_channel_reccom_tag);
		ViewUtils.setSize(viewColorTag, 4, 36);
		int colorTag = COLOR_DEFAULT;
		// <----- 初始化标签的填充色(服务端颜色优先，否则按频道类型type)
		if(!StringUtils.isEmpty(channelReccomElem.color))
		{
			try
			{
				colorTag = Color.parseColor(channelReccomElem.color.trim());
			}
			catch (Exception e) 
			{
				e.printStackTrace();					
			}
		}
		else
		{
			// Reached only when no colour string is given. Types 3, 7, 25, 31 and any unlisted
			// type all end with COLOR_DEFAULT.
			switch (channelType)
			{
			case 2: //影视
				colorTag = COLOR_MOVIE_MALE;
				
				break;
			case 3: //音乐
				colorTag = COLOR_DEFAULT;
				
				break;
			case 4: //书籍
				colorTag = COLOR_BOOK;
				
				break;
				
			case 5: //娱乐
				colorTag = COLOR_HAPPY;
				
				break;
				
			case 7: // 资讯
				colorTag = COLOR_DEFAULT;
				
				break;
			case 8:	// 热点新闻
				colorTag = COLOR_NEWS;
				
				break;
			case 10://电视台
				colorTag = COLOR_MAIN_TV;
				
				break;
				
			case 13://游戏专区
				colorTag = COLOR_GAME;
			    
				break;
				
		        case 25://综艺
		                colorTag = COLOR_DEFAULT;
		                
		                break;
		        
		        case 31 ://轨旅
		            colorTag = COLOR_DEFAULT;
		                
		            break;
		            
	              default:
	                    break;
			}
		}
	    viewColorTag.setBackgroundColor(colorTag);
	    
		tvTitle = (TextView) lay_view.findViewById(R.id.tv_channel_reccom_title);
		ViewUtils.setTextSize(tvTitle, 30);
		ViewUtils.setMarginLeft(tvTitle, 12);
		tvTitle.setText(channelReccomElem.name);
		
		ImageView ivIndicator = (ImageView) lay_view.findViewById(R.id.iv_channel_reccom_arrow);
		ViewUtils.setSize(ivIndicator, 12, 24);
		ViewUtils.setMarginRight(ivIndicator, 14);
		
		TextView tvMore = (TextView) lay_view.findViewById(R.id.tv_channel_reccom_more);
		ViewUtils.setTextSize(tvMore, 28);
		ViewUtils.setMarginRight(tvMore, 10);
		
		// Logs "index_more" with the channel type, then opens that channel's home screen. Types
		// with no case, including 0, only log.
		tvMore.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
                                ZalsalinClickAgentWrapper.onEvent(mContext, "index_more",""+channelType);
				switch(channelType) {
					case 2 ://影视
						Intent intent = new Intent(mContext, MovieHomeActivity.class);
						mContext.startActivity(intent);
						break;
						
					case 3 ://音乐
						Intent i = new Intent(mContext, ListenMusicActivity.class);
						mContext.startActivity(i);
						break;
						
				case 4 ://书籍
					Intent i4 = new Intent(mContext, BookListActivity.class);
					mContext.startActivity(i4);
					break;
	
				case 5 : //娱乐
					Intent i5 = new Intent(mContext, JokeActivity.class);
					mContext.startActivity(i5);
					break;
	
				// Type 7 has no screen of its own. It opens the movie home with
				// "intent_start_index" set to 1.
				case 7 : //专题，跳转电影首页的第二页
					Intent i7 = new Intent(mContext, MovieHomeActivity.class);
					i7.putExtra("intent_start_index", 1);
					mContext.startActivity(i7);
					break;
					
				case 8 ://热点新闻
					Intent i8 = new Intent(mContext,CityIntroduceActivity.class);
					mContext.startActivity(i8);
					break;
				case 10 ://电视台
				    Intent i10 = new Intent(mContext, TvMainListActivity.class);
                    mContext.startActivity(i10);
                    break;
				case 13://游戏专区
					Intent i13 = new Intent(mContext, GameHomeActivity.class);
                                        mContext.startActivity(i13);
                                        break;  
				case 25 :
				        Intent i25 = new Intent(mContext, VarietyMainActivity.class);
				        mContext.startActivity(i25);
				        break;
				case 31://轨旅
					Intent i31 = new Intent(mContext, RailTravelActivity.class);
					mContext.startActivity(i31);
					break;
				}
				
			}
		});
		
		gvChannel = (GridView) lay_view.findViewById(R.id.gv_channel_reccom);
		ViewUtils.setMarginLeft(gvChannel, 6);
		ViewUtils.setMarginRight(gvChannel, 6);
		// Assumes the layout's parent supports margins, as do the other ViewUtils margin calls.
		if(!this.isLast)
			ViewUtils.setMarginBottom(gvChannel, 42);
		else
			ViewUtils.setMarginBottom(gvChannel, 94);

		// Must follow the findViewById for gvChannel, since initGridView configures that grid
		// directly.
		initGridView();
		
		addView(lay_view);
		
	}
	
	/**
	 * 初始化GridView
	 */
	private void initGridView(){
		
		// Six is the spacing for every type except music (40, three columns) and books (28, four
		// columns).
		int hSpace = DisplayUtil.getSize(this.mContext, 6.0F);
		
		switch (this.channelType) {
		case 3: // 音乐
			this.isShowAuthor = true;
			this.columnsNum = 3;
			hSpace = DisplayUtil.getSize(this.mContext, 40.0F);

			break;
		case 4: // 书籍
			this.columnsNum = 4;
			hSpace = DisplayUtil.getSize(this.mContext, 28.0F);

			break;
		default:
			break;
		}

		// The column count set here must match columnsNum, because getGridViewHeight uses
		// columnsNum to count rows.
		gvChannel.setNumColumns(this.columnsNum);

		gvChannel.setHorizontalSpacing(hSpace);
		// <---- 设置竖直的间隔
		gvChannel.setVerticalSpacing(DisplayUtil.getSize(this.mContext, 42.0F));
		
		// A single loader reference and one options object are shared by every bind of this
		// adapter. The placeholder shape is shown while loading, on failure and for an empty URL.
		// RGB_565 with power-of-two sampling keeps decoded covers small.
		channelReccomAdapter = new QuickAdapter<ItemChannelReccomElem> (mContext, R.layout.item_channel_reccom_default, channelReccomList) {
			MyImageLoader imageLoader = MyImageLoader.getInstance();	

			DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)										
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageForEmptyUri(R.drawable.shape_homepage_reccom_default)
			.showImageOnFail(R.drawable.shape_homepage_reccom_default)
			.showImageOnLoading(R.drawable.shape_homepage_reccom_default)
			.build();

			@Override
		    protected void convert(BaseAdapterHelper helper, ItemChannelReccomElem item) {
		    	
		    	// Visibility is set on every bind because row views may be reused between items.
		    	// The author text is written only when shown.
		    	helper.setVisible(R.id.tv_author, isShowAuthor)
		    	.setImageUrl(R.id.iv_cover, item.img_path, imageLoader, imageLoaderOptions)
		    	.setText(R.id.tv_name, item.name);
		    	if(isShowAuthor)
			    	helper.setText(R.id.tv_author, item.author);
		    }
		    
		    @Override
		    protected void initSize(BaseAdapterHelper helper) {
		    	helper.setHeight(R.id.iv_cover, 210)
		    	.setTextSize(R.id.tv_name, 28)
		    	.setMarginTop(R.id.tv_name, 12)
		    	.setTextSize(R.id.tv_author, 18)
		    	.setMarginTop(R.id.tv_author, 12);
		    };
		    
		};
		gvChannel.setAdapter(this.channelReccomAdapter);
		
		// The grid gets an explicit pixel height computed from the item count, so all rows are
		// laid out at once instead of scrolling inside the grid.
		ViewUtils.setHeightPixel(gvChannel, this.getGridViewHeight(gvChannel));

		gvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		        @Override
		        public void onItemClick(AdapterView<?> parent, View view,
		                        int position, long id) {
		                // getItemAtPosition returns the adapter's element, which is the entry at
		                // that index of channelReccomList.
		                ItemChannelReccomElem itemChannelReccomElem = (ItemChannelReccomElem)parent.getItemAtPosition(position);
		                // The last field joins the channel type and item type, for example "3&11"
		                // for a song album in the music channel.
		                ZalsalinClickAgentWrapper.onEvent(mContext, "index_recommend", itemChannelReccomElem.object_id,channelType+"&"+itemChannelReccomElem.type);
		                // Routing first by channel type, then in some channels by the item's own
		                // type string. An item type with no matching branch (for example "5"
		                // inside channel 2) only logs the event.
		                switch (channelType) {
		                case 2 ://影视
		                        if("2".equals(itemChannelReccomElem.type)){
		                        	Intent intent = new Intent(mContext, MovieDetailActivity.class);
		                        	intent.putExtra("mediaid", itemChannelReccomElem.object_id);
		                        	mContext.startActivity(intent);
		                        }
		                        else if("24".equals(itemChannelReccomElem.type)){
		                        	Intent i_mcollection = new Intent(mContext, CollectionDetailActivity.class);
		                        	i_mcollection.putExtra("mediaid", itemChannelReccomElem.object_id);
		                        	mContext.startActivity(i_mcollection);
		                        }
		                        
		                        break;
		                        
		                case 3://音乐
		                        if("3".equals(itemChannelReccomElem.type)){
		                                Intent intent_music = new Intent(mContext, MusicPlayActivity.class);
		                                // MusicService state is set before the player activity is
		                                // started: current type 1, album-or-song 1, play mode 3.
		                                int currenttype = 1;//单曲类型
		                                int playMode = 3;
		                                intent_music.putExtra("mediaid", itemChannelReccomElem.object_id);
		                                MusicService.getInstance().setCurrentType(currenttype);
		                                MusicService.getInstance().setAlbumOrSong(1);
		                                MusicService.getInstance().setPlayMode(playMode);
		                                mContext.startActivity(intent_music);
		                        }
		                        else if("11".equals(itemChannelReccomElem.type)){
		                        	Intent intent_songs = new Intent(mContext,SongsAlbumDetailActivity.class);
		                        	intent_songs.putExtra("mediaid", itemChannelReccomElem.object_id);
		                        	intent_songs.putExtra("key_album_title", itemChannelReccomElem.name);
		                        	mContext.startActivity(intent_songs);
		                        }
		                        else if("18".equals(itemChannelReccomElem.type))//金曲榜专题
		                        {
		                        	// A chart topic is opened as a web page from src_path, tagged
		                        	// with module 5 and share code 18.
		                        	Intent i_musicitem = new Intent(mContext, CommHtmlActivity.class);
		            				i_musicitem.putExtra("key_url", itemChannelReccomElem.src_path);
		            				i_musicitem.putExtra("key_title", itemChannelReccomElem.name);
		            				i_musicitem.putExtra("key_from_module", 5);
		            				i_musicitem.putExtra("key_share", 18);
		            				mContext.startActivity(i_musicitem);
		                        }
		                        break;
		                case 4://书籍
		                        Intent i_book = new Intent(mContext, BookDetailActivity.class);
		                        i_book.putExtra("mediaid", itemChannelReccomElem.object_id);
		                        mContext.startActivity(i_book);
		                        break;
		                        
		                case 5:
		                	// A null, empty or whitespace-only src_path means there is no page, so
		                	// the item opens in MusicHallDetailActivity by id. Otherwise the page
		                	// at src_path is shown with share code 5.
		                	if(StringUtils.isTrimEmpty(itemChannelReccomElem.src_path))
		                	{
		                		Intent funny_intent = new Intent(mContext, MusicHallDetailActivity.class);
			                	funny_intent.putExtra("mediaid", itemChannelReccomElem.object_id);
			                	funny_intent.putExtra("title", itemChannelReccomElem.name);
			                	mContext.startActivity(funny_intent);
		                	}
		                	else
		                	{
			                	Intent i_voicelaugh = new Intent(mContext, CommHtmlActivity.class);
			                	i_voicelaugh.putExtra("key_url", itemChannelReccomElem.src_path);
			                	i_voicelaugh.putExtra("key_title", itemChannelReccomElem.name);
			                	i_voicelaugh.putExtra("key_from_module", 5);
			                	i_voicelaugh.putExtra("key_share", 5);
			                	mContext.startActivity(i_voicelaugh);
		                	}
		                	
		                    break;

		                case 7 ://专题
		                	Intent intent_subject = new Intent(mContext, AlbumDetailActivity.class);
		                	intent_subject.putExtra("mediaid", itemChannelReccomElem.object_id);
		                	intent_subject.putExtra("title", itemChannelReccomElem.name);
		                	intent_subject.putExtra("author", itemChannelReccomElem.author);
		                	intent_subject.putExtra("intent_movie_from", "2");
		                	mContext.startActivity(intent_subject);
		                    break;
		                    
		                case 8://新闻
		                	// News items go straight to the video player helper with src_path, id,
		                	// name, "2" and source_id, instead of through a detail screen.
		                	ZalsalinVideoPlayer.startVideoPlayer(mContext, itemChannelReccomElem.src_path, itemChannelReccomElem.object_id, itemChannelReccomElem.name, "2", itemChannelReccomElem.source_id);
		                    break;
		                    
		                case 10://电视台
		                        Intent intentTvMain = new Intent(mContext, TvDetailsActivity.class);          
		                        intentTvMain.putExtra("mediaid", itemChannelReccomElem.object_id);       
		                        mContext.startActivity(intentTvMain);
		                    break;
		                    
					case 25:
					        Intent i_variety_detail = new Intent(mContext, VarietyDetailsActivity.class);
					        i_variety_detail.putExtra("mediaid", itemChannelReccomElem.object_id);
					        // Passes 1 only when video_type is exactly "1". Any other value,
					        // including null, gives 0.
					        i_variety_detail.putExtra("variety_type", "1".equals(itemChannelReccomElem.video_type)?1:0);
					        mContext.startActivity(i_variety_detail);
					    break;
					case 31:
					        Intent i_travel_detail = new Intent(mContext, RailTravelDetailAcitivity.class);
					        i_travel_detail.putExtra("mediaid", itemChannelReccomElem.object_id);
						mContext.startActivity(i_travel_detail);
					    break;
		                default:
		                        break;
		                }

		        }
		});
		
	}
	
	/**
	 * 计算使用GridView的高度
	 * @param gridView
	 * @return
	 */
	private int getGridViewHeight(GridView gridView){
		// The adapter count equals the size of channelReccomList.
		int num = gridView.getAdapter().getCount();
		
		// The cast to double keeps the partial last row. For example, 5 items in 2 columns gives
		// ceil(2.5) = 3 rows, where integer division would give 2.
		int lineNum = (int) Math.ceil((double) num / this.columnsNum);
		
		int itemHouse = 250;
		
		// 音乐频道的行更高
		if(this.channelType == 3)
			itemHouse = 280;
				
		// Each row adds one item height and one vertical spacing. For example, 3 rows in a
		// non-music channel give 3 × (getSize(250) + spacing), where spacing is the getSize(42)
		// set in initGridView.
		int ret = DisplayUtil.getSize(this.mContext, itemHouse) * lineNum + GridViewUtils.getGridViewVerticalSpacing(gridView) * lineNum;
		
		return ret;
	}

	/**
	 * 获取当前View的高度
	 * @return
	 */
	public int getViewHeight(){
		// <---- 146为频道的title的高度
		return this.getGridViewHeight(this.gvChannel) + DisplayUtil.getSize(this.mContext, 146.0F);
	}
}

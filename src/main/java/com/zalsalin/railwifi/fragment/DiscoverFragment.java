/*
 * Shows discover entries in a staggered grid that is sized by hand, because the grid sits inside a
 * PreLoadScrollView. Entries are requested with Requester.requestDiscover, and the replies arrive
 * in handleMessage through the handler. The first non-empty successful reply replaces every
 * HomePageCache row with its entries. When a reply leaves the list empty, the cached rows are
 * shown instead, and the no-network view appears only if both sources are empty. Each batch of new
 * entries grows the grid by an estimated height worked out from image aspect ratios. A
 * NetworkEvent updates railWifiConnected and, while this tab is the current one and the network is
 * up, clears the list and requests again from "1".
 */
package com.zalsalin.railwifi.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MainActivity;
import com.zalsalin.railwifi.dao.DaoSession;
import com.zalsalin.railwifi.dao.HomePageCache;
import com.zalsalin.railwifi.dao.HomePageCacheDao;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.GsonResponseObject.DiscoverElem;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.NetworkUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.PreLoadListView;
import com.zalsalin.railwifi.view.PreLoadScrollView;
import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends TitleRootFragment implements PreLoadListView.OnLoadMoreListener
{
    /**
     * Outer scroll container. This fragment is its preload listener, so it can call loadMore;
     * stopLoading ends a load that succeeded and setState(1) ends one that did not.
     */
    PreLoadScrollView scrollView = null;
    /**
     * Its height is set explicitly in pixels: each new batch adds to it, and a network change
     * resets it to 0.
     */
    StaggeredGridView gridView;
    private DiscoverAdapter adapter;
    private DaoSession daoSession;
    private HomePageCacheDao homePageCacheDao;
    /**
     * The adapter holds this same list object, so adding or clearing here and then calling
     * notifyDataSetChanged updates the grid. contains checks keep the same entry from being added
     * twice.
     */
    private ArrayList<DiscoverElem> discoverElems = new ArrayList<GsonResponseObject.DiscoverElem>();
    /**
     * Pixel height of 334dp, set in initViews. It is the fallback image height and the base for
     * scaling by aspect ratio. It stays 0 until initViews runs.
     */
    private int imageHeight = 0;
    /**
     * Filled in initViews; only density is read, in calculateElemsHeight.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Stays true until the first successful reply that has entries, so only that reply rewrites
     * the cache table.
     */
    private boolean firstLoad = true;
    /**
     * Taken from WifiConnectReceiver at creation, then kept up to date by onEvent.
     */
    private boolean railWifiConnected = false;
    
    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_discover;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers so that onEvent receives NetworkEvent posts; onDestroy undoes this.
        EventBus.getDefault().register(this);
        if (WifiConnectReceiver.hasConnectedSsid())
        {
            railWifiConnected = true;
        }
    }
    
    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Requests only when the tab becomes visible with nothing loaded; otherwise the current
        // list stays.
        if (!hidden && discoverElems.size() == 0)
        {
            Requester.requestDiscover(handler, true, "1");
        }
        super.onHiddenChanged(hidden);
    }


    public void onEvent(NetworkEvent event)
    {
        // Any other event value leaves railWifiConnected unchanged but still goes on to the
        // refresh below.
        switch (event)
        {
        case NET_RAILWIFI:
        {
            railWifiConnected = true;
        }
            break;
        case NET_OTHERS:
        {
            railWifiConnected = false;
        }
            break;
        default:
            break;
        }

        MainActivity ma = (MainActivity) getActivity();
        // The refresh runs only when the activity's current fragment tag is this class name, so a
        // hidden tab does not reload.
        if (ma != null && DiscoverFragment.class.getName().equals(ma.mCurrFragmentTag))
        {
            // With the network down the old entries stay on screen. Otherwise the list is emptied
            // and the grid height is reset to 0, so the heights of the next batch are added from
            // zero.
            if (!"disconnect".equals(NetworkUtils.getNetworkState(MainApplication.getAppContext())))
            {
                discoverElems.clear();
                ViewUtils.setHeightInPixels(gridView, 0);
                scrollView.smoothScrollTo(0, 0);
                Requester.requestDiscover(handler, true, "1");
            }
            
            LogUtil.log("=AAA=", "DiscoverFragment onEvent = " + event);
        }
        // Runs on every event, so a list cleared above is redrawn empty straight away.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void scrollToTop()
    {
        scrollView.smoothScrollTo(0, 0);
        super.scrollToTop();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // initViews clears discoverElems, so loading is always true when it is computed here.
        initViews(v);
        boolean loading = discoverElems.size() == 0;
        Requester.requestDiscover(handler, loading, "1");
        return v;
    }
    
    private void initViews(View rootView)
    {
        setTitle("\u53d1\u73b0");
        setTitleBarColor(-1);
        setTitleColor(-14474461);
        setBottomLineColor(-3026479);
        hideLeftButton();
        hideRightButton();
        
        // For example, at density 3.0 this gives 1002 pixels.
        imageHeight = DensityUtils.dip2px(getActivity(), 334.0F);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        
        scrollView = (PreLoadScrollView)rootView.findViewById(R.id.ptr_scroll_view);
        scrollView.setPreLoadListener(this);
        scrollView.setNeedWatchNetChanged(false);
        // Touch, measure-finish and item-click handling are delegated to helper listener classes
        // that receive this fragment.
        scrollView.setOnTouchListener(new DiscoverScrollTouchListener(this));
        gridView = (StaggeredGridView)rootView.findViewById(R.id.grid_view);
        ViewUtils.setMarginTop(gridView, 32);
        // The list is a field and outlives the view, so it is emptied to match the freshly built
        // grid.
        discoverElems.clear();
        adapter = new DiscoverAdapter(getActivity(), discoverElems);
        gridView.setAdapter(adapter);
        gridView.setOnMeasureFinishListener(new DiscoverMeasureFinishListener(this));
        gridView.setOnItemClickListener(new DiscoverItemClickListener(this));
    }
    
    /**
     * Estimates the pixel height added by the entries of elems that are not yet in discoverElems.
     * It must therefore run before they are added, or it returns 0. It takes the tallest scaled
     * image height among the new entries, counts one row per two entries, and returns rows times
     * (tallest plus density). An empty array gives 0.
     */
    private int calculateElemsHeight(DiscoverElem[] elems)
    {
        int height = 0;
        int count = 0;
        for(int i=0;i<elems.length;i++)
        {
            GsonResponseObject.DiscoverElem elem = elems[i];
            // Entries already shown neither count toward the rows nor affect the tallest height.
            if (discoverElems.contains(elem))
            {
                continue;
            }
            count++;
            if (elem.width != null && elem.height != null)
            {
                int h = imageHeight;
                try
                {
                    int w = Integer.parseInt(elem.width);
                    // Scales the image to the shared height base: 400 high by 600 wide with
                    // imageHeight 1002 gives 400*1002/600 = 668. A width of "0" or a non-numeric
                    // value throws, and the catch keeps h at imageHeight.
                    h = Integer.parseInt(elem.height) * imageHeight / w; 
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                if (h > height)
                {
                    height = h;
                }
            }
            else
            {
                if (imageHeight > height)
                {
                    height = imageHeight;
                }
            }
        }
        
        // Worked example at density 3.0: new entries scaled to 668 and 2004 plus one without a
        // size (1002) give tallest 2004, count 3, row 2, and a result of 6 + 4008 = 4014.
        int row = (int)Math.ceil(count/2.0);
        return (int)(row * displayMetrics.density) + height * row;
    }
    
    private int calculateListHeight(List<HomePageCache> elems)
    {
        // Converts the cached rows to DiscoverElem so the same estimate applies to the fallback
        // list.
        GsonResponseObject.DiscoverElem[] tempElems = new GsonResponseObject.DiscoverElem[elems.size()];
        for(int i=0;i<elems.size();i++)
        {
            tempElems[i] = new GsonResponseObject.DiscoverElem(elems.get(i));
        }
        return calculateElemsHeight(tempElems);
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what)
        {
        // The only message handled. Its obj, when present, is read as a DiscoverResp.
        case -1171133:
        {
            if (msg.obj != null)
            {
                GsonResponseObject.DiscoverResp data = (GsonResponseObject.DiscoverResp)msg.obj;
                // Only status "0" counts as success; any other status, or a null obj, sets the
                // scroll view's state to 1.
                if ("0".equals(data.status))
                {
                    // Even a successful reply with no entries hides the no-network view; the
                    // fallback below can show it again.
                    hideNoNetwork();
                    GsonResponseObject.DiscoverElem[] elems = data.list;
                    if (elems != null && elems.length > 0)
                    {
                        if (firstLoad)
                        {
                            try
                            {
                                daoSession = DaoManager.getDaoSession();
                                homePageCacheDao = daoSession.getHomePageCacheDao();
                                // The whole table is replaced, so the cache holds only this first
                                // batch. Batches from loadMore are never stored.
                                homePageCacheDao.deleteAll();
                                for(GsonResponseObject.DiscoverElem elem:elems)
                                {
                                    HomePageCache cache = toHomePageCache(elem);
                                    homePageCacheDao.insert(cache);
                                }
                            }
                            catch (Exception e)
                            {
                                // A cache failure is printed and ignored. firstLoad still becomes
                                // false below, so no later reply retries the write.
                                e.printStackTrace();
                            }
                        }
                        firstLoad = false;
                        
                        // Computed before the loop below adds the entries, because the estimate
                        // skips entries already in discoverElems.
                        int newHeight = calculateElemsHeight(elems); 
                        boolean loaded = false;
                        for(int i=0;i<elems.length;i++)
                        {
                            GsonResponseObject.DiscoverElem elem = elems[i];
                            if (!discoverElems.contains(elem))
                            {
                                loaded = true;
                                discoverElems.add(elem);
                            }
                        }
                        // The grid is resized and redrawn only when at least one entry was new, so
                        // a repeated batch changes nothing.
                        if (loaded)
                        {
                            ViewUtils.setHeightInPixels(gridView, gridView.getMeasuredHeight() + newHeight);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    scrollView.stopLoading();
                }
                else
                {
                    scrollView.setState(1);
                }
            }
            else
            {
                scrollView.setState(1);
            }

            // Fall back to the cached list when nothing could be shown
            if (discoverElems.size() == 0)
            {
                // Runs after a failed reply, or after a successful one that added nothing to an
                // empty list. The estimate again runs before the entries are added.
                daoSession = DaoManager.getDaoSession();
                homePageCacheDao = daoSession.getHomePageCacheDao();
                List<HomePageCache> list = homePageCacheDao.loadAll();
                int newHeight = calculateListHeight(list); 
                for(HomePageCache hpc:list)
                {
                    GsonResponseObject.DiscoverElem elem = new GsonResponseObject.DiscoverElem(hpc);
                    if (!discoverElems.contains(elem))
                    {
                        discoverElems.add(elem);
                    }
                }
                
                ViewUtils.setHeightInPixels(gridView, newHeight + gridView.getMeasuredHeight());
                adapter.notifyDataSetChanged();
            }
            if (discoverElems.size() == 0)
            {
                // Reached only when both the reply and the cache gave nothing.
                showNoNetwork();
            }
        }
            break;

        default:
            break;
        }
        // Returning false leaves the message unconsumed.
        return false;
    }
    
    

    @Override
    protected void onReload()
    {
        // A reload asks for data only while the list is empty.
        if (discoverElems.size() == 0)
        {
            Requester.requestDiscover(handler, true, "1");
        }
        super.onReload();
    }


    /**
     * Copies the seven DiscoverElem fields one to one into a new cache row; nothing is converted.
     */
    public static HomePageCache toHomePageCache(GsonResponseObject.DiscoverElem elem)
    {
        HomePageCache cache = new HomePageCache();
        cache.setObject_id(elem.object_id);
        cache.setContent(elem.content);
        cache.setType(elem.type);
        cache.setImg_path(elem.img_path);
        cache.setWidth(elem.width);
        cache.setHeight(elem.height);
        cache.setSrc_path(elem.src_path);
        return cache;
    }

    /**
     * Row views are looked up once, when a row is inflated, and kept as the view's tag.
     */
    class DiscoverViewHolder
    {
        public ImageView contentImage;
        public TextView descView;
        public ImageView iconView;
        public ImageView shareView;
        public RelativeLayout shareLayout;
    }
    
    class DiscoverAdapter extends BaseAdapter
    {
        /**
         * The same list object as the fragment's discoverElems.
         */
        private List<DiscoverElem> elems;
        
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
        DisplayImageOptions displayOptions = null;
        Context context;
        private LayoutInflater inflater;

        public DiscoverAdapter(Context context, List<DiscoverElem> elems)
        {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.elems = elems;
            imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            
            // Images are cached in memory and on disk and decoded as RGB_565. The
            // shape_homepage_default drawable stands in for an empty URI, a failed load and a load
            // in progress.
            displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageForEmptyUri(R.drawable.shape_homepage_default)
                .showImageOnFail(R.drawable.shape_homepage_default)
                .showImageOnLoading(R.drawable.shape_homepage_default)
                .build();
        }
        
        @Override
        public int getCount()
        {
            return elems.size();
        }
        
        public DiscoverElem getElem(int index)
        {
            return elems.get(index);
        }
        
        @Override
        public Object getItem(int position)
        {
            return getElem(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Positions serve as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            DiscoverViewHolder holder = null;
            if (convertView == null)
            {
                // Inflation, sizing and the bottom-area click listener happen once per new row.
                // The listener takes only the adapter, so it need not be replaced when the row is
                // reused.
                convertView = inflater.inflate(R.layout.item_discover, null);
                holder = new DiscoverViewHolder();
                holder.contentImage = (ImageView)convertView.findViewById(R.id.iv_content_img);
                holder.descView = (TextView)convertView.findViewById(R.id.tv_content_desc);
                holder.iconView = (ImageView)convertView.findViewById(R.id.iv_icon);
                holder.shareView = (ImageView)convertView.findViewById(R.id.iv_share);
                holder.shareLayout = (RelativeLayout)convertView.findViewById(R.id.rl_share_layout);
                ViewUtils.setTextSize(holder.descView, 28);
                ViewUtils.setMarginLeft(holder.iconView, 18);
                ViewUtils.setMarginTop(holder.iconView, 14);
                ViewUtils.setMarginTop(holder.descView, 22);
                ViewUtils.setMarginLeft(holder.descView, 14);
                ViewUtils.setHeight(convertView.findViewById(R.id.rl_dicover_bottom), 74);
                ViewUtils.setSize(holder.iconView, 48, 48);
                ViewUtils.setSize(holder.shareView, 42, 42);
                ViewUtils.setMarginRight(holder.shareView, 20);
                ViewUtils.setHeight(holder.shareLayout, 72);

                convertView.setTag(holder);
                convertView.findViewById(R.id.rl_dicover_bottom).setOnClickListener(new DiscoverBottomClickListener(this));
            }
            else
            {
                holder = (DiscoverViewHolder)convertView.getTag();
            }
            
            final DiscoverElem elem = elems.get(position);
            
            // Same scaling as calculateElemsHeight, so each row's image height matches the
            // estimate the grid was sized with.
            int h = imageHeight;
            if (elem.width != null && elem.height != null)
            {
                try
                {
                    int w = Integer.parseInt(elem.width);
                    h = Integer.parseInt(elem.height) * imageHeight / w; 
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            ViewUtils.setHeightInPixels(holder.contentImage, h);
            
            final ImageView iv = holder.contentImage;
            // Posted 50 ms later through the fragment's handler, with the image view of this row.
            handler.postDelayed(new DiscoverImageLayoutRunnable(this, iv), 50L);
            
            imageLoader.displayImage(elem.img_path, holder.contentImage, displayOptions);
            holder.descView.setText(elem.content);
            
            int type = 0;
            // A missing or non-numeric type becomes 0.
            try
            {
                type = Integer.parseInt(elem.type);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Types without a case, including 0, 7, 9 and 24, leave iconView empty.
            holder.iconView.setImageDrawable(null);
            // Types 5, 12, 21, 22 and 23 share the joke icon; 3 and 11 share the music icon.
            switch (type)
            {
            case 1:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_service); 
            }
                break;
            case 2:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_movie); 
            }
                break;
            case 3:
            case 11:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_music); 
            }
                break;
            case 4:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_book); 
            }
                break;
            case 5:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_joke); 
            }
                break;
            case 6:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_train);
            }
                break;
            case 8:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_city); 
            }
                break;
            case 10:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_tv);
            }
                break;
            case 12:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_joke); 
            }
                break;
            case 13:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_game);
            }
                break;
            case 21:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_joke); 
            }
                break;
            case 22:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_joke); 
            }
                break;
            case 23:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_joke); 
            }
                break;
            case 25:
            {
                holder.iconView.setImageResource(R.drawable.discover_ico_variety); 
            }
                break;
            }
            
            // A new share listener is set on every bind because rows are reused for other entries.
            holder.shareView.setOnClickListener(new DiscoverShareClickListener(this, type, elem));

            return convertView;
        }
    }

    @Override
    public void loadMore() 
    {
        // With nothing loaded, "1" is requested with true, as on first display; otherwise an empty
        // string is passed with false.
        boolean loading = false;
        if (discoverElems.size() == 0)
        {
            loading = true;
        }

        if (loading)
        {
            Requester.requestDiscover(handler, true, "1");
        }
        else
        {
            Requester.requestDiscover(handler, false, "");
        }
    }
}

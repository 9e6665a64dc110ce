/*
 * Shows a grid of channels that open their own screens. The channel list is requested on create
 * and on reloadNet. The response reaches handleMessage through handler and fills trainList and
 * channelList, and refreshList copies one of them into shownList, which the adapter displays.
 * Which list is shown depends on whether a connected SSID is known, and NetworkEvent messages
 * later switch between the two. The static setCurrentTabByTag maps a channel type to its screen.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.event.MaskEvent;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.fragment.HomePageBannerFragment;
import com.zalsalin.railwifi.fragment.NewHomePageFragment;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.GsonResponseObject.ChannelElem;
import com.zalsalin.railwifi.network.GsonResponseObject.ChannelListResp;
import com.zalsalin.railwifi.network.RequestSuccessListener;
import com.zalsalin.railwifi.network.request.WholeChannelListRequest;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.utils.AppUtils;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

public class WholeChannelActivity extends TitleRootActivity {

  /**
   * Filled from the response's trainlist; shown when WifiConnectReceiver reports a connected SSID,
   * or on NET_RAILWIFI.
   */
  ArrayList<ChannelElem> trainList = new ArrayList<ChannelElem>();
  /**
   * Filled from the response's list; shown when no SSID is connected, or on NET_OTHERS.
   */
  ArrayList<ChannelElem> channelList = new ArrayList<ChannelElem>();
  /**
   * The list the adapter holds. It is cleared and refilled in place and then followed by
   * notifyDataSetChanged, so the adapter keeps the same instance.
   */
  ArrayList<ChannelElem> shownList = new ArrayList<ChannelElem>();
  com.zalsalin.railwifi.adapter.CommonAdapter<GsonResponseObject.ChannelElem> adapter = new WholeChannelAdapter(this, this,
      R.layout.item_whole_module, shownList);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText("导航");
    hideRightButton();
    AppLogger2.log("WholeChannelActivity");
    loadChannels();

    GridView gv = (GridView) findViewById(R.id.gv_channel);
    gv.setAdapter(adapter);
    gv.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        ChannelElem elem = (ChannelElem) parent.getItemAtPosition(position);
        if (elem == null) {
          return;
        }
        // Type "5" channels are web pages opened in WebViewActivity with the forward button
        // hidden, not screens.
        if ("5".equals(elem.type)) {
          WebViewActivity.startForWeb(WholeChannelActivity.this,
              elem.title, elem.post_url, elem.template,
              WebViewActivity.TITLE_BUTTONTYPE_HIDEFORWARD);
          return;
        }

        // A negative index means the type has no tab, and the tap is ignored. The tab tag is the
        // channel type, and the parent must be a BaseActivity.
        int targetChannelIndex = AppUtils.switchChannelIndex(elem.type);
        if(targetChannelIndex<0)
          return;
        setCurrentTabByTag(WholeChannelActivity.this, elem.type,true,elem);
      }
    });
  }

  /**
   * Opens the screen of a channel (the tag is its type as a number), as the home page's "more" of that channel
   * does; the channel is marked as visited. The home page's module grid opens its channels here too.
   */
  public static void setCurrentTabByTag(Context context, String tag, boolean fromChannel, ChannelElem elem) {
    Class<?> screen = null;
    // The index from AppUtils.switchChannelIndex picks the screen, and index 7 opens
    // MovieHomeActivity at start index 1. Any index outside the listed cases returns before the
    // click is recorded or anything is started.
    int index = AppUtils.switchChannelIndex(tag);
    Intent intent = new Intent();
    switch (index) {
    case 2: screen = MovieHomeActivity.class; break;
    case 3: screen = ListenMusicActivity.class; break;
    case 4: screen = BookListActivity.class; break;
    case 5: screen = JokeActivity.class; break;
    case 7: screen = MovieHomeActivity.class; intent.putExtra("intent_start_index", 1); break;
    case 8: screen = CityIntroduceActivity.class; break;
    case 10: screen = TvMainListActivity.class; break;
    case 13: screen = GameHomeActivity.class; break;
    case 25: screen = VarietyMainActivity.class; break;
    case 31: screen = RailTravelActivity.class; break;
    default: break;
    }
    if (screen == null) {
      return;
    }
    if (fromChannel) {
      NewHomePageFragment.updateChannelClicked(tag, WifiConnectReceiver.isRailwifi(), true);
    }
    intent.setClass(context, screen);
    // elem is dereferenced here whenever a screen was found, so callers must pass a non-null elem;
    // its name becomes the screen's title.
    intent.putExtra(TitleRootActivity.TITLE_FROM_SERVER, elem.name);
    context.startActivity(intent);
  }

  private void loadChannels() {
    new WholeChannelListRequest().sendRequest(new RequestSuccessListener<ChannelListResp>() {
      @Override
      public void onSuccessResponse(ChannelListResp response) {
        // The what code -1170876 must match the case in handleMessage.
        handler.sendMessage(Message.obtain(handler, -1170876, response));
      }
    });
  }

  @Override
  public int subContentViewId() {
    return R.layout.activity_whole_channel;
  }

  @Override
  protected void reloadNet() {
    loadChannels();
    super.reloadNet();
  }

  public void onEventMainThread(NetworkEvent event) {
    switch (event) {
    case NET_RAILWIFI:
      shownList.clear();
      shownList.addAll(trainList);
      break;
    case NET_OTHERS:
      shownList.clear();
      shownList.addAll(channelList);
      break;
    default:
      break;
    }
    // Any other event still refreshes the grid with the current shownList.
    adapter.notifyDataSetChanged();
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
    case -1170876:
      if (msg.obj != null) {
        ChannelListResp obj = (ChannelListResp) msg.obj;
        // Only status "0" counts as success; any other status, or a null response, shows the
        // no-network view.
        if ("0".equals(obj.status)) {
          // trainlist and list are arrays, appended to the lists with Collections.addAll.
          Collections.addAll(trainList, obj.trainlist);
          Collections.addAll(channelList, obj.list);
          refreshList();
        } else {
          showNotNet();
        }
      } else {
        showNotNet();
      }
      break;
    default:
      break;
    }
    return false;
  }

  final void refreshList() {
    shownList.clear();
    // Without a connected SSID the general list is shown, otherwise the train list; an empty
    // source leaves the grid empty.
    if (!WifiConnectReceiver.hasConnectedSsid()) {
       if (channelList.size() > 0) {
       shownList.addAll(channelList);
       }
    } else {
      if (trainList.size() > 0)
        shownList.addAll(trainList);
    }

    adapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.btn_title_left:
      // The left button and back both log index_icon_back, with "1" and "2" telling them apart.
      StatisticsUtils.onSimpleEvent(this, "index_icon_back", "1");
      break;
    }
    super.onClick(v);
  }

  @Override
  public void onBackPressed() {
    StatisticsUtils.onSimpleEvent(this, "index_icon_back", "2");
    super.onBackPressed();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    LogUtil.log("=BBB=", "MainActivity onActivityResult in requestCode = " + requestCode + " resultCode = " + resultCode);
    super.onActivityResult(requestCode, resultCode, data);

    // Masking keeps the low 16 bits, so 59953 also matches when higher bits are set: 125489 &
    // 0xffff = 59953. 59954 has to match exactly.
    if ((requestCode & 0xffff) == 59953 || requestCode == 59954) {
      if (resultCode == RESULT_OK) {
        // A pending banner page held in HomePageBannerFragment's static fields is opened in
        // CommHtmlActivity with login required. pageTag is then cleared so the page opens only
        // once.
        if(!StringUtils.isEmpty(HomePageBannerFragment.pageTag)){
          Intent intent2 = new Intent(this, CommHtmlActivity.class);
          intent2.putExtra("key_url", HomePageBannerFragment.pageTag);
          intent2.putExtra("key_title", HomePageBannerFragment.pageTitle);
          intent2.putExtra("key_share", HomePageBannerFragment.displayMode);
          intent2.putExtra("key_hide_share", HomePageBannerFragment.isVisible);
          intent2.putExtra("key_url_shareimg", HomePageBannerFragment.pageId);
          intent2.putExtra("key__share_title_second", HomePageBannerFragment.pageSource);
          intent2.putExtra("key_need_login", true);
          this.startActivity(intent2);
          HomePageBannerFragment.pageTag = "";
        }
      }
    }
  }
  
  public void onEventMainThread(MaskEvent event) {
    switch (event) {
    case JUMP_GAME:
      // JUMP_GAME closes this screen through onBackPressed, which also logs the back event.
      onBackPressed();
      break;
    default:
      break;
    }
  }
}

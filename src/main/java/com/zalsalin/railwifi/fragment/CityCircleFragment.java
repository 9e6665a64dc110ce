/*
 * Hosts the React Native component CityCircleLineRoot inside the base fragment's frame, using the
 * ReactInstanceManager from AppHolder. It passes pause, resume, destroy and activity results on to
 * that manager. It also bridges EventBus in both directions. Native changes such as network,
 * login, visibility and return to foreground are sent to JS as device events through sendEvent.
 * Requests coming from JS, such as reloads, ad taps, shares and a login Callback, start activities
 * or share content here. For login, the Callback is stored, UserLoginActivity is started with
 * request code 2424, and onActivityResult answers the Callback with a JSON result.
 */
package com.zalsalin.railwifi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalsalin.gamecenter.utils.AppLogger2;
import com.zalsalin.railwifi.AppHolder;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.event.JSEvent;
import com.zalsalin.railwifi.event.JSShareEvent;
import com.zalsalin.railwifi.event.NetworkEvent;
import com.zalsalin.railwifi.event.UserLoginEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.receiver.WifiConnectReceiver;
import com.zalsalin.railwifi.share.ShareChannel;
import com.zalsalin.railwifi.share.ShareUtils;
import com.zalsalin.railwifi.utils.ActionIntentBuilder;
import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CityCircleFragment extends TitleRootFragment implements DefaultHardwareBackBtnHandler{
	
	
	
    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;
    // Static, so a login result that comes back to a rebuilt fragment still reaches the JS side.
    private static Callback jsCallback;
    
    private LifecycleState lifecycleState = LifecycleState.BEFORE_RESUME;
    private boolean reactReady = false;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_city_circle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppLogger2.log("CityCircleFragment", "onCreateView");
		// The base class puts fragment_city_circle into its content area, which is why
		// root_city_circle can be found in the returned view.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		initReactView(rootView);
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger2.log("CityCircleFragment", "onCreate");
		de.greenrobot.event.EventBus.getDefault().register(this);
	}
	
	private void initReactView(View rootView) {
		RelativeLayout root = (RelativeLayout)rootView.findViewById(R.id.root_city_circle);
		
		reactRootView = new ReactRootView(getActivity());
        // The manager comes from AppHolder; this fragment only forwards lifecycle calls and
        // results to it.
        reactInstanceManager = AppHolder.getInstance().getReactInstanceManager();
        // null passes no initial props to the JS component.
        reactRootView.startReactApplication(reactInstanceManager, getComponentName(), null);
        hideTitleBar();
		
        root.addView(reactRootView);
	}

	/**
	 * A subclass can override this to host a different registered JS component.
	 */
	protected String getComponentName() {
		return "CityCircleLineRoot";
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		AppLogger2.log("CityCircleFragment", "onPause");
		lifecycleState = LifecycleState.BEFORE_RESUME;
		if (reactInstanceManager != null) {
			// Marks the React host as paused; onResume reverses this.
			reactInstanceManager.onHostPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLogger2.log("CityCircleFragment", "onResume");
		lifecycleState = LifecycleState.RESUMED;
		if (reactInstanceManager != null) {
			// Passing this as the back-button handler means a back press that JS does not consume
			// ends up in invokeDefaultOnBackPressed.
			reactInstanceManager.onHostResume(getActivity(), this);
		}
	}

	@Override
	public void onDestroy() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
		AppLogger2.log("CityCircleFragment", "onDestroy");
		if (reactInstanceManager != null) {
			reactInstanceManager.onHostDestroy();
		}
	}
	
	@Override
	public void invokeDefaultOnBackPressed() {
		// Instead of the default back action, the press is posted as HOME_PAGE_BACK for other
		// subscribers to handle.
		de.greenrobot.event.EventBus.getDefault().post(JSEvent.HOME_PAGE_BACK);
	}
	
	public void onEventMainThread(JSEvent event){
		switch (event) {
		case JS_PAGE_RELOAD:
			if (reactInstanceManager != null) {
	            // Reloads the JS bundle through the dev support manager.
	            reactInstanceManager.getDevSupportManager().handleReloadJS();
	        }
			break;
			
		case RETURN_FRONT:
			sendEvent("LKAppEnterForeground", null);
			break;

		default:
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		AppLogger2.log("CityCircleFragment", "onHiddenChanged=" + hidden);
		// JS receives whether the fragment is now visible: hidden=true sends false, and
		// hidden=false sends true.
		sendEvent("LKZalsalinClick", Boolean.valueOf(!hidden));
		super.onHiddenChanged(hidden);
	}
	
	public void onEventMainThread(GsonResponseObject.Html5AdElem event){
		ActionIntentBuilder builder = new ActionIntentBuilder(getActivity());
		builder.setFromHtml5(true);
		builder.setActionCallback(new CityCircleActionCallback(this));
		Intent intent = builder.createIntent(event.title_name, event.title_name, event.object_id, 
				event.src_path, event.video_type, event.link_type, event.type, 
				event.template_id,event.is_login, event.is_share, event.img_path,event.title_name);
		// A null intent means the builder produced nothing to start, so the tap is dropped.
		if(intent != null){
			startActivity(intent);
		}
	}
	
	public void onEventMainThread(NetworkEvent event){
		WritableMap map = Arguments.createMap();
		// trainN is the connected Wi-Fi SSID, or an empty string when none is connected.
		map.putString("trainN", !WifiConnectReceiver.hasConnectedSsid() ? "" : WifiConnectReceiver.getConnectedSsid());
		sendEvent("LKappTrainNumber", map);
	}
	
	public void onEventMainThread(Callback call){
		// The callback is stored before the login screen starts, so onActivityResult can answer it
		// for request code 2424.
		this.jsCallback = call;
		MainApplication.showTip(getActivity(), R.drawable.qjts_01,"");
		startActivityForResult(new Intent(getActivity(), UserLoginActivity.class), 2424);
	}
	
	public void onEventMainThread(JSShareEvent event){
		ReadableMap map = event.getParams();
		if(map != null){
			String title = "";
			if(map.hasKey("title")){
				title = map.getString("title");
			}
			String title2 = "";
			if(map.hasKey("title2")){
				title2 = map.getString("title2");
			}
			// mediaType arrives as a string. If it is absent or cannot be parsed, shareType stays
			// 0.
			int shareType = 0;
			try {
				if(map.hasKey("mediaType")){
					shareType = Integer.parseInt(map.getString("mediaType"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String shareUrl = "";
			if(map.hasKey("shareUrl")){
				shareUrl = map.getString("shareUrl");
			}
			String object_id = "";
			if(map.hasKey("eventId")){
				object_id = map.getString("eventId");
			}
			String label_id = "";
			if(map.hasKey("labelId")){
				label_id = map.getString("labelId");
			}
			String img_path = "";
			if(map.hasKey("shareImageUrl")){
				img_path = map.getString("shareImageUrl");
			}
			// Keys missing from the map are passed as empty strings.
			ShareUtils.share(getActivity(), ShareChannel.fromType(shareType), title, shareUrl, img_path, 0,object_id,label_id);
		}
	}
	
	public void onEventMainThread(UserLoginEvent event){
		String userId = event.getUserId();
		WritableMap map = Arguments.createMap();
		map.putString("userId", userId);
		sendEvent("LKLoginStatusChangeEvent", map);
	}
	
	private void sendEvent(String method, Object params){
		if(reactInstanceManager != null){
			try {
				ReactContext ctx = reactInstanceManager.getCurrentReactContext();
				if(ctx != null){
					// A null context means the JS side is not loaded yet, and the event is
					// dropped. Any failure while emitting is only printed.
					ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
					.emit(method, params);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	} 
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		if(reactInstanceManager != null){
			// Results go to React Native first, so its modules see every request code and not only
			// the login one.
			reactInstanceManager.onActivityResult(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case 2424:
			// Report the login result back to the JS side
			Map<String, String> loginResult = new HashMap<String, String>();
			// A successful login gives {"result":"1","userId":...}; a cancel or failure gives
			// {"result":"0"}.
			if(resultCode == Activity.RESULT_OK){
				loginResult.put("result", "1");
				loginResult.put("userId", Requester.getUserid());
			}else{
				loginResult.put("result", "0");
			}
			Gson gson = new Gson();
			String json = gson.toJson(loginResult);
			// jsCallback is null only if no login has been requested since the class was loaded.
			if(jsCallback != null){
				jsCallback.invoke(json);
			}
			break;
		}
	}
}

/*
 * Hosts the React Native component "TrainTimeLineRoot" inside a title-bar fragment, using a
 * ReactInstanceManager obtained from AppHolder. The fragment's pause, resume, destroy,
 * activity-result and back-press calls are forwarded to that manager. The fragment registers on
 * EventBus in onCreate and unregisters in onDestroy. While registered, its onEventMainThread
 * handlers turn native events (network change, login, share, ad click, JS commands) either into JS
 * device events through sendEvent or into native actions. Login is a round trip: a Callback posted
 * on the bus is stored and the login screen is started with request code 2424. onActivityResult
 * then answers that Callback with a JSON result.
 */
package com.zalsalin.railwifi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ReactNativieFragment extends TitleRootFragment implements DefaultHardwareBackBtnHandler  {

    private boolean reactLoaded = false;

    // 当前react实例
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView reactRootView;
    /**
     * Tracks the host state: RESUMED after onResume and back to BEFORE_RESUME after onPause.
     */
    private LifecycleState lifecycleState = LifecycleState.BEFORE_RESUME;

    private Bundle launchParams;
    /**
     * Holds the most recent Callback posted on the bus. It stays set after being invoked and is
     * replaced only when a new Callback arrives.
     */
    private Callback loginCallback;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_react_nativie;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass builds the view from getLayoutId, and the React view is then attached
        // inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initReactView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so handlers can fire while the view is
        // gone. sendEvent tolerates a missing React context in that case.
        EventBus.getDefault().register(this);
    }

    protected String getMainComponentName() {
        return "TrainTimeLineRoot";
    }

    private void initReactView(View view){
        RelativeLayout mReactRootView = (RelativeLayout) view.findViewById(R.id.rl_root);
        launchParams = new Bundle();
        // trainN is an empty string when WifiConnectReceiver reports no connection, otherwise the
        // current train number. It becomes part of the component's initial props.
        launchParams.putString("trainN", !WifiConnectReceiver.isConnected() ? "" : WifiConnectReceiver.getTrainNumber());
        reactRootView = new ReactRootView(getActivity());
        // The manager comes from AppHolder instead of being created here. onHostPause,
        // onHostResume and onHostDestroy below all act on that same instance.
        reactInstanceManager = AppHolder.getInstance().getReactInstanceManager();
        reactRootView.startReactApplication(reactInstanceManager,getMainComponentName(),launchParams);
        hideTitleBar();
        mReactRootView.addView(reactRootView);
    }

    @Override
    public void onPause() {
        super.onPause();

        lifecycleState = LifecycleState.BEFORE_RESUME;
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleState = LifecycleState.RESUMED;
        if (reactInstanceManager != null) {
            // Passing this as the back handler lets React Native call invokeDefaultOnBackPressed
            // when JS does not consume a back press.
            reactInstanceManager.onHostResume(getActivity(), this);
        }
    }

    @Override
    public void onDestroyView() {
        if (reactRootView != null) {
            // Unmounting before super.onDestroyView detaches the React tree while its native views
            // still exist.
            reactRootView.unmountReactApplication();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops bus events from reaching the fragment during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (reactInstanceManager != null) {
          reactInstanceManager.onHostDestroy();
        }
    }


    public void onEventMainThread(GsonResponseObject.Html5AdElem event) {
        ActionIntentBuilder actionIntentBuilder;
        Intent intent;

        actionIntentBuilder = new ActionIntentBuilder(getActivity());
        actionIntentBuilder.setFromAd(true);
        actionIntentBuilder.setListener(new AdClickListener(this));
        // The builder is flagged as coming from an ad and given an AdClickListener. title_name
        // fills three of the arguments. The activity is started only when the builder returns a
        // non-null Intent.
        intent = actionIntentBuilder.buildIntent(event.title_name, event.title_name, event.object_id, event.src_path,
                event.video_type, event.link_type, event.type, event.template_id, event.is_login, event.is_share,
                event.img_path, event.title_name);
        if (null != intent) {
            startActivity(intent);
        }
    }

    /**
     * Re-sends the train number as "LKappTrainNumber" on every network event, using the same
     * empty-string rule as the launch params.
     */
    public void onEventMainThread(NetworkEvent event){
        WritableMap params = Arguments.createMap();
        params.putString("trainN", !WifiConnectReceiver.isConnected() ? "" : WifiConnectReceiver.getTrainNumber());
        sendEvent("LKappTrainNumber",params);
    }


    /**
     * Any Callback posted on the bus is treated as a login request. A toast is shown, and the
     * login screen is opened with request code 2424, which onActivityResult matches.
     */
    public void onEventMainThread(Callback callback){
        this.loginCallback = callback;
        MainApplication.showToast(getActivity(), R.drawable.qjts_01, "请先登录哦！");
        startActivityForResult(new Intent(getActivity(), UserLoginActivity.class), 2424);
    }

    public void onEventMainThread(JSShareEvent event){
        ReadableMap args = event.getArgs();
        // Each key is optional and defaults to "" (or 0 for mediaType). Null args do nothing.
        if(null != args) {
            String title = "";
            if (args.hasKey("title")) {
                title = args.getString("title");
            }

            String title2 = "";
            if (args.hasKey("title2")) {
                title2 = args.getString("title2");
            }

            int mediaType = 0;
            // mediaType arrives as a string. For example, "2" gives 2, while "abc" throws, is
            // caught, and leaves mediaType at 0 before ShareChannel.fromMediaType maps it.
            try {
                if (args.hasKey("mediaType")) {
                    mediaType = Integer.parseInt(args.getString("mediaType"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String shareUrl = "";
            if (args.hasKey("shareUrl")) {
                shareUrl = args.getString("shareUrl");
            }

            String eventId = "";
            if (args.hasKey("eventId")) {
                eventId = args.getString("eventId");
            }

            String labelId = "";
            if (args.hasKey("labelId")) {
                labelId = args.getString("labelId");
            }

            String sharePicUrl = "";
            if (args.hasKey("shareImageUrl")) {
                sharePicUrl = args.getString("shareImageUrl");
            }
            ShareUtils.share(getActivity(), ShareChannel.fromMediaType(mediaType), title, shareUrl, sharePicUrl, 0, eventId, labelId);
        }
    }

    public void onEventMainThread(UserLoginEvent event){
        String userId = event.getUserId();
        WritableMap params = Arguments.createMap();
        params.putString("userId", userId);
        sendEvent("LKLoginStatusChangeEvent", params);
    }

    /**
     * 发送消息
     */
    private void sendEvent(String name, Object params) {
        // Events are dropped silently if there is no manager or no current React context. Any
        // exception while emitting is printed and swallowed.
        if (reactInstanceManager != null) {
            try {
                ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
                if (reactContext != null) {
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(name, params);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent intent){

        // Every result is forwarded to React Native first, whatever its request code, so its
        // modules also see it.
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(requestCode, resultCode, intent);
        }

        if (requestCode == 2424) {
            // 登录页返回
            Map<String, String> callbackMap = new HashMap<String, String>();
            // RESULT_OK produces {"result":"1","userId":<current id from Requester>}, and anything
            // else produces {"result":"0"}. Keys are serialized in HashMap order.
            if(resultCode == Activity.RESULT_OK) {
                callbackMap.put("result", "1");
                callbackMap.put("userId", Requester.getUserid());
            } else {
                callbackMap.put("result", "0");
            }
            Gson gson = new Gson();
            String outline_event_json = gson.toJson(callbackMap);
            if (loginCallback != null) {
                loginCallback.invoke(outline_event_json);
            }
        }
    }

	@Override
	public void invokeDefaultOnBackPressed() {
		// React Native calls this when JS leaves a back press unhandled. Posting HOME_PAGE_BACK
		// passes the decision to whatever listens on the bus.
		EventBus.getDefault().post(JSEvent.HOME_PAGE_BACK);
	}
	
	public void handleBackPress() {
        // JS gets the back press first. Without a manager, the fallback event is posted directly.
        if (reactInstanceManager != null){
            reactInstanceManager.onBackPressed();
        } else {
        	EventBus.getDefault().post(JSEvent.HOME_PAGE_BACK);
        }
	}
	
    /**
     * 处理JS事件
     */
    public void onEventMainThread(JSEvent event) {
        // JS_PAGE_RELOAD reloads the bundle through the dev support manager. RETURN_FRONT emits
        // "LKAppEnterForeground" with null params. Other values are ignored.
        switch (event) {
            case JS_PAGE_RELOAD: {
                //重新加载js
                if (null != reactInstanceManager) {
                    reactInstanceManager.getDevSupportManager().handleReloadJS();
                }
            }
            break;
            case RETURN_FRONT: {
                //应用切回前台
                sendEvent("LKAppEnterForeground",null);
            }
            break;
            default:
                break;
        }
    }
    
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Sends the visibility, which is the inverse of hidden (hidden true sends false), before
		// the superclass handles the change.
		sendEvent("LKZalsalinClick", !hidden);
		super.onHiddenChanged(hidden);
	}
}

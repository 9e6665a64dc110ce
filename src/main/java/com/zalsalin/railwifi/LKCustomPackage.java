package com.zalsalin.railwifi;

import java.util.Arrays;
import java.util.List;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.talbevan.ttcloud.sdk.rn.LKApiUtilBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKAudioPlayerBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKDeviceBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKHudBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKImagePickerBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKKeyboardUpBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKMapBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKMobClickBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKRouteBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKShareBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKSystemBridgeModule;
import com.talbevan.ttcloud.sdk.rn.LKUserBridgeModule;
import com.talbevan.ttcloud.sdk.rn.view.surfacestatusview.LKRNSurfaceStatusViewManager;
import com.talbevan.ttcloud.sdk.util.ContextHolder;

/** The app's native modules and views for the React Native pages. */
public class LKCustomPackage implements ReactPackage {

	@Override
	public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
		ContextHolder.setReactContext(reactContext);
		return Arrays.<NativeModule>asList(
				new LKApiUtilBridgeModule(reactContext),
				new LKAudioPlayerBridgeModule(reactContext),
				new LKDeviceBridgeModule(reactContext),
				new LKHudBridgeModule(reactContext),
				new LKImagePickerBridgeModule(reactContext),
				new LKKeyboardUpBridgeModule(reactContext),
				new LKMapBridgeModule(reactContext),
				new LKMobClickBridgeModule(reactContext),
				new LKRouteBridgeModule(reactContext),
				new LKShareBridgeModule(reactContext),
				new LKSystemBridgeModule(reactContext),
				new LKUserBridgeModule(reactContext));
	}

	@Override
	public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
		return Arrays.<ViewManager>asList(new LKRNSurfaceStatusViewManager());
	}
}

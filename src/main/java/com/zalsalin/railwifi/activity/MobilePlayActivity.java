/*
 * Abstract base activity that hosts an LKPlayView player and switches orientation from the
 * accelerometer. The player is full screen in landscape and a 16:9 strip at the top in portrait.
 * Two listeners on the accelerometer share sensor_flag and stretch_flag. OrientationFlagListener
 * sets sensor_flag from the tilt and re-registers OrientationMessenger when the flags agree; while
 * they differ, OrientationMessenger posts message 888 with the angle. handleMessage calls
 * changeFullScreen at most every 1300 ms, which requests landscape or portrait, and
 * onConfigurationChanged then resizes the player. Lifecycle and key events are forwarded to the
 * player.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.view.simopesdkplayview.LKPlayView;
import com.nordarex1.yzvideo.entity.Video;

import nativeInterface1.NordarexPlayView;

/**
 * 移动页面webview播放基类
 */
public abstract class MobilePlayActivity extends TitleRootActivity implements NordarexPlayView.ChangeFullScreenListener
{
	/**
	 *播放器
	 */
	public LKPlayView smpv;
	/**
	 * Set in init and onConfigurationChanged; onTouchEvent only passes touches to the gesture
	 * detector while this is true.
	 */
	private boolean isFullScreen;
	private Video video;
	public boolean record_flag;
	
	private GestureDetector mGestureDetector;
	private String mTitle;
	/**
	 * Time of the last 888 message acted on, used to throttle orientation changes.
	 */
	private long orientattionTime = 0;
	private String path;
	private Uri uri;

	// 传感器
	private SensorManager sensorManager;
	private SensorManager sensorManagerAlt;
	private Sensor sensor; // 加速度感应器
	private Sensor sensorAlt; // 加速度感应器
	private OrientationMessenger messenger;
	private OrientationFlagListener flagListener;
	/**
	 * False once the device reads as lying on its side, true once it reads as upright.
	 */
	private boolean sensor_flag = true;
	/**
	 * Toggled by changeFullScreen, where true means the next call requests landscape;
	 * handleMessage then overwrites it to match sensor_flag.
	 */
	private boolean stretch_flag = true;

	@Override
	public boolean handleMessage(Message msg) 
	{
		switch (msg.what) 
		{
		case 888: // 响应加速度传感器
			// Example: a message handled at t=1000 ms makes one at 2000 ms a no-op (1000 < 1300),
			// while one at 2400 ms is acted on.
			if (System.currentTimeMillis() - orientattionTime >= 1300 ) 
			{
				orientattionTime = System.currentTimeMillis();

				// The messenger sends -1 when it could not trust the angle. -1 and the exact
				// boundaries 0, 45, 135, 225 and 315 fall in neither branch below, yet
				// orientattionTime has already been updated.
				final int orientation = msg.arg1;
				// 响应加速度传感器，左右翻转
				if ((orientation>45 && orientation <135) || orientation>225 && orientation<315) 
				{
					// 45–135 or 225–315 means the device is on its side. Both flags are forced
					// false after changeFullScreen, so they agree and the messenger stops posting.
					changeFullScreen(isFullScreen, 4);
					sensor_flag = false;
					stretch_flag = false;
				}
				else if ((orientation>135 && orientation<225) || (orientation>315&&orientation<360) || (orientation>0 && orientation<45)) 
				{
					// The upright ranges force both flags true, which again makes them agree.
					changeFullScreen(isFullScreen, 4);
					sensor_flag = true;
					stretch_flag = true;
				}
			}

			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕常亮
		Intent player = new Intent();
		// Broadcasts the PAUSE_MUSIC_PLAY_VIDEO action before the player is set up.
		player.setAction("android.railwifi.action.PAUSE_MUSIC_PLAY_VIDEO");
		sendBroadcast(player);
		init();
		initSensor();
	}

	private void init() 
	{
		smpv = (LKPlayView) this.findViewById(R.id.landPorit_playview); 
		smpv.setMobile_webview_contain(findViewById(R.id.landPorit_playview_webview_contain));
		smpv.setChangeFullScreenListener(this);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{
			isFullScreen = true;
			smpv.setIsFullScreen(true);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			smpv.setLayoutParams(params);
			smpv.setLandscape(true);
		} 
		else 
		{
			isFullScreen = false;
			smpv.setIsFullScreen(false);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics); // 屏幕宽度
			int screenWidth = metrics.widthPixels;
			// Keeps a 16:9 ratio with integer division; a 1080 px wide screen gives 1080*9/16 =
			// 607.
			int height = screenWidth * 9 / 16;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, height);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			smpv.setLayoutParams(params);
			smpv.setLandscape(false);
		}
		
		// The detector is only consulted from onTouchEvent, and only in full screen.
		mGestureDetector = new GestureDetector(this, new PlayGestureListener(this)); // 全屏手势监听
	}

	// 解析打开视频的intent
	private void getIntentUrl() 
	{
		Intent intent = getIntent();
		uri = intent.getData();
		String uriScheme = null;
		if (uri != null) 
		{
			uriScheme = uri.getScheme();
			String temps[] = uri.getPath().split("/");
			mTitle = temps[temps.length - 1];
			Log.e("UI", "uriScheme=" + uriScheme);
			if (uriScheme.equals("file")) 
			{
				path = uri.toString();
				video = new Video();
				video.setPlayAddress(uri.toString());
				video.setNative_video(true);
			} 
			else 
			{
				path = uri.toString();
				video = new Video();
				video.setPlayAddress(uri.toString());
				video.setNative_video(false);
			}
		} 
		else 
		{
			// Without a data Uri, the extras must hold a Serializable Video under "video".
			Bundle data = intent.getExtras();
			video = (Video) data.getSerializable("video");
			mTitle = video.getTitle();
		}
	}

	// 屏幕滑动事件拦截
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		boolean result = false;
		// When the detector consumes the event, endGesture and super.onTouchEvent are both
		// skipped.
		if (mGestureDetector != null && isFullScreen && mGestureDetector.onTouchEvent(event)) 
		{
			result = true;
		} 
		else 
		{
			// ACTION_MASK strips the pointer index bits, so ACTION_UP matches whatever the
			// pointer.
			switch (event.getAction() & MotionEvent.ACTION_MASK) 
			{
			case MotionEvent.ACTION_UP:
				endGesture();
				break;
			default:
				break;
			}
			result = super.onTouchEvent(event);
		}
		return result;
	}

	// 手势结束
	private void endGesture() 
	{
		if (smpv != null) 
		{
			smpv.endGesture();
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		smpv.onResume();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		smpv.onPause();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		smpv.onStop();
	}

	@Override
	protected void onDestroy() 
	{
		// Both listeners are unregistered and pending 888 messages removed, so handleMessage
		// cannot call changeFullScreen after destruction.
		sensorManager.unregisterListener(flagListener);
		sensorManager.unregisterListener(messenger);
		handler.removeMessages(888);
		super.onDestroy();
		smpv.onDestroy();
	}

	@Override
	public void finish() 
	{
		try 
		{
			smpv.stopWebAudio();
			// The player's setFullScreen runs 150 ms later through the handler, after super.finish
			// has already been called.
			handler.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{
					smpv.setFullScreen();
				}
			}, 150);
		} 
		catch (StackOverflowError e) 
		{
			e.printStackTrace();
		}
		super.finish();
	}

	public int px2dip(Context context, float pixelValue) 
	{
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest dip: at density 2.0, 301 px gives
		// 150.5 + 0.5 = 151.
		return (int) (pixelValue / scale + 0.5f);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (smpv != null) 
		{
			// The player sees every key first, but super.onKeyDown alone decides the return value.
			smpv.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	// 实现横竖屏切换
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		RelativeLayout.LayoutParams params = null;
		// Mirrors init: full screen when landscape, otherwise a 16:9 strip. In both cases the
		// player is told the new mode and setFullScreen is applied.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			isFullScreen = true;
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			smpv.setLayoutParams(params);
			smpv.setLandscape(true);
			smpv.setIsFullScreen(true);
			smpv.setFullScreen();
		} 
		else 
		{
			isFullScreen = false;
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int screenWidth = metrics.widthPixels; // 屏幕宽度
			int height = screenWidth * 9 / 16;
			params = new RelativeLayout.LayoutParams(screenWidth, height);
			smpv.setLayoutParams(params);
			smpv.setLandscape(false);
			smpv.setIsFullScreen(false);
			smpv.setFullScreen();
		}
	}

	@Override
	public void changeFullScreen(boolean isFullScreen, int mode)
	{
		// Both arguments are ignored and the orientation is chosen by stretch_flag alone. The
		// messenger is unregistered, so no further 888 messages arrive until
		// OrientationFlagListener registers it again.
		sensorManager.unregisterListener(messenger);
		if (stretch_flag) 
		{
			stretch_flag = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} 
		else 
		{
			stretch_flag = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	// 初始化传感器
	private void initSensor() 
	{
		// Both listeners get the default accelerometer at the UI delay rate; the flag listener
		// runs continuously, while the messenger is registered and unregistered as the flags
		// change.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		messenger = new OrientationMessenger(handler);
		sensorManager.registerListener(messenger, sensor, SensorManager.SENSOR_DELAY_UI);

		sensorManagerAlt = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensorAlt = sensorManagerAlt.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		flagListener = new OrientationFlagListener();
		sensorManagerAlt.registerListener(flagListener, sensorAlt, SensorManager.SENSOR_DELAY_UI);
	}

	public class OrientationFlagListener implements SensorEventListener 
	{
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) 
		{
		}

		@Override
		public void onSensorChanged(SensorEvent event) 
		{
			int orientation = -1;
			float Z = -event.values[2];
			float X = -event.values[0];
			float Y = -event.values[1];
			float magnitude = X * X + Y * Y;
			// Negated readings give a tilt angle only when the in-plane part is large enough
			// (4·(X²+Y²) ≥ Z²); a device lying nearly flat keeps -1. Example: values[0]=9.8 and
			// values[1]=0 give atan2(0,-9.8)=180°, and 90−180=−90 wraps to 270.
			if (magnitude * 4 >= Z * Z) 
			{
				// 57.2958… is 180/π, converting atan2's radians to degrees.
				float OneEightyOverPi = 57.29577957855f;
				float angle = (float) Math.atan2(-Y, X)
						* OneEightyOverPi;
				orientation = 90 - Math.round(angle);
				// 定向度数
				while (orientation >= 360)
					orientation -= 360;
				while (orientation < 0)
					orientation += 360;
			}

			// 135–225, the exact boundaries and -1 leave sensor_flag unchanged.
			if (orientation > 225 && orientation < 315) 
			{
				sensor_flag = false;
			} 
			else if (orientation > 45 && orientation < 135) 
			{
				sensor_flag = false;
			}  
			else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) 
			{
				sensor_flag = true;
			}

			// The messenger is re-registered once the flags agree, ready to report the next tilt
			// that makes them differ.
			if(stretch_flag == sensor_flag){
				sensorManager.registerListener(messenger, sensor, SensorManager.SENSOR_DELAY_UI);
			}
		}
	}

	public class OrientationMessenger implements SensorEventListener 
	{
		private Handler handler;

		public OrientationMessenger(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) 
		{
		}

		@Override
		public void onSensorChanged(SensorEvent event) 
		{
			// Only posts while the device's tilt disagrees with the state last applied, so a
			// steady device sends nothing.
			if (sensor_flag != stretch_flag) 
			{
				int orientation = -1;
				float Z = -event.values[2];
				float X = -event.values[0];
				float Y = -event.values[1];
				float magnitude = X * X + Y * Y;
				// Don't trust the angle if the magnitude is small compared to
				// the z value
				if (magnitude * 4 >= Z * Z) 
				{
					float OneEightyOverPi = 57.29577957855f;
					float angle = (float) Math.atan2(-Y, X)
							* OneEightyOverPi;
					orientation = 90 - Math.round(angle);
					// 定向度数
					while (orientation >= 360)
						orientation -= 360;
					while (orientation < 0)
						orientation += 360;
				}
				if (handler != null) 
				{
					// The angle travels in arg1, which is where handleMessage reads it.
					handler.obtainMessage(888, orientation, 0).sendToTarget();
				}
			}
		}
	}
}

/*
 * Shows the reward result passed in the result extra, then has the handler run ResultFinishTask
 * three seconds later.
 */
package com.zalsalin.railwifi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;

public class DaShangResultActivity extends Activity {
	
	private ImageView resultImage;	// 打赏结果图标
	private TextView resultText;	// 打赏结果文字
	
	private int resultCode;			// 打赏结果
	
	Handler handler = new ResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_da_shang_result);
		resultCode = this.getIntent().getIntExtra("result", -1);
		resultImage = (ImageView) findViewById(R.id.dashang_result_img);
		resultText = (TextView) findViewById(R.id.dashang_result);
		// 1 means success and 0 means failure. The default -1, or any other value, leaves the
		// layout's own text and image.
		if (resultCode == 1) {
			resultText.setText("打赏成功");
			resultImage.setImageResource(R.drawable.chenggong);
		} else if (resultCode == 0) {
			resultText.setText("打赏失败");
			resultImage.setImageResource(R.drawable.shibai);
		}
		handler.postDelayed(new ResultFinishTask(this), 3 * 1000);
	}
	
	
}

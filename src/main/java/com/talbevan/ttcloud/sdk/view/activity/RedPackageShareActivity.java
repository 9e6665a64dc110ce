/*
 * Shows the result page for a red envelope the user either sent or received, then screenshots that
 * page and offers the image for sharing. initData fills the views from the entity in the launching
 * Intent and picks the sender or receiver layout from the "isSelf" extra. One second after
 * initListener, runnable captures the window and a worker thread saves it through the permission
 * dispatcher into sharePath. share() then restores the hidden title buttons and opens ShareDialog
 * on the UI thread. Stopping the activity sets isShareBack, so the next onResume can open the help
 * page, which happens at most once.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.entity.RedEnvelopeEntity;
import ai.talbevan.data.util.TimeUtil;
import ai.talbevan.data.util.TsdSPUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.LogUtil;
import com.talbevan.ttcloud.sdk.util.RedPacketUtils;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.talbevan.ttcloud.sdk.view.base.BasePresenter;
import com.talbevan.ttcloud.sdk.view.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;

import permissions.dispatcher.PermissionUtils;

public class RedPackageShareActivity extends BaseActivity {

    ImageView ib_back,btn_right;
    public ImageView iv_rede_over,iv_rede_other_over;//红包已领完标志
    public TextView tv_usernick,tv_message,tv_rmb,tv_yuan_zi,tv_next, tv_time, tv_distance;//昵称, 祝福语,金额,时间,距离
    public TextView tv_rede_yuan,tv_rede_gots,tv_rede_over;//现金红包元标志,已领多少个,已领完标志
    public TextView tv_gots_list,tv_gots_time,tv_got_detail,tv_share;//领取者列表, 领取时间, 领取详情
    public ImageView iv_avatar, iv_vip;

    /**
     * Absolute path of the last saved screenshot. It is null until saveBitmap finishes writing a
     * file, and clickShare and share both hand it to ShareDialog.
     */
    private String sharePath;

    /**
     * Holds the delayed screenshot runnable so that finish() can cancel it.
     */
    private WeakHandler handler = new WeakHandler();

    /**
     * The entity from the "data" Intent extra; initData renders it and onResume reads its money
     * field.
     */
    private RedEnvelopeEntity data;

    private boolean isShareBack;//是否从分享页返回

    /**
     * Value of the "tag" extra; when it equals "6", a received envelope with an amount also shows
     * iv_rede_other_over.
     */
    private String mTag;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_red_package_share;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    public void back() {
        finish();
    }

    public void clickShare() {
        ShareDialog.newInstance(sharePath)
                .show(getSupportFragmentManager());
    }

    @Override
    public void finish() {
        // Dropping the queued runnable stops a screenshot, save and share dialog from starting
        // after the activity has begun to finish.
        if (handler != null){
            handler.removeCallbacks(runnable);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop sets the flag, so any screen that covers this activity counts as a return on
        // the next resume, not only the share flow.
        isShareBack = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isShareBack && isShareBack){
            isShareBack = false;
            // Opens the help page only when the formatted amount is not "0.00" and the
            // "redshare_help" preference is still empty. Because "opened" is stored right after,
            // the first qualifying return shows it and every later one skips it.
            if (!RedPacketUtils.changeF2Y(data.money).equals("0.00") && TextUtils.isEmpty((String) TsdSPUtils.get(this,"redshare_help",""))){
                Intent intent = new Intent();
                intent.setClass(this, RedPackageHelpActivity.class);
                startActivity(intent);
                TsdSPUtils.put(this, "redshare_help", "opened");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        isShareBack = false;
        // The title buttons start hidden, so the screenshot taken a second later leaves them out;
        // share() makes them visible again.
        ib_back.setVisibility(View.GONE);
        btn_right.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        boolean isSelf = intent.getBooleanExtra("isSelf",false);
        // The launching Intent must carry a RedEnvelopeEntity under "data". The code below
        // dereferences it, and for the sender layout also its redreceive_data.
        data = (RedEnvelopeEntity)intent.getSerializableExtra("data");
        mTag = intent.getStringExtra("tag");

        if (isSelf){//自己发的红包
            iv_rede_other_over.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
            // All envelopes count as claimed when the received count equals the total count. For
            // example, 10 of 10 shows the "N个红包共…元" total with the finished mark, while 3 of 10
            // takes the else branch.
            if(data.redreceive_data.redreceive_count.equals(data.redreceive_data.red_counts)){//所有红包 已领完

                tv_rede_gots.setVisibility(View.GONE);//已领多/每少个

                tv_rede_yuan.setVisibility(View.VISIBLE);//共多少元现金红包
                tv_rede_yuan.setText(data.redreceive_data.red_counts + "个红包" + "共" + RedPacketUtils.changeF2Y(data.redreceive_data.red_money) + "元");

                iv_rede_over.setVisibility(View.VISIBLE);//已领完标志

            }else {//所有红包 没领完
                iv_rede_over.setVisibility(View.GONE);

                tv_rede_gots.setVisibility(View.VISIBLE);//已领多/每少个
                tv_rede_gots.setText("");

                tv_rede_yuan.setVisibility(View.VISIBLE);//共多少元现金红包
                // Progress line: 3 of 10 claimed reads "已领取3/10个,共", followed by the claimed and
                // total amounts, each formatted by changeF2Y.
                tv_rede_yuan.setText("已领取" + data.redreceive_data.redreceive_count + "/" + data.redreceive_data.red_counts + "个," + "共" + RedPacketUtils.changeF2Y(data.redreceive_data.redrecive_money) + "/" + RedPacketUtils.changeF2Y(data.redreceive_data.red_money) + "元");
            }

            tv_rmb.setVisibility(View.GONE);//已领多少钱
            tv_yuan_zi.setVisibility(View.GONE);
            tv_distance.setVisibility(View.GONE);//距离
            tv_time.setVisibility(View.GONE);//时间
            tv_rede_over.setVisibility(View.GONE);//已领完


            tv_share.setVisibility(View.VISIBLE);
            tv_share.setText("我在箩筐App发了" + RedPacketUtils.changeF2Y(data.redreceive_data.red_money) + "元现金红包，赶快来领吧！看你手气怎么样！");
        }else {//领取的红包
            iv_rede_over.setVisibility(View.GONE);

            tv_next.setVisibility(View.VISIBLE);//继续领下一个

            tv_rede_gots.setVisibility(View.GONE);//已领多/每少个
            tv_rede_yuan.setVisibility(View.GONE);//共多少元现金红包
            iv_rede_other_over.setVisibility(View.GONE);


            // Status "3" with an empty or "0" money field means nothing was received, so the
            // amount is hidden and the finished label is shown instead.
            if ("3".equals(data.status) && (TextUtils.isEmpty(data.money) || "0".equals(data.money))){//全部领完了
                tv_rmb.setVisibility(View.GONE);//已领多少钱
                tv_yuan_zi.setVisibility(View.GONE);

                tv_rede_over.setVisibility(View.VISIBLE);//已领完
            }else {
                tv_rmb.setVisibility(View.VISIBLE);//已领多少钱
                tv_rmb.setText(RedPacketUtils.changeF2Y(data.money));
                tv_yuan_zi.setVisibility(View.VISIBLE);

                tv_rede_over.setVisibility(View.GONE);//已领完

                if (TextUtils.equals("6",mTag) ){
                    iv_rede_other_over.setVisibility(View.VISIBLE);
                }else {
                    iv_rede_other_over.setVisibility(View.GONE);
                }
            }

            // The distance row is hidden for an empty, "0" or "0.0" value; otherwise it reads "来自"
            // plus the value plus "公里外".
            if (TextUtils.isEmpty(data.distance) || "0".equals(data.distance) || "0.0".equals(data.distance)){
                tv_distance.setVisibility(View.GONE);//距离
            }else {
                tv_distance.setVisibility(View.VISIBLE);//距离
                tv_distance.setText("来自" + data.distance + "公里外");
            }

            tv_time.setVisibility(View.VISIBLE);//时间
            tv_time.setText(TimeUtil.getStrTime(data.create_time));

            tv_share.setVisibility(View.VISIBLE);
            // The share text leaves out the amount when the formatted money is "0.00".
            if ("0.00".equals(RedPacketUtils.changeF2Y(data.money))){
                tv_share.setText("我在箩筐App领现金红包，你也来试试吧！比比谁手气更好！");
            }else {
                tv_share.setText("我在箩筐App领了" + RedPacketUtils.changeF2Y(data.money) + "元现金红包，你也来试试吧！比比谁手气更好！");
            }

        }
        tv_usernick.setText(data.red_user_name);
        tv_message.setText(data.message);
        GlideUtils.loadRound(data.red_icon, iv_avatar);
        // The VIP badge is shown and loaded only when creator_level is exactly "1".
        if ("1".equals(data.creator_level)){
            iv_vip.setVisibility(View.VISIBLE);
            GlideUtils.loadVip(ContextHolder.getContext(),data.creator_level_icon,iv_vip);
        }else {
            iv_vip.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Queues the screenshot 1000 ms from now; finish() removes it if the activity closes
        // first.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Captures the page on the handler's thread, then hands the bitmap to a new thread that saves
     * it and, when the permission is already held, shares it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // shot is null if the capture threw. saveBitmap then returns without writing, and the
            // share dialog gets whatever sharePath already holds.
            final Bitmap shot = RedPackageShareActivity.activityShot(RedPackageShareActivity.this);
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    // With the permission held the file is saved and share() runs right after.
                    // Otherwise a permission request was started instead, and share() runs once
                    // the user has answered it (onRequestPermissionsResult).
                    RedPackageShareActivityPermissionsDispatcher.saveBitmapWithPermissionCheck(RedPackageShareActivity.this, shot);
                    if (PermissionUtils.hasSelfPermissions(RedPackageShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        share();
                    }
                }
            }.start();
        }
    };

    /**
     * Renders the decor view through its drawing cache and crops off the status bar; it returns
     * null if any step throws. For example, a 1080x1920 display with the visible frame starting at
     * 72 gives a 1080x1848 bitmap taken from row 72 down. The inner finally releases the cache
     * whether or not the crop succeeds.
     */
    public static Bitmap activityShot(Activity activity) {
        Bitmap bitmap = null;
        try {
            View rootView = activity.getWindow().getDecorView();
            // 设置是否可以进行绘图缓存
            rootView.setDrawingCacheEnabled(true);
            try {
            // 如果绘图缓存无法，强制构建绘图缓存
            rootView.buildDrawingCache();
            // 获取状态栏高度
            Rect mStatusBar = new Rect();
            rootView.getWindowVisibleDisplayFrame(mStatusBar);
            int statusBarHeight = mStatusBar.top;

            WindowManager wm = activity.getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int rootViewW = outMetrics.widthPixels;
            int rootViewH = outMetrics.heightPixels;
            // 根据坐标点和需要的宽和高创建bitmap
            bitmap = Bitmap.createBitmap(rootView.getDrawingCache(), 0, statusBarHeight, rootViewW, rootViewH - statusBarHeight);
            } finally {
            // 销毁绘图缓存
            rootView.destroyDrawingCache();
            rootView.setDrawingCacheEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG under an "lk_share" folder in external storage, records its path
     * in sharePath, then registers it with the media store and the media scanner. A null bitmap is
     * ignored, and any exception is printed and swallowed.
     */
    public void saveBitmap(Bitmap bitmap){

        LogUtil.i("MapFragment","bitmap = " + bitmap);
        if (bitmap == null){
            return;
        }
        try {
            File appDir = new File(Environment.getExternalStorageDirectory(), "lk_share");
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            // The millisecond timestamp gives each capture its own file, named
            // lk_share_<millis>.jpg.
            String fileName = "lk_share_" + System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            LogUtil.i("MapFragment","file = " + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100 keeps full JPEG quality; the finally closes the stream even when
                // compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // sharePath changes only after the file is fully written and closed, so an earlier
            // exception leaves the previous value, which is null on a first attempt.
            sharePath = file.getAbsolutePath();

            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(RedPackageShareActivity.this.getContentResolver(), file.getAbsolutePath(), fileName, null);
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.parse("file://" + file.getAbsolutePath());
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets a granted storage permission complete the pending save; the share
        // dialog then opens with the saved file, or without one if the user refused.
        RedPackageShareActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        share();
    }

    /**
     * Called from the worker thread in runnable and from the permission callback, so the UI work
     * is posted to the main thread. Any exception while showing the buttons or the dialog is
     * printed and swallowed.
     */
    private void share(){
        RedPackageShareActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ib_back.setVisibility(View.VISIBLE);
                    btn_right.setVisibility(View.VISIBLE);
                    ShareDialog.newInstance(sharePath)
                            .show(getSupportFragmentManager());
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}

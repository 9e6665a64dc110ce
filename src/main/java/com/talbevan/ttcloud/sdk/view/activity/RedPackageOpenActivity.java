/*
 * Shows the sender icon, name and message of a red package passed in the intent, plays a coin
 * animation when the coin is tapped, and then asks the presenter whether the package can be
 * received. The presenter answers through loadRedPackageIsReceived, then loadRedPackageReceive or
 * loadRedPackageReceiveFail. Each answer either sends a receive request, opens the task screen,
 * opens RedEnvelopeActivity with details, or shows a toast or dialog and closes. A sticky
 * IMRedpackageEvent supplies the chat message and view holder to mark as opened. Many exits post a
 * sticky OpenRedPackageEvent.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import ai.talbevan.data.domain.Location;
import ai.talbevan.data.entity.RedPackageDirectionalEntity;
import ai.talbevan.data.entity.RedPackageHomeDirectRedEntity;
import ai.talbevan.data.entity.RedPackageHomeRedEntity;
import ai.talbevan.data.entity.RedPackageIsReceivedEntity;
import ai.talbevan.data.entity.RedPackageReceiveEntity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talbevan.ttcloud.nim.viewholder.LKRedpackageMsgViewHolder;
import com.talbevan.ttcloud.sdk.R;
import com.talbevan.ttcloud.sdk.data.entity.event.IMRedpackageEvent;
import com.talbevan.ttcloud.sdk.data.entity.event.OpenRedPackageEvent;
import com.talbevan.ttcloud.sdk.presenter.RedPackageMapPresenter;
import com.talbevan.ttcloud.sdk.util.ContextHolder;
import com.talbevan.ttcloud.sdk.util.GlideUtils;
import com.talbevan.ttcloud.sdk.util.MobclickManager;
import com.talbevan.ttcloud.sdk.util.TextUtil;
import com.talbevan.ttcloud.sdk.util.ToastUtil;
import com.talbevan.ttcloud.sdk.util.WeakHandler;
import com.talbevan.ttcloud.sdk.view.RedPackageMapView;
import com.talbevan.ttcloud.sdk.view.base.BaseActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPackageOpenActivity extends BaseActivity<RedPackageMapPresenter> implements RedPackageMapView {

    /**
     * Intent extra key for the serializable RPItem that initData reads.
     */
    public final static String EXTRA_REDPACKAGE = "extra_redpackage";
    /**
     * Only the presence of this extra is checked and its value is never read; it sets
     * isFromDirect, which stops gotoRedDetailsActivity from posting OpenRedPackageEvent.
     */
    public final static String EXTRA_FROMDIRECT = "extra_fromdirect";
    /**
     * Number of full passes through gifRes before the receive check; with 8 frames at 80 ms, one
     * pass takes about 640 ms.
     */
    private static final int MAX_COUNT = 1;

    ImageView iv_icon;

    TextView tv_name;

    TextView tv_content;

    ImageView iv_coin;

    private RedPackageDirectionalEntity.RPItem item;

    /**
     * isStartGif keeps open from starting a second loop, isStopGif makes the runnable quit after
     * finish, and isSelf is sent to the details screen as "isself" and stops the chat holder from
     * being marked.
     */
    private boolean isStartGif,isStopGif,isSelf,isFromDirect;
    private int playCount = 0;
    private int gifCount = 0;
    private int[] gifRes = new int[]{R.drawable.ic_coin1, R.drawable.ic_coin2, R.drawable.ic_coin3, R.drawable.ic_coin4, R.drawable.ic_coin5
            , R.drawable.ic_coin6, R.drawable.ic_coin7, R.drawable.ic_coin8};

    private boolean isOpen;//是否已经请求了是否领取接口，避免快速点击时重复请求

    /**
     * Runs gifRunnable on a delay; finish removes its pending callbacks.
     */
    private WeakHandler gifHandler = new WeakHandler();

    /**
     * Set only by a sticky IMRedpackageEvent; if that event never arrives, message and holder stay
     * null and no chat bubble is changed.
     */
    private IMMessage message;

    LKRedpackageMsgViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RedPackageMapPresenter createPresenter() {
        return new RedPackageMapPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Flags start cleared whenever the view is set up; initData may then set isFromDirect.
        isStartGif = false;
        isStopGif = false;
        playCount = 0;
        isOpen = false;
        isSelf = false;
        isFromDirect = false;
    }

    @Override
    public void initData() {
        super.initData();
        Intent data = getIntent();
        if(data.hasExtra(EXTRA_REDPACKAGE)){
            // If the extra is missing or null, the header stays empty and the animation later
            // shows a failure toast instead of sending a request.
            item = (RedPackageDirectionalEntity.RPItem) data.getSerializableExtra(EXTRA_REDPACKAGE);
            if(item != null){
                GlideUtils.loadRound(item.red_user_icon,iv_icon);
                tv_name.setText(item.red_user_name);
                tv_content.setText(item.red_message);
            }
        }
        if(data.hasExtra(EXTRA_FROMDIRECT)){
            isFromDirect = true;
        }
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_red_package_open;
    }

    public void close(){
        finish();
    }

    public void open(){
        // Only the first tap starts the loop, because isStartGif is never reset.
        if (!isStartGif) {
            isStartGif = true;
            gifHandler.post(gifRunnable);
        }
    }

    @Override
    public void finish(){
        // The stop flag and callback removal keep an already queued frame from touching views
        // after the activity ends; overridePendingTransition(0, 0) turns off the exit animation.
        isStopGif = true;
        gifHandler.removeCallbacks(gifRunnable);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here lets a sticky IMRedpackageEvent, posted before launch, be delivered at
        // once.
        registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void redpackageEvent(IMRedpackageEvent event){
        message = event.message;
        holder = event.holder;
        // Removing the sticky event stops it from being delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void postEvent(){
        OpenRedPackageEvent event = new OpenRedPackageEvent();
        event.isOpen = true;
        // Sticky, so a subscriber that registers later still receives isOpen = true.
        EventBus.getDefault().postSticky(event);
    }

    private void gotoTaskActivity() {
        Intent intent = new Intent();
        intent.setClass(this, RedPackageTaskActivity.class);
        startActivity(intent);
        // Finishing after the start leaves no copy of this screen underneath the task screen.
        finish();
    }

    private void gotoRedDetailsActivity(String receiveId, String tag) {
        if (item == null) {
            finish();
            return;
        }

        if(!isFromDirect) {
            postEvent();
        }
        Intent intent = new Intent();
        intent.setClass(this, RedEnvelopeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mid", item.mid);
        bundle.putBoolean("isself", isSelf);
        if (receiveId != null) {
            bundle.putString("receiveid", receiveId);
        }
        if (!TextUtils.isEmpty(tag)) {
            bundle.putString("tag", tag);
        }
        intent.putExtras(bundle);
        startActivity(intent);

        // Only a package that belongs to someone else switches the chat bubble to its opened
        // state.
        if(this.message != null && this.holder != null){
            if(!isSelf){
                this.holder.changeRedPackageState(this.message,true);
            }
        }

        finish();
    }

    @Override
    public void loadRedPackageIsReceived(RedPackageIsReceivedEntity entity) {
        // Each count is overwritten only when the server sends a non-empty value; otherwise the
        // earlier value is kept.
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.publish_red)) {
                ContextHolder.defaultPublishRedCount = entity.publish_red;
            }
            if (!TextUtils.isEmpty(entity.publish_article)) {
                ContextHolder.defaultPublishArticleCount = entity.publish_article;
            }
            if (!TextUtils.isEmpty(entity.share_article)) {
                ContextHolder.defaultShareArticleCount = entity.share_article;
            }

            // Types 1 and 2 send a receive request, 3 opens tasks, 4, 6 and 8 close with a toast,
            // 5 opens details for one's own package, and 7 shows a limit dialog; any other type
            // does nothing and leaves the screen open.
            switch (entity.type) {
                case 1:
                case 2://领取红包
                {
                    Location location = ContextHolder.getLocation();
                    // The receive request needs location coordinates; without a location it closes
                    // instead.
                    if (item == null || location == null) {
                        postEvent();
                        finish();
                        MobclickManager.lkv4_redpackage(RedPackageOpenActivity.this,"nlk_map_redpackage_all",item.mid,"0");
                        return;
                    }
                    isSelf = false;
                    // Sends the location fields and the response_flag from the check; the result
                    // comes back in loadRedPackageReceive or loadRedPackageReceiveFail.
                    mPresenter.postRedPackageReceive(item.mid, location.lon, location.lat,
                            TextUtil.checkNull(location.position_id), location.name, location.province_code, location.city_code,
                            location.area_code,entity.response_flag,"abc");
                }
                    break;
                case 3://去完成任务
                    gotoTaskActivity();
                    // The last argument to lkv4_redpackage is "0" on each failure exit, "1" after
                    // details open, and "2" on this task path.
                    MobclickManager.lkv4_redpackage(RedPackageOpenActivity.this,"nlk_map_redpackage_all",item.mid,"2");
                    break;
                case 4:
                case 8:
                    postEvent();
                    ToastUtil.showShort(this, "红包打开失败");
                    finish();
                    MobclickManager.lkv4_redpackage(RedPackageOpenActivity.this,"nlk_map_redpackage_all",item.mid,"0");
                    break;
                case 5://能进入红包详情
                    // Set before navigation, so details get isself = true and the chat holder is
                    // left unchanged.
                    isSelf = true;
                    gotoRedDetailsActivity(null, null);
                    break;
                case 6:
                {
                    postEvent();
                    ToastUtil.showShort(this, "用户不存在");
                    finish();
                    MobclickManager.lkv4_redpackage(RedPackageOpenActivity.this, "nlk_map_redpackage_all",item.mid,"0");
                }
                break;
                case 7://不能领，限额
                MobclickManager.lkv4_redpackage(RedPackageOpenActivity.this, "nlk_map_redpackage_all",item.mid,"0");
                // The screen closes only when the positive button is pressed; until then the
                // activity stays open behind the dialog.
                new MaterialDialog.Builder(this)
                        .content("您今天已经领了20个红包，明天再来领吧！")
                        .contentColor(0xFF333333)
                        .positiveText("知道了")
                        .positiveColor(0xFFE53147)
                        .onPositive((dialog, which) -> { postEvent();finish();})
                        .show();

                break;
            }
        } else {
            postEvent();
            ToastUtil.showShort(this, "红包打开失败");
            finish();

            MobclickManager.lkv4_redpackage(RedPackageOpenActivity.this,"nlk_map_redpackage_all",item.mid,"0");
        }
    }

    @Override
    public void loadRedPackageReceive(RedPackageReceiveEntity entity) {
        if (entity != null) {
            // Flags 2 to 5 show the server message and close, 6 opens details with tag "6", and
            // any other flag opens details with only the receive id.
            if (entity.flag == 2 || entity.flag == 3 || entity.flag == 4 || entity.flag == 5) { //不能领取状态
                ToastUtil.showShort(RedPackageOpenActivity.this, entity.message);
                postEvent();
                finish();
                MobclickManager.lkv4_redpackage(RedPackageOpenActivity.this,"nlk_map_redpackage_all",item.mid,"0");
            } else if (entity.flag == 6) {
                gotoRedDetailsActivity(entity.receive_id, "6");
                MobclickManager.lkv4_redpackage(RedPackageOpenActivity.this,"nlk_map_redpackage_all",item.mid,"1");
            } else {
                gotoRedDetailsActivity(entity.receive_id, null);
                MobclickManager.lkv4_redpackage(RedPackageOpenActivity.this,"nlk_map_redpackage_all",item.mid,"1");
            }
        }
    }

    @Override
    public void loadRedPackageReceiveFail(String error) {
        // A failed receive request closes like the other failure exits: event, toast, finish.
        postEvent();
        ToastUtil.showShort(this, "红包打开失败");
        finish();

        MobclickManager.lkv4_redpackage(RedPackageOpenActivity.this,"nlk_map_redpackage_all",item.mid,"0");
    }

    /**
     * These map-screen callbacks from RedPackageMapView have no use on this screen and are left
     * empty.
     */
    @Override
    public void loadRedPackageHomeRed(RedPackageHomeRedEntity redPackageHomeRedEntity) {

    }

    @Override
    public void loadRedPackageHomeDirectRed(RedPackageHomeDirectRedEntity redPackageHomeDirectRedEntity) {

    }

    @Override
    public void loadRedPackageHomeDirectRedList(int page,RedPackageDirectionalEntity redPackageHomeDirectRedEntity) {

    }

    /**
     * Each run shows the next frame and schedules itself 80 ms later. After frame index 7 the
     * counter wraps from 8 to 0 and counts one pass; with MAX_COUNT 1, that first wrap sends the
     * check.
     */
    private Runnable gifRunnable = new Runnable() {
        @Override
        public void run() {
            if (isStopGif) {
                return;
            }
            iv_coin.setBackgroundResource(gifRes[gifCount]);
            gifCount += 1;
            if (gifCount >= gifRes.length) {
                gifCount = 0;
                playCount += 1;
                if (playCount >= MAX_COUNT) {
                    playCount = 0;
                    // isOpen makes the check run once only; the animation keeps looping afterward
                    // until finish.
                    if (!isOpen) {
                        isOpen = true;
                        if (item == null) {
                            ToastUtil.showShort(RedPackageOpenActivity.this, "红包打开失败");
                            // Returning here skips postDelayed, so the animation stops on the last
                            // frame.
                            return;
                        }
                        mPresenter.getRedPackageIsReceived(item.mid, "abc");
                    }
                }
            }
            // Reached on every frame, including the one that sent the request.
            gifHandler.postDelayed(gifRunnable, 80);
        }
    };

}

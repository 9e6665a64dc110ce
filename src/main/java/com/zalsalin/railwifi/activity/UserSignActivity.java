/*
 * Shows a monthly check-in calendar and a row of streak prizes. A logged-in user can sign in for
 * today, make up a missed day for points, or draw a prize once the streak is long enough. Requests
 * go out with callback objects, and the replies are consumed in handleMessage, which switches on
 * message codes. Those cases update shared state: the signDays list behind the calendar grid, the
 * prizes list behind the prize strip, the streak count and the retro-sign cost. A sign-dates reply
 * rebuilds the month, then marks today, applies server states and blanks out unavailable days
 * before notifying the grid. A successful sign or draw reply updates one cell or prize, then
 * requests fresh user info, which is saved into the first stored Passenger row.
 */
package com.zalsalin.railwifi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.gamecenter.app.management.lottery.LotteryActivity;
import com.zalsalin.gamecenter.app.management.mygoods.MyGoodsActivity;
import com.zalsalin.gamecenter.app.management.pointsmall.MallActivity;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.network.GsonResponseObject.GetSignDateResp;
import com.zalsalin.railwifi.network.GsonResponseObject.GetUserInfoResp;
import com.zalsalin.railwifi.network.GsonResponseObject.NewSignDateList;
import com.zalsalin.railwifi.network.GsonResponseObject.NewSignDrawResp;
import com.zalsalin.railwifi.network.GsonResponseObject.NewSignPrizeList;
import com.zalsalin.railwifi.network.GsonResponseObject.NewSignResp;
import com.zalsalin.railwifi.network.GsonResponseObject.SignGoodDetailsItem;
import com.zalsalin.railwifi.network.GsonResponseObject.SignGoodDetailsResp;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.network.request.GetSignDateRequest;
import com.zalsalin.railwifi.network.request.GetUserInfoRequest;
import com.zalsalin.railwifi.network.request.NewSignDrawRequest;
import com.zalsalin.railwifi.network.request.NewSignRequest;
import com.zalsalin.railwifi.network.request.SignGoodDetailsRequest;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ToastBuilder;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.AutoSplitTextView;
import com.zalsalin.railwifi.view.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Taps on calendar cells arrive in onItemClick and lead to retro-signing. Taps on buttons go to
 * onClick, which overrides a base-class handler and passes unknown ids back to it.
 */
public class UserSignActivity extends TitleRootActivity implements AdapterView.OnItemClickListener {
    
    private TextView yearMonthText;
    private GridView monthGrid;
    private TextView mustSignButton;
    private HorizontalListView prizeList;
    /**
     * Receives the server's rule description on every successful sign-dates reply and every
     * successful sign reply.
     */
    AutoSplitTextView ruleText;
    
    /**
     * Both adapters are created lazily on the first data reply, so they stay null until then;
     * later replies only notify them.
     */
    private CalendarAdapter calendarAdapter;
    private SignPrizeAdapter prizeAdapter;
    
    /**
     * One entry per grid cell, including the blank cells before the 1st. CalendarAdapter keeps
     * this same list object, so the list is cleared and refilled in place and never replaced.
     */
    private List<SignDay> signDays = new ArrayList<SignDay>();
    
    /**
     * Index 0 is Sunday and index 6 is Saturday, which matches Calendar.DAY_OF_WEEK minus one as
     * used by highlightWeekday.
     */
    private TextView[] weekdayViews = null;
    
    /**
     * mustSignBackground is kept because refreshMustSignButton switches the button between this
     * drawable and a transparent color more than once.
     */
    private GradientDrawable mustSignBackground = null;
    private GradientDrawable cjBackground = null;
    private GradientDrawable storeBackground = null;
    
    /**
     * Shared by reference with SignPrizeAdapter; updatePrizes refills it in place and
     * markPrizeDrawn edits entries inside it.
     */
    private List<SignPrize> prizes = new ArrayList<UserSignActivity.SignPrize>();
    
    TextView signCountText;
    /**
     * retroactive is the points cost of making up a missed day, taken from each sign-dates or sign
     * reply; onItemClick offers retro-signing only while it is non-empty.
     */
    String retroactive;
    /**
     * The server's streak count as text. Both the draw check in handleMessage and
     * SignPrizeAdapter.canDraw parse it and compare it with a prize's required days.
     */
    String counts;
    
    // 1: sign started from the sign button
    int pendingSignType = -1;
    
    
    
    /**
     * One calendar cell. Instances are created only by buildCalendar, and later steps mutate them
     * in place.
     */
    static class SignDay {
        // 0 已签  1 未签  2 补签 -1 不显示
        public int state = -1;
        /**
         * Day of month as text, such as "15", or "" for the blank cells before the 1st. Matching
         * with server timestamps compares against this string.
         */
        public String dayNumber;
        /**
         * The server's raw millisecond timestamp string, copied in only when applySignDates finds
         * a date for this cell. updateSignDay needs it to find the cell's entry in a sign reply.
         */
        public String signDate;
        /**
         * Points multiplier from the server; when non-empty, bindDay shows it in the multiplier
         * label.
         */
        public String multiple = "";
        /**
         * Set by markTodaySigned for the one cell whose day number matches the server's "today";
         * bindDay paints that day number red.
         */
        public boolean today = false;

        private SignDay() {
        }
    }
    
    /**
     * One streak reward in the prize strip, built from a server prize entry by updatePrizes.
     */
    static class SignPrize {
        public String signId;
        /**
         * Required streak length as text; the draw checks parse it as an int and compare it with
         * the activity's counts.
         */
        public String counts;
        /**
         * True when the server's "did" flag is "1", or after markPrizeDrawn handles a successful
         * draw; it selects the drawn look in SignPrizeAdapter.
         */
        public boolean drawn;
        public String imagePath;

        private SignPrize() {
        }
        
        /**
         * Wraps counts in the streak label, so counts "7" gives "连续7天"; empty counts gives an
         * empty string.
         */
        public String getStreakText() {
            return !TextUtils.isEmpty(counts) ? "连续" + counts + "天" : "";
        }
    }
    
    /**
     * Only sets up the title bar and views. Data is requested in onResume, which runs after
     * onCreate, so the first load happens there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("签到抽奖");
        hideRightButton();
        setTitleBarColor(0xeeeeeeee);
        initViews();
    }
    
    /**
     * Each case casts message.obj to the reply type it expects, so a message code must always
     * arrive with that type. Returns false for every code.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
        // A null payload shows the no-network view, and reloadNet retries from there. A reply with
        // a status other than "0" hides that view but leaves the screen unchanged.
        case -1170919: // sign dates loaded
            if (message.obj != null) {
                final GetSignDateResp signDateResp = (GetSignDateResp) message.obj;
                if (signDateResp != null) {
                    hideNotNet();
                    if ("0".equals(signDateResp.status)) {
                        // Runs first so that countSignedDays below counts the rebuilt cells;
                        // prizes and rules are then applied from the same reply.
                        refreshSignDates(signDateResp.today, signDateResp.date_list);
                        updatePrizes(signDateResp.prize_list);
                        ruleText.setText(signDateResp.rule_description);
                        retroactive = signDateResp.retroactive;
                        // Defaults to "0" so the draw checks can parse it. The sign reply below
                        // applies the same default.
                        counts = TextUtils.isEmpty(signDateResp.counts) ? "0" : signDateResp.counts;
                        
                        // Only updated while logged in, so a logged-out user never sees the count.
                        // Example: three cells in state 0 and one in state 2 give "4", and the
                        // text becomes visible with the reply's score.
                        if (loggedIn) {
                            if (!"0".equals(countSignedDays())) {
                                String signCount = "您本月已累计签到" + countSignedDays() + "天，" + "获得"
                                        + (TextUtils.isEmpty(signDateResp.lk_score) ? "0" : signDateResp.lk_score)
                                        + "积分，" + "继续加油哦!";
                                signCountText.setVisibility(View.VISIBLE);
                                signCountText.setText(signCount);
                            } else {
                                signCountText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            } else {
                showNotNet();
            }
            break;
            
        // pendingDay, a retro-sign target, takes precedence over lastSignDay, today's unsigned
        // cell. Only the today path marks the day as signed and restyles the button. Both fields
        // are cleared once used, so a later reply is not applied to the same cell again.
        case -1170920: // sign finished
            if (message.obj != null) {
                final NewSignResp newSignResp = (NewSignResp) message.obj;
                if (newSignResp != null) {
                    if ("0".equals(newSignResp.status)) {
                        if (pendingDay != null) {
                            updateSignDay(pendingDay, newSignResp.date_list);
                            pendingDay = null;
                        } else if (lastSignDay != null) {
                            updateSignDay(lastSignDay, newSignResp.date_list);
                            todaySigned = true;
                            refreshMustSignButton();
                            lastSignDay = null;
                        }
                        updatePrizes(newSignResp.prize_list);
                        ruleText.setText(newSignResp.rule_description);
                        retroactive = newSignResp.retroactive;
                        counts = TextUtils.isEmpty(newSignResp.counts) ? "0" : newSignResp.counts;
                        
                        if (loggedIn) {
                            if (!"0".equals(countSignedDays())) {
                                String signCount = "您本月已累计签到" + countSignedDays() + "天，" + "获得"
                                        + (TextUtils.isEmpty(newSignResp.lk_score) ? "0" : newSignResp.lk_score)
                                        + "积分，" + "继续加油哦!";
                                signCountText.setVisibility(View.VISIBLE);
                                signCountText.setText(signCount);
                            } else {
                                signCountText.setVisibility(View.INVISIBLE);
                            }
                        }

                        // pendingSignType is 1 only when the sign button started the request, so a
                        // retro-sign confirmed from the dialog gets no score toast.
                        if (pendingSignType == 1) {
                            // 签到成功展示动画
                            showScoreAnimation(newSignResp.addscore);
                        }
                        
                        pendingSignType = -1;
                        // The stored user is refreshed after a sign because the score and sign
                        // flag have changed; the reply is handled in the user-info case.
                        requestUserInfo(false, true, false, false, false, true);
                    } else {
                        // A failed sign reply shows the server's message, or a generic
                        // server-error text when the message is empty; state and pendingSignType
                        // are left as they were.
                        if (TextUtils.isEmpty(newSignResp.msg)) {
                            newSignResp.msg = "服务器错误";
                        }
                        MainApplication.showToast(this, R.drawable.qjts_02, newSignResp.msg);
                    }
                }
            }
            break;
            
        // Both streak values are parsed before asking the server. Example: counts "5" and a prize
        // needing "7" fails 5 >= 7 and shows the not-enough-days toast, while "7" against "7"
        // sends requestDraw. A prize without a signId, or with text that is not a number, is
        // ignored silently.
        case 15641601: // draw button clicked
            if (message.obj != null) {
                SignPrize prize = (SignPrize) message.obj;
                if (prize != null) {
                    try {
                        if (!TextUtils.isEmpty(prize.counts) && !TextUtils.isEmpty(counts)) {
                            int prizeDays = Integer.parseInt(prize.counts);
                            int signDays = Integer.parseInt(counts);
                            if (!TextUtils.isEmpty(prize.signId)) {
                                if (signDays >= prizeDays) {
                                    requestDraw(prize.signId);
                                } else {
                                    // 签到天数不够
                                    MainApplication.showGlobalToast(R.drawable.qjts_02, "签到天数不够哦，请再接再厉");
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
            break;
            
        // goodDetails is cleared before the list is checked, so an empty list leaves it empty and
        // shows no dialog. A non-empty list is refilled, skipping null items, and then shown
        // through showPrizeDialog.
        case -1170912: // prize details loaded
            if (message.obj != null) {
                final SignGoodDetailsResp goodDetailsResp = (SignGoodDetailsResp) message.obj;
                if (goodDetailsResp != null && "0".equals(goodDetailsResp.status)) {
                    goodDetails.clear();
                    if (goodDetailsResp.list != null && goodDetailsResp.list.length != 0) {
                        for (SignGoodDetailsItem detail : goodDetailsResp.list) {
                            if (detail != null) {
                                PrizeItem item = new PrizeItem();
                                item.imagePath = detail.img_path;
                                item.inventory = detail.inventory;
                                item.name = detail.name;
                                goodDetails.add(item);
                            }
                        }
                        showPrizeDialog();
                    }
                }
            }
            break;
            
        // The prize is marked drawn by the reply's sign_id whether or not the user won, so its
        // button switches to the drawn look either way; user info is then refreshed.
        case -1170911: // draw finished
            if (message.obj != null) {
                final NewSignDrawResp drawResp = (NewSignDrawResp) message.obj;
                if (drawResp != null) {
                    if ("0".equals(drawResp.status)) {
                        if ("1".equals(drawResp.got)) {
                            showWinDialog();
                        } else {
                            // 未中奖
                            MainApplication.showGlobalToast(R.drawable.qjts_02, "本次没中奖，请再接再厉");
                        }
                        markPrizeDrawn(drawResp.sign_id);
                        requestUserInfo(false, true, false, false, false, true);
                    } else {
                        if (TextUtils.isEmpty(drawResp.msg)) {
                            drawResp.msg = "服务器错误";
                        }
                        MainApplication.showToast(this, R.drawable.qjts_02, drawResp.msg);
                    }
                }
            }
            break;
            
        // Writes into the first Passenger row in the DAO; with no rows nothing is saved. Any
        // exception during the update is printed and the row is left as the DAO had it.
        case -1170921: // user info loaded
            if (message.obj != null) {
                final GetUserInfoResp infoResp = (GetUserInfoResp) message.obj;
                if (infoResp != null && "0".equals(infoResp.status)) {
                    PassengerDao passengerDao = DaoManager.getDaoSession().getPassengerDao();
                    Passenger passenger = null;
                    if (passengerDao.count() != 0) {
                        passenger = passengerDao.loadAll().get(0);
                    }
                    if (passenger != null) {
                        try {
                            // Only a "1" sets the sign flag and stamps the sign time with the
                            // device clock. Other values leave the stored flag untouched.
                            if ("1".equals(infoResp.issignon)) {
                                passenger.setIssign(true);
                                passenger.setSigntime(System.currentTimeMillis());
                            }
                            // An empty score leaves the stored score as it is, while a score that
                            // cannot be parsed stores 0.
                            if (!TextUtils.isEmpty(infoResp.lk_score)) {
                                double score = 0;
                                try {
                                    score = Double.parseDouble(infoResp.lk_score);
                                } catch (Exception e) {
                                }
                                passenger.setLkscore(score);
                            }
                            passenger.setCounts(infoResp.counts);
                            
                            passengerDao.update(passenger);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            
            break;
        }
        
        return false;
    }

    /**
     * Shows the score as a custom toast, for example addscore "10" becomes "+10", with fixed size,
     * icon and padding set through ToastBuilder.
     */
    final void showScoreAnimation(String score) {
        ToastBuilder toastBuilder = new ToastBuilder();
        toastBuilder.setBackgroundColor(0xcc333333);
        toastBuilder.setSize(274, 126);
        toastBuilder.setIconSize(72, 72);
        toastBuilder.setIcon(R.drawable.p_wo_wdzl_jf100);
        toastBuilder.setText("+" + score);
        toastBuilder.setTextSize(38);
        toastBuilder.setPadding(10, 0, 0, 0);
        toastBuilder.show();
    }
    
    /**
     * Retries loading after the no-network view is shown; the reply goes through the same
     * sign-dates case as a normal load.
     */
    @Override
    protected void reloadNet() {
        super.reloadNet();
        requestSignDates();
    }

    /**
     * Looks up views, sizes them through ViewUtils and wires the click listeners. It must run
     * before any reply is handled, because the reply cases dereference these fields without null
     * checks.
     */
    private void initViews() {
        yearMonthText = (TextView) findViewById(R.id.tv_year_month);
        ViewUtils.setMarginTop(yearMonthText, 42);
        ViewUtils.setTextSize(yearMonthText, 24);
        
        View lineView = findViewById(R.id.v_line1);
        ViewUtils.setHeight(lineView, 1);
        ViewUtils.setMarginLeft(lineView, 20);
        ViewUtils.setMarginRight(lineView, 20);
        ViewUtils.setMarginTop(lineView, 22);
        
        ViewUtils.setHeight((LinearLayout) findViewById(R.id.llyt_month_tab), 64);
        
        TextView tvSunday = (TextView) findViewById(R.id.tv_sunday);
        TextView tvMon = (TextView) findViewById(R.id.tv_monday);
        TextView tvTue = (TextView) findViewById(R.id.tv_tuesday);
        TextView tvWed = (TextView) findViewById(R.id.tv_wednesday);
        TextView tvThu = (TextView) findViewById(R.id.tv_thursday);
        TextView tvFri = (TextView) findViewById(R.id.tv_friday);
        TextView tvSat = (TextView) findViewById(R.id.tv_saturday);
        
        weekdayViews = new TextView[7];
        weekdayViews[0] = tvSunday;
        weekdayViews[1] = tvMon;
        weekdayViews[2] = tvTue;
        weekdayViews[3] = tvWed;
        weekdayViews[4] = tvThu;
        weekdayViews[5] = tvFri;
        weekdayViews[6] = tvSat;
        
        // Sunday gets a left margin of 76, the same as the grid's left margin, so the first header
        // lines up with the first column; the other headers use 48.
        for(int i=0; i<weekdayViews.length; ++i) {
            TextView day = weekdayViews[i];
            if (day != null) {
                if (i == 0) {
                    ViewUtils.setMarginLeft(day, 76);
                } else {
                    ViewUtils.setMarginLeft(day, 48);
                }
                ViewUtils.setWidth(day, 40);
                ViewUtils.setTextSize(day, 24);
            }
        }
        
        lineView = findViewById(R.id.v_line2);
        ViewUtils.setHeight(lineView, 1);
        ViewUtils.setMarginLeft(lineView, 20);
        ViewUtils.setMarginRight(lineView, 20);
        
        // Spacing goes through DensityUtils.dip2px, while sizes go through ViewUtils. The vertical
        // spacing of 40 is the same 40-per-gap figure that updateGridHeight adds between rows.
        monthGrid = (GridView) findViewById(R.id.gv_month);
        monthGrid.setVerticalSpacing(DensityUtils.dip2px(this, 40f));
        monthGrid.setHorizontalSpacing(DensityUtils.dip2px(this, 36f));
        ViewUtils.setMarginTop(monthGrid, 26);
        ViewUtils.setMarginLeft(monthGrid, 76);
        ViewUtils.setWidth(monthGrid, 588);
        // Cell taps go to onItemClick, which opens the retro-sign dialog for unsigned days.
        monthGrid.setOnItemClickListener(this);
        
        lineView = findViewById(R.id.v_line3);
        ViewUtils.setHeight(lineView, 1);
        ViewUtils.setMarginLeft(lineView, 20);
        ViewUtils.setMarginRight(lineView, 20);
        ViewUtils.setMarginTop(lineView, 40);
        
        mustSignBackground = new GradientDrawable();
        mustSignBackground.setColor(0xFFFFC000);
        mustSignBackground.setCornerRadius(DensityUtils.dip2px(this, 32));
        // Its text and background are not set here; refreshMustSignButton sets them from loggedIn
        // and todaySigned.
        mustSignButton = (TextView) findViewById(R.id.tv_must_sign);
        ViewUtils.setMarginTop(mustSignButton, 38);
        ViewUtils.setHeight(mustSignButton, 64);
        ViewUtils.setWidth(mustSignButton, 602);
        ViewUtils.setTextSize(mustSignButton, 30);
        ViewUtils.setMarginLeft(mustSignButton, 56);
        // This and the other click listeners go to this activity's onClick, which switches on the
        // view id.
        mustSignButton.setOnClickListener(this);
        
        LinearLayout layoutSign = (LinearLayout) findViewById(R.id.llyt_user_sign);
        ViewUtils.setMarginTop(layoutSign, 38);
        
        // cjBackground and storeBackground each get their own GradientDrawable, even with the same
        // color and radius, because every view is given a separate drawable instance.
        cjBackground = new GradientDrawable();
        cjBackground.setColor(0xFFFFC000);
        cjBackground.setCornerRadius(DensityUtils.dip2px(this, 32));
        TextView signCjButton = (TextView) findViewById(R.id.tv_sign_cj);
        ViewUtils.setWidth(signCjButton, 286);
        ViewUtils.setHeight(signCjButton, 64);
        ViewUtils.setTextSize(signCjButton, 30);
        ViewUtils.setMarginLeft(signCjButton, 56);
        signCjButton.setBackgroundDrawable(cjBackground);
        signCjButton.setOnClickListener(this);
        
        storeBackground = new GradientDrawable();
        storeBackground.setColor(0xFFFFC000);
        storeBackground.setCornerRadius(DensityUtils.dip2px(this, 32));
        TextView signStoreButton = (TextView) findViewById(R.id.tv_sign_store);
        ViewUtils.setWidth(signStoreButton, 286);
        ViewUtils.setHeight(signStoreButton, 64);
        ViewUtils.setTextSize(signStoreButton, 30);
        ViewUtils.setMarginLeft(signStoreButton, 34);
        signStoreButton.setBackgroundDrawable(storeBackground);
        signStoreButton.setOnClickListener(this);
        
        // Starts with the visibility set in the layout; the sign-dates and sign cases show or hide
        // it once the signed-day count is known.
        signCountText = (TextView) findViewById(R.id.tv_all_sign_day);
        ViewUtils.setTextSize(signCountText, 24);
        ViewUtils.setMarginTop(signCountText, 30);
        
        lineView = findViewById(R.id.v_line4);
        ViewUtils.setHeight(lineView, 1);
        ViewUtils.setMarginTop(lineView, 34);
        ViewUtils.setMarginLeft(lineView, 20);
        ViewUtils.setMarginRight(lineView, 20);
        
        RelativeLayout prizeTitleLayout = (RelativeLayout) findViewById(R.id.rlyt_prize_deprecated);
        ViewUtils.setHeight(prizeTitleLayout, 60);
        TextView prizeTitle = (TextView) findViewById(R.id.tv_prize_title);
        ViewUtils.setTextSize(prizeTitle, 26);
        
        RelativeLayout prizeTitleLayout1 = (RelativeLayout) findViewById(R.id.rlyt_prize);
        ViewUtils.setTextSize(prizeTitleLayout1, 26);
        ViewUtils.setHeight(prizeTitleLayout1, 60);
        
        TextView myPrizeText = (TextView) findViewById(R.id.tv_my_prize);
        ViewUtils.setTextSize(myPrizeText, 24);
        ViewUtils.setMarginRight(myPrizeText, 20);
        // Html.fromHtml turns the <u> tag into underlined text, so the label reads like a link.
        myPrizeText.setText(Html.fromHtml("<u>我的礼品</u>"));
        myPrizeText.setOnClickListener(this);
        ImageView prizeTag = (ImageView) findViewById(R.id.iv_prize_tag);
        ViewUtils.setHeight(prizeTag, 32);
        ViewUtils.setWidth(prizeTag, 30);
        ViewUtils.setMarginRight(prizeTag, 10);
        // The tag icon shares the label's click case in onClick, so both open the user's goods.
        prizeTag.setOnClickListener(this);
        
        RelativeLayout prizeListLayout = (RelativeLayout) findViewById(R.id.rlyt_hlv_bg);
        ViewUtils.setHeight(prizeListLayout, 248);
        // The adapter is attached by updatePrizes the first time a reply carries a non-empty prize
        // list; until then the strip is empty.
        prizeList = (HorizontalListView) findViewById(R.id.hlv_cj);
        ViewUtils.setHeight(prizeList, 210);
        ViewUtils.setMarginLeft(prizeList, 20);
        prizeList.setDividerWidth(DensityUtils.dip2px(this, 6));
        
        lineView = findViewById(R.id.v_line5);
        ViewUtils.setHeight(lineView, 1);
        ViewUtils.setMarginLeft(lineView, 20);
        ViewUtils.setMarginRight(lineView, 20);
        
        ruleText = (AutoSplitTextView) findViewById(R.id.tv_prize_notice_content);
        ViewUtils.setTextSize(ruleText, 26);
        ViewUtils.setMarginLeft(ruleText, 20);
        ViewUtils.setMarginRight(ruleText, 20);
        ViewUtils.setMarginTop(ruleText, 30);
        ViewUtils.setMarginBottom(ruleText, 60);
    }

    /**
     * Re-read from UserManager on every onResume, where login state 1 means logged in. It gates
     * sign states, the count text and every sign, draw and retro-sign action.
     */
    boolean loggedIn = false;
    /**
     * Drives the look of the sign button, and a button tap sends a sign only while it is false. It
     * is set by updateTodayState and by a successful sign reply for today.
     */
    boolean todaySigned = false;
    /**
     * When non-null, a sign reply is applied to this cell instead of today's; the sign-finished
     * case clears it once the reply is used.
     */
    SignDay pendingDay = null;
    /**
     * Today's cell when it was not signed at the last load, recorded by updateTodayState so that
     * the sign reply can update it.
     */
    SignDay lastSignDay = null;
    /**
     * loggedIn is read before the request, so the reply is handled with the current login state.
     * The button refresh here uses todaySigned from the previous load until the new reply arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        loggedIn = UserManager.getInstance().getLoginState() == 1;
        
        requestSignDates();
        refreshMustSignButton();
    }
    
    /**
     * The reply is consumed in the sign-dates-loaded case of handleMessage, which rebuilds the
     * calendar.
     */
    private void requestSignDates() {
        new GetSignDateRequest().sendRequest(new GetSignDateCallback(this));
    }
    
    /**
     * Scans the reply's dates from last to first for an entry whose sign_date equals the cell's
     * signDate, and applies its sign_type. A null or empty date list does nothing. A cell with an
     * empty signDate never matches, but it is still rebound.
     */
    private void updateSignDay(SignDay day, NewSignDateList[] dates) {
        if (dates != null && dates.length > 0) {
            int len = dates.length;
            if (day != null) {
                int index = signDays.indexOf(day);
                for(int i=len; i>0; --i) {
                    if (!TextUtils.isEmpty(day.signDate) && day.signDate.equals(dates[i-1].sign_date)) {
                        applySignType(day, dates[i-1]);
                        
                        // apply change to list
                        signDays.get(index).state = day.state;
                        break;
                    }
                }
                
                // Rebinds only this cell instead of notifying the adapter. getChildAt takes a
                // child index, which equals the list position only while rows are laid out from
                // the top; a cell not laid out is bound from signDays when it is shown.
                if (monthGrid.getChildAt(index) != null) {
                    calendarAdapter.bindDay(monthGrid.getChildAt(index), day);
                }
            }
        }
    }

    /**
     * Order matters: buildCalendar clears and refills signDays, and the later steps mutate those
     * new cells. An empty today skips the rebuild and keeps the old cells. A null date list skips
     * all marking. When logged out, cells keep state -1 and only the today flag is set.
     */
    private void refreshSignDates(String today, NewSignDateList[] dates) {
        if (!TextUtils.isEmpty(today)) {
            buildCalendar(today);
            highlightWeekday(today);
        }
        
        if (dates != null) {
            markTodaySigned(today);
            
            if (loggedIn) {
                applySignDates(dates);
                markUnavailableDays();
                updateTodayState();
            }
        }
        
        // The adapter is created once around the shared signDays list; after that, refilling the
        // list and notifying it is enough.
        if (calendarAdapter == null) {
            calendarAdapter = new CalendarAdapter(this, signDays);
            monthGrid.setAdapter(calendarAdapter);
        } else {
            calendarAdapter.notifyDataSetChanged();
        }
        
        // Must run after the adapter is set, because updateGridHeight reads the cell count from
        // the grid's adapter.
        updateGridHeight();
    }
    
    /**
     * Acts on the first cell flagged today. State 0 counts as signed; any other state, including
     * the 3 set by markUnavailableDays, counts as unsigned and records the cell in lastSignDay.
     * Without a today cell, todaySigned and the button are left unchanged.
     */
    private void updateTodayState() {
        for(SignDay day : signDays) {
            if (day != null && day.today) {
                if (day.state == 0) {
                    todaySigned = true;
                } else {
                    todaySigned = false;
                    lastSignDay = day;
                }
                
                refreshMustSignButton();
                break;
            }
        }
    }

    /**
     * Counts cells in state 0 (signed) or state 2 (retro-signed), returned as text; callers
     * compare the result with "0" to decide whether to show the count.
     */
    final String countSignedDays() {
        int count = 0;
        for(int i=0; i<signDays.size(); ++i) {
            SignDay day = signDays.get(i);
            if (day != null) {
                if (day.state == 0 || day.state == 2) {
                    ++count;
                }
            }
        }
        
        return String.valueOf(count);
    }
    
    /**
     * Three looks: logged in and signed shows the signed text on a transparent background; logged
     * in and unsigned shows the sign prompt on the yellow drawable; logged out shows the
     * sign-and-draw prompt on the yellow drawable.
     */
    final void refreshMustSignButton() {
        if (loggedIn) {
            if (todaySigned) {
                mustSignButton.setText("已签到");
                mustSignButton.setTextColor(0xfffcbd02);
                mustSignButton.setBackgroundColor(Color.TRANSPARENT);
            } else {
                mustSignButton.setText("立即签到");
                mustSignButton.setTextColor(0xff3c3c3c);
                mustSignButton.setBackgroundDrawable(mustSignBackground);
            }
        } else {
            mustSignButton.setText("立即签到抽奖");
            mustSignButton.setTextColor(0xff3c3c3c);
            mustSignButton.setBackgroundDrawable(mustSignBackground);
        }
    }
    
    /**
     * A null or empty list returns early and keeps the current prizes, so a reply without prizes
     * does not clear the strip. null entries are skipped. Only a "did" of "1" marks a prize drawn.
     */
    private void updatePrizes(NewSignPrizeList[] pl) {
        if (pl == null || pl.length == 0) {
            return;
        }
        
        prizes.clear();
        for(int i=0; i<pl.length; ++i) {
            NewSignPrizeList np = pl[i];
            if (np == null) {
                continue;
            }
            
            SignPrize prize = new SignPrize();
            prize.counts = np.counts;
            prize.imagePath = np.img_path;
            prize.signId = np.sign_id;
            if ("0".equals(np.did)) {
                prize.drawn = false;
            } else if ("1".equals(np.did)) {
                prize.drawn = true;
            } else {
                prize.drawn = false;
            }
            
            prizes.add(prize);
        }
        
        if (prizeAdapter == null) {
            prizeAdapter = new SignPrizeAdapter(this, prizes, handler);
            prizeList.setAdapter(prizeAdapter);
        } else {
            prizeAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Marks only the first prize whose signId matches, and notifies the adapter only when
     * something changed; an unknown or empty id does nothing.
     */
    public void markPrizeDrawn(String signId) {
        if (TextUtils.isEmpty(signId) || prizes == null || prizes.isEmpty()) {
            return;
        }
        boolean changed = false;
        Iterator<SignPrize> it = prizes.iterator();
        while(it.hasNext()) {
            SignPrize p = it.next();
            if (p != null) {
                if (signId.equals(p.signId)) {
                    p.drawn = true;
                    changed = true;
                    break;
                }
            }
        }
        
        if (changed && prizeAdapter != null) {
            prizeAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Each timestamp is turned into a day of the month in the device's default time zone, and then
     * matched against dayNumber only, ignoring month and year. For example, a timestamp that falls
     * on the 15th updates cell "15". Entries that cannot be parsed are skipped.
     */
    private void applySignDates(NewSignDateList[] dates) {
        if (dates != null) {
            for(NewSignDateList d : dates) {
                if (d != null && !TextUtils.isEmpty(d.sign_date)) {
                    try {
                        long millis = Long.valueOf(d.sign_date);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(millis);
                        
                        String dayNum = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        
                        for(int i=0; i<signDays.size(); ++i) {
                            SignDay day = signDays.get(i);
                            if (day != null && !TextUtils.isEmpty(day.dayNumber)) {
                                if (day.dayNumber.equals(dayNum)) {
                                    day.signDate = d.sign_date;
                                    applySignType(day, d);
                                    day.multiple = d.multiple;
                                }
                            }
                        }
                    } catch(NumberFormatException e) {
                        
                    }
                }
            }
        }
    }
    
    /**
     * Maps sign_type "1" to state 0, "0" to state 2 and "2" to state 1. Any other value leaves the
     * cell's state unchanged.
     */
    private void applySignType(SignDay day, NewSignDateList date) {
        if ("1".equals(date.sign_type)) {
            // 已签到
            day.state = 0;
        } else if ("0".equals(date.sign_type)) {
            // 补签
            day.state = 2;
        } else if ("2".equals(date.sign_type)) {
            // 可补签
            day.state = 1;
        }
    }
    
    /**
     * Walks the cells in grid order. Cells before today keep their state. Today becomes 3 unless
     * already signed, and every numbered cell after it becomes 3 whatever the server said. With no
     * today cell, nothing changes.
     */
    private void markUnavailableDays() {
        boolean afterToday = false;
        for(int i=0; i<signDays.size(); ++i) {
            SignDay day = signDays.get(i);
            if (day != null) {
                if (day.today) {
                    afterToday = true;
                    if (day.state != 0) {
                        day.state = 3;
                    }
                } else if (afterToday && !TextUtils.isEmpty(day.dayNumber)) {
                    day.state = 3;
                }
            }
        }
    }
    
    /**
     * Sets the today flag, not a sign state. It is called whenever a date list is present, even an
     * empty one.
     */
    private void markTodaySigned(String today) {
        if (!TextUtils.isEmpty(today)) {
            try {
                long millis = Long.valueOf(today);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                
                // Turns the timestamp into a day of the month and flags the first cell with that
                // day number; blank leading cells have an empty dayNumber and never match.
                String dayNum = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                
                for(int i=0; i<signDays.size(); ++i) {
                    SignDay day = signDays.get(i);
                    if (day != null && !TextUtils.isEmpty(day.dayNumber)) {
                        if (day.dayNumber.equals(dayNum)) {
                            day.today = true;
                            break;
                        }
                    }
                }
            } catch(NumberFormatException e) {
                
            }
        }
    }
    
    /**
     * Colors today's header red and the rest grey. For example, a Wednesday has DAY_OF_WEEK 4,
     * giving index 3, which is weekdayViews[3].
     */
    private void highlightWeekday(String today) {
        if (!TextUtils.isEmpty(today)) {
            try {
                long millis = Long.valueOf(today);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                
                int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                
                if (weekdayViews != null) {
                    for(int i=0; i<weekdayViews.length; ++i) {
                        if (weekdayViews[i] != null) {
                            if (i == index) {
                                weekdayViews[i].setTextColor(0xffff3600);
                            } else {
                                weekdayViews[i].setTextColor(0xff616161);
                            }
                        }
                    }
                }
                
            } catch(NumberFormatException e) {
                
            }
        }
    }
    
    /**
     * Moves the timestamp to the 1st of its month to find the leading blank count. For example, a
     * 30-day month starting on a Wednesday (DAY_OF_WEEK 4) gets 3 blank cells and 30 numbered
     * cells, 33 in all. It also writes the year and month header.
     */
    private void buildCalendar(String today) {
        if (!TextUtils.isEmpty(today)) {
            try {
                long millis = Long.valueOf(today);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                int firstDay = calendar.get(Calendar.DAY_OF_WEEK);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                if (yearMonthText != null) {
                    yearMonthText.setText(year + "年" + month + "月");
                }

                int daysCount = 0;
                // determine how many days in this month
                switch(month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    daysCount = 31;
                    break;
                    
                case 4:
                case 6:
                case 9:
                case 11:
                    daysCount = 30;
                    break;
                    
                case 2: // leap year 29, else 28
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                        daysCount = 29;
                    } else {
                        daysCount = 28;
                    }
                    break;
                }
                
                // The list is only cleared after the timestamp parses, so a timestamp that cannot
                // be parsed leaves the previous month in place.
                signDays.clear();
                
                int totalDays = daysCount + firstDay - 1;
                int day = 1;
                for(int i=0; i<totalDays; ++i) {
                    if (i < (firstDay - 1)) {
                        SignDay d = new SignDay();
                        d.state = -1;
                        d.dayNumber = "";
                        signDays.add(d);
                    } else {
                        SignDay d = new SignDay();
                        d.state = -1;
                        d.dayNumber = String.valueOf(day++);
                        signDays.add(d);
                    }
                }
                
            } catch(NumberFormatException e) {
                
            }
        }
    }
    
    /**
     * The grid is given an explicit height for its row count: rows = ceil(count / 7), and height =
     * 40 per gap plus 78 per row. For example, 33 cells give 5 rows, so 40*4 + 78*5 = 550.
     */
    private void updateGridHeight() {
        if (monthGrid != null) {
            ListAdapter adapter = monthGrid.getAdapter();
            if (adapter != null) {
                int count = adapter.getCount();
                int rows = (int) Math.ceil((float) count /7);
                int height = 40 * (rows-1) + 78 * rows;
                ViewUtils.setHeight(monthGrid, height);
            }
        }
    }
    
    /**
     * Renders the cells of the shared signDays list. Its bindDay is also called directly by
     * updateSignDay to refresh a single cell without notifying the whole grid.
     */
    private class CalendarAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<SignDay> days;

        public CalendarAdapter(Context context, List<SignDay> days) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            
            this.days = days;

        }
        
        @Override
        public int getCount() {
            return days == null ? 0 : days.size();
        }

        @Override
        public Object getItem(int position) {
            return  (days != null && position >= 0 && position < days.size()) ? days.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new view is inflated and sized once, and its holder is stored in the tag. Recycled
         * views keep their holder, and both paths end in bindDay, which reads the holder back from
         * the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_sign_state, null);
                
                DayViewHolder holder = new DayViewHolder();
                
                View spaceView = convertView.findViewById(R.id.v_space);
                ViewUtils.setHeight(spaceView, 78);
                ViewUtils.setWidth(spaceView, 58);
                
                holder.doubleSignText = (TextView) convertView.findViewById(R.id.tv_double_sign);
                ViewUtils.setTextSize(holder.doubleSignText, 14);
                
                holder.dayLayout = (RelativeLayout) convertView.findViewById(R.id.rlyt_day);
                ViewUtils.setWidth(holder.dayLayout, 58);
                ViewUtils.setHeight(holder.dayLayout, 58);
                
                holder.dayText = (TextView) convertView.findViewById(R.id.tv_day);
                ViewUtils.setTextSize(holder.dayText, 28);
                ViewUtils.setMarginLeft(holder.dayText, 8);
                ViewUtils.setMarginRight(holder.dayText, 8);
                
                holder.stateText = (TextView) convertView.findViewById(R.id.tv_sign_state);
                ViewUtils.setTextSize(holder.stateText, 16);
                ViewUtils.setMarginBottom(holder.stateText, 2);
                ViewUtils.setMarginRight(holder.stateText, 2);
                
                convertView.setTag(holder);
            } else {
                DayViewHolder holder = (DayViewHolder) convertView.getTag();
            }
            
            bindDay(convertView, (SignDay)getItem(position));
            
            return convertView;
        }
        
        /**
         * target must be a view made by getView, because the holder is read from its tag. A null
         * day leaves the view untouched. A state outside 0 to 3 and -1 keeps the background and
         * label from the view's previous use.
         */
        public void bindDay(View target, SignDay day) {
            
            DayViewHolder holder = (DayViewHolder) target.getTag();
            if (day != null) {
                switch(day.state) {
                case 0:
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.dayLayout.setBackgroundColor(0xffabee6a);
                    holder.stateText.setText("已签");
                    break;
                    
                case 1:
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.dayLayout.setBackgroundColor(0xffd7d7d7);
                    holder.stateText.setText("未签");
                    break;
                    
                case 2:
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.dayLayout.setBackgroundColor(0xffffe082);
                    holder.stateText.setText("补签");
                    break;
                    
                case 3:
                    holder.dayLayout.setBackgroundColor(Color.TRANSPARENT);
                    holder.stateText.setVisibility(View.INVISIBLE);
                    break;
                    
                case -1:
                    holder.stateText.setVisibility(View.INVISIBLE);
                    holder.dayLayout.setBackgroundColor(Color.TRANSPARENT);
                    break;
                }
                
                holder.dayText.setText(day.dayNumber);
                // A cell with no multiplier hides the label, so a recycled view does not keep
                // another day's multiplier.
                if (TextUtils.isEmpty(day.multiple)) {
                    holder.doubleSignText.setVisibility(View.INVISIBLE);
                } else {
                    holder.doubleSignText.setVisibility(View.VISIBLE);
                    holder.doubleSignText.setText("积分" + day.multiple + "倍");
                }
                
                if (day.today) {
                    holder.dayText.setTextColor(0xffff0000);
                } else {
                    holder.dayText.setTextColor(Color.BLACK);
                }
                
            } 
        }
        
        private class DayViewHolder {
            TextView doubleSignText;
            RelativeLayout dayLayout;
            TextView dayText;
            TextView stateText;
        }
        
    }


    /**
     * Tells the base activity which layout to place under its title bar.
     */
    @Override
    public int subContentViewId() {
        return R.layout.activity_user_sign;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Logged out: logs event "9", shows a toast and opens login. Logged in: logs event "8" and
        // signs only if today is not signed yet. pendingSignType is set to 1 first, so the reply
        // shows the score toast.
        case R.id.tv_must_sign:
            if (!loggedIn) {
                StatisticsUtils.onEvent(this, "pc_signin", "9");
                MainApplication.showToast(this, R.drawable.qjts_02, "登录后才能参加签到哦");
                startActivity(new Intent(this, UserLoginActivity.class));
            } else {
                StatisticsUtils.onEvent(this, "pc_signin", "8");
                if (!todaySigned) {
                    pendingSignType = 1;
                    requestSign(null);
                }
            }
            break;

        // Opens the lottery with the stored user's id, nickname, account and score. The score is
        // truncated by intValue, so 12.9 becomes 12. If no user is stored, nothing opens.
        case R.id.tv_sign_cj:
            StatisticsUtils.onEvent(this, "pc_signin", "2");
            if (!loggedIn) {
                MainApplication.showToast(this, R.drawable.qjts_02, "登录后才能参加积分抽奖哦");
                startActivity(new Intent(this, UserLoginActivity.class));
            } else {
                Passenger user = Requester.getUserInfo();
                if (user != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, LotteryActivity.class);
                    intent.putExtra("uid", user.getUser_id());
                    intent.putExtra("nickname", user.getNick_name());
                    intent.putExtra("phone", user.getAccount());
                    intent.putExtra("score", user.getLkscore().intValue());
                    startActivity(intent);
                }
            }
            break;
            
        // The only action here with no login check.
        case R.id.tv_sign_store:
            StatisticsUtils.onEvent(this, "pc_signin", "3");
            Intent intent = new Intent();
            intent.setClass(this, MallActivity.class);
            startActivity(intent);
            break;
            
        // Opens the user's goods with the stored user id when logged in; otherwise sends the user
        // to login.
        case R.id.tv_my_prize:
        case R.id.iv_prize_tag:
            StatisticsUtils.onEvent(this, "pc_signin", "4");
            if (!loggedIn) {
                MainApplication.showToast(this, R.drawable.qjts_02, "登录后才能查看我的奖品哦");
                startActivity(new Intent(this, UserLoginActivity.class));
            } else {
                Passenger user = Requester.getUserInfo();
                if (user != null) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, MyGoodsActivity.class);
                    intent1.putExtra("uid", user.getUser_id());
                    startActivity(intent1);
                }
            }
            break;

        default:
            super.onClick(v);
            break;
        }
    }
    
    /**
     * Draws the prize strip from the activity's prizes list. Draw and icon clicks are handled by
     * listener objects built with this adapter and the prize.
     */
    class SignPrizeAdapter extends BaseAdapter {
        private ImageLoader imageLoader = null;
        private DisplayImageOptions displayOptions = null;
        
        private List<SignPrize> prizes;
        private Handler handler;
        
        private LayoutInflater inflater;

        
        private GradientDrawable drawBackground;
        private GradientDrawable drawnBackground; 
        
        Context context;

        
        
        public SignPrizeAdapter(Context context, List<SignPrize> prizes, Handler handler) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            
            this.handler = handler;
            this.prizes = prizes;
            
            imageLoader = ImageLoader.getInstance();
            // Images are cached in memory and on disk, decoded with power-of-two sampling in
            // RGB_565, and fall back to the default goods image while loading, on failure or for
            // an empty URI.
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.game_mall_goods_default)
                    .showImageOnFail(R.drawable.game_mall_goods_default)
                    .showImageOnLoading(R.drawable.game_mall_goods_default).build();
            
            drawBackground = new GradientDrawable();
            drawBackground.setColor(0xffFFC000);
            drawBackground.setCornerRadius(DensityUtils.dip2px(this.context, 18));
            
            drawnBackground = new GradientDrawable();
            drawnBackground.setColor(0xff9d9d9d);
            drawnBackground.setCornerRadius(DensityUtils.dip2px(this.context, 18));
        }
        
        @Override
        public int getCount() {
            return prizes == null ? 0 : prizes.size();
        }

        @Override
        public Object getItem(int position) {
            return getPrizeAt(position);
        }
        
        public SignPrize getPrizeAt(int index) {
            return (prizes != null && index >= 0 && index < prizes.size()) ? prizes.get(index) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        /**
         * Compares the activity's counts with a prize's required days. For example, "3" against
         * "3" with drawn false gives true. A drawn prize, an empty value or a value that cannot be
         * parsed gives false.
         */
        final boolean canDraw(String counts, boolean drawn) {
            boolean ret = false;
            
            if (!TextUtils.isEmpty(UserSignActivity.this.counts) && !TextUtils.isEmpty(counts)) {
                try {
                    int s = Integer.valueOf(UserSignActivity.this.counts);
                    int n = Integer.valueOf(counts);
                    
                    if (!drawn && s >= n) {
                        ret = true;
                    }
                    
                } catch(Exception e) {
                    
                }
            }
            
            return ret;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_sign_prize, null);
                
                SignPrizeViewHolder holder = new SignPrizeViewHolder();
                
                holder.needDayText = (TextView) convertView.findViewById(R.id.tv_need_day);
                ViewUtils.setTextSize(holder.needDayText, 18);
                ViewUtils.setMarginTop(holder.needDayText, 6);
                
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_prize_icon);
                ViewUtils.setWidth(holder.iconView, 166);
                ViewUtils.setHeight(holder.iconView, 126);
                ViewUtils.setMarginTop(holder.iconView, 6);
                
                holder.drawButton = (TextView) convertView.findViewById(R.id.tv_cj);
                ViewUtils.setWidth(holder.drawButton, 146);
                ViewUtils.setHeight(holder.drawButton, 36);
                ViewUtils.setMarginTop(holder.drawButton, 10);
                
                holder.shadowView = convertView.findViewById(R.id.v_shadow);
                holder.shadowView.setBackgroundColor(0x80000000);
                ViewUtils.setHeight(holder.shadowView, 210);
                // The overlay width depends on the prize count when the row is inflated: 1 gives
                // 680, 2 gives 338, 3 gives 222, 4 gives 166. Any other count keeps the layout's
                // own width.
                switch(getCount()) {
                case 1:
                    ViewUtils.setWidth(holder.shadowView, 680);
                    break;
                case 2:
                    ViewUtils.setWidth(holder.shadowView, 338);
                    break;
                case 3:
                    ViewUtils.setWidth(holder.shadowView, 222);
                    break;
                case 4:
                    ViewUtils.setWidth(holder.shadowView, 166);
                    break;
                }
                
                convertView.setTag(holder);
            } else {
                SignPrizeViewHolder holder = (SignPrizeViewHolder) convertView.getTag();
            }
            
            SignPrize prize = getPrizeAt(position);
            if (prize != null) {
                SignPrizeViewHolder holder = (SignPrizeViewHolder) convertView.getTag();
                holder.drawButton.setVisibility(View.VISIBLE);
                // A drawn prize gets the dark overlay, the drawn label and the grey background. An
                // undrawn one hides the overlay and shows the draw label on yellow.
                if (prize.drawn) {
                    holder.shadowView.setVisibility(View.VISIBLE);
                    holder.drawButton.setText("已抽奖");
                    holder.drawButton.setBackgroundDrawable(drawnBackground);
                } else {
                    holder.shadowView.setVisibility(View.INVISIBLE);
                    holder.drawButton.setText("抽奖");
                    holder.drawButton.setBackgroundDrawable(drawBackground);
                }
                // A prize that can't be drawn yet keeps its label but gets the grey background.
                // The click listener is still attached, and the draw case in handleMessage checks
                // the streak again.
                if (!canDraw(prize.counts, prize.drawn)) {
                    holder.drawButton.setBackground(drawnBackground);
                }
                holder.drawButton.setOnClickListener(new PrizeDrawClickListener(this, prize));
                
                // Prizes without a required day count hide the streak label.
                if (TextUtils.isEmpty(prize.counts)) {
                    holder.needDayText.setVisibility(View.INVISIBLE);
                } else {
                    holder.needDayText.setText(prize.getStreakText());
                    holder.needDayText.setVisibility(View.VISIBLE);
                }
                
                // Without an image path the icon is hidden and no click listener is set. With one,
                // the image loads asynchronously and tapping the icon goes to
                // PrizeIconClickListener.
                if (TextUtils.isEmpty(prize.imagePath)) {
                    holder.iconView.setVisibility(View.INVISIBLE);
                } else {
                    imageLoader.displayImage(prize.imagePath, holder.iconView,
                            displayOptions, new PrizeIconImageListener(this));
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setOnClickListener(new PrizeIconClickListener(this, prize));
                    
                }
            } else {
                // A position with no prize hides every part of the row, so a recycled view shows
                // nothing stale.
                SignPrizeViewHolder holder = (SignPrizeViewHolder) convertView.getTag();
                holder.shadowView.setVisibility(View.INVISIBLE);
                holder.drawButton.setVisibility(View.INVISIBLE);
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.needDayText.setVisibility(View.INVISIBLE);
            }
            
            return convertView;
        }
        
    }
    
    private class SignPrizeViewHolder {
        TextView needDayText;
        ImageView iconView;
        TextView drawButton;
        View shadowView;
    }
    
    /**
     * The sign button passes null; the reply is handled in the sign-finished case, which picks
     * pendingDay or lastSignDay as the cell to update.
     */
    final void requestSign(String signDate) {
        new NewSignRequest(signDate).sendRequest(new NewSignCallback(this));
    }
    
    /**
     * One entry of the prize-details dialog, filled from the server's detail items in the
     * prize-details case.
     */
    static class PrizeItem {
        public String imagePath;
        public String inventory;
        public String name;
    }
    
    private PrizeDialogAdapter prizeDialogAdapter;
    private GridView prizeDialogGrid;
    /**
     * Shared by reference with PrizeDialogAdapter; the prize-details case clears and refills it,
     * and showPrizeDialog then notifies the adapter.
     */
    List<PrizeItem> goodDetails = new ArrayList<PrizeItem>();
    /**
     * Created on the first showPrizeDialog call and reused after that.
     */
    Dialog prizeDialog = null;
    
    /**
     * A dialog still showing is dismissed here, because a dialog's window must not outlive the
     * activity that owns it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (prizeDialog != null && prizeDialog.isShowing()) {
            prizeDialog.dismiss();
        }
    }

    /**
     * Does nothing when goodDetails is empty. The dialog, its grid and its adapter are built only
     * on the first call; later calls notify the adapter, because the list it holds has been
     * refilled.
     */
    final void showPrizeDialog() {
        // show dialog
        if (!goodDetails.isEmpty()) {
            if (prizeDialog == null) {
                prizeDialog = new Dialog(this, R.style.dialog_info);
                prizeDialog.setContentView(R.layout.dialog_sign_prize);
                
                RelativeLayout header = (RelativeLayout) prizeDialog.findViewById(R.id.rlyt_prize_header);
                ViewUtils.setHeight(header, 96);
                ViewUtils.setWidth(header, 660);
                
                TextView title = (TextView) prizeDialog.findViewById(R.id.tv_prize_dialog_title);
                ViewUtils.setTextSize(title, 28);
                
                ImageView cancel = (ImageView) prizeDialog.findViewById(R.id.iv_close);
                ViewUtils.setHeight(cancel, 30);
                ViewUtils.setWidth(cancel, 30);
                ViewUtils.setMarginRight(cancel, 34);
                cancel.setOnClickListener(new PrizeDialogCloseListener(this));
                
                prizeDialogGrid = (GridView) prizeDialog.findViewById(R.id.gv_prize);
                prizeDialogGrid.setHorizontalSpacing(DensityUtils.dip2px(this, 2f));
                prizeDialogGrid.setVerticalSpacing(DensityUtils.dip2px(this, 2f));
                ViewUtils.setWidth(prizeDialogGrid, 636);
                ViewUtils.setMarginLeft(prizeDialogGrid, 12);
                ViewUtils.setMarginBottom(prizeDialogGrid, 12);
                
                prizeDialogAdapter = new PrizeDialogAdapter(this, goodDetails);
                prizeDialogGrid.setAdapter(prizeDialogAdapter);
            } else {
                prizeDialogAdapter.notifyDataSetChanged();
            }
            
            // determine dialog size
            if (prizeDialogGrid.getAdapter() != null) {
                int count = prizeDialogAdapter.getCount();
                int height = 136*2;
                if (count > 2) {
                    height = 136*4;
                    
                    if (count > 4) {
                        height = 340*2;
                    }
                }
                ViewUtils.setHeight(prizeDialogGrid, height);
            }
            
            // A dialog that is already showing is left open, so a repeated details reply refreshes
            // its contents in place.
            if (!prizeDialog.isShowing()) {
                prizeDialog.show();
            }
        }
    }



    
    /**
     * Draws the prize-details grid from goodDetails, with the same image loading options as the
     * prize strip.
     */
    class PrizeDialogAdapter extends BaseAdapter {
        
        private ImageLoader imageLoader = null;
        private DisplayImageOptions displayOptions = null;
        
        private List<PrizeItem> items;

        private Context context;

        private LayoutInflater inflater;
        
        public PrizeDialogAdapter(Context context, List<PrizeItem> items) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
    
            this.items = items;
            
            imageLoader = ImageLoader.getInstance();
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.game_mall_goods_default)
                    .showImageOnFail(R.drawable.game_mall_goods_default)
                    .showImageOnLoading(R.drawable.game_mall_goods_default).build();
    
        }
    
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }
    
        @Override
        public Object getItem(int position) {
            return getPrizeAt(position);
        }
        
        public PrizeItem getPrizeAt(int index) {
            return (items != null && index >= 0 && index < items.size()) ? items.get(index) : null;
        }

    
        @Override
        public long getItemId(int id) {
            return id;
        }
    
        /**
         * Views are inflated and sized once and kept through the holder in the tag; every bind
         * below sets icon, name and count, so recycled views carry nothing over.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PrizeDialogViewHolder holder = null;
            if (convertView == null) {
                holder = new PrizeDialogViewHolder();
                convertView = inflater.inflate(R.layout.item_dialog_sign_prize, null);
                
                View space = convertView.findViewById(R.id.v_space);
                ViewUtils.setHeight(space, 136*2);
                ViewUtils.setWidth(space, 158*2);
                
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_prize_icon);
                ViewUtils.setHeight(holder.icon, 190);
                ViewUtils.setWidth(holder.icon, 128*2);
                ViewUtils.setMarginTop(holder.icon, 6*2);

                holder.countText = (TextView) convertView.findViewById(R.id.tv_prize_count);
                ViewUtils.setMarginTop(holder.countText, 3*2);
                ViewUtils.setTextSize(holder.countText, 20);
                ViewUtils.setMarginLeft(holder.countText, 10*2);

                holder.nameText = (TextView) convertView.findViewById(R.id.tv_prize_name);
                ViewUtils.setMarginTop(holder.nameText, 5*2);
                ViewUtils.setTextSize(holder.nameText, 20);
                ViewUtils.setMarginLeft(holder.nameText, 10*2);
                
                convertView.setTag(holder);
            } else {
                holder = (PrizeDialogViewHolder) convertView.getTag();
            }
    
            PrizeItem item = getPrizeAt(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.imagePath)) {
                    imageLoader.displayImage(item.imagePath, holder.icon, displayOptions,
                            new PrizeDetailImageListener(this));
                } else {
                    // A null URI makes the loader show the empty-URI default image, which also
                    // replaces whatever image a recycled view held.
                    imageLoader.displayImage(null, holder.icon, displayOptions);
                }
                
                if (!TextUtils.isEmpty(item.name)) {
                    holder.nameText.setText(item.name);
                } else {
                    holder.nameText.setText("");
                }
                
                // A missing inventory shows a remaining count of 0 rather than leaving the
                // previous item's count.
                if (!TextUtils.isEmpty(item.inventory)) {
                    holder.countText.setText("剩余数量：" + item.inventory);
                } else {
                    holder.countText.setText("剩余数量：0");
                }
                
            }

            return convertView;
        }
    }

    private class PrizeDialogViewHolder {
        public TextView countText;
        public ImageView icon;
        public TextView nameText;
    }

    
    /**
     * Acts only when logged in and a retro-sign cost is known. Every tap then logs event "7", but
     * only a cell in state 1 (unsigned) opens the confirm dialog, which quotes the cost and hands
     * the cell to the confirm listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (loggedIn && !TextUtils.isEmpty(retroactive)) {
            SignDay item = (SignDay) parent.getItemAtPosition(position);
            LogUtil.debug("===onItemClick===", "item.itemStates is :"+item.state);

            // 0 已签  1 未签  2 补签 -1
            StatisticsUtils.onEvent(this, "pc_signin", "7");
            if (item != null && item.state == 1) {
                DialogUtils.showDialog(this, true, "", "补签需消耗"
                        + retroactive + "积分，是否补签？", "我再想想", "确认补签",
                        new RetroSignCancelListener(this), new RetroSignConfirmListener(this, item));
            } 
        }
    }
    
    /**
     * The reply goes to the prize-details case, which fills goodDetails and opens the dialog.
     */
    final void requestGoodDetails(String signId) {
        new SignGoodDetailsRequest(signId).sendRequest(new SignGoodDetailsCallback(this));
    }
    
    /**
     * Its confirm button opens the user's prizes through WinDialogConfirmListener; cancel is
     * handled by WinDialogCancelListener.
     */
    final void showWinDialog() {
        DialogUtils.showDialog(this, true, "", "恭喜您！您已中奖\n请到我的奖品查看", "我再想想", "我的奖品",
                new WinDialogCancelListener(this), new WinDialogConfirmListener(this));
    }
    
    /**
     * Sent only after the draw case's streak check passes; the reply is handled in the
     * draw-finished case.
     */
    private void requestDraw(String signId) {
        new NewSignDrawRequest(signId).sendRequest(new SignDrawCallback(this));
    }
    
    /**
     * Passes the six flags straight to GetUserInfoRequest. Both callers here pass force and
     * isActive true and the rest false; the reply is saved in the user-info case.
     */
    final void requestUserInfo(boolean delay, boolean force, boolean isGiftState, boolean isQuery, boolean isFavorate, boolean isActive) {
        new GetUserInfoRequest(delay, force, isGiftState, isQuery, isFavorate, isActive).sendRequest(new UserInfoCallback(this));
    }
}

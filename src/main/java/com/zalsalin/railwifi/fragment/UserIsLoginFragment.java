/*
 * Shows the logged-in user's profile panel: avatar, nickname, zodiac sign, two balances, and
 * sign-in, recharge and message buttons. onResume reads the first Passenger row from the local
 * database into the shared passenger field and fills the views from it, while startLoading sends a
 * user-info request guarded by the loading flag. Replies for user info, sign-in, recharge orders
 * and payment results are handled in handleMessage, which updates passenger, writes it back
 * through PassengerDao and refreshes the matching view. The recharge dialog is built on demand and
 * tracked through rechargeDialog and rechargeIcon, so later results can dismiss it or re-enable
 * its pay icon.
 */
package com.zalsalin.railwifi.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalin.railwifi.AppConfig;
import com.zalsalin.railwifi.MainApplication;
import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.activity.MessageCenterActivity;
import com.zalsalin.railwifi.activity.UserInfoActivity;
import com.zalsalin.railwifi.activity.UserLoginActivity;
import com.zalsalin.railwifi.alipay.PayInfo;
import com.zalsalin.railwifi.alipay.PayResult;
import com.zalsalin.railwifi.dao.DaoMaster;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.dialog.DialogUtils;
import com.zalsalin.railwifi.event.MaskEvent;
import com.zalsalin.railwifi.network.GsonResponseObject;
import com.zalsalin.railwifi.network.request.GetUserInfoRequest;
import com.zalsalin.railwifi.network.request.RechargeRequest;
import com.zalsalin.railwifi.network.request.SigninRequest;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.DateFormatter;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.LogUtil;
import com.zalsalin.railwifi.utils.StatisticsUtils;
import com.zalsalin.railwifi.utils.ToastBuilder;
import com.zalsalin.railwifi.utils.UserManager;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for every tappable view bound in bindViews and as the callback of its
 * own handler, so both taps and handler messages arrive on this one instance.
 */
public class UserIsLoginFragment extends Fragment implements
		View.OnClickListener, Handler.Callback {

	private ImageButton msgButton;

	private ImageView msgMark;

	private ImageView arrowRight;

	private TextView editLabel;

	private ImageView userIcon;

	private TextView userName;

	private ImageView constellationIcon;

	private TextView constellationType;

	private TextView lkbValue;

	private TextView lkjfValue;
	
	/**
	 * Holds "0", "1" or null after updateSex normalises it; updateConstellation reads it to choose
	 * the icon set and label colour.
	 */
	private String sex;
	/**
	 * Birthday text as last passed to updateBirthday, expected in yyyy-MM-dd form so
	 * updateConstellation can parse it.
	 */
	private String birthday;
	
	/**
	 * Profile row loaded in onResume from the first PassengerDao entry; it stays null when the
	 * table is empty, which getLoginStatus reports as status 0 and which several reply branches
	 * check before updating.
	 */
	Passenger passenger;
	
	private DisplayImageOptions displayOptions;
	
	/**
	 * The currently open recharge dialog, or null; dismissRechargeDialog clears it together with
	 * rechargeIcon.
	 */
	private Dialog rechargeDialog = null;
	
	/**充值图标*/
	ImageView rechargeIcon = null;

	ImageButton signButton;

	/**
	 * Spins while a user-info request is in flight; handleMessage clears its animation when that
	 * reply arrives.
	 */
	ImageView lkjfTag;

	/**
	 * Created in onCreate with this fragment as its callback, so messages sent to it reach
	 * handleMessage; it is also passed to PayInfo.pay.
	 */
	protected Handler handler;

    /**
     * True once today's sign-in is known, either from the stored row in onResume or from a sign-in
     * or user-info reply; onClick then answers the sign button with a tip instead of a request.
     */
    boolean signed = false;

    /**
     * Set when startLoading sends a request and reset in the user-info branch of handleMessage, so
     * this fragment has at most one user-info request pending at a time.
     */
    protected boolean loading = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; registration lets EventBus deliver MaskEvent to
		// onEventMainThread on the main thread.
		EventBus.getDefault().register(this);
		handler = new Handler(this);
	}

    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		
		View rootView = null;
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Avatar options: cache on disk and in memory, show the default avatar while loading, for
        // an empty URI or on failure, and round the corners with a radius of 65 dp converted to
        // pixels.
        displayOptions = new DisplayImageOptions.Builder()
        .cacheOnDisk(true)
        .showImageOnLoading(R.drawable.p_wo_wdlh_tx)
        .showImageForEmptyUri(R.drawable.p_wo_wdlh_tx)
        .showImageOnFail(R.drawable.p_wo_wdlh_tx)
        .cacheInMemory(true)
        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtils.dipToPx(getActivity(), 65.0F)))
        .build();
        
        // Any exception while inflating or binding is swallowed, and the method returns rootView
        // as it stands, which is null if inflation itself threw.
        try{
            rootView = inflater.inflate(R.layout.fragment_is_login, null);
            bindViews(rootView);
            LogUtil.log("TAG", "UserIsLoginFragment is create.");
            // startLoading animates lkjfTag, so it has to run after bindViews has looked that view
            // up.
            startLoading();
        }catch (Exception e) {
        }
		
		return rootView;
	}

    /**
     * Starts the spinner and sends a user-info request unless one is already pending. With no
     * attached activity nothing happens and loading stays false, so a later call from onResume or
     * onHiddenChanged can try again. The six flags follow requestUserInfo's order (nick, count,
     * sign, membership, date, score), so only count and score are asked for.
     */
    public void startLoading(){
        if(!loading){
            FragmentActivity activity = getActivity();
            if(activity != null){
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_rotate);
                animation.setFillAfter(false);
                animation.setInterpolator(new LinearInterpolator());
                lkjfTag.startAnimation(animation);
                requestUserInfo(false, true, false, false, false, true);
                loading = true;
            }
        }
    }

	/**
	 * Looks up the views of fragment_is_login, sizes and spaces them through ViewUtils, and
	 * registers this fragment as click listener on the edit label, message button, avatar, arrow,
	 * recharge button and sign button.
	 */
	private void bindViews(View rootView) {
		RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_root);
		ViewUtils.setHeight(rootLayout, 400);
		ViewUtils.setHeight((ImageView) rootView.findViewById(R.id.iv_root_bg), 400);
		
		RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_title);
		ViewUtils.setMarginTop(titleLayout, 35);
		
		editLabel = (TextView) rootView.findViewById(R.id.tv_edit);
		editLabel.setOnClickListener(this);
		ViewUtils.setTextSize(editLabel, 30);
		ViewUtils.setMarginLeft(editLabel, 30);
		ViewUtils.setMarginTop(editLabel, 50);
		
		msgButton = (ImageButton) rootView.findViewById(R.id.ibt_msg);
		ViewUtils.setMarginTop(msgButton, 40);
		ViewUtils.setMarginRight(msgButton, 30);
		ViewUtils.setWidth(msgButton, 48);
		ViewUtils.setHeight(msgButton, 48);
		msgButton.setOnClickListener(this);

		msgMark = (ImageView) rootView.findViewById(R.id.iv_msg_mark);
		ViewUtils.setMarginRight(msgMark, -10);

		userIcon = (ImageView) rootView.findViewById(R.id.iv_user_icon);
		userIcon.setOnClickListener(this);
		ViewUtils.setMarginLeft(userIcon, 30);
		ViewUtils.setMarginTop(userIcon, 35);
		ViewUtils.setHeight(userIcon, 130);
		ViewUtils.setWidth(userIcon, 130);
		

		arrowRight = (ImageView) rootView.findViewById(R.id.iv_arrow_right);
		ViewUtils.setMarginRight(arrowRight, 30);
		ViewUtils.setWidth(arrowRight, 44);
		ViewUtils.setHeight(arrowRight, 62);
		ViewUtils.setPadding(arrowRight, 10, 10, 10, 10);
		arrowRight.setOnClickListener(this);

		userName = (TextView) rootView.findViewById(R.id.tv_user_name);
		userName.setTextColor(0xffffffff);
		ViewUtils.setMarginLeft(userName, 20);
		ViewUtils.setMarginTop(userName, 70);
		ViewUtils.setTextSize(userName, 46);

		constellationIcon = (ImageView) rootView.findViewById(R.id.iv_constellation);
		constellationType = (TextView) rootView.findViewById(R.id.tv_constellation_type);
		ViewUtils.setMarginLeft(constellationType, 10);
		ViewUtils.setTextSize(constellationType, 20);

		View lkjfContent = rootView.findViewById(R.id.rlyt_lkb_content);
		ViewUtils.setMarginTop(lkjfContent, 22);
		ViewUtils.setMarginRight(lkjfContent, 30);
		ViewUtils.setMarginLeft(lkjfContent, 30);
		
		ImageView lkbTag = (ImageView) rootView.findViewById(R.id.iv_lkb_tag);
		
		lkjfTag = (ImageView) rootView.findViewById(R.id.iv_lkjf_tag);
		
		TextView lkbTitle = (TextView) rootView.findViewById(R.id.tv_lkb_title);
		lkbTitle.setTextColor(0xffffffff);
		ViewUtils.setMarginLeft(lkbTitle, 8);
		ViewUtils.setTextSize(lkbTitle, 26);

		lkbValue = (TextView) rootView.findViewById(R.id.tv_lkb_value);
		ViewUtils.setMarginLeft(lkbValue, 30);
		ViewUtils.setTextSize(lkbValue, 38);
		
		ImageButton rechargeButton = (ImageButton) rootView.findViewById(R.id.ibt_recharge);
		rechargeButton.setOnClickListener(this);

		View vline = rootView.findViewById(R.id.v_line_1);
		ViewUtils.setHeight(vline, 1);
		ViewUtils.setMarginTop(vline, 8);
		
		// The same local is reused for the score row, so the reference to the balance row above is
		// not kept.
		lkjfContent = rootView.findViewById(R.id.rlyt_lkjf_content);
		ViewUtils.setMarginTop(lkjfContent, 7);
		ViewUtils.setMarginBottom(lkjfContent, 30);
		ViewUtils.setMarginRight(lkjfContent, 30);
		ViewUtils.setMarginLeft(lkjfContent, 30);
		
		TextView lkjfTitle = (TextView) rootView.findViewById(R.id.tv_lkjf_title);
		lkjfTitle.setTextColor(0xffffffff);
		ViewUtils.setMarginLeft(lkjfTitle, 8);
		ViewUtils.setTextSize(lkjfTitle, 26);

		lkjfValue = (TextView) rootView.findViewById(R.id.tv_lkjf_value);
		ViewUtils.setMarginLeft(lkjfValue, 54);
		ViewUtils.setTextSize(lkjfValue, 38);
		
		signButton = (ImageButton) rootView.findViewById(R.id.ibt_sign);
		signButton.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy(){
	    super.onDestroy();
	    // Must match the register in onCreate; EventBus otherwise keeps this fragment as a
	    // subscriber after it is destroyed.
	    EventBus.getDefault().unregister(this);
	    DialogUtils.dismissDialog();
	    DialogUtils.dismissDialog();
	}

	@Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
	    if(!hidden){
	    	if(MainApplication.getInstance().getSharedPreferences("NewMsg", 0).getBoolean("hasMask", false)){
	    	}
            LogUtil.log("TAG", "UserIsLoginFragment is show.");
    		startLoading();
	    }else{
            LogUtil.log("TAG", "UserIsLoginFragment is hide.");
	    }
    }

	@Override
	public void onResume() {
		super.onResume();
		try {
			final DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(getActivity(), "railwifidb",null);
			SQLiteDatabase db = DaoManager.getDatabase();
			DaoMaster daoMaster=new DaoMaster(db);
			PassengerDao passengerDao =DaoManager.getDaoSession().getPassengerDao();
			// count() is checked first so list.get(0) is never asked of an empty list.
			if(passengerDao.count()!=0){
				List<Passenger> list=passengerDao.loadAll();
				passenger =list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//拉取用户信息
		startLoading();
		
		boolean hasmask = MainApplication.getInstance().getSharedPreferences("NewMsg", 0).getBoolean("hasMask", false);
		if(hasmask){
    	}
		
		// Without a stored profile the views keep whatever they showed before.
		if(passenger == null)
			return;
		// A null sign time is treated as 0 ms before the today check.
		long lasttime = 0L;
		if(passenger.getSigntime() != null)
			lasttime = passenger.getSigntime().longValue();
		// The signed image needs both the stored flag and a sign time on the current day; a flag
		// left from an earlier day shows the unsigned image and lets the user sign again.
		if (passenger.getIssign() && DateFormatter.isToday(Long.valueOf(lasttime))) {
			signButton.setImageResource(R.drawable.p_wo_wdzl_yqd);
			this.signed = true;
		} else {
			signButton.setImageResource(R.drawable.p_wo_wdzl_qd);
			this.signed = false;
		}
		
		// An empty path shows a fixed default avatar drawable directly instead of going through
		// the image loader.
		String headPath = getHeadPath(passenger);
        if(!TextUtils.isEmpty(headPath)){
        	System.err.println("headerPath is : " + headPath);
        	imageLoader.displayImage(headPath, userIcon, displayOptions);
        }else{
        	userIcon.setImageResource(R.drawable.p_wo_wdzl_tx);
        }
        
        if(TextUtils.isEmpty(passenger.getNick_name())){
        	setUserName("");
        }else{
        	setUserName(passenger.getNick_name());
        }
        // updateSex runs before updateBirthday, so its updateConstellation call still sees the
        // birthday kept from the previous resume; updateBirthday then recomputes with the new
        // value.
        updateSex(passenger.getSex());
        updateBirthday(passenger.getBirth());
        updateLkbValue(passenger.getLkmoney());
        updateLkjfValue(passenger.getLkscore());
        
	}
	
	/**
	 * Chooses the avatar source from the remote and the local path. With only one of them set,
	 * that one is returned. With both set, the sync flag decides: "0" returns the remote path, "1"
	 * the local one, and any other value falls through to the empty string, as do a null passenger
	 * and two empty paths.
	 */
	private String getHeadPath(Passenger passenger) {
		if(passenger != null){
			String headpath1 = passenger.getHead_path();//远程
			String headpath2 = passenger.getHead_path_local();//本地
			
			if(!TextUtils.isEmpty(headpath1) && !TextUtils.isEmpty(headpath2)){
				String sync = passenger.getHead_local_issync();
				if("0".equals(sync)){
					//本地的，未同步
					return headpath1;
				}else if("1".equals(sync)){
					return headpath2;
				}
			}else if(!TextUtils.isEmpty(headpath1)){
				return headpath1;
			}else if(!TextUtils.isEmpty(headpath2)){
				return headpath2;
			}
		}
		return "";
	}
	
	/** 星座名称 */
	public final static String constellationNames[] = { "魔羯座", "水瓶座", "双鱼座", "牡羊座 ",
		"金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座" };
	
	/**
	 * Icon per sign for sex "0", in the same order as constellationNames, so one index from
	 * getConstellationIndex serves both arrays.
	 */
	public final static int constellationMaleIcons[] = {
		R.drawable.p_wo_wdlh_xz_mjz_m, R.drawable.p_wo_wdlh_xz_spz_m,
		R.drawable.p_wo_wdlh_xz_syz_m, R.drawable.p_wo_wdlh_xz_byz_m,
		R.drawable.p_wo_wdlh_xz_jnz_m, R.drawable.p_wo_wdlh_xz_szz_m,
		R.drawable.p_wo_wdlh_xz_jxz_m, R.drawable.p_wo_wdlh_xz_sz_m,
		R.drawable.p_wo_wdlh_xz_cnz_m, R.drawable.p_wo_wdlh_xz_tpz_m,
		R.drawable.p_wo_wdlh_xz_txz_m, R.drawable.p_wo_wdlh_xz_ssz_m};
	
	/**
	 * Icon per sign for sex "1", in the same order as constellationNames and
	 * constellationMaleIcons.
	 */
	public final static int constellationFemaleIcons[] = {
		R.drawable.p_wo_wdlh_xz_mjz_f, R.drawable.p_wo_wdlh_xz_spz_f,
		R.drawable.p_wo_wdlh_xz_syz_f, R.drawable.p_wo_wdlh_xz_byz_f,
		R.drawable.p_wo_wdlh_xz_jnz_f, R.drawable.p_wo_wdlh_xz_szz_f,
		R.drawable.p_wo_wdlh_xz_jxz_f, R.drawable.p_wo_wdlh_xz_sz_f,
		R.drawable.p_wo_wdlh_xz_cnz_f, R.drawable.p_wo_wdlh_xz_tpz_f,
		R.drawable.p_wo_wdlh_xz_txz_f, R.drawable.p_wo_wdlh_xz_ssz_f};

	/**
	 * Formats to exactly two decimals and then trims trailing zeros, so 12.5 becomes "12.50" and
	 * then "12.5", and 3.0 becomes "3".
	 */
	public static final String formatTwoDecimals(double content){
		return trimTrailingZeros(new DecimalFormat("0.00").format(content));
	}
	
	/**
	 * Values of 100000 or more are divided by 1000 and suffixed with K: 123456 becomes 123.456,
	 * formatted "123.5", giving "123.5K". Smaller values keep one decimal with zeros trimmed, so
	 * 99999 gives "99999".
	 */
	public static final String formatCompactCount(double count){
		DecimalFormat format = new DecimalFormat("0.0");
		
		boolean isK = false;
		if(count >= 100000){
			count = count / 1000.0;
			isK = true;
		}
		String countStr = format.format(count);
		countStr = trimTrailingZeros(countStr);
		if(isK){
			countStr = countStr + "K";
		}
		return countStr;
	}
	
	/**
	 * Strips zeros after the decimal point and then the point itself: "1.500" gives "1.5", "2.00"
	 * gives "2". Strings without a point, such as "100", come back unchanged so their integer
	 * zeros survive; null is returned as is. The point check also bounds the loop, since trimming
	 * stops at the point or at a non-zero digit.
	 */
	public static final String trimTrailingZeros(String number) {
        if (number == null) {
            return number;
        }
        if (number.lastIndexOf(".") == -1) {
            return number;
        }
        while (true) {
            int i = number.length() - 1;
            char ch = number.charAt(i);
            if (ch == '.') {
                // remove the period
                number = number.substring(0, i);
                return number;
            }
            if (ch != '0') {
                return number;
            }
            if (ch == '0') {
                // remove a trailing zero
                number = number.substring(0, i);
            }
        }
    }
	
	/** 星座索引 */
    public static final int[] constellationIndexes = { 0, 1, 2, 3, 4, 5, 6, 7,
    	8, 9, 10, 11 };

    /**
     * For month indexes 0 to 11, the first day of that month that belongs to the following sign;
     * getConstellationIndex compares the day of month against it.
     */
    public final static int[] constellationDayStarts = { 20, 19, 21, 20, 21, 22, 23, 23,
        23, 24, 23, 22 };
    
    /** 根据生日计算星座 */
    public final static int getConstellationIndex(Date birthday) {
        // getMonth is zero-based. Example: 25 January gives month 0 and start 20; 25 >= 20 moves
        // the index to 1, the second name. 25 December gives 11 and start 22, moves to 12 and
        // wraps to 0.
        int i = birthday.getMonth();
        int day = birthday.getDate();
        if (day >= constellationDayStarts[i]) {
            i++;
        }
        if (i > 11) {
            i = 0;
        }
        // The index table maps each position to itself, so this lookup leaves i unchanged.
        i = constellationIndexes[i];
        return i;
    }
	
	/**
	 * Redraws the zodiac icon and label from birthday and sex. It does nothing until a birthday is
	 * stored, and an unparsable birthday hides both views. Sex "0" and "1" pick the matching icon
	 * array and label colour; any other value hides the icon, greys the label and resets sex to
	 * null.
	 */
	private void updateConstellation(){
		if(birthday != null){
			Date date = DateFormatter.parse(birthday, "yyyy-MM-dd");
			if(date != null){
				int constInd = UserIsLoginFragment.getConstellationIndex(date);
				//根据性别，选择不同的图标，与文字内容
				int constellationIconId = -1;
				int constellationTypeColor = 0;
				if("0".equals(sex)){
					constellationIconId = UserIsLoginFragment.constellationMaleIcons[constInd];
					constellationTypeColor = 0xFF00C0FF;
				}else if("1".equals(sex)){
					constellationIconId = UserIsLoginFragment.constellationFemaleIcons[constInd];
					constellationTypeColor = 0xFFFF009C;
				}else{
					//设置为默认，错误
					constellationTypeColor = 0xFF979797;
					sex = null;
				}
				String constellationTypeStr = UserIsLoginFragment.constellationNames[constInd];
				if(constellationIcon != null){
					if(constellationIconId == -1){
						constellationIcon.setVisibility(View.INVISIBLE);
					}else{
						constellationIcon.setImageResource(constellationIconId);
						constellationIcon.setVisibility(View.VISIBLE);
					}
				}
				if(constellationType != null){
					if(constellationTypeStr != null){
						constellationType.setTextColor(constellationTypeColor);
						constellationType.setText(constellationTypeStr);
						constellationType.setVisibility(View.VISIBLE);
					}else{
						constellationType.setVisibility(View.INVISIBLE);
					}
				}
			}else{
				//设置为默认，错误
				if(constellationIcon != null && constellationType != null){
					constellationIcon.setVisibility(View.INVISIBLE);
					constellationType.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
	private void setUserName(String nickName){
		if(TextUtils.isEmpty(nickName)){
			userName.setText("");
		}else{
			userName.setText(nickName);
		}
	}
	
	/**
	 * A null argument leaves the stored sex and the constellation untouched; any value other than
	 * "0" or "1" is stored as null before the redraw.
	 */
	private void updateSex(String sex){
		if(sex != null){
			this.sex = sex;
			//检查合法性，非0 ， 1都需要进行格式化
			if(!sex.equals("0") && !sex.equals("1")){
				this.sex = null;
			}
		 	updateConstellation();
		}
	}
	
	/**
	 * A null birthday hides the constellation views but keeps the previously stored birthday
	 * field; otherwise the value is stored and updateConstellation parses it.
	 */
	private void updateBirthday(String birthday){
		if(birthday == null){
			//设置为默认，错误
			if(constellationIcon != null && constellationType != null){
				constellationIcon.setVisibility(View.INVISIBLE);
				constellationType.setVisibility(View.INVISIBLE);
			}
		}else{
			this.birthday = birthday;
			Date date = DateFormatter.parse(birthday, "yyyy-MM-dd");
			if(date == null){
			}
			updateConstellation();
		}
	}
	
	/**
	 * The balance is shown with at most two decimals, so 8.0 appears as "8".
	 */
	private void updateLkbValue(double lkb){
		if(lkbValue != null) lkbValue.setText(formatTwoDecimals(lkb));
	}
	
	/**
	 * The score is shown in compact form, so 250000 becomes 250.0, then "250", then "250K".
	 */
	private void updateLkjfValue(double lkjf){
		if(lkjfValue != null) lkjfValue.setText(formatCompactCount(lkjf));
	}
	
	/**
	 * Dispatches on view id. Profile views open UserInfoActivity and log a statistics event that
	 * tells the edit label apart from the avatar and arrow. Recharge needs login status 1,
	 * otherwise a tip shows and the login screen opens. Sign-in is answered locally once signed is
	 * true; otherwise status 1 sends the request and any other status offers register or login in
	 * a confirm dialog.
	 */
	@Override
	public void onClick(View v) {
    	if(v.getId() == R.id.iv_user_icon || v.getId() == R.id.tv_edit || v.getId() == R.id.iv_arrow_right){
			startActivity(new Intent(getActivity(), UserInfoActivity.class));
			if(v.getId() == R.id.tv_edit){
				StatisticsUtils.onEvent(getActivity(), "pc", "3");
			}else{
				StatisticsUtils.onEvent(getActivity(), "pc", "5");
			}
    	}else if(v.getId() == R.id.ibt_recharge){
			StatisticsUtils.onEvent(getActivity(), "pc", "6");
    		//拉起充值对话框
    		if(getLoginStatus() == 1){
    			// An earlier dialog is dismissed first so rechargeDialog and rechargeIcon only
    			// ever refer to one dialog.
    			dismissRechargeDialog();
    			rechargeDialog = createRechargeDialog();
            	rechargeDialog.show();
    		}else{
    			MainApplication.showToast(getActivity(), R.drawable.qjts_02, "登录后才可以使用充值功能哦");
    			startActivity(new Intent(getActivity(), UserLoginActivity.class));
    		}
    	}else if(v.getId() == R.id.ibt_sign){
    		//点击签到
    		if(signed){
    			MainApplication.showTip(R.drawable.qjts_03, "今天已经签到了，明天再来吧");
    		}else{
	    		int status = getLoginStatus();
	    		if(status == 1){
	    			requestSignin();
	    		}else{
	    			DialogUtils.showConfirmDialog(getActivity(), true, 
	    	                "您尚未登录，是否立即登录？", "登录后可成功领取奖励哦", 
	    	                "立即注册", "立即登录", 
	    	                new RegisterClickListener(this), 
	    	                new LoginClickListener(this), 
	    	                true);
	    		}
    		}
    	}else if(v.getId() == R.id.ibt_msg){
    		//已经登录或未登录，都进入消息列表
    		startActivity(new Intent(getActivity(), MessageCenterActivity.class));
    		StatisticsUtils.onEvent(getActivity(), "pc", "4");
    	}
	}
	
	public void onEventMainThread(MaskEvent event){
		if(MainApplication.getInstance().getSharedPreferences("NewMsg", 0).getBoolean("hasMask", false)){
		}
	}
	
	
	
	/**
	 * Builds, sizes and wires the recharge dialog but does not show it. All eight radio buttons
	 * and their titles share one RechargeSelectListener, and the pay icon is kept in rechargeIcon
	 * so reply branches can re-enable it later.
	 */
	private Dialog createRechargeDialog(){
		Dialog dialog = new Dialog(getActivity(), R.style.dialog_info);
		dialog.setContentView(R.layout.dialog_recharge);
		View content = dialog.findViewById(R.id.rlyt_recharge_root);
		ViewUtils.setHeight(content, 332);
		
		RadioGroup rdRecharge = (RadioGroup) dialog.findViewById(R.id.rd_recharge_select);
		ViewUtils.setMarginLeft(rdRecharge, 30);
		ViewUtils.setMarginRight(rdRecharge, 30);
		ViewUtils.setMarginTop(rdRecharge, 44);
		
		View viewContainer =  dialog.findViewById(R.id.llyt_recharge_secand);
		ViewUtils.setMarginTop(viewContainer, 26);
		
		TextView txtCount = (TextView) dialog.findViewById(R.id.tv_count);
		ViewUtils.setMarginTop(txtCount, 32);
		ViewUtils.setMarginLeft(txtCount, 30);
		ViewUtils.setTextSize(txtCount, 28);

		TextView txtClose = (TextView) dialog.findViewById(R.id.tv_close);
		ViewUtils.setMarginTop(txtClose, 36);
		ViewUtils.setMarginRight(txtClose, 30);
		ViewUtils.setTextSize(txtClose, 24);
		
		View needRechargeView = dialog.findViewById(R.id.llyt_need_recharge);
		ViewUtils.setMarginLeft(needRechargeView, 30);
		ViewUtils.setMarginTop(needRechargeView, 40);
		ViewUtils.setMarginBottom(needRechargeView, 44);
		
		TextView rechargeLeftText = (TextView) dialog.findViewById(R.id.tv_recharge_left);
		ViewUtils.setTextSize(rechargeLeftText, 28);
		ViewUtils.setMarginRight(rechargeLeftText, 14);
		
		TextView rechargeValueText = (TextView) dialog.findViewById(R.id.tv_recharge_value);
		ViewUtils.setTextSize(rechargeValueText, 58);
		ViewUtils.setMarginRight(rechargeValueText, 16);

		TextView rechargeRightText = (TextView) dialog.findViewById(R.id.tv_recharge_right);
		ViewUtils.setTextSize(rechargeRightText, 28);
		
		ImageView rechargeBtn = (ImageView) dialog.findViewById(R.id.iv_recharge);
		ViewUtils.setMarginRight(rechargeBtn, 30);
		ViewUtils.setMarginBottom(rechargeBtn, 34);
		
		// radioIds and radioTitleIds are parallel: entry i of each belongs to the same amount, and
		// the loop below relies on both having equal length.
		int[] radioIds = new int[]{
			R.id.cb_10, R.id.cb_20, R.id.cb_50, R.id.cb_100, 
			R.id.cb_1000, R.id.cb_2000, R.id.cb_5000, R.id.cb_10000
		};
		
		int[] radioTitleIds = new int[]{
			R.id.tv_10_title, R.id.tv_20_title, R.id.tv_50_title, R.id.tv_100_title, 
			R.id.tv_1000_title, R.id.tv_2000_title, R.id.tv_5000_title, R.id.tv_10000_title
		};
		
		View.OnClickListener rechargeSelectListener = new RechargeSelectListener(this, radioIds, dialog, rechargeValueText);
		
		for(int i = 0; i < radioIds.length; i ++){
			RadioButton rdButton = (RadioButton) dialog.findViewById(radioIds[i]);
			TextView rdTitleText = (TextView) dialog.findViewById(radioTitleIds[i]);
			
			ViewUtils.setHeight(rdButton, 30);
			ViewUtils.setWidth(rdButton, 30);
			ViewUtils.setTextSize(rdTitleText, 28);
			ViewUtils.setMarginLeft(rdTitleText, 12);
			
			rdButton.setOnClickListener(rechargeSelectListener);
			rdTitleText.setOnClickListener(rechargeSelectListener);
		}
		
		txtClose.setOnClickListener(new RechargeCloseListener(this));
		rechargeBtn.setOnClickListener(new RechargeIconListener(this, rechargeValueText, rechargeBtn));
		this.rechargeIcon = rechargeBtn;
		
        // The window is stretched to full width, wraps its content height and sits at the left
        // edge, centred vertically.
        Window dlgwin = dialog.getWindow();
        dlgwin.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//定义宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//定义高度
        dlgwin.setAttributes(lp);
        return dialog;
	}
	
	
	/**
	 * Amount chosen in the dialog, read by the recharge-order and payment branches of
	 * handleMessage for the description, the charged sum and the balance increase. This class
	 * never assigns it, so it has to be set before those replies are handled.
	 */
	String rechargeAmount;
	/**
	 * 请求充值接口
	 */
	final void requestRecharge(String amount, String gateway){
		// The order reply is routed through RechargeResponseCallback.
		RechargeRequest request = new RechargeRequest(amount, gateway);
		request.sendRequest(new RechargeResponseCallback(this));
	}
	
	/**
	 * Works when no dialog exists or it is already closed; both references are cleared afterwards
	 * so later reply branches no longer touch the old pay icon.
	 */
	final void dismissRechargeDialog(){
		if(this.rechargeDialog != null && this.rechargeDialog.isShowing()){
			this.rechargeDialog.dismiss();
		}
		this.rechargeIcon = null;
		this.rechargeDialog = null;
	}
	
	/**
	 * 获取登录状态，未取得用户时返回0
	 */
	private int getLoginStatus(){
		// Returns 0 with no stored profile, otherwise whatever UserManager reports; only 1 unlocks
		// recharge and sign-in in onClick.
		if(passenger != null){
			UserManager userManager = UserManager.getInstance();
			int status = userManager.getLoginType(passenger);
			return status;
		}
		return 0;
			
	}
	
	/**
	 * Shows the sign-in reward as a custom toast with a plus prefix, so a reward of "10" reads
	 * "+10".
	 */
	final void showSigninReward(String rewardStr){
        ToastBuilder toastBuilder = new ToastBuilder();
        toastBuilder.setBackgroundColor(0xCC333333);
        toastBuilder.setSize(274, 126);
        toastBuilder.setIconSize(72, 72);
        toastBuilder.setIcon(R.drawable.p_wo_wdzl_jf100);
        toastBuilder.setText("+" + rewardStr);
        toastBuilder.setTextSize(38);
        toastBuilder.setPadding(10, 0, 0, 0);
        toastBuilder.show();
	}
	
	private void requestSignin(){
		SigninRequest request = new SigninRequest();
		request.sendRequest(new SigninResponseCallback(this));
	}

	/**
	 * Switches on the message code; each case is named by its own comment. It returns false, so
	 * Handler then also runs its own handleMessage, which does nothing in a plain Handler.
	 */
	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case -1170921: // 用户信息返回
			// Reset before the reply is checked, so even a null or failed reply stops the spinner
			// and lets startLoading send again.
			loading = false;
			lkjfTag.clearAnimation();
			
			if(message.obj != null){
				GsonResponseObject.GetUserInfoResp resp = (GsonResponseObject.GetUserInfoResp) message.obj;
				if(resp != null && "0".equals(resp.status)){
					//请求成功
					if(passenger != null){
						try {
							PassengerDao passengerDao =DaoManager.getDaoSession().getPassengerDao();
							// The sign flag is only ever raised here, never cleared, and the sign
							// time is set to now so onResume treats it as today.
							if("1".equals(resp.issignon)){
								passenger.setIssign(true);
								signButton.setImageResource(R.drawable.p_wo_wdzl_yqd);
								this.signed = true;
								passenger.setSigntime(System.currentTimeMillis());
							}
							passenger.setCounts(resp.counts);
							double lk_score = 0;
							// An empty score leaves the stored score as is; a score that fails to
							// parse is stored as 0.
							if(!TextUtils.isEmpty(resp.lk_score)){
								try{
									lk_score = Double.parseDouble(resp.lk_score);
								}catch(Exception e){
								}
								passenger.setLkscore(lk_score);
							}
							// The row is written back even when only counts changed.
							passengerDao.update(passenger);
							
							updateLkjfValue(passenger.getLkscore());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;
		case -1171117: // 签到返回
			if(message.obj != null){
				GsonResponseObject.SigninResp resp = (GsonResponseObject.SigninResp) message.obj;
				if(resp != null && "0".equals(resp.status)){
					//请求成功
					if(passenger != null){
						try {
							PassengerDao passengerDao =DaoManager.getDaoSession().getPassengerDao();
							// Success marks today as signed, stores the new total score when
							// given, saves the row, then shows the reward and the new total.
							passenger.setIssign(true);
							passenger.setSigntime(System.currentTimeMillis());
							if(!TextUtils.isEmpty(resp.lk_score)){
								double lk_score = 0;
								try{
									lk_score = Double.parseDouble(resp.lk_score);
								}catch(Exception e){
								}
								passenger.setLkscore(lk_score);
							}
							
							
							passengerDao.update(passenger);
							
							//签到奖励
							showSigninReward(resp.addscore);
							
							updateLkjfValue(passenger.getLkscore());
							
							signButton.setImageResource(R.drawable.p_wo_wdzl_yqd);
							this.signed = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						// A successful reply with no stored profile is still shown to the user as
						// a failure.
						Toast.makeText(getActivity(), "请求失败，请稍候再试！", Toast.LENGTH_LONG).show();
					}
				}else if(resp != null && "138124".equals(resp.status)){
					//已经签到，但是本地状态可能没有同步
					if(passenger != null){
						// This status, per its existing comment, means the server already counts
						// today as signed, so only the local flag, time and button are brought in
						// line, with no score change.
						try {
							PassengerDao passengerDao =DaoManager.getDaoSession().getPassengerDao();
							passenger.setIssign(true);
							passenger.setSigntime(System.currentTimeMillis());
							passengerDao.update(passenger);
							
							signButton.setImageResource(R.drawable.p_wo_wdzl_yqd);
							this.signed = true;
							MainApplication.showTip(R.drawable.qjts_03, "今天已经签到了，明天再来吧");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					// Any other status shows a failure toast and leaves local state unchanged.
					Toast.makeText(getActivity(), "请求失败，请稍候再试！", Toast.LENGTH_LONG).show();
				}
			}
			break;
        case -1171113: // 充值订单返回
			if(message.obj != null){
				GsonResponseObject.RechargeResp resp = (GsonResponseObject.RechargeResp) message.obj;
				// Status "0" carries an order number, and payment is started through PayInfo.pay
				// with this fragment's handler.
				if("0".equals(resp.status)){
					//请求成功，获得了正确的订单号，准备发起支付
					if(AppConfig.isRelease){
						PayInfo.pay(getActivity(), handler, "箩筐币充值", "箩筐币充值 " + rechargeAmount + "元", rechargeAmount, resp.order_no, "recharge", rechargeAmount);
					}else{
						PayInfo.pay(getActivity(), handler, "箩筐币充值", "箩筐币充值 " + rechargeAmount + "元", "0.1", resp.order_no, "recharge", rechargeAmount);
					}
				}else{
					//请求失败，需要提示用户
					String title = "支付失败";
					String description = "当前网络状态不佳";
					// The retry callback and the re-enabled pay icon let the user try again from
					// the same dialog.
					DialogUtils.showAlertDialog(getActivity(), title, description, "稍后再试", new RechargeRetryCallback(this));
					if(this.rechargeIcon != null){
						this.rechargeIcon.setEnabled(true);
					}
				}
			}else{
				if(this.rechargeIcon != null){
					this.rechargeIcon.setEnabled(true);
				}
				// A reply without a body shows a tip instead of the alert.
				MainApplication.showTip(R.drawable.qjts_02, "充值失败，请再试一次");
			}
			break;
			
        case -1430532898:{ // 支付结果返回
            // The body is cast to PayResult; a null result ends the case without any change to the
            // screen.
            PayResult payResult = (PayResult) message.obj;
            if(payResult != null){
                String resultInfo = payResult.getResultInfo();
                Log.d("TAG", "payInfo = " + resultInfo);
                if(payResult.isSuccess()){
                	Log.d("TAG", "isTransactionSecc succ");
                    DialogUtils.showTip("支付成功");
                    try {
                    	PassengerDao passengerDao =DaoManager.getDaoSession().getPassengerDao();
    					double amount = 0;
    					try{
    						// A non-numeric amount adds 0 to the balance, and the dialog is still
    						// dismissed.
    						amount = Double.parseDouble(rechargeAmount);
    					}catch(Exception e){
    						e.printStackTrace();
    					}
    					// The balance is raised locally by the recharged amount right after
    					// success, without a fresh user-info request.
    					double lkb = passenger.getLkmoney();
    					lkb += amount;
						passenger.setLkmoney(lkb);
						passengerDao.update(passenger);
						updateLkbValue(passenger.getLkmoney());
						this.dismissRechargeDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
                	
                    // Breaking here skips the pending and failure handling below.
                    break;
                }
                // A pending result only closes the dialog and leaves the balance unchanged.
                if(payResult.isPending()){
                    //支付结果待确认
                	this.dismissRechargeDialog();
                	break;
                }

                // Any result that is neither success nor pending shows the retry alert and
                // re-enables the pay icon.
                String title = "支付失败";
				String description = "当前网络状态不佳";
				DialogUtils.showAlertDialog(getActivity(), title, description, "稍后再试", new PaymentRetryCallback(this));
				
				if(this.rechargeIcon != null){
					this.rechargeIcon.setEnabled(true);
				}
                break;
            }
            
            break;
        }
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Builds a GetUserInfoRequest with the given field switches and routes its reply to
	 * UserInfoResponseCallback; startLoading is its only caller.
	 */
	private void requestUserInfo(boolean fetchNick, boolean fetchCount, boolean fetchSign, boolean fetchMembership, boolean fetchDate, boolean fetchScore){
		GetUserInfoRequest request = new GetUserInfoRequest(fetchNick, fetchCount, fetchSign, fetchMembership, fetchDate, fetchScore);
		request.sendRequest(new UserInfoResponseCallback(this));
	}
}

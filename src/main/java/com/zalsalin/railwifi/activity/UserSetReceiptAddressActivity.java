/*
 * Shows the passenger's saved receipt addresses, parsed from a JSON string on the passenger
 * record, with the entry whose is_default is "1" shown in a separate default panel above the list.
 * Edits and new entries go through NewReceiptAddressActivity and come back in onActivityResult,
 * while set-default and delete requests arrive from the adapter as handler messages 100 and 101.
 * Each change mutates the shared addresses list, writes it back as JSON through saveAddresses,
 * then recomputes defaultAddress and defaultIndex and resizes the list. Positions for non-default
 * entries are shifted past defaultIndex, so they count only the non-default entries.
 */
package com.zalsalin.railwifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.adapter.SetReceiptAddressAdapter;
import com.zalsalin.railwifi.dao.Passenger;
import com.zalsalin.railwifi.dao.PassengerDao;
import com.zalsalin.railwifi.network.GsonRequestObject;
import com.zalsalin.railwifi.network.GsonRequestObject.UserAddress;
import com.zalsalin.railwifi.network.Requester;
import com.zalsalin.railwifi.utils.DaoManager;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.zalsalin.railwifi.view.SwipeListView;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserSetReceiptAddressActivity extends TitleRootActivity{
	
	SwipeListView listView;
	SetReceiptAddressAdapter adapter;
	View defaultLayout;
	TextView addressText;
	ImageButton newAddressButton;
	/**
	 * Passed to the adapter again after every change; its Gson form is what saveAddresses
	 * persists.
	 */
	List<UserAddress> addresses = new ArrayList<GsonRequestObject.UserAddress>();
	/**
	 * Cached result of findDefaultAddress; null hides the default panel in showDefaultAddress.
	 */
	UserAddress defaultAddress = null;
	int defaultIndex = -1;	//当前默认地址在addresses中的索引

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
		
		setLeftButtonBackground(R.drawable.p_wo_fhj);
		setTitleBarColor(0xFFEEEEEE);
		setTitleText("收货地址");
		hideRightButton();
	}
	
	private void initViews() {
		// 空白区域
		View v = findViewById(R.id.v_space);
		// Giving focus to the blank spacer at start keeps focus away from the other views when the
		// screen opens.
		ViewUtils.setHeight(v, 40);
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		
		// 默认地址
		defaultLayout = findViewById(R.id.llyt_default);
		defaultLayout.setOnClickListener(this);
		ViewUtils.setMarginTop(defaultLayout, 10);
		ViewUtils.setMarginLeft(defaultLayout, 30);
		ViewUtils.setMarginRight(defaultLayout, 30);
		
		addressText = (TextView) findViewById(R.id.tv_address);
		ViewUtils.setTextSize(addressText, 24);
		ViewUtils.setMarginTop(addressText, 22);
		ViewUtils.setMarginBottom(addressText, 26);
		ViewUtils.setMarginRight(addressText, 30);
		
		View v1 = findViewById(R.id.v_line1);
		ViewUtils.setHeight(v1, 1);
		
		// 收货地址列表
		listView = (SwipeListView) findViewById(R.id.lv_receipt);
		// The swipe-revealed area on the right of each row is 145 dip wide, converted to pixels
		// for this device.
		listView.setRightViewWidth(DensityUtils.dipToPx(this.getApplication(), 145));
		ViewUtils.setMarginLeft(listView, 30);
		ViewUtils.setMarginRight(listView, 30);
		
		// 新地址
		newAddressButton = (ImageButton) findViewById(R.id.ibt_new_address);
		newAddressButton.setOnClickListener(this);
		ViewUtils.setMarginTop(newAddressButton, 100);
		
		//get addresses
		Passenger mPassenger = Requester.getUserInfo();
		if(mPassenger!=null)
		{
			// The type from AddressListTypeToken2 is the target type for fromJson, so the parsed
			// list holds UserAddress entries.
			Type listType  = new AddressListTypeToken2(UserSetReceiptAddressActivity.this).getType();

			String address = mPassenger.getAddress();
			// A missing or empty string leaves addresses empty; a parse failure is only printed,
			// and addresses is cleared only after a successful parse, so it keeps its earlier
			// contents.
			if (address != null && !address.equals("")) {
				try {
					List<UserAddress> list = new Gson().fromJson(address, listType);
					addresses.clear();
					addresses.addAll(list);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Must run before the adapter is wired up, so defaultIndex is set before any list position
		// is mapped.
		refreshDefaultAddress();
		
		// 更新适配器
		adapter = new SetReceiptAddressAdapter(this.getApplication());
		adapter.setHandler(handler);
		adapter.setData(addresses);
		// 更新列表
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		// The list height is set from the item count rather than left to the layout, so every
		// later change has to set it again.
		int height = getListHeight(listView);
		ViewUtils.setHeight(listView, height);
		
		listView.setOnItemClickListener(new ReceiptItemClickListener(this));
	}
	
	private void refreshDefaultAddress()
	{		
		// Also recomputes defaultIndex as a side effect, so call it after any change to addresses
		// and before mapping new positions.
		defaultAddress = findDefaultAddress();
		showDefaultAddress();
	}
	
	private void showDefaultAddress()
	{
		if(defaultAddress!=null)
		{
			//show default address
			addressText.setText(defaultAddress.contacts_name + " " + defaultAddress.area + " " + defaultAddress.full_address + " " + defaultAddress.contacts_phone);		
			defaultLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			// no default address
			defaultLayout.setVisibility(View.GONE);					
		}
	}
	
	private void refreshList()
	{
		if (adapter != null) {
			adapter.setData(addresses);
		}
		
		// 更新列表
		if (listView != null) {
			int height = getListHeight(listView);
			ViewUtils.setHeight(listView, height);
		}
	}
	
	/**
	 * Gives 145 per adapter row, e.g. 3 rows give 435; with no list or no adapter the result is 0.
	 */
	private int getListHeight(ListView listView) {
		int itemsHeadHeight = 0;
		if (listView != null) {
			ListAdapter adapter = listView.getAdapter();
			if (adapter != null) {
				// 每条地址高度为145
				itemsHeadHeight = 145 * adapter.getCount();
			}
		}
		return itemsHeadHeight;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Log.d("UserSetReceiptAddressActivity", "requestCode : " + requestCode);
		Log.d("UserSetReceiptAddressActivity", "resultCode : " + resultCode);
		
		// 999 comes from editing the default panel and 1000 from the new-address button; both read
		// the edited fields and flags from the result intent.
		if(resultCode == RESULT_OK && (requestCode == 999 || requestCode == 1000))
		{
			// 修改
			Bundle bundle = data.getExtras();
			String [] receipt = bundle.getStringArray("receipt");
			
			//0:位置  1：详细地址  2：姓名  3:电话 4:邮政编码
			int id = data.getIntExtra("position", -1);
			boolean delete = data.getBooleanExtra("delete", false);
			boolean def = data.getBooleanExtra("default", false);
			
			// Non-default positions skip the default entry, so they are shifted: with the default
			// at index 1, position 1 maps to index 2 and position 0 stays 0.
			if(!def)
			{
				//if not default, we need index + 1
				if(defaultIndex != -1 && id>=defaultIndex)
				{
					id++;
				}		
			}
						
			if(delete)
			{
				// delete one address
				if(id<addresses.size() && id >= 0)
				{
					addresses.remove(id);
				}
				
				// reset default
				if(def)
				{
					// The entry that moved into the removed slot becomes the default, or the last
					// entry if the removed one was last: [A*,B,C] deleting 0 gives [B*,C],
					// deleting 2 from [A,B,C*] gives [A,B*].
					if(id >= 0 && !addresses.isEmpty())
					{
						addresses.get(Math.min(id, addresses.size() - 1)).is_default = "1";
					}
				}				
			}
			else
			{
				// modify or add one address
				if(id >= 0 && id < addresses.size())
				{
					// modify address
					UserAddress address = addresses.get(id);
					address.area = receipt[0];
					address.full_address = receipt[1];
					address.contacts_name = receipt[2];
					address.contacts_phone = receipt[3];
					address.contacts_postcode = receipt[4];
				}
				else
				{
					Log.d("UserSetReceiptAddressActivity", "ADD");
					
					// new one 
					UserAddress address = new UserAddress();
					address.area = receipt[0];
					address.full_address = receipt[1];
					address.contacts_name = receipt[2];
					address.contacts_phone = receipt[3];
					address.contacts_postcode = receipt[4];
					
					// set default
					if(addresses.isEmpty())
					{
						// 第一条地址设为默认地址
						address.is_default = "1";
					}
					
					addresses.add(address);					
				}
			}
			
			// save to dao
			saveAddresses();
			
			//update ui
			refreshDefaultAddress();
			
			if (adapter != null) {
				// 更新适配器
				adapter.setData(addresses);
				
				if (addresses == null || addresses.size() > 0) {
					// 更新列表
					int height = getListHeight(listView);
					ViewUtils.setHeight(listView, height);
				} else {
					ViewUtils.setHeight(listView, 0);
				}
			}
		}
	}
	
	private void saveAddresses() {
		
		// The whole list is stored as one JSON string on the first passenger row and flagged as
		// not yet synced; with no row nothing is written, though the in-memory list has already
		// changed.
		String jsonString = new Gson().toJson(addresses);
		// save to dao
		PassengerDao passengerDao = DaoManager.getDaoSession().getPassengerDao();
		if(passengerDao.count()>0){
			Passenger passenger = passengerDao.loadAll().get(0);
			passenger.setAddress(jsonString);
			passenger.setIssync(false);		//将是否同步设置为false
			passengerDao.update(passenger);
		}
	}
	
	/**
	 * Returns the first entry whose is_default is "1" and records its index in defaultIndex. When
	 * no entry matches, defaultIndex is reset to -1.
	 */
	private UserAddress findDefaultAddress()
	{
		UserAddress result = null;
		defaultIndex = -1;
		for (int i = 0; i < addresses.size(); i++) {
			result = addresses.get(i);
			if (result != null) {
				if ("1".equals(result.is_default)) {
					// 返回默认地址
					defaultIndex = i;
					return result;
				}
			}
		}
		return null;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 100:
		{
			// 设置是否为默认
			int position = msg.arg1 + 1;
			int index = 0;
			for(int i=0; i < addresses.size(); i++)
			{
				if(!"1".equals(addresses.get(i).is_default) && --position == 0)
				{
					index = i;
				}
			}
			
			// 清除所有默认
			for(int i=0; i < addresses.size(); i++)
			{
				// Clearing every flag before setting one leaves a single default in the list.
				addresses.get(i).is_default = "0";
			}			
			
			// 设置默认地址
			addresses.get(index).is_default = "1";
			
			// 更新地址
			saveAddresses();
			
			// 刷新默认地址
			refreshDefaultAddress();
			
			// 刷新列表
			refreshList();
			break;
		}
		case 101:
		{
			// 点击删除
			int id = msg.arg1;
			
			// Same shift as in onActivityResult, since the list position excludes the default
			// entry.
			if(defaultIndex != -1 && id >= defaultIndex)
			{
				id++;
			}
			
			// delete one address
			addresses.remove(id);
			// Recompute defaultIndex before the adapter and height refresh, since the removal may
			// move or remove the default.
			refreshDefaultAddress();
			
			// 更新适配器
			adapter.setData(addresses);
			// Attaching the adapter again rebuilds the rows from the changed data.
			listView.setAdapter(adapter);
			
			// 更新列表
			if (listView != null) {
				int height = getListHeight(listView);
				ViewUtils.setHeight(listView, height);
			}
			
			// 更新地址
			saveAddresses();
			break;
		}
		default:
			break;
		}
		return false;
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		// 默认
		case R.id.llyt_default:
		{
			if (defaultAddress != null) {
				// The editor gets the default's five fields in the order the result array uses,
				// plus its index and the is_default flag; the result comes back with request code
				// 999.
				String [] receipt = {"", "", "", "", ""};
				receipt[0] = defaultAddress.area;
				receipt[1] = defaultAddress.full_address;
				receipt[2] = defaultAddress.contacts_name;
				receipt[3] = defaultAddress.contacts_phone;
				receipt[4] = defaultAddress.contacts_postcode;
				// 修改默认地址
				Intent intent = new Intent(this, NewReceiptAddressActivity.class);
				intent.putExtra("addressmodify", receipt);
				intent.putExtra("addressid", defaultIndex);
				intent.putExtra("is_default", true);
				startActivityForResult(intent, 999);
			}
			break;
		}
		// 新地址
		case R.id.ibt_new_address:
		{
			Intent intent = new Intent(this, NewReceiptAddressActivity.class);
			// No extras, so the editor opens empty; its result returns with request code 1000, and
			// the add branch runs when the returned position is absent or out of range.
			startActivityForResult(intent, 1000);
			break;
		}
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public int subContentViewId() {
		return R.layout.activity_set_receipt;
	}
}

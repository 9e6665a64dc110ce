/*
 * Lets the user view and edit a list of delivery addresses that arrives as JSON in the "addrlist"
 * extra, and hands the edited list back as JSON in the "receiptAddress" result extra. onCreate
 * parses the JSON into the addresses list, and the adapter copies and shows that list. The add
 * button opens NewReceiptAddressActivity with request code 900. onActivityResult edits, deletes or
 * appends an address for that code, then refreshes the adapter and sets the ListView height to
 * cover every row.
 */
package com.zalsalin.railwifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsalin.railwifi.R;
import com.zalsalin.railwifi.network.GsonRequestObject.UserAddress;
import com.zalsalin.railwifi.utils.DensityUtils;
import com.zalsalin.railwifi.utils.ViewUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReceiptAddressActivity extends TitleRootActivity
{
	private Button addButton;
	private ListView addressList;
	private AddressAdapter adapter;

	/**
	 * Parsing, result handling and saveAndFinish all share this list, but the adapter holds its
	 * own copy, so each change must be followed by adapter.setAddresses.
	 */
	private List<UserAddress> addresses = new ArrayList<UserAddress>();
	/**
	 * This is the cached row height in pixels, where 0 means not yet computed; adjustListHeight
	 * sets it on first use.
	 */
	int listItemHeight = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
      setTitleText("收货地址");
		this.hideRightButton();
		
		String addressListString = null;
		Intent intent = getIntent();
		if (intent != null)
		{
			addressListString = intent.getStringExtra("addrlist");
		}

		// Gson uses this Type to decide the element class of the parsed list.
		Type type = new AddressListTypeToken(this).getType();
		// A null or empty extra leaves addresses empty.
		if (addressListString != null && !addressListString.equals(""))
		{
			// Malformed JSON is only logged, which leaves the list empty. If Gson returns null,
			// for example for the JSON text null, addAll throws and the same catch swallows it.
			try {
				Gson gson = new Gson(); 
				List<UserAddress> addrs = gson.fromJson(addressListString, type); 
				addresses.clear();
				addresses.addAll(addrs);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		initViews();
	}
	
   private void initViews()
   {
	   this.addButton = (Button) this.findViewById(R.id.btn_new_receipt);
	   this.addButton.setOnClickListener(this);
	   
	   ViewUtils.setLayoutHeight(this.findViewById(R.id.rl_new_receipt), 160);
	   ViewUtils.setLayoutHeight(this.addButton, 100);
	   ViewUtils.setLayoutWidth(this.addButton, 480);
	   ViewUtils.setPaddingTop(this.addButton, 32);	   
	   ViewUtils.setTextSize(this.addButton, 32);
	   
	   this.addressList = (ListView) this.findViewById(R.id.lv_receipt_addr);
	   this.addressList.setDividerHeight(DensityUtils.dp2px(this, 2.0F));
	   this.addressList.setOnItemClickListener(new ReceiptItemClickListener(this));
	   ViewUtils.setPaddingLeft(this.addressList, 12);
	   ViewUtils.setPaddingRight(this.addressList, 12);

	   prepareData();
	   this.adapter = new AddressAdapter(this);
	   adapter.setAddresses(addresses);
	   this.addressList.setAdapter(adapter);
	   // This must run after setAdapter because it reads the row count through list.getAdapter().
	   adjustListHeight(this.addressList);
   }

   @Override
   public void onClick(View v)
   {
      switch (v.getId())
      {
      case R.id.btn_new_receipt:
    	  Intent receiptDetail = new Intent(this, NewReceiptAddressActivity.class);
	      // Results for request code 900 are handled in onActivityResult.
	      startActivityForResult(receiptDetail, 900);
         break;
      case R.id.btn_title_left:
    	  this.saveAndFinish();
    	  break;
	  default:
		  break;
      }
      super.onClick(v);
   }

   public void onBackPressed()
   {
	   this.saveAndFinish();
	   super.onBackPressed();
   }
   
   /**
    * Serialises the whole current list, with edits and deletions, and returns RESULT_OK; an empty
    * list is sent as the JSON [].
    */
   private void saveAndFinish()
   {
	   Intent intent = new Intent();
	   Gson gson = new Gson();
	   String addressListString = gson.toJson(addresses);
	   intent.putExtra("receiptAddress", addressListString);
	   this.setResult(RESULT_OK, intent);
	   this.finish();
   }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			if (900 == requestCode)
			{
				if (data != null)
				{
					// The "receipt" array is read as area, full address, contact name, phone and
					// postcode, so an add or edit needs at least five entries.
					if (data.getStringArrayExtra("receipt") != null)
					{
						Bundle bundle = data.getExtras();
						String[] receipt = bundle.getStringArray("receipt");
						int position = data.getIntExtra("position", -1);
						boolean isDelete = data.getExtras().getBoolean("delete", false);
						// A position of 0 or more points at an existing row, which is deleted or
						// overwritten. A missing position, which defaults to -1, means a new
						// address, and it is added only when the result is not flagged as a
						// delete.
						if (position >= 0 && adapter != null)
						{
							// 更改收货地址
							UserAddress address = adapter.getAddress(position);
							if (isDelete)
							{
								addresses.remove(address);
							}
							else
							{
								address.area = receipt[0];
								address.full_address = receipt[1];
								address.contacts_name = receipt[2];
								address.contacts_phone = receipt[3];
								address.contacts_postcode = receipt[4];
							}
						}
						else
						{
							// 创建新的收货地址
							if (isDelete == false)
							{
								UserAddress address = new UserAddress();
								address.area = receipt[0];
								address.full_address = receipt[1];
								address.contacts_name = receipt[2];
								address.contacts_phone = receipt[3];
								address.contacts_postcode = receipt[4];
								addresses.add(address);
							}
						}
						if (adapter != null)
						{
							adapter.setAddresses(addresses);
							
							// An empty list collapses the ListView to height 0, because
							// adjustListHeight returns early on zero rows and would leave the old
							// height.
							if (addresses != null && addresses.size() <= 0)
							{
								ViewUtils.setLayoutHeight(this.addressList, 0);
							}
							else
							{
								adjustListHeight(this.addressList);
							}
						}
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

   private void prepareData()
   {
   }

	/**
	 * Keeps its own copy of the address list; setAddresses replaces that copy and notifies the
	 * ListView.
	 */
	private class AddressAdapter extends BaseAdapter
	{
		private List<UserAddress> addressItems = new ArrayList<UserAddress>();
		private LayoutInflater inflater;

		public AddressAdapter(Context ctx)
		{
			this.inflater = LayoutInflater.from(ctx);
		}

		public void setAddresses(List<UserAddress> adds)
		{
			// Clearing first avoids duplicate rows when the same list is passed again.
			addressItems.clear();
			addressItems.addAll(adds);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return this.addressItems.size();
		}

		@Override
		public Object getItem(int position)
		{
			return this.getAddress(position);
		}
		
		public UserAddress getAddress(int position)
		{
			// Throws IndexOutOfBoundsException for a position outside 0 to count-1.
			return this.addressItems.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The row position doubles as its id, so ids shift after a deletion.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Object obj = getItem(position);
			if (obj instanceof UserAddress)
			{
				// 构造convertView
				ViewHolder holder = null;
				UserAddress address = (UserAddress) obj;
				// A row is inflated and styled only when no recycled view is given; a recycled
				// view reuses the ViewHolder stored in its tag, so styling runs once per view.
				if (convertView == null)
				{
					convertView = inflater.inflate(R.layout.activity_receipt_address_item, null);
					holder = new ViewHolder();
					holder.headerView = (TextView)convertView.findViewById(R.id.tv_h);
					holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
					holder.telView = (TextView) convertView.findViewById(R.id.tv_tel);
					holder.addressView = (TextView) convertView.findViewById(R.id.tv_addr);
					
					ViewUtils.setTextSize(holder.nameView, 32);
					ViewUtils.setTextSize(holder.telView, 32);
					ViewUtils.setTextSize(holder.addressView, 28);					

					ViewUtils.setPaddingTop(holder.nameView, 15);
					ViewUtils.setPaddingTop(holder.telView, 15);
					ViewUtils.setPaddingTop(holder.addressView, 15);
					
					ViewUtils.setPaddingLeft(holder.nameView, 8);
					ViewUtils.setPaddingLeft(holder.addressView, 8);

					ViewUtils.setLayoutHeight(holder.headerView, 140);
					
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}

				bindAddress(holder, address);
			}
			return convertView;
		}

		private void bindAddress(ViewHolder holder, UserAddress address)
		{
			holder.nameView.setText(address.contacts_name);
			holder.telView.setText(address.contacts_phone);
			
			
			// For example, area "A" with full_address "B" shows "A B", and a null or empty
			// full_address shows the area alone.
			String fullAddress = address.area;
			if (address.full_address != null && !address.full_address.equals(""))
			{
				fullAddress += " " + address.full_address;
			}
			
			holder.addressView.setText(fullAddress);
			
		}

		public class ViewHolder
		{
			TextView nameView;
			TextView telView;
			TextView addressView;
			TextView headerView;
		}
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// No message code is handled, so the method always returns false.
		switch (msg.what)
		{
		default:
			break;
		}
		return false;
	}

	@Override
	public int subContentViewId(){
		return R.layout.activity_receipt_address;
	}
	
	/**
	 * Sets the list height to the number of rows times a fixed row height, plus the dividers
	 * between rows, and does nothing when there is no adapter or no rows. For example, 3 rows of
	 * 280 px with 4 px dividers give 3*280 + 4*2 = 848 px.
	 */
	public void adjustListHeight(ListView list)
	{
		BaseAdapter adapter = (BaseAdapter)list.getAdapter();
		if (adapter ==null || adapter.getCount()<=0) {
			return;
		}
		
		// The 140 dp row height is converted once and then cached for later calls.
		if (listItemHeight<=0) { 
			listItemHeight= DensityUtils.dp2px(this,140.0F);
		}
		
		int totalHeight =  listItemHeight * adapter.getCount();
		
		ViewGroup.LayoutParams params = list.getLayoutParams();
		// n rows have n-1 dividers between them, hence count-1.
		params.height = totalHeight + (list.getDividerHeight()*(adapter.getCount()-1));
		list.setLayoutParams(params);
	}
	
}

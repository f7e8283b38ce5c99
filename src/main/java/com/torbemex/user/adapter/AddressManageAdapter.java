/*
 * Lists saved delivery addresses, with a default marker on each row and three actions: make
 * default, edit and delete. Make default and delete build an XML request body and start a
 * RequestThread with code 8805 or 8802. mHandler matches msg.what against those codes and treats
 * arg1 0 as failure and 1 as success. When make default succeeds, the handler rewrites the tagged
 * flag of the rows and redraws. Delete removes the row from the list as soon as it is clicked, and
 * the later reply only produces a toast.
 */
package com.torbemex.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.AddressModificationActivity;
import com.torbemex.user.bean.AddressManageBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;

import java.util.List;

/**
 * 地址管理 Adapter
 */
public class AddressManageAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 用户状态
	 */
	private int stateCode;
	/**
	 * The caller's list, held by reference; delete removes from it and the make-default reply
	 * edits its items in place.
	 */
	private List<AddressManageBean.AddList> beanList;

	private int mPosition;
	/**
	 * The row chosen by the last make-default click, which the success handler marks. Holding the
	 * item rather than its index keeps the target right if other rows are deleted first.
	 */
	private AddressManageBean.AddList mPendingItem;
	/**
	 * Starts false and is set true only by a make-default click; it decides whether the success
	 * handler marks mPendingItem after clearing all rows.
	 */
	private boolean flag;
	private String state;
	private String initType;

	public AddressManageAdapter(Context con,
			List<AddressManageBean.AddList> beanList, int DataState, String orderstate, String initType) {
		this.beanList = beanList;
		context = con;
		this.stateCode = DataState;
		this.state = orderstate;
		this.initType = initType;
	}

	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return beanList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_address_select,
					null);
			holder.rlDef = (RelativeLayout) view.findViewById(R.id.rl_def);
			holder.ivDef = (ImageView) view.findViewById(R.id.address_info_select_img);
			holder.tvDef = (TextView) view.findViewById(R.id.address_info_select_text);
			holder.tvName = (TextView) view.findViewById(R.id.address_info_name);
			holder.tvPhone = (TextView) view.findViewById(R.id.address_info_tel);
			holder.tvDetail = (TextView) view.findViewById(R.id.address_info_detail);
			holder.tvChange = (ImageView) view.findViewById(R.id.address_info_change);
			holder.tvDelete = (ImageView) view.findViewById(R.id.address_info_delete);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// "0" shows the unselected icon and the set-as-default prompt; any other value shows the
		// row as the default.
		if (beanList.get(position).getIstagged().equals("0")){
			holder.ivDef.setImageResource(R.drawable.yuanniu0419);
			holder.tvDef.setText("设为默认地址");
		}else {
			holder.ivDef.setImageResource(R.drawable.xuanzhong0419);
			holder.tvDef.setText("默认地址");
		}

		holder.tvName.setText(beanList.get(position).getAddressname());
		holder.tvPhone.setText(beanList.get(position).getPhone());
		// The city from the UserInfo singleton is prefixed to the stored address.
		holder.tvDetail.setText(UserInfo.getInstance().getCity()+beanList.get(position).getAddress());

		// 添加点击事件
		holder.rlDef.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured when the row is bound; a later redraw rebinds the
				// listeners with current positions.
				if (beanList.get(position).getIstagged().equals("0")){
					flag = true;
					// Sends isdefault "1" for the clicked address; the row is only re-marked when
					// the 8805 success reply arrives.
					setDefault(beanList.get(position).getAddressid(),"1");
					mPosition = position;
					mPendingItem = beanList.get(position);
				}else {
					MethodUtils.myToast(context, "此地址已经是默认地址");
				}
			}
		});

		holder.tvChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the edit screen in modify mode for this address id, passing state and
				// initType through unchanged.
				Intent intent = new Intent(context,
						AddressModificationActivity.class);
				intent.putExtra("addType", "modifi");
				intent.putExtra("addressId", beanList.get(position).getAddressid());
				intent.putExtra("state", state);
				intent.putExtra("initType", initType);
				context.startActivity(intent);
			}
		});
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A row tagged "1" is refused with a toast instead of being deleted.
				if (beanList.get(position).getIstagged().equals("1")){
					MethodUtils.myToast(context, "默认地址无法删除");
				}else {
					// The id is read before remove, because after removal the same position points
					// at the next row. A failed reply only shows a toast and does not restore the
					// row.
					deleteAddress(beanList.get(position).getAddressid());
					beanList.remove(position);
					notifyDataSetChanged();
				}
			}
		});
		return view;
	}
	
	protected class ViewHolder {
		private ImageView ivDef, tvChange, tvDelete;// 是否默认
		private TextView tvName;//姓名
		private TextView tvPhone;//手机号
		private TextView tvDetail;//详细地址
		private TextView tvDef;//是否默认地址
		private RelativeLayout rlDef;
	}

	/**
	 * 设为默认 实例化并启用Handler
	 */
	private void setDefault(String addressid, String isDefault) {
		// The root tag and request code 8805 belong together; userstate carries the state code
		// given to the constructor.
		final String StrXml = "<Y_DefaultAddress_1_0>"
				+ "<userstate>" + stateCode + "</userstate>"
				+ "<addressid>" + addressid + "</addressid>"
				+ "<isdefault>" + isDefault + "</isdefault>"
				+ "</Y_DefaultAddress_1_0>";
		new RequestThread(8805, StrXml, mHandler)
				.start();
	}

	/**
	 * 删除地址 实例化并启用Handler
	 */
	private void deleteAddress(String addressId) {
		final String StrXml = "<Y_DeletedReceivingAddress_1_0>"
				+ "<code>" + addressId + "</code>"
				+ "</Y_DeletedReceivingAddress_1_0>";
		new RequestThread(8802, StrXml, mHandler)
				.start();
	}

	// 设为默认、删除地址的结果
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==8805){
				switch (msg.arg1) {
					case 0:
						MethodUtils.DismissDialog();
						// An empty error text from the reply falls back to a generic
						// connection-failure toast.
						String err = MethodUtils.getErrText(msg.obj);
						if (MethodUtils.isEmpty(err))
							MethodUtils.myToast(context, "联网失败");
						else
							MethodUtils.myToast(context, err);
						break;
					case 1:
						MethodUtils.myToast(context, "设为默认地址成功");
						// Success first clears the default mark from every row. Then, if flag is
						// set, it marks only the pending row, so at most one row is shown as default.
						if (flag) {
							for (AddressManageBean.AddList list : beanList) {
								list.setIstagged("0");
							}
							mPendingItem.setIstagged("1");
						} else {
							for (AddressManageBean.AddList list : beanList) {
								list.setIstagged("0");
							}
						}
						notifyDataSetChanged();
						break;
				}
			}
			if (msg.what==8802){
				switch (msg.arg1) {
					case 0:
						MethodUtils.DismissDialog();
						String err = MethodUtils.getErrText(msg.obj);
						if (MethodUtils.isEmpty(err))
							MethodUtils.myToast(context, "联网失败");
						else
							MethodUtils.myToast(context, err);
						break;
					case 1:
						// Nothing else is done here, since the row was already removed when delete
						// was clicked.
						MethodUtils.myToast(context, "删除成功");
						break;
				}
			}
		}
	};
}

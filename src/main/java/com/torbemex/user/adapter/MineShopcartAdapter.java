/*
 * Shows one shopping-cart row per store, each with a nested list of that store's goods, a shipping
 * message, a total and two buttons. getView parses the store's goods total, express fee and
 * free-shipping threshold to choose the shipping text and the total. "Go shop" opens one of two
 * store screens depending on the store id. "Go pay" first asks the web service for the shop's
 * state through XmlSubmit. Only if that reply passes does it write store details into the UserInfo
 * singleton and PayInfo and open the order confirmation screen.
 */
package com.torbemex.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbemex.user.R;
import com.torbemex.user.activity.MyCVSActivity;
import com.torbemex.user.activity.MyRESActivity;
import com.torbemex.user.activity.SureOrderActivity;
import com.torbemex.user.bean.BaseBean;
import com.torbemex.user.bean.MineShopcarBean;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.WebServiceUtils;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.tools.MethodUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

public class MineShopcartAdapter extends BaseAdapter {

	private List<MineShopcarBean.Displaylist> beanList;
	private Context context;
	/**
	 * Replaced on every getView call, so after a bind it holds only the most recently bound row's
	 * nested adapter, as does shoplist.
	 */
	private ShopcartItemAdapter adapter;
	private List<MineShopcarBean.Displaylist.Shoppingcargoodslist> shoplist;
	/**
	 * Static, so one value is shared by every instance; the pay handler sets it to the store's
	 * goods total without the express fee.
	 */
	public static String totalPrice;

	public MineShopcartAdapter(List<MineShopcarBean.Displaylist> beanList, Context context) {
		this.beanList = beanList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mineshop_list, null);

			holder.name = (TextView) convertView
					.findViewById(R.id.item_tv_mineshop_name);
			holder.listView = (ListView) convertView
					.findViewById(R.id.item_mineshop_listview);
			holder.pricesum = (TextView) convertView
					.findViewById(R.id.item_mineshop_price);
			holder.freepost = (TextView) convertView
					.findViewById(R.id.item_mineshop_freepost);
			holder.goShop = (TextView) convertView
					.findViewById(R.id.item_mineshop_goshop);
			holder.goPay = (TextView) convertView
					.findViewById(R.id.item_mineshop_gopay);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(beanList.get(position).getStorename());
		// Each bind builds a new nested adapter and hands it the whole store list, this row's
		// position and this adapter.
		shoplist = beanList.get(position).getShoppingcargoodslist();
		adapter = new ShopcartItemAdapter(shoplist, beanList, context, position, this);
		holder.listView.setAdapter(adapter);
		
		String isFree = beanList.get(position).getPinkageFee();
		// Float.parseFloat throws NumberFormatException for an empty or non-numeric goods total or
		// express fee.
		float goodPrice = Float.parseFloat(beanList.get(position).getGoodTotalPrice());
		float freeMoney = Float.parseFloat(beanList.get(position).getExpressFee());
		// An empty threshold means no free shipping, so the total adds the express fee. For goods
		// 30.5 and fee 5, formatPrice gets "35.5".
		if (isFree.equals("")) {
			holder.freepost.setText("本店不包邮，邮费￥" + beanList.get(position).getExpressFee());
			holder.pricesum.setText("合计：￥" + MethodUtils.formatPrice(goodPrice + freeMoney + ""));
		} else if (isFree.equals("0")) {
			holder.freepost.setText("本店提供0元包邮，你已满足包邮条件");
			holder.pricesum.setText("合计：￥" + MethodUtils.formatPrice(goodPrice + ""));
		} else {
			// With a numeric threshold, a positive gap means the store still charges shipping.
			// Threshold 50 with goods 30.5 leaves a gap of 19.5, which is shown as the missing
			// amount, and the total includes the fee. A gap of exactly zero falls to the else
			// branch and counts as qualifying.
			if ((Float.parseFloat(isFree)
					- Float.parseFloat(beanList.get(position).getGoodTotalPrice()) > 0)) {
				holder.freepost.setText("本店满￥"
						+ isFree
						+ "包邮，您需支付￥"
						+ beanList.get(position).getExpressFee()
						+ "运费，您还差￥"
						+ MethodUtils.formatPrice((Float.parseFloat(isFree) - Float
								.parseFloat(beanList.get(position)
										.getGoodTotalPrice())) + "") + "包邮");
				holder.pricesum.setText("合计：￥" + MethodUtils.formatPrice(goodPrice + freeMoney + ""));
			} else {
				holder.freepost.setText("本店￥" + isFree + "包邮，您已满足包邮条件");
				holder.pricesum.setText("合计：￥" + MethodUtils.formatPrice(goodPrice + ""));
			}
		}
		
		// Listeners are set again on every bind, and they capture the final position, so a
		// recycled row always acts on the store it now shows.
		holder.goShop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Store ids containing "R" go to MyRESActivity with the id and name as extras.
				// Other ids are passed through the SearchInfo static and the UserInfo singleton
				// instead, and MyCVSActivity gets no extras.
				if (beanList.get(position).getStoreid().contains("R")) {
					Intent intent = new Intent(context, MyRESActivity.class);
					intent.putExtra("storeid", beanList.get(position).getStoreid());
					intent.putExtra("storeName", beanList.get(position).getStorename());
					context.startActivity(intent);
				} else {
					SearchInfo.storeId = beanList.get(position).getStoreid();
					UserInfo.getInstance().setCommunityId(beanList.get(position).getCommunityid());
					UserInfo.getInstance().setStoreId(beanList.get(position).getStoreid());
					UserInfo.getInstance().setStore(beanList.get(position).getStorename());
					Intent intent = new Intent((Activity) context,
							MyCVSActivity.class);
					context.startActivity(intent);
				}
			}
		});
		
		holder.goPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String StrXml = "";

				// 请求参数
				StrXml = "<GetShopState_N>";
				StrXml += "<storeid>";
				StrXml += beanList.get(position).getStoreid();
				StrXml += "</storeid>";
				StrXml += "</GetShopState_N>";

				// LinkedHashMap keeps userid before request when the parameters are sent.
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("userid", UserInfo.getInstance().getId());
				params.put("request", StrXml);

				WebServiceUtils.callWebService(UserInfo.getInstance().getWebfUrl(),
						"XmlSubmit", params,
						new WebServiceUtils.WebServiceCallBack() {

							@Override
							public void callBack(String result) {

								// An empty reply shows an error toast; a non-empty reply is parsed
								// as a BaseBean, and its message is toasted when
								// MethodUtils.isEquals1 rejects the status.
								if (!result.equals("")) {
									Gson gson = new Gson();
									BaseBean baseBean = gson.fromJson(result,
											BaseBean.class);
									if (MethodUtils.isEquals1(baseBean
											.getStatus())) {
										// These writes to PayInfo, totalPrice and UserInfo come
										// before SureOrderActivity starts, and that screen gets
										// only the store id as an extra.
										PayInfo.ShopCarType = 10;
										totalPrice = beanList.get(position).getGoodTotalPrice();
										UserInfo.getInstance().setCommunityId(beanList.get(position).getCommunityid());
										UserInfo.getInstance().setStoreId(beanList.get(position).getStoreid());
										UserInfo.getInstance().setStore(beanList.get(position).getStorename());
										Intent intent = new Intent((Activity)context, SureOrderActivity.class);
										intent.putExtra("storeid", beanList.get(position).getStoreid());
										context.startActivity(intent);
									} else {
										MethodUtils.myToast(context,
												baseBean.getMsg());
									}
								} else {
									Toast.makeText(context, "获取WebService数据错误", Toast.LENGTH_SHORT).show();
								}

							}
						});
			}
		});

		return convertView;
	}

	public class ViewHolder {
		private TextView name;
		private ListView listView;
		private TextView freepost;
		public TextView pricesum;
		private TextView goShop, goPay;
	}
}

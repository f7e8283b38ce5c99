/*
 * Binds a list of orders to rows of item_myorderout, each showing code, store, time, total price
 * with shipping, and a nested list of that order's goods built by MyOrderInAdapter. The order's
 * state text decides which of four action buttons appear: confirm receipt, view, pay and cancel.
 * Each click copies the chosen order's store, code and community into the public static fields
 * before starting another screen, so those fields hold the last clicked order. Cancelling passes
 * through a confirm dialog and a RequestThread tagged 8805, and the result comes back to mHandler,
 * which reports it and posts a refresh event on success.
 */
package com.torbemex.user.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbemex.user.R;
import com.torbemex.user.activity.ComPayActivity;
import com.torbemex.user.activity.OrderDetailActivityNew;
import com.torbemex.user.bean.BaseBean;
import com.torbemex.user.bean.MessageEvent;
import com.torbemex.user.bean.MineOrderBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.IntentConstans;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.http.WebServiceUtils;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.tools.MethodUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyOrderOutAdapter extends BaseAdapter {
	/**
	 * Shared by all instances; only the confirm-receipt click writes it, with that order's goods.
	 */
	public static List<MineOrderBean.Specificorder.Specificgoods> list;
	private int positionId;
	public static String storeId;
	public static String orderCode;
	public static String communityId;
	/**
	 * Orders shown, one row each; when null, getCount reports 0 and no rows are drawn.
	 */
	private List<MineOrderBean.Specificorder> beanList;
	private Activity context;
	AlertDialog.Builder builder;

	public MyOrderOutAdapter(List<MineOrderBean.Specificorder> list,
			Activity ct) {
		beanList = list;
		context = ct;
	}

	@Override
	public int getCount() {
		return beanList != null ? beanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Receives the outcome of the cancel request started below, matching what 8805, the same code
	 * given to RequestThread, and then arg1, where 0 is failure and 1 is a reply. Other codes are
	 * ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8805:
				switch (msg.arg1) {
				case 0:// 任务出现异常
					MethodUtils.DismissDialog();
					// Falls back to a generic failure toast when no error text can be read from
					// the message object.
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(context, "失败");
					} else {
						MethodUtils.myToast(context, err);
					}
					break;
				case 1:
					try {
						if (msg.obj != null) {
							// The reply is parsed only to check that it is JSON. If parsing
							// throws, the catch skips the success toast and the refresh event, and
							// the dialog is still dismissed below. A null reply likewise only
							// dismisses.
							new JSONObject(String.valueOf(msg.obj));
							MethodUtils.myToast(context, "取消成功");
							// Notifies EventBus subscribers with a reflush event.
							EventBus.getDefault().post(new MessageEvent("reflush"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					MethodUtils.DismissDialog();
					break;
				}

				break;
			}
		};
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myorderout, null);

			holder.id = (TextView) convertView.findViewById(R.id.item_morder_id);
			holder.orderState = (TextView) convertView
					.findViewById(R.id.item_morder_state);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_morder_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.item_morder_time);
			holder.lvGoods = (ListView) convertView
					.findViewById(R.id.item_morder_list);
			holder.price = (TextView) convertView
					.findViewById(R.id.item_morder_price);
			holder.cancel = (TextView) convertView
					.findViewById(R.id.item_morder_cancel);
			holder.goPay = (TextView) convertView
					.findViewById(R.id.item_morder_pay);
			holder.postMoney = (TextView) convertView
					.findViewById(R.id.item_morder_post);
			holder.surePay = (TextView) convertView
					.findViewById(R.id.item_morder_surepay);
			holder.look = (TextView) convertView
					.findViewById(R.id.item_morder_look);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row keeps the button visibility of the order it last showed, so all four
		// buttons are hidden first and only this state's buttons are shown again.
		holder.surePay.setVisibility(View.GONE);
		holder.goPay.setVisibility(View.GONE);
		holder.look.setVisibility(View.GONE);
		holder.cancel.setVisibility(View.GONE);
		// State 配送中 (in delivery) shows confirm and view, state 待付款 (awaiting payment) shows pay
		// and cancel, and any other state shows only view.
		if (beanList.get(position).getState().equals("配送中")) {
		    holder.surePay.setVisibility(View.VISIBLE);
		    holder.look.setVisibility(View.VISIBLE);
		    holder.surePay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the view and pay clicks, this click also stores the goods list. It
					// starts ComPayActivity for a result with request code 1, delivered to the
					// hosting activity.
					list = (beanList.get(position)).getSpecificgoods();
					storeId = beanList.get(position).getStoried();
					orderCode = beanList.get(position).getOrdercode();
					communityId = beanList.get(position).getCommunityid();
					Intent intent = new Intent(context, ComPayActivity.class);
					intent.putExtra("storeId", storeId);
					intent.putExtra("comId", communityId);
					intent.putExtra("orderNum", orderCode);
					context.startActivityForResult(intent, 1);
				}
			});
		}else if (beanList.get(position).getState().equals("待付款")) {
		    holder.goPay.setVisibility(View.VISIBLE);
		    holder.cancel.setVisibility(View.VISIBLE);
		} else {
			holder.look.setVisibility(View.VISIBLE);
		}

		holder.orderState.setText(beanList.get(position).getState());

		holder.id.setText(beanList.get(position).getOrdercode());

		holder.name.setText(beanList.get(position).getStorename());

		holder.time.setText(beanList.get(position).getTime());

		holder.price.setText(MethodUtils.formatPrice(beanList
				.get(position).getOrderprice()));

		holder.postMoney.setText("包含运费"
				+ MethodUtils.formatPrice(beanList.get(position)
						.getExpressprice()) + "元");
		// A new inner adapter is made on every bind, so the nested list always shows the current
		// order's goods.
		List<MineOrderBean.Specificorder.Specificgoods> goodsList = beanList
				.get(position).getSpecificgoods();
		MyOrderInAdapter adapter = new MyOrderInAdapter(goodsList, context);
		holder.lvGoods.setAdapter(adapter);

		holder.look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sets the global order type to 0 and the static order fields, then opens the
				// detail screen with only the store name as an extra.
				PayInfo.ORDERTYPE = 0;
				storeId = beanList.get(position).getStoried();
				orderCode = beanList.get(position).getOrdercode();
				communityId = beanList.get(position).getCommunityid();
				Intent intent = new Intent(context, OrderDetailActivityNew.class);
				intent.putExtra(IntentConstans.ORDER_NAME, beanList.get(position)
						.getStorename());
				context.startActivity(intent);

			}
		});
		holder.goPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the pay screen opens, the server is asked for the store's state. The XML
				// names only the store id and is sent to XmlSubmit along with the user id.
				String StrXml = "<GetShopState_N>"
						+ "<storeid>" + beanList.get(position).getStoried() + "</storeid>"
						+ "</GetShopState_N>";
				final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("userid", UserInfo.getInstance().getId());
				params.put("request", StrXml);
				WebServiceUtils.callWebService(UserInfo.getInstance()
						.getWebfUrl(), "XmlSubmit", params,
						new WebServiceUtils.WebServiceCallBack() {
							@Override
							public void callBack(String result) {
								// An empty reply shows a data-error toast. Otherwise the reply is
								// parsed as a BaseBean: a status accepted by isEquals1 opens the
								// detail screen with the store id added, and any other status
								// shows the server's message.
								if (!result.equals("")) {
									Gson gson = new Gson();
									BaseBean baseBean = gson.fromJson(result,
											BaseBean.class);
									if (MethodUtils.isEquals1(baseBean
											.getStatus())) {
										PayInfo.ORDERTYPE=0;
										storeId = beanList.get(position).getStoried();
										orderCode = beanList.get(position).getOrdercode();
										communityId = beanList.get(position).getCommunityid();
										Intent intent = new Intent(context, OrderDetailActivityNew.class);
										intent.putExtra(IntentConstans.ORDER_NAME, beanList.get(position)
												.getStorename());
										intent.putExtra("storeid", storeId);
										context.startActivity(intent);
									} else {
										MethodUtils.myToast(context, baseBean.getMsg());
									}
								} else {
									Toast.makeText(context, "获取WebService数据错误",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				
			
			}
		});
		holder.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positionId = position;
				builder = new AlertDialog.Builder(context);
				builder.setTitle("取消订单");
				builder.setMessage("是否确认取消订单？");
				builder.setCancelable(true);

				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The order is named by community, store and order code, and the
								// reply comes back through mHandler under code 8805.
								String StrXml = "<Y_CancelAnOrder_1_0>"
										+ "<communityid>"
										+ (beanList.get(position))
												.getCommunityid()
										+ "</communityid>"
										+ "<storeid>"
										+ (beanList.get(position)).getStoried()
										+ "</storeid>"
										+ "<orderid>"
										+ (beanList.get(position))
												.getOrdercode()
										+ "</orderid>"
										+ "</Y_CancelAnOrder_1_0>";
								new RequestThread(8805,
										StrXml, mHandler).start();
							}

						});

				// The negative button has no action, so the dialog just closes.
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});

				builder.show();
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's views in its tag, so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		private TextView orderState;
		private TextView name;
		private TextView time;
		private ListView lvGoods;
		private TextView id;
		private TextView price;
		private TextView cancel;
		private TextView goPay;
		private TextView postMoney;
		private TextView surePay;
		private TextView look;
	}
}

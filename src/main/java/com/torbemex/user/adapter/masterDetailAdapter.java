/*
 * Binds a list of master entries to rows that show a photo, name, quote, service count, praise
 * percentage and star bar, and opens a detail popup when a row is tapped. While orderState is "1",
 * the popup's confirm button sends a confirm request through sureMaster, and the reply comes back
 * to mHandler as message 8801. On success the handler loads a push URL into a row's WebView, sets
 * orderState to "2" so later confirm taps only close the popup, and dismisses the popup. The
 * popup, the row holder and the dialog builder are fields that all of these callbacks share.
 */
package com.torbemex.user.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.RecycleDetailBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.PopWindowMasterDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class masterDetailAdapter extends BaseAdapter {
	private List<RecycleDetailBean.Masterlist> beanList;
	private Context context;
	/**
	 * Compared with "1" when confirm is tapped; mHandler sets it to "2" after a successful
	 * request, and because it is one field the change affects every row.
	 */
	private String orderState;
	private String orderNum;
	/**
	 * When this is "2", each bound row hides its price view.
	 */
	private String type;

	public masterDetailAdapter(List<RecycleDetailBean.Masterlist> beanList,
			Context ct, String orderState, String orderNum, String type) {
		this.beanList = beanList;
		this.context = ct;
		this.orderState = orderState;
		this.orderNum = orderNum;
		this.type = type;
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

	/**
	 * Reassigned on every getView call, so after binding it refers to the row bound most recently;
	 * mHandler writes into that row's WebView.
	 */
	private ViewHolder holder;

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_recycle_people, null);
			holder.img = (ImageView) view.findViewById(R.id.item_img1);
			holder.score = (RatingBar) view.findViewById(R.id.item_star11);
			holder.name = (TextView) view.findViewById(R.id.item_name1);
			holder.serverNum = (TextView) view.findViewById(R.id.item_servernum);
			holder.comm = (TextView) view.findViewById(R.id.item_haoping);
			holder.price = (TextView) view.findViewById(R.id.item_price);
			holder.wv = (WebView) view.findViewById(R.id.web);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ImageLoader.getInstance().displayImage(
				beanList.get(position).getImg(), holder.img);
		holder.name.setText(beanList.get(position).getName());
		if (type.equals("2")) {
			holder.price.setVisibility(View.GONE);
		}
		holder.price.setText("报价：" + beanList.get(position).getMasterPrice());
		holder.serverNum.setText("服务次数：" + beanList.get(position).getDoornum());
		// The praise value must parse as a float, and the text shows the float form, so "98"
		// appears as "98.0%好评".
		holder.comm.setText(Float.parseFloat(beanList.get(position).getMaster_goodcom()) + "%好评");
		// With a max of 100 the star value reads as a percentage: the int cast turns "87.5" into
		// progress 87.
		holder.score.setMax(100);
		holder.score.setProgress((int) Float.parseFloat(beanList
				.get(position).getMasterStar()));

		// Each bind attaches a new listener that captures this position and replaces the one set
		// the last time the view was bound.
		view.setOnClickListener(new View.OnClickListener() {
			private View.OnClickListener itemOnclick = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					// The request is sent only while the order is in state "1"; in any other state
					// the confirm button just closes the popup.
					case R.id.sure:
						if (orderState.equals("1")) {
							sureMaster(orderNum, beanList.get(position)
									.getMasterId());
						} else {
							popwindow.dismiss();
						}
						break;
					case R.id.to_tel:
						// Asks before dialing, because ACTION_CALL dials directly and needs the
						// CALL_PHONE permission; FLAG_ACTIVITY_NEW_TASK lets the call start from a
						// non-activity context.
						builder = new AlertDialog.Builder(context);
						builder.setMessage("是否拨打电话："
								+ beanList.get(position)
								.getUser_phone()
								);
						builder.setCancelable(true);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												Intent.ACTION_CALL,
												Uri.parse("tel:"
														+ beanList.get(
																position)
																.getUser_phone()));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent);
									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
						builder.show();
						break;
					case R.id.close:
						popwindow.dismiss();
						break;
					default:
						break;
					}
				}
			};

			@Override
			public void onClick(View v) {
				// Builds a new popup on each tap and keeps it in popwindow so the item listener
				// and mHandler can dismiss it; context must be an Activity whose layout holds
				// R.id.sure_comp, which serves as the anchor for showing the popup at the bottom.
				popwindow = new PopWindowMasterDetail((Activity) context,
						itemOnclick,
						orderState,
						beanList.get(position).getContent(),
						beanList.get(position).getImg()
						) {
				};
				popwindow.showAtLocation(
						(View) ((Activity) context).findViewById(R.id.sure_comp),
						Gravity.BOTTOM, 0, 0);
			}
		});
		return view;
	}

	private class ViewHolder {
		private ImageView img;
		private TextView name;
		private TextView comm;
		private TextView price;
		private TextView serverNum;
		private RatingBar score;
		private WebView wv;
	}

	/**
	 * Null until the first row tap; the dismiss calls in the item listener and in mHandler can
	 * only be reached after that tap.
	 */
	private PopWindowMasterDetail popwindow;
	// Result of the confirm-master request (what 8801; arg1 0 = error, 1 = success)
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					// Shows the server's error text when there is one, and a generic failure toast
					// otherwise.
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(context, "失败");
					} else {
						MethodUtils.myToast(context, err);
					}
					break;
				case 1:
					if (null != msg.obj) {
						String ret = String.valueOf(msg.obj);
						// A reply that is not valid JSON is swallowed here, and the state change,
						// toast and dismiss below still run.
						try {
							JSONObject object=new JSONObject(ret);
							holder.wv.loadUrl(object.optString("userpushurl"));
							MethodUtils.myLog("推送");
						} catch (Exception e) {
						}
						
						
						// Once the state is "2", later confirm taps in any popup only dismiss it.
						orderState = "2";
						MethodUtils.myToast(context, "处理成功");
						popwindow.dismiss();
					}
					break;
				default:
					break;
				}
			}
			// Runs for every message, including other what codes, to hide the progress dialog.
			MethodUtils.DismissDialog();
		};
	};

	/**
	 * Builds the XML request body with the order and master ids inserted as given, then runs it on
	 * a RequestThread tagged 8801, which reports back through mHandler.
	 */
	private void sureMaster(String orderId, String masterId) {
		String StrXml = "<Y_SureMaster_1_0>" + "<order_id>" + orderId
				+ "</order_id>" + "<master_id>" + masterId + "</master_id>"
				+ "</Y_SureMaster_1_0>";
		new RequestThread(8801, StrXml,
				mHandler).start();
	}
	/**
	 * Used by the phone-call confirmation and rebuilt on each tap of the call button.
	 */
	AlertDialog.Builder builder;
}

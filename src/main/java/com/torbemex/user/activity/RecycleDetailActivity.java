/*
 * Shows the details of one recycle order. onCreate reads the "requestId" extra, binds the views
 * and sends that id in an XML body on a RequestThread under code 8801. The reply reaches mHandler,
 * where arg1 0 is an error shown as a toast and arg1 1 is JSON that Gson turns into a
 * RecycleDetailBean. That bean fills the address, the material and appliance lists, the master
 * list or the total, and the tip chosen by order_state. The order id from the reply is kept for
 * the sure_comp button, and the static mActivity points at the current instance from initView
 * until onDestroy.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.bigDetailAdapter;
import com.torbemex.user.adapter.masterDetailAdapter;
import com.torbemex.user.adapter.smallDetailAdapter;
import com.torbemex.user.bean.RecycleDetailBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.ListViewForScrollView;
import com.google.gson.Gson;

import java.util.List;

public class RecycleDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView ivReturn;
	private TextView tvTips, sureComp;
	private Intent intent;
	private TextView tvTitle, orderNum, orderTime, addressName, addressDetail,
			addressTel, smallPrice, allPrice;
	private ListViewForScrollView smallListview, bigListview, masterListview;
	private List<RecycleDetailBean.Materialslists> smallList;
	private smallDetailAdapter smallAdapter;
	private List<RecycleDetailBean.Appliancelists> bigList;
	private bigDetailAdapter bigAdapter;
	private List<RecycleDetailBean.Masterlist> masterList;
	private masterDetailAdapter masterAdapter;
	/**
	 * Static and set in initView; cleared in onDestroy.
	 */
	public static Activity mActivity;
	private LinearLayout lnSmallList, lnBigList, lnAllprice;
	private String mOrderNum;
	/**
	 * 请求传过来的属性
	 */
	private String requestId, requestType = "1";
	/**
	 * Created as a field on the main thread, so handleMessage runs there and may touch views. Only
	 * code 8801 is read, but the dialog is dismissed after every message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					// When the reply carries no error text, a fixed failure text is shown instead.
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(RecycleDetailActivity.this, "失败");
					} else {
						MethodUtils.myToast(RecycleDetailActivity.this, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						RecycleDetailBean info = gson.fromJson(ret,
								RecycleDetailBean.class);
						orderNum.setText("订单号：" + info.getOrderId());
						// Kept for the sure_comp click and stays null until a successful reply has
						// arrived.
						mOrderNum = info.getOrderId();
						orderTime.setText(info.getOrderTime());
						addressDetail.setText(info.getAddressDetailAddress());
						addressTel.setText(info.getAddressTel());
						addressName.setText(info.getAddressName());
						// An empty material list hides its whole section, price included, so
						// smallPrice is only written when there are items.
						if (info.getMaterialslists().size() == 0) {
							lnSmallList.setVisibility(View.GONE);
						} else {
							smallList = info.getMaterialslists();
							smallAdapter = new smallDetailAdapter(smallList,
									RecycleDetailActivity.this, requestType);
							smallListview.setAdapter(smallAdapter);
							smallPrice.setText("￥"
									+ MethodUtils.formatPrice(info
											.getMaterials_allprice()));
						}
						// Same rule for the appliance list, which has no price line of its own.
						if (info.getAppliancelists().size() == 0) {
							lnBigList.setVisibility(View.GONE);
						} else {
							bigList = info.getAppliancelists();
							bigAdapter = new bigDetailAdapter(bigList,
									RecycleDetailActivity.this, requestType);
							bigListview.setAdapter(bigAdapter);
						}
						// The master list and the total-price section never show together. With no
						// masters, the list is hidden and the total is shown. With masters, the
						// total section is hidden and the adapter gets the order state, the order
						// id and "1".
						if (info.getMasterlist().size() == 0) {
							masterListview.setVisibility(View.GONE);
							// An empty total string shows as zero instead of being passed to
							// formatPrice.
							if (info.getAllPrice().equals("")) {
								allPrice.setText("￥0.00");
							} else {
								allPrice.setText("￥"
										+ MethodUtils.formatPrice(info
												.getAllPrice()));
							}
						} else {
							lnAllprice.setVisibility(View.GONE);
							masterList = info.getMasterlist();
							masterAdapter = new masterDetailAdapter(masterList,
									RecycleDetailActivity.this, info.getOrder_state(),
									info.getOrderId(), "1");
							masterListview.setAdapter(masterAdapter);
						}
						// order_state picks the tip text, and only state "2" shows sure_comp. Any
						// other value leaves the tip and the button as the layout set them.
						if (info.getOrder_state().equals("0")) {
							tvTips.setText("温馨提示：请耐心等待工作人员的处理！");
							sureComp.setVisibility(View.GONE);
						} else if (info.getOrder_state().equals("1")) {
							tvTips.setText("温馨提示：2个小时后若您未确定最终的服务人员，则系统会为您选择一个最合适的！");
							sureComp.setVisibility(View.GONE);
						} else if (info.getOrder_state().equals("2")) {
							tvTips.setText("温馨提示：请耐心等待服务人员上门哦！");
							sureComp.setVisibility(View.VISIBLE);
						} else if (info.getOrder_state().equals("3")) {
							tvTips.setText("温馨提示：订单已完成");
							sureComp.setVisibility(View.GONE);
						} else if (info.getOrder_state().equals("4")) {
							tvTips.setText("温馨提示：订单已取消");
							sureComp.setVisibility(View.GONE);
						}
					}
					break;
				}
			}
			// Reached for every message, whether or not it was handled above.
			MethodUtils.DismissDialog();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycle_detail);
		MethodUtils.myLog("RecycleDetailActivity");
		MyApplication.addActivity(this);
		intent = getIntent();
		requestId = "";
		requestId = intent.getStringExtra("requestId");
		MethodUtils.myLog("id:" + requestId);
		// Views must be set before the request starts, because the reply handler writes to them.
		initView();
		getOrderDetail(requestId);
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points at this instance, so a newer instance that already
		// replaced it keeps its reference.
		if (mActivity == this) {
			mActivity = null;
		}
		super.onDestroy();
	}

	private void initView() {
		// Set before the views are bound, so onClick can use it as the Context of the next Intent.
		mActivity = this;
		tvTips = (TextView) findViewById(R.id.tips);
		sureComp = (TextView) findViewById(R.id.sure_comp);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("请求详情");
		ivReturn = (ImageView) findViewById(R.id.recycle_return);
		orderNum = (TextView) findViewById(R.id.order_num);
		orderTime = (TextView) findViewById(R.id.order_time);
		addressName = (TextView) findViewById(R.id.recycle_name);
		addressDetail = (TextView) findViewById(R.id.recycle_addres);
		addressTel = (TextView) findViewById(R.id.recycle_tel);
		smallPrice = (TextView) findViewById(R.id.small_price);
		allPrice = (TextView) findViewById(R.id.tv_allprice);
		lnSmallList = (LinearLayout) findViewById(R.id.ln_smalllist);
		lnBigList = (LinearLayout) findViewById(R.id.ln_biglist);
		lnAllprice = (LinearLayout) findViewById(R.id.ln_allprice);
		smallListview = (ListViewForScrollView) findViewById(R.id.small_listview);
		bigListview = (ListViewForScrollView) findViewById(R.id.big_listview);
		masterListview = (ListViewForScrollView) findViewById(R.id.master_listview);
		bigListview.setFocusable(false);
		smallListview.setFocusable(false);
		masterListview.setFocusable(false);
		ivReturn.setOnClickListener(this);
		sureComp.setOnClickListener(this);
	}

	/**
	 * The order id is put into the XML as it is. The reply comes back to mHandler under code 8801.
	 */
	private void getOrderDetail(String orderNum) {
		String StrXml = "<Y_TheInfoOfWasteMaterials_1_0><order_id>" + orderNum
				+ "</order_id></Y_TheInfoOfWasteMaterials_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recycle_return:
			finish();
			break;
		case R.id.sure_comp:
			// Sends mOrderNum with type "1". If no successful reply has arrived yet, the order
			// number is null.
			intent = new Intent(mActivity, RecycleToCommActivity.class);
			intent.putExtra("orderNum", mOrderNum);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		}
	}

}

/*
 * Collects what a parcel-storage request needs (a delivery address, a store, an express company
 * and a tracking number) and submits them as an XML request. On start it sends the user state
 * (8802) and gets back a default address, points and a tip. Tapping a row opens a picker whose
 * result updates the matching field, and a picked address is fetched again in detail (8801).
 * Submit (8803) is refused while any id or the typed number is empty. All three responses come
 * back to mHandler, which branches on msg.what and then on msg.arg1: 1 is success and 0 is
 * failure.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.AddressDetailBean;
import com.torbemex.user.bean.ExpressInfoBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;

public class ExpressSaveActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rlExpress, rlStore, rlUserInfo;
	private TextView tvAddress, tvTel, tvName, tvStore, tvExpress, tvSubmit,
			tvHistory, tvTips, tvIntegral;
	private ImageView ivBack;
	private Intent intent;

	/**
	 * An empty string means the item has not been chosen yet, and that is what the submit check
	 * tests. addressId is also overwritten by the 8801 and 8802 responses.
	 */
	private String addressId = "", storeId = "", storeName = "", expressId = "",
			expressName = "", expressNum = "";

	private EditText etExpress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daicunkd);
		MethodUtils.myLog("ExpressSaveActivity");
		MyApplication.addActivity(this);

		initView();
	}

	private void initView() {
		rlExpress = (RelativeLayout) findViewById(R.id.select_express);
		rlStore = (RelativeLayout) findViewById(R.id.select_store);
		rlUserInfo = (RelativeLayout) findViewById(R.id.daicun_user_info);
		tvAddress = (TextView) findViewById(R.id.daicun_address);
		tvTel = (TextView) findViewById(R.id.daicun_phone);
		tvName = (TextView) findViewById(R.id.daicun_name);
		tvStore = (TextView) findViewById(R.id.daicun_store);
		tvExpress = (TextView) findViewById(R.id.daicun_express);
		tvSubmit = (TextView) findViewById(R.id.daicun_submit);
		tvHistory = (TextView) findViewById(R.id.daicun_history);
		tvTips = (TextView) findViewById(R.id.daicun_tips);
		tvIntegral = (TextView) findViewById(R.id.daicun_integral);
		etExpress = (EditText) findViewById(R.id.et_expressnum);

		ivBack = (ImageView) findViewById(R.id.daicun_back);

		ivBack.setOnClickListener(this);
		rlExpress.setOnClickListener(this);
		rlStore.setOnClickListener(this);
		rlUserInfo.setOnClickListener(this);
		tvHistory.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);

		// Defaults load at once, so addressId may be set before the user picks anything; if this
		// request fails the fields stay empty and submit stays blocked.
		getDate(UserInfo.getInstance().getUserstate());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.daicun_back:
			finish();
			break;
		case R.id.daicun_history:
			intent = new Intent(ExpressSaveActivity.this,
					HistoryKuaiDaiActivity.class);
			startActivity(intent);

			break;
		case R.id.daicun_submit:
			// expressNum only feeds the completeness check; submitExpress reads the EditText again
			// itself.
			expressNum = MethodUtils.getstr(etExpress);
			if (addressId.equals("") || storeId.equals("")
					|| expressId.equals("") || expressNum.equals("")) {
				MethodUtils.myToast(ExpressSaveActivity.this, "您填写的信息不完整,无法提交");
			} else {
				// This is the only call to submitExpress, so the save type sent is "0".
				submitExpress("0");
			}

			break;
		case R.id.daicun_user_info:
			intent = new Intent(ExpressSaveActivity.this,
					AddressManagerActivity.class);
			intent.putExtra("initType", "shop");
			// Request codes 1, 2 and 3 match the result codes that onActivityResult switches on
			// for address, store and express company.
			startActivityForResult(intent, 1);
			break;
		case R.id.select_store:
			intent = new Intent(ExpressSaveActivity.this,
					StoreListActivity.class);
			intent.putExtra("source", "快递代存");
			startActivityForResult(intent, 2);
			break;
		case R.id.select_express:
			intent = new Intent(ExpressSaveActivity.this,
					ExpressListActivity.class);
			intent.putExtra("initType", "daicun");
			startActivityForResult(intent, 3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode rather than requestCode, so each picker must finish with result
		// code 1, 2 or 3 for its kind. Any other code, including a cancel (0) or RESULT_OK (-1),
		// changes nothing.
		switch (resultCode) {
		case 1:
			addressId = data.getStringExtra("theAddress");
			// The address picker returns only an id, so the name, phone and address text come from
			// a detail request whose response fills the views.
			addrssDate(addressId);
			break;
		case 2:
			storeId = data.getStringExtra("storeId");
			storeName = data.getStringExtra("storeName");
			tvStore.setText(storeName);
			break;
		case 3:
			expressId = data.getStringExtra("expressId");
			expressName = data.getStringExtra("expressName");
			tvExpress.setText(expressName);
			break;

		}
	}

	/**
	 * Builds the detail query for one address id, inserted as given, and sends it tagged 8801, the
	 * tag mHandler checks as msg.what.
	 */
	private void addrssDate(String addressId) {
		String StrXml = "<Y_ReceivingAddressDetailShow_1_0>"
				+ "<addressid>"
				+ addressId
				+ "</addressid>"
				+ "</Y_ReceivingAddressDetailShow_1_0>";

		new RequestThread(8801, StrXml, mHandler).start();
	}

	/**
	 * Sends the user state tagged 8802; the response supplies the default address, points and tip.
	 */
	private void getDate(String userstate) {
		String StrXml = "<Y_ExpressSave_1_0>" + "<userstate>" + userstate
				+ "</userstate>" + "</Y_ExpressSave_1_0>";

		new RequestThread(8802, StrXml, mHandler).start();
	}

	// 提交
	private void submitExpress(String type) {
		// Only the tracking number is HTML-encoded; a value like "A<1" is sent as "A&lt;1" so it
		// cannot break the XML. The ids are inserted as they are.
		String StrXml = "<Y_ExpressSaveConfrim_1_0>" 
				+ "<addressid>" + addressId + "</addressid>" 
				+ "<storeid>" + storeId + "</storeid>"
				+ "<expressid>"+ expressId + "</expressid>" 
				+ "<expressnum>" + TextUtils.htmlEncode(etExpress.getText().toString().trim()) + "</expressnum>"
				+ "<savetype>" + type + "</savetype>" 
				+ "</Y_ExpressSaveConfrim_1_0>";

		new RequestThread(8803, StrXml, mHandler).start();
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so it uses that
	 * thread's looper and may update views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);

						Gson gson = new Gson();
						AddressDetailBean ab = gson.fromJson(ret,
								AddressDetailBean.class);

						tvName.setText(ab.getAddressname());
						tvAddress.setText(ab.getAddress());
						tvTel.setText(ab.getPhone());
						// The id is taken from the response so that addressId matches the address
						// shown.
						addressId = ab.getAddressid();
					}
					break;
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(ExpressSaveActivity.this, "失败");
					} else {
						MethodUtils.myToast(ExpressSaveActivity.this, err);
					}
					break;
				}
			}
			if (msg.what == 8802) {
				switch (msg.arg1) {
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						ExpressInfoBean eb = gson.fromJson(ret,
								ExpressInfoBean.class);

						// Only the first entry of defaultaddress is used.
						addressId = eb.getDefaultaddress().get(0)
								.getAddressid();
						tvName.setText(eb.getDefaultaddress().get(0)
								.getUsername());
						// An empty user name replaces the name view's text with a prompt to choose
						// an address.
						if (eb.getDefaultaddress().get(0).getUsername()
								.equals("")) {
							tvName.setText("请选择地址");
						}
						tvTel.setText(eb.getDefaultaddress().get(0)
								.getUserphone());
						tvAddress.setText(eb.getDefaultaddress().get(0)
								.getUseraddress());
						tvIntegral.setText("当前积分:" + eb.getIntegral());
						tvTips.setText(eb.getUsertip());
					}
					break;
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(ExpressSaveActivity.this, "失败");
					} else {
						MethodUtils.myToast(ExpressSaveActivity.this, err);
					}

					break;
				}
			}
			if (msg.what == 8803) {
				switch (msg.arg1) {
				case 1:
					if (msg.obj != null) {
						// On success the response body is not read. The user is sent to the
						// history screen and this one closes, so Back does not return to the
						// filled-in form.
						@SuppressWarnings("unused")
						String ret = String.valueOf(msg.obj);
						MethodUtils.myToast(ExpressSaveActivity.this, "提交成功");
						Intent intent = new Intent(ExpressSaveActivity.this,
								HistoryKuaiDaiActivity.class);
						startActivity(intent);

						finish();
					}
					break;
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(ExpressSaveActivity.this, "失败");
					} else {
						MethodUtils.myToast(ExpressSaveActivity.this, err);
					}

					break;
				}
			}
			// Runs after every message, whatever its what or arg1.
			MethodUtils.DismissDialog();
		}
	};
}

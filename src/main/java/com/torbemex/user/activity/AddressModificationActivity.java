/*
 * Form that adds a new delivery address or edits an existing one. When addType is "modifi", the
 * addressId extra is fetched with code 8802, and the reply fills the fields and the
 * default-address toggle. Save checks that name, address and phone are filled in and that the
 * phone has 11 characters. It then sends an add request (8801) if addressId is empty, or a modify
 * request (8803) otherwise. mHandler matches each reply by code and finishes the screen on
 * success.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.AddressDetailBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;

/**
 * @title：添加或修改地址界面
 */
public class AddressModificationActivity extends BaseActivity implements
		View.OnClickListener {

	private FrameLayout flReturn;
	private EditText etName, etAddress, etPhone, etZuoji, etMail;
	private TextView tvSave, tvTitle, tvCity;
	private RelativeLayout rlDefal;
	private ImageView ivSelect;
	/**
	 * isDefal and defal always change together: checked gives defal 1, unchecked gives 0, and
	 * defal is what save sends as defaultaddress.
	 */
	private boolean isDefal = false;
	private int defal = 0;
	private String addType;
	/**
	 * Stays empty in add mode; a non-empty value makes save send a modify request instead of an
	 * add.
	 */
	private String addressId;
	private String initType;
	/**
	 * User state from the list screen, sent unchanged as userstate.
	 */
	private String state;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_modification);
		MethodUtils.myLog("AddressModificationActivity");
		MyApplication.addActivity(this);

		addType = "";
		initType = "";
		state = "";
		intent = getIntent();
		addType = intent.getStringExtra("addType");
		initType = intent.getStringExtra("initType");
		state = intent.getStringExtra("state");
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the loading dialog started by save, since a successful reply finishes the
		// screen without dismissing it.
		MethodUtils.DismissDialog();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.modifi_title);
		tvCity = (TextView) findViewById(R.id.tv_city);
		tvSave = (TextView) findViewById(R.id.modifi_save);
		etName = (EditText) findViewById(R.id.modifi_name);
		etAddress = (EditText) findViewById(R.id.modifi_address);
		etPhone = (EditText) findViewById(R.id.modifi_phone);
		etZuoji = (EditText) findViewById(R.id.modifi_zuoji);
		etMail = (EditText) findViewById(R.id.modifi_mail);
		rlDefal = (RelativeLayout) findViewById(R.id.modifi_deful);
		ivSelect = (ImageView) findViewById(R.id.modifi_select);
		flReturn = (FrameLayout) findViewById(R.id.mine_return);
		flReturn.setOnClickListener(this);
		rlDefal.setOnClickListener(this);
		tvSave.setOnClickListener(this);

		addressId = "";
		// The fields are filled later by the 8802 reply, not here.
		if (addType.equals("modifi")) {
			tvTitle.setText("修改地址");
			addressId = intent.getStringExtra("addressId");
			getAddressDetail(addressId);
		}
		// The city is always the user's current city from UserInfo and is sent as the city tag; it
		// cannot be edited on this form.
		tvCity.setText(UserInfo.getInstance().getCity());
		ivSelect.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;

		case R.id.modifi_deful:
			// Each tap flips the toggle; for example, an unchecked toggle becomes checked, so
			// defal becomes 1 and the selected icon is shown.
			if (isDefal) {
				ivSelect.setImageResource(R.drawable.yuanniu0419);
				isDefal = false;
				defal = 0;
			} else {
				ivSelect.setImageResource(R.drawable.xuanzhong0419);
				isDefal = true;
				defal = 1;
			}
			break;

		case R.id.modifi_save:
			// Name, address and phone must be non-empty after trimming; only then is the phone
			// length checked.
			if (!etName.getText().toString().trim().equals("")
					&& !etAddress.getText().toString().trim().equals("")
					&& !etPhone.getText().toString().trim().equals("")) {
				// Only the length is checked: "1380013800" (10 characters) is rejected, while any
				// 11-character text passes.
				if (etPhone.getText().toString().trim().length() != 11) {
					MethodUtils.myToast(this, "请输入正确的手机号");
				} else {
					MethodUtils.LoadingDialog(this);
					// The same defal value is sent in both cases, so the toggle's current state
					// decides defaultaddress.
					if (addressId.equals("")) {
						AddAddress(defal);
					} else {
						ModifiAddress(defal);
					}
				}
			} else {
				MethodUtils.myToast(this, "有未填项");
			}

			break;

		default:
			break;
		}
	}

	// 添加地址
	public void AddAddress(int defaultAdd) {
		/*
		 * <Y_ReceivingAddressDetail_1_0> <name></name> <province></province>
		 * <city></city> <area></area> <address></address> <phone></phone>
		 * <tel></tel> <zipcode></zipcode> <defaultaddress></defaultaddress>
		 * <userstate></userstate> </Y_ReceivingAddressDetail_1_0>
		 */
		String StrXml = "<Y_ReceivingAddressDetail_1_0>" + "<name>"
				+ TextUtils.htmlEncode(etName.getText().toString().trim()) + "</name>"
				+ "<province></province>" + "<city>"
				+ tvCity.getText().toString() + "</city>" + "<area></area>"
				+ "<address>" + TextUtils.htmlEncode(etAddress.getText().toString().trim())
				+ "</address>" + "<phone>"
				+ TextUtils.htmlEncode(etPhone.getText().toString().trim()) + "</phone>" + "<tel>"
				+ TextUtils.htmlEncode(etZuoji.getText().toString().trim()) + "</tel>" + "<zipcode>"
				+ TextUtils.htmlEncode(etMail.getText().toString().trim()) + "</zipcode>"
				+ "<defaultaddress>" + defaultAdd + "</defaultaddress>"
				+ "<userstate>" + state + "</userstate>"
				+ "</Y_ReceivingAddressDetail_1_0>";
		// The typed fields go through htmlEncode so characters such as < and & cannot break the
		// XML, while city and state are inserted as they are and province and area are sent empty.
		// The reply arrives in mHandler as code 8801.
		new RequestThread(8801, StrXml, mHandler)
				.start();
	}

	// 修改地址
	public void ModifiAddress(int defaultAdd) {
		/*
		 * <Y_ReceivingAddressDetail_1_0> <code></code> <name></name>
		 * <province></province> <city></city> <area></area> <address></address>
		 * <phone></phone> <tel></tel> <zipcode></zipcode>
		 * <defaultaddress></defaultaddress> <userstate></userstate>
		 * </Y_ReceivingAddressDetail_1_0>
		 */
		String StrXml = "<Y_ReceivingAddressDetail_1_0>" + "<code>" + addressId
				+ "</code>" + "<name>" + TextUtils.htmlEncode(etName.getText().toString().trim())
				+ "</name>" + "<province></province>" + "<city>"
				+ tvCity.getText().toString() + "</city>" + "<area></area>"
				+ "<address>" + TextUtils.htmlEncode(etAddress.getText().toString().trim())
				+ "</address>" + "<phone>"
				+ TextUtils.htmlEncode(etPhone.getText().toString().trim()) + "</phone>" + "<tel>"
				+ TextUtils.htmlEncode(etZuoji.getText().toString().trim()) + "</tel>" + "<zipcode>"
				+ TextUtils.htmlEncode(etMail.getText().toString().trim()) + "</zipcode>"
				+ "<defaultaddress>" + defaultAdd + "</defaultaddress>"
				+ "<userstate>" + state + "</userstate>"
				+ "</Y_ReceivingAddressDetail_1_0>";
		// This request has the same fields as AddAddress plus a code tag carrying addressId; its
		// reply arrives as 8803.
		new RequestThread(8803, StrXml, mHandler)
				.start();
	}

	// 地址详情
	public void getAddressDetail(String addressId) {
		/*
		 * <Y_ReceivingAddressDetailShow_1_0>
		 * <addressid></addressid></Y_ReceivingAddressDetailShow_1_0>
		 */
		String StrXml = "<Y_ReceivingAddressDetailShow_1_0>" + "<addressid>"
				+ addressId + "</addressid>"
				+ "</Y_ReceivingAddressDetailShow_1_0>";
		// No loading dialog is shown for this fetch, which is why the 8802 branch never dismisses
		// one.
		new RequestThread(8802, StrXml, mHandler)
				.start();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Reply to AddAddress: a failure dismisses the dialog and shows the server text or a
			// generic message, and a success shows a toast and closes the screen.
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err))
						MethodUtils.myToast(AddressModificationActivity.this,
								"失败");
					else
						MethodUtils.myToast(AddressModificationActivity.this,
								err);
					break;

				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myToast(AddressModificationActivity.this,
								"添加成功");
						finish();
					}
					break;

				default:
					break;
				}
			}

			// Reply to getAddressDetail, which fills the form in modify mode.
			if (msg.what == 8802) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err))
						MethodUtils.myToast(AddressModificationActivity.this,
								"失败");
					else
						MethodUtils.myToast(AddressModificationActivity.this,
								err);
					break;

				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						AddressDetailBean addressDetailBean;
						Gson gson = new Gson();
						addressDetailBean = gson.fromJson(ret,
								AddressDetailBean.class);

						// The value goes through parseInt, so it must be numeric text; only "1"
						// marks the toggle as checked, and any other number leaves it unchecked.
						defal = Integer.parseInt(addressDetailBean
								.getDefaultaddress());
						if (addressDetailBean.getDefaultaddress().equals("1")) {
							isDefal = true;
							ivSelect.setImageResource(R.drawable.xuanzhong0419);
						} else {
							isDefal = false;
							ivSelect.setImageResource(R.drawable.yuanniu0419);
						}
						etName.setText(addressDetailBean.getAddressname());
						etAddress.setText(addressDetailBean.getAddress());
						etPhone.setText(addressDetailBean.getPhone());
						// Tel and zipcode are set only when non-empty, so an empty value leaves
						// the field as it was.
						if (!addressDetailBean.getTel().equals(""))
							etZuoji.setText(addressDetailBean.getTel());
						if (!addressDetailBean.getZipcode().equals(""))
							etMail.setText(addressDetailBean.getZipcode());
					}
					break;

				default:
					break;
				}
			}

			// Reply to ModifiAddress; it is handled like 8801 apart from the success text.
			if (msg.what == 8803) {
				switch (msg.arg1) {
				case 0:
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err))
						MethodUtils.myToast(AddressModificationActivity.this,
								"失败");
					else
						MethodUtils.myToast(AddressModificationActivity.this,
								err);
					break;

				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						MethodUtils.myToast(AddressModificationActivity.this,
								"修改成功");
						finish();
					}
					break;

				default:
					break;
				}
			}
		}
	};

}

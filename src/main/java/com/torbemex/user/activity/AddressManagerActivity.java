/*
 * Lists the user's delivery addresses for one user state and lets the user switch state, add an
 * address or pick one. The state comes from UserInfo in onCreate, and each fetch sends it as XML
 * through RequestThread with code 8801. mHandler parses the JSON reply into a new list and
 * adapter. onResume fetches again, so an address saved on AddressModificationActivity shows up
 * when the user returns. When opened with initType "shop", tapping a row returns that row's
 * address id with result code 1.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.AddressManageAdapter;
import com.torbemex.user.bean.AddressManageBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.PopWindowAddressState;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @title：收货地址管理界面
 */
public class AddressManagerActivity extends BaseActivity implements
		View.OnClickListener {

	private FrameLayout mineReturn;
	private ListView listView;
	private TextView tvState, tvAdd;
	private AddressManageAdapter adapter;
	private List<AddressManageBean.AddList> list;
	private PopWindowAddressState popWindow;
	/**
	 * Passed to the adapter: 1 for "家" or "在路上", 0 for "公司", 2 for any other state.
	 */
	private int stateCode = 1;
	/**
	 * State string sent as userstate in each fetch and passed on to the add screen.
	 */
	private String state = "";
	/**
	 * The launching intent; in "shop" mode it is reused as the result intent.
	 */
	private Intent intent;
	private String initType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manager);
		MethodUtils.myLog("AddressManagerActivity");
		MyApplication.addActivity(this);

		// Example: a stored state of "在路上" keeps state as "在路上" but sets stateCode to 1, the same
		// as "家".
		state = UserInfo.getInstance().getUserstate();
		if (UserInfo.getInstance().getUserstate().equals("家")
				|| UserInfo.getInstance().getUserstate().equals("在路上")) {
			stateCode = 1;
		} else if (UserInfo.getInstance().getUserstate().equals("公司")) {
			stateCode = 0;
		} else {
			stateCode = 2;
		}

		initType = "";
		intent = getIntent();
		initType = intent.getStringExtra("initType");
		initView();
	}

	private void initView() {
		mineReturn = (FrameLayout) findViewById(R.id.mine_return);
		listView = (ListView) findViewById(R.id.address_listview);
		tvState = (TextView) findViewById(R.id.address_state);
		tvAdd = (TextView) findViewById(R.id.address_add);
		list = new ArrayList<AddressManageBean.AddList>();
		// The adapter is built over the empty list so getAddressInfo can call notifyDataSetChanged
		// before any reply arrives; mHandler replaces both the list and the adapter later.
		adapter = new AddressManageAdapter(this, list, stateCode, state,initType);

		tvState.setOnClickListener(this);
		tvState.setText(UserInfo.getInstance().getUserstate());
		mineReturn.setOnClickListener(this);
		tvAdd.setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only in "shop" mode does a tap put the row's addressid on the launching intent,
				// return it with result code 1 and close; otherwise a tap does nothing.
				if (initType.equals("shop")) {
					intent.putExtra("theAddress", list.get(position)
							.getAddressid());
					setResult(1, intent);
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;

		case R.id.address_state:
			popWindow = new PopWindowAddressState(this, itemsOnClick, 0);
			popWindow.showAsDropDown(tvState);
			break;

		case R.id.address_add:
			// Opens the form in add mode, forwarding initType and the current state so the new
			// address is saved under that state.
			Intent intent = new Intent(this, AddressModificationActivity.class);
			intent.putExtra("addType", "add");
			intent.putExtra("initType", initType);
			intent.putExtra("state", state);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 为弹出窗口实现监听类
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each option sets the label, stateCode and state together and then fetches that
			// state's addresses; "在路上" is not offered here.
			switch (v.getId()) {
			case R.id.home:
				tvState.setText("家");
				stateCode = 1;
				state = "家";
				getAddressInfo(state);
				break;

			case R.id.company:
				tvState.setText("公司");
				stateCode = 0;
				state = "公司";
				getAddressInfo(state);
				break;

			case R.id.school:
				tvState.setText("学校");
				stateCode = 2;
				state = "学校";
				getAddressInfo(state);
				break;

			default:
				break;
			}
			// Runs after every click, including ids that match no case.
			popWindow.dismiss();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Also runs right after onCreate, so this is the first fetch as well as the reload after
		// the add screen closes.
		getAddressInfo(state);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The old rows are cleared first, so the list is empty while the request is pending.
	 */
	private void getAddressInfo(String userState) {
		MethodUtils.LoadingDialog(this);
		list.clear();
		adapter.notifyDataSetChanged();
		String StrXml = "<Y_eceivingAddress_1_0>" + "<userstate>" + userState
				+ "</userstate>" + "</Y_eceivingAddress_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					MethodUtils.DismissDialog();
					// An empty error text falls back to the generic "联网失败" message.
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err))
						MethodUtils.myToast(getApplicationContext(), "联网失败");
					else
						MethodUtils.myToast(getApplicationContext(), err);
					break;

				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						AddressManageBean addressManageBean;
						Gson gson = new Gson();
						addressManageBean = gson.fromJson(ret,
								AddressManageBean.class);
						// The parsed list replaces the field, so onItemClick indexes into the rows
						// that are actually on screen.
						list = addressManageBean.getList();
						adapter = new AddressManageAdapter(
								AddressManagerActivity.this, list, stateCode,
								state, initType);
						listView.setAdapter(adapter);
						MethodUtils.DismissDialog();
					}
					break;

				default:
					break;
				}
			}
		}
	};
}

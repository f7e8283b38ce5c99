/*
 * Shows the user's account: each time the screen resumes it requests account data, then fills the
 * balance, the points text and the bank card list from the JSON reply. The request goes through
 * RequestThread with code 8801, and mHandler takes the reply on the main thread. A loading dialog
 * is opened before each request, and the handler closes it after any message. The three rows open
 * the balance, points and add-card screens, and the balance screen receives the last raw balance
 * string.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.BankCardAdapter;
import com.torbemex.user.bean.BankCardBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: MineAccountActivity
 * @Description: 我的账户
 * 
 */
public class MineAccountActivity extends BaseActivity implements OnClickListener {
	private ListView mListView;
	private BankCardAdapter adapter;
	private View mReturn, rlYuE, rlJiFen, addBankCard;
	private TextView tvBalance, tvJiFen, tvIncome;
	private Intent intent;
	/**
	 * Raw balance string from the last successful reply. It is null until the first reply arrives,
	 * so tapping the balance row before then passes a null extra.
	 */
	private String yuE;
	private List<BankCardBean.Cardlist> mBeanList;
	private View vIncome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_account);
		MethodUtils.myLog("MineAccountActivity");
		MyApplication.addActivity(this);
		initView();
	}

	private void initView() {
		mReturn = findViewById(R.id.mine_return);
		rlYuE = findViewById(R.id.account_yue);
		rlJiFen = findViewById(R.id.account_jifen);
		addBankCard = findViewById(R.id.account_addbank);
		tvBalance = (TextView) findViewById(R.id.tvYuE);
		tvJiFen = (TextView) findViewById(R.id.tv_jifen);
		mListView = (ListView) findViewById(R.id.account_listview);
		// Starts with an empty list so the card list shows nothing until a reply arrives; the
		// handler then replaces both the list and the adapter.
		mBeanList = new ArrayList<BankCardBean.Cardlist>();
		adapter = new BankCardAdapter(mBeanList, this);
		mListView.setAdapter(adapter);

		mReturn.setOnClickListener(this);
		rlYuE.setOnClickListener(this);
		rlJiFen.setOnClickListener(this);
		addBankCard.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume means a card added in MineAddBankActivity appears when that
		// screen finishes and this one resumes.
		getAccountInfo();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		case R.id.account_yue:
			intent = new Intent(MineAccountActivity.this, MineYuEActivity.class);
			// Passes the unformatted value, while tvBalance shows the formatPrice version of the
			// same field.
			intent.putExtra("yuE", yuE);
			startActivity(intent);
			break;
		case R.id.account_jifen:// 积分
			intent = new Intent(MineAccountActivity.this,
					MineIntegralManageActivity.class);
			startActivity(intent);
			break;
		case R.id.account_addbank:
			intent = new Intent(MineAccountActivity.this, MineAddBankActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void getAccountInfo() {
		MethodUtils.LoadingDialog(MineAccountActivity.this);
		String StrXml = "<Y_MyAccount_1_0></Y_MyAccount_1_0>";
		// The code 8801 must match the case checked in mHandler, or the reply is ignored.
		new RequestThread(8801, StrXml, mHandler).start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8801:
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err))
						MethodUtils.myToast(MineAccountActivity.this, "失败");
					else
						MethodUtils.myToast(MineAccountActivity.this, err);
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						BankCardBean fromJson = gson.fromJson(ret,BankCardBean.class);
						yuE = fromJson.getMybalance();
						tvBalance.setText(MethodUtils.formatPrice(fromJson.getMybalance()));
						tvJiFen.setText(fromJson.getIntegralmanagement());
						mBeanList = fromJson.getCardlist();
						// A new adapter is built because mBeanList now points to the list from the
						// reply, not the list the old adapter was given.
						adapter = new BankCardAdapter(mBeanList,MineAccountActivity.this);
						mListView.setAdapter(adapter);
					}
					break;
				}
				break;
			}
			// Runs for every message, including an arg1 other than 0 or 1 and a success with a
			// null payload.
			MethodUtils.DismissDialog();
		}
	};
}

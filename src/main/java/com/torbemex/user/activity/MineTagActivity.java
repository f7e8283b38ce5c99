/*
 * Shows the user's tag score for one of four categories picked by tabs, and opens BoostActivity
 * for the selected category. onCreate builds the views, then changeTextColor marks a tab, stores
 * its index in code and calls getTag. getTag sends an XML request on a RequestThread. The reply
 * goes through a per-request Handler, which passes it to mHandler only if its category is still
 * selected. mHandler then fills the number, the defeated-users line and the remark from the JSON.
 * The field code is the shared state read by that reply filter and by the Boost button.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

import org.json.JSONObject;

public class MineTagActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvTagRemark,renpinText, caifuText, zhishangText, huoyueText,
			tvNum, tvFriend, tvBoost;

	/**
	 * Index of the selected category, also sent as the request's code element and passed to
	 * BoostActivity as the "code" extra.
	 */
	private int code = 0;// 0人品，1财富，2智商，3活跃

	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// 8801 is the id that getTag gives to RequestThread; arg1 is 0 for failure and 1 for
			// success with the JSON text in obj.
			if(msg.what == 8801){
				switch (msg.arg1) {
				case 0:
					//失败
					String err = MethodUtils.getErrText(msg.obj);
					// Falls back to a generic message when the server's error text is empty.
					if(MethodUtils.isEmpty(err)){
						MethodUtils.myToast(MineTagActivity.this, "失败");
					}else{
						MethodUtils.myToast(MineTagActivity.this, err);
					}
					
					break;
				case 1:
					//成功
					if(msg.obj != null){
						String ret = String.valueOf(msg.obj);
						// optString yields an empty string for a missing key, so absent fields
						// blank the view instead of throwing; JSON that fails to parse leaves the
						// previous values on screen.
						try {
							JSONObject object = new JSONObject(ret);
							tvNum.setText(object.optString("tagnum"));
							tvFriend.setText("击败了"+object.optString("tagdefeat")+"个用户");
							tvTagRemark.setText(object.optString("tagremark"));
						} catch (Exception e) {
						}
					}
					break;

				default:
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_tag);
		MethodUtils.myLog("MineTagActivity");
		MyApplication.addActivity(this);
		initView();
		changeTextColor(0);
	}

	private void initView() {
		View mReturn = findViewById(R.id.mine_return);
		renpinText = (TextView) findViewById(R.id.tag_renpin);
		caifuText = (TextView) findViewById(R.id.tag_caifu);
		tvTagRemark = (TextView) findViewById(R.id.tagremark);
		zhishangText = (TextView) findViewById(R.id.tag_zhishang);
		huoyueText = (TextView) findViewById(R.id.tag_huoyue);
		tvNum = (TextView) findViewById(R.id.tag_num);
		tvFriend = (TextView) findViewById(R.id.tag_friend);
		tvBoost = (TextView) findViewById(R.id.tag_boost);

		tvBoost.setOnClickListener(this);
		mReturn.setOnClickListener(this);
		renpinText.setOnClickListener(this);
		caifuText.setOnClickListener(this);
		zhishangText.setOnClickListener(this);
		huoyueText.setOnClickListener(this);

		// Requests category 0 here; onCreate's following changeTextColor(0) sends the same request
		// once more.
		getTag(code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		case R.id.tag_renpin:
			changeTextColor(0);

			break;
		case R.id.tag_caifu:
			changeTextColor(1);
			break;
		case R.id.tag_zhishang:
			changeTextColor(2);
			break;
		case R.id.tag_huoyue:
			changeTextColor(3);
			break;
		case R.id.tag_boost:
			Intent intent = new Intent(this, BoostActivity.class);
			// Passes the currently selected category, so Boost opens the tab the user is looking
			// at.
			intent.putExtra("code", code);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * resetColor runs first so exactly one tab ends up highlighted. code is set before getTag so
	 * that Boost opens the category being loaded. Replies for a category that is no longer
	 * selected are dropped.
	 */
	private void changeTextColor(int i) {
		resetColor();
		switch (i) {
		case 0:
			code = 0;
			getTag(code);
			renpinText.setBackgroundResource(R.color.white);
			renpinText.setTextAppearance(this, R.style.font_bold);
			tvBoost.setText("提升人品");
			break;
		case 1:
			code = 1;
			getTag(code);
			caifuText.setBackgroundResource(R.color.white);
			caifuText.setTextAppearance(this, R.style.font_bold);
			tvBoost.setText("提升财富");
			break;
		case 2:
			code = 2;
			getTag(code);
			zhishangText.setBackgroundResource(R.color.white);
			zhishangText.setTextAppearance(this, R.style.font_bold);
			tvBoost.setText("提升智商");
			break;
		case 3:
			code = 3;
			getTag(code);
			huoyueText.setBackgroundResource(R.color.white);
			huoyueText.setTextAppearance(this, R.style.font_bold);
			tvBoost.setText("提升活跃");
			break;

		default:
			break;
		}
	}

	/**
	 * Returns all four tabs to the grey background and normal font, so that only the tab chosen
	 * afterwards stands out.
	 */
	private void resetColor() {
		renpinText.setBackgroundResource(R.color.bg_hui);
		caifuText.setBackgroundResource(R.color.bg_hui);
		zhishangText.setBackgroundResource(R.color.bg_hui);
		huoyueText.setBackgroundResource(R.color.bg_hui);

		renpinText.setTextAppearance(this, R.style.font_normal);
		caifuText.setTextAppearance(this, R.style.font_normal);
		zhishangText.setTextAppearance(this, R.style.font_normal);
		huoyueText.setTextAppearance(this, R.style.font_normal);
	}

	/**
	 * 获取用户TAG
	 */
	private void getTag(final int code) {
		// The category number is placed straight into the XML body, e.g. code 2 gives
		// <Y_MyTag_1_0><code>2</code></Y_MyTag_1_0>.
		String StrXml = "<Y_MyTag_1_0><code>" + code + "</code></Y_MyTag_1_0>";
		new RequestThread(8801, StrXml, new Handler() {
			public void handleMessage(Message msg) {
				// The left side is the captured parameter and the right side is the field at reply
				// time. Example: if the user taps 财富 (1) before the reply for 人品 (0) arrives, 0 !=
				// 1 and that reply never reaches mHandler.
				if (code == MineTagActivity.this.code) {
					mHandler.handleMessage(msg);
				}
			}
		}).start();
		
	}

}

/*
 * Shows the about-us page: content, phone number, address and a QR code image. onCreate binds the
 * views and starts a RequestThread tagged 8801, whose result arrives as a Message in mHandler. The
 * handler reads the JSON, fills the views and keeps the phone number in phoneNum for the tap on
 * the phone view. onCreate also fires a separate GetLocalNewsLst request, whose outcome is only
 * logged.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener{

	private TextView content, tel, address;
	private ImageView imgCode;
	private View back;
	
	private String phoneNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        MyApplication.addActivity(this);
        MethodUtils.myLog("AboutUsActivity");
        init();
        getAbout();
        
        // The response to this request only goes to the log, and no view uses it.
        Map<String, String> map = new HashMap<String, String>();
		map.put("sortingType", "0");
		map.put("psize", "1");
		map.put("pcount", "30");
		map.put("IsMyNews", "0");
		
		HttpClientUtils.getAsyn("GetLocalNewsLst", "2", map, new AjaxCallBack() {
			
			@Override
			public void onSuccess(String json) {
				MethodUtils.myLog("json:"+json);
				
			}
			
			@Override
			public void onFail(String err) {
				MethodUtils.myLog("err:"+err);
				
			}
		});
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		content = (TextView)findViewById(R.id.about_cotent);
		tel = (TextView)findViewById(R.id.about_tel);
		address = (TextView)findViewById(R.id.about_address);
		imgCode = (ImageView )findViewById(R.id.about_code);
		
		back = findViewById(R.id.mine_return);
		back.setOnClickListener(this);
		tel.setOnClickListener(this);			
	}
	
	/**
	 * 获取关于我们
	 */
	private void getAbout(){
		String StrXml = "<Y_AboutUs_1_0></Y_AboutUs_1_0>";
		// 8801 must match the msg.what value that mHandler checks, or the reply is ignored.
		new RequestThread(8801, StrXml, mHandler).start();
	}
	
	/**
	 * 处理消息
	 */
	private Handler mHandler = new Handler() {
		// The Handler is built during construction on the UI thread, so view updates here run on
		// that thread.
		public void handleMessage(Message msg) {

			if (msg.what == 8801) {
				switch (msg.arg1) {

				// If the error text is empty, a generic network-failure toast is shown instead.
				case 0:// 失败
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err))
						MethodUtils.myToast(getApplicationContext(), "联网失败");
					else
						MethodUtils.myToast(getApplicationContext(), err);
					break;

				case 1:// 成功
					// A null payload is skipped, and a JSON parse error is swallowed, so the views
					// keep their layout text.
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						try {

							JSONObject object =new JSONObject(ret);
							// optString yields an empty string for a missing key, so phoneNum is
							// then empty rather than null.
							phoneNum = object.optString("tel");
							content.setText(object.optString("content"));
							tel.setText(object.optString("tel"));
							address.setText(object.optString("address"));
							ImageLoader.getInstance().displayImage(object.optString("qrcode"), imgCode);

						} catch (Exception e) {

						}
					}
					break;
				}
			}
		}
	};
    
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mine_return:
			finish();
			break;
		case R.id.about_tel:
			// phoneNum is still null if the phone view is tapped before a successful response has
			// arrived.
			MethodUtils.Call(phoneNum, this);
			break;
		
		}
		
	}
	
}

/*
 * Receives payment results from the WeChat SDK and sends the user to the matching screens.
 * onCreate and onNewIntent hand the launching intent to the SDK, which calls back onResp. onResp
 * shows a success, failure or cancel toast, closes other screens through their static mActivity
 * fields, may open follow-up screens, and finishes this activity in every branch. getAd starts a
 * RequestThread whose reply comes back to mHandler2, which shows an error toast or a dialog built
 * from the reply.
 */
package com.torbemex.user.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torbemex.user.activity.ChongZhiActivity;
import com.torbemex.user.activity.GrabActivity;
import com.torbemex.user.activity.NewPaySuccessActivity;
import com.torbemex.user.activity.OrderDetailActivity;
import com.torbemex.user.activity.OrderDetailActivityNew;
import com.torbemex.user.activity.QuickPayActivity;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.pay.PayInfo;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.CustomDialogText;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	private Activity mActivity;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        mActivity=this;
		// handleIntent reads the intent and calls back onReq or onResp on this activity.
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent, because a reused instance gets
		// onNewIntent instead of onCreate.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		 if(resp.errCode == BaseResp.ErrCode.ERR_OK){
			 // PayInfo.PayType is static state set before payment starts; it must be non-null,
			 // since equals is called on it.
			 if(PayInfo.PayType.equals("CZ")||PayInfo.PayType.equals("KF")){
				 MethodUtils.myToast(getApplicationContext(), "支付成功");
				 if(ChongZhiActivity.mActivity!=null)
						ChongZhiActivity.mActivity.finish();
				 // The success screen opens only while QuickPayActivity is still alive.
				 if(QuickPayActivity.mActivity!=null){
					 MethodUtils.startActivity(MyApplication.instance, NewPaySuccessActivity.class);
				 }
				 finish();
			 }else{
				 MethodUtils.myToast(mActivity, "支付成功");
				if(OrderDetailActivity.mActivity!=null)
					OrderDetailActivity.mActivity.finish();
				// The order detail screen starts first and the success screen second, so the
				// success screen ends up on top.
				Intent intent=new Intent(MyApplication.instance,OrderDetailActivityNew.class);
				intent.putExtra("isShare", "1");
				startActivity(intent);
				MethodUtils.startActivity(MyApplication.instance, NewPaySuccessActivity.class);
				finish();
			 }

         }else if(resp.errCode ==-1){
        	 MethodUtils.myToast(mActivity, "支付失败");
			 finish();
         }else{
        	 MethodUtils.myToast(mActivity, "支付取消");
        	 finish();
         }
	}
	private Handler mHandler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8810:
				// arg1 0 is a failed request, with a generic toast when no error text exists; arg1
				// 1 carries a JSON reply.
				switch (msg.arg1) {
				case 0:
					String errtext = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errtext))
						MethodUtils.myToast(getApplicationContext(), "联网失败");
					else
						MethodUtils.myToast(getApplicationContext(), errtext);
					break;
				case 1:
					//成功
					if (msg.obj != null) {
						try {
							// Escaped "\n" sequences in the msg field become real line breaks
							// before display.
							JSONObject obj = new JSONObject(String.valueOf(msg.obj));
							CustomDialogText.Builder builderText = new CustomDialogText.Builder(WXPayEntryActivity.this);
							builderText.setTitle("掌心社区提醒您").setContentText(obj.optString("msg").replace("\\n", "\n")).setPositiveButton("我知道了",new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
		                            	finish();
		                            	QuickPayActivity.mActivity.finish();
		                            	dialog.dismiss();
		                            }
		                     });builderText.setNegativeButton("掌心快抢", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
									WXPayEntryActivity.this.finish();
									startActivity(new Intent(WXPayEntryActivity.this, GrabActivity.class));
								}
							});
		                        builderText.create().show();
						} catch (JSONException e) {e.printStackTrace();}
					}
					break;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The order number is wrapped in an XML request, and 8810 tags the reply that mHandler2
	 * switches on.
	 */
	private void getAd() {String StrXml = "<GetPaySuccessInfoAboutRebate><orderNum>" + QuickPayActivity.myOrderNum + "</orderNum></GetPaySuccessInfoAboutRebate>";new RequestThread(8810, StrXml, mHandler2).start();}
}

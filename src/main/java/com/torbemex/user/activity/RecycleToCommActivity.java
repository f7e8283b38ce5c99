/*
 * Shows a recycle order's details and lets the user rate the master and submit a comment on it.
 * onCreate reads the order number and the "type" extra, then initView binds the views and calls
 * getComDetail, whose 8801 reply fills the order views and the s* fields. Tapping submit sends
 * those fields plus the rating, note and price through toPost as an 8802 request. On success this
 * screen closes, and so does RecycleDetailActivity. Tapping the master row opens a popup whose
 * phone button asks before calling sPhone.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.PopWindowMasterDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * 成交回收订单或上门回收订单去评论
 * 
 */
public class RecycleToCommActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Built again on every tap of the popup's phone button, so each dialog shows the current
	 * sPhone.
	 */
	AlertDialog.Builder builder;
	
	private Intent intent;
	private String orderNum;
	private String type;
	/**
	 * Assigned at the start of initView, before the first request starts, so the handler's toasts
	 * always have a context.
	 */
	private Activity mActivity;
	
	private TextView tvTitle;
	private ImageView ivReturn;
	
	// item都用
	private TextView tvOrderNum;
	private TextView tvOrderTime;
	private TextView tvMasterName;// 师傅
	private TextView tvDoorNum;// 上门次数
	private TextView tvGoodCom;// 好评率
	private RatingBar masterStar;
	private TextView tvPrice;// 报价
	private ImageView ivPic;
	private RelativeLayout rlMaster;
	private RelativeLayout rlPrice;
	
	private RatingBar star;
	private EditText etBeizhu;
	private EditText etPrice;
	private TextView sureCom;
	
	/**
	 * The 8801 reply fills sOrderNum, sMasterId, sPic, sPhone and sContent. An empty sMasterId
	 * means the details have not loaded yet. sStar, sBeizhu and sPrice are set only when
	 * submitting.
	 */
	private String sOrderNum;
	private String sMasterId;
	private String sPic;
	private String sPhone;
	private String sPrice;
	private String sStar;
	private String sBeizhu;
	private String sContent;
	
	private PopWindowMasterDetail popwindow;
	
	/**
	 * Handles the reply to each request, keyed by msg.what (8801 details, 8802 submit). It treats
	 * arg1 0 as failure, with the error in msg.obj, and arg1 1 as success, with the reply text in
	 * msg.obj.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 获取详情
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					// Falls back to the generic toast when no error text can be taken from the
					// reply.
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(mActivity, "失败");
					} else {
						MethodUtils.myToast(mActivity, errText);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject object = new JSONObject(ret);
							
							sOrderNum = object.optString("order_id");
							sMasterId = object.optString("master_id");
							sPic = object.optString("picurl");
							sPhone = object.optString("tel");
							sContent = object.optString("content");
							
							// The order number is read again from the reply rather than from the
							// intent extra, so the view shows what the server returned.
							tvOrderNum.setText("订单号："+object.optString("order_id"));
							tvOrderTime.setText(object.optString("time"));
							tvMasterName.setText(object.optString("name"));
							tvGoodCom.setText(object.optString("master_goodcom")+"%好评");
							tvPrice.setText("报价："+object.optString("price"));
							tvDoorNum.setText("上门次数："+object.optString("doornum"));
							
							ImageLoader.getInstance().displayImage(object.optString("picurl"),ivPic);
							
							masterStar.setMax(100);
							// optString gives "" for a missing key, and parseInt("") throws. The
							// empty catch below then swallows it, so the text views set above keep
							// their values and only the star bar stays unchanged.
							masterStar.setProgress(Integer.parseInt(object.optString("master_star")));
							
						} catch (Exception e) {

						}
					}
					break;
				}
			}
			
			if (msg.what == 8802) {
				switch (msg.arg1) {
				case 0:
					String errText = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errText)) {
						MethodUtils.myToast(mActivity, "失败");
					} else {
						MethodUtils.myToast(mActivity, errText);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						
						MethodUtils.myToast(mActivity, "评价成功");
						finish();
						// Also closes the detail screen through its static reference, so the user
						// does not go back to an order they have already rated.
						if(RecycleDetailActivity.mActivity != null){
							RecycleDetailActivity.mActivity.finish();
						}
						
					}
					break;
				}
			}
			
			
			// Runs after every message, whatever its what or arg1, so the loading dialog never
			// stays up.
			MethodUtils.DismissDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_comm);
		MethodUtils.myLog("RecycleToCommActivity");
		MyApplication.addActivity(this);
		orderNum = "";
		intent = getIntent();
		// getStringExtra returns null if the caller sent no "orderNum". getComDetail would then
		// put the text "null" into the request.
		orderNum = intent.getStringExtra("orderNum");
		type = intent.getStringExtra("type");
		initView();
	}

	private void initView() {
		
		mActivity = this;
		
		rlPrice = (RelativeLayout) findViewById(R.id.rl_end);
		// The caller must pass a "type" extra, or this equals call throws. Type "2" hides both
		// price views, and the submit path then sends price "0".
		if(type.equals("2")){
			rlPrice.setVisibility(View.GONE);
		}
		
		tvTitle = (TextView)findViewById(R.id.tv_title);
		tvTitle.setText("我要评论");
		
		ivReturn = (ImageView)findViewById(R.id.recycle_return);
		ivReturn.setOnClickListener(this);
		
		tvOrderNum = (TextView)findViewById(R.id.order_num);
		
		rlMaster = (RelativeLayout) findViewById(R.id.rl_mid);
		rlMaster.setOnClickListener(this);
		
		tvOrderTime = (TextView)findViewById(R.id.order_time);
		tvMasterName = (TextView)findViewById(R.id.item_name1);
		tvDoorNum = (TextView)findViewById(R.id.item_servernum);
		tvGoodCom = (TextView)findViewById(R.id.item_haoping);
		
		tvPrice = (TextView)findViewById(R.id.item_price);
		if(type.equals("2")){
			tvPrice.setVisibility(View.GONE);
		}
		
		
		ivPic = (ImageView)findViewById(R.id.item_img1);
		
		etBeizhu = (EditText)findViewById(R.id.input_beizhu);
		etPrice = (EditText)findViewById(R.id.input_price);
		
		star = (RatingBar)findViewById(R.id.star);
		star.setMax(100);
		
		masterStar = (RatingBar)findViewById(R.id.item_star1);
		
		sureCom = (TextView)findViewById(R.id.sure_comp);
		sureCom.setOnClickListener(this);
		
		getComDetail(orderNum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recycle_return:
			finish();
			break;
		case R.id.sure_comp:
			// If the details have not loaded, a tap only fetches them again, and the user must tap
			// a second time to submit.
			if(MethodUtils.isEmpty(sMasterId)){
				getComDetail(orderNum);
				break;
			}
			if(type.equals("2")){
				// The RatingBar value is truncated to an int, so 3.5 stars is sent as "3".
				sStar = (int) star.getRating() + "";
				sBeizhu = etBeizhu.getText().toString().trim();
				sPrice = "0";
				toPost(sOrderNum,sMasterId,sPrice,sStar,sBeizhu);
			}else{
				// Only the exact strings "" and "0" are rejected, so "0.0" or "00" still pass on
				// to toPost.
				if(etPrice.getText().toString().trim().equals("") || etPrice.getText().toString().trim().equals("0")){
					MethodUtils.myToast(mActivity, "请输入成交价");
				}else{
					sStar = (int) star.getRating() + "";
					sBeizhu = etBeizhu.getText().toString().trim();
					sPrice = etPrice.getText().toString().trim();
					toPost(sOrderNum,sMasterId,sPrice,sStar,sBeizhu);
				}
			}
			
			break;
		case R.id.rl_mid:// 师傅item点击
			// The popup gets the master's content and picture from the 8801 reply, so both are
			// empty until details load. It is placed at the bottom of the window that holds the
			// submit button.
			popwindow = new PopWindowMasterDetail(mActivity, itemOnclick,"2",sContent,sPic) {

			};
			popwindow.showAtLocation((View) mActivity.findViewById(R.id.sure_comp),
					Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}
	
	// 师傅详情弹窗的点击事件
			private View.OnClickListener itemOnclick = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					// 电话
					case R.id.to_tel:
						builder = new AlertDialog.Builder(mActivity);
						builder.setMessage("是否拨打电话：" + sPhone);
						builder.setCancelable(true);
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// ACTION_CALL dials straight away rather than opening the dialer,
								// which needs the phone-call permission. NEW_TASK lets the call
								// start from this listener.
								Intent iDial = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"	+ sPhone));
								iDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mActivity.startActivity(iDial);
							}
						});
						builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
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
					case R.id.sure:
						popwindow.dismiss();
						break;
					default:
						break;
					}

				}

			};
	
	private void getComDetail(String orderNum) {
		String StrXml = "<Y_PostTheOrder_1_0>" + "<order_id>" + orderNum
				+ "</order_id>" + "</Y_PostTheOrder_1_0>";

		new RequestThread(8801, StrXml, mHandler).start();

	}

	/**
	 * Only price and content are HTML-escaped, so a note such as "a<b" is sent as "a&lt;b". The
	 * ids and the star value go in as they are.
	 */
	private void toPost(String orderNum,String MasterId,String price,String star,String content) {
		// 用户输入的内容需转义后再拼入XML
		String StrXml = "<Y_PostTheConmment_1_0>" +
								"<order_id>"+orderNum+"</order_id>" +
								"<master_id>"+MasterId+"</master_id>" +
								"<end_price>"+TextUtils.htmlEncode(price)+"</end_price>" +
								"<service>"+star+"</service>" +
								"<content>"+TextUtils.htmlEncode(content)+"</content>" +
		
							"</Y_PostTheConmment_1_0>";

		new RequestThread(8802, StrXml, mHandler).start();
		
	}

}

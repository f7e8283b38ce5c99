/*
 * Shows the details of an unlock request. onCreate reads the "requestId" extra and binds the views
 * in initView. It then calls getOrderDetail, which sends request 8801 on a RequestThread, and
 * mHandler receives the reply. A successful reply is parsed into a RecycleDetailBean and fills the
 * header text. Each list section is then either hidden when empty or given an adapter, and the
 * order state picks the tip text and whether the confirm button is shown. mOrderNum is set only by
 * that reply, and it is what the confirm button passes to the next screen.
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

/**
 * 开锁详情界面
 * */
public class UnLockDetailActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * This screen, set in initView; adapters and toasts in the handler use it as their context.
	 */
	private Activity mActivity;
	private ListViewForScrollView smallListview;//小件淘汰的列表
	private ListViewForScrollView bigListview;//家电淘汰列表
	private ListViewForScrollView masterListview;//服务人员的列表
	/**
	 * Each list holds the parsed items from the last reply and stays null when that list came back
	 * empty.
	 */
	private List<RecycleDetailBean.Materialslists> smallList;
	private List<RecycleDetailBean.Appliancelists> bigList;
	private List<RecycleDetailBean.Masterlist> masterList;
	private smallDetailAdapter smallAdapter;
	private bigDetailAdapter bigAdapter;
	private masterDetailAdapter masterAdapter;

	private TextView orderNum;//订单号
	private TextView orderTime;//订单时间
	private TextView addressName;//姓名
	private TextView addressDetail;//地址
	private TextView addressTel;//电话号码

	private LinearLayout lnSmallList;//小件列表
	private LinearLayout lnBigList;//大件列表
	private LinearLayout lnAllprice;//总价的布局
	private TextView tvTips;//温馨提示
	private TextView sureComp;//确定完成按钮
	private TextView tvTitle;
	private ImageView ivReturn;

	/**
	 * First holds the launching intent, then onClick replaces it with the intent that opens the
	 * confirmation screen.
	 */
	private Intent intent;
	private String requestId;
	/**
	 * Order id taken from the last successful reply; it is null until one arrives and is sent as
	 * the "orderNum" extra by the confirm button.
	 */
	private String mOrderNum;
	/**
	 * Passed to the small and big adapters; the staff adapter gets the literal "2" instead of this
	 * field.
	 */
	private String requestType = "2";//请求类型为开锁
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock_detail);	
		MethodUtils.myLog("UnLockDetailActivity");
		MyApplication.addActivity(this);
		
		intent = getIntent();
		// The empty string is overwritten at once; getStringExtra gives null when the extra is
		// absent, and string concatenation then puts the text "null" into the request.
		requestId = "";
		requestId = intent.getStringExtra("requestId");
		MethodUtils.myLog("id:" + requestId);
		// initView must run before the request, because the handler writes into the views it
		// binds.
		initView();	
		getOrderDetail(requestId);
	}

	private void initView() {
		mActivity = this;		
		tvTips = (TextView) findViewById(R.id.tips);
		sureComp = (TextView) findViewById(R.id.sure_comp);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("请求详情");
		ivReturn = (ImageView) findViewById(R.id.recycle_return);
		
		orderNum = (TextView) findViewById(R.id.order_num);
		orderTime = (TextView) findViewById(R.id.order_time);
		addressName = (TextView)findViewById(R.id.recycle_name);
		addressDetail = (TextView)findViewById(R.id.recycle_addres);
		addressTel = (TextView) findViewById(R.id.recycle_tel);
		lnSmallList=(LinearLayout) findViewById(R.id.ln_smalllist);
		lnBigList=(LinearLayout) findViewById(R.id.ln_biglist);
		lnAllprice=(LinearLayout) findViewById(R.id.ln_allprice);
		
		smallListview = (ListViewForScrollView) findViewById(R.id.small_listview);
		bigListview = (ListViewForScrollView) findViewById(R.id.big_listview);
		masterListview = (ListViewForScrollView) findViewById(R.id.master_listview);
		// The three nested lists are made non-focusable so they do not take focus from the rest of
		// the screen.
		bigListview.setFocusable(false);
		smallListview.setFocusable(false);
		masterListview.setFocusable(false);
		
		ivReturn.setOnClickListener(this);
		sureComp.setOnClickListener(this);
	}

	/**
	 * Created during construction on the main thread, so it is bound to that thread's looper;
	 * replies posted by RequestThread are handled there, where views may be changed.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {		
			// Only replies tagged 8801 are read; arg1 0 means failure and 1 means success, and any
			// other value just reaches the dialog dismissal.
			if(msg.what == 8801){
				switch (msg.arg1) {				
				case 0:
					// If the error text is empty, a generic failure toast is shown instead.
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(mActivity, "失败");
					} else {
						MethodUtils.myToast(mActivity, err);
					}
					break;

				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						// The reply must carry all three lists, since each one is sized below with
						// no null check.
						RecycleDetailBean tradeObj= gson.fromJson(ret, RecycleDetailBean.class);
						
						orderNum.setText("订单号："+tradeObj.getOrderId());
						mOrderNum = tradeObj.getOrderId();
						orderTime.setText(tradeObj.getOrderTime());
						addressDetail.setText(tradeObj.getAddressDetailAddress());
						addressTel.setText(tradeObj.getAddressTel());
						addressName.setText(tradeObj.getAddressName());
						
						// An empty material list hides its whole section layout, not just the list
						// view.
						if(tradeObj.getMaterialslists().size()==0){
							lnSmallList.setVisibility(View.GONE);
						}else{
							smallList = tradeObj.getMaterialslists();
							smallAdapter = new smallDetailAdapter(smallList, mActivity,requestType);
							smallListview.setAdapter(smallAdapter);
						}
						
						if(tradeObj.getAppliancelists().size()==0){
							lnBigList.setVisibility(View.GONE);
						}else{
							bigList = tradeObj.getAppliancelists();
							bigAdapter = new bigDetailAdapter(bigList, mActivity,requestType);
							bigListview.setAdapter(bigAdapter);
						}
						
						// An empty staff list hides only the list view; a non-empty one hides the
						// total-price layout, and the adapter also gets the order state and id.
						if(tradeObj.getMasterlist().size() == 0){
							masterListview.setVisibility(View.GONE);
						}else{
							lnAllprice.setVisibility(View.GONE);
							masterList = tradeObj.getMasterlist();
							//如果是开锁 fromType为2
							masterAdapter = new masterDetailAdapter(masterList,mActivity,tradeObj.getOrder_state(),tradeObj.getOrderId(),"2");
							masterListview.setAdapter(masterAdapter);
						}
						
						
						// Order states: "0" waiting, "1" choose staff within two hours or the
						// system picks, "2" waiting for the visit (the only state that shows the
						// confirm button), "3" done, "4" cancelled; any other value leaves the tip
						// and button as they were.
						if(tradeObj.getOrder_state().equals("0")){
							tvTips.setText("温馨提示：请耐心等待工作人员的处理！");
							sureComp.setVisibility(View.GONE);
						}else if(tradeObj.getOrder_state().equals("1")){
							tvTips.setText("温馨提示：2个小时后若您未确定最终的服务人员，则系统会为您选择一个最合适的！");
							sureComp.setVisibility(View.GONE);
						}else if(tradeObj.getOrder_state().equals("2")){
							tvTips.setText("温馨提示：请耐心等待服务人员上门哦！");
							sureComp.setVisibility(View.VISIBLE);
						}else if(tradeObj.getOrder_state().equals("3")){
							tvTips.setText("温馨提示：订单已完成");
							sureComp.setVisibility(View.GONE);
						}else if(tradeObj.getOrder_state().equals("4")){
							tvTips.setText("温馨提示：订单已取消");
							sureComp.setVisibility(View.GONE);
						}
					}
					
				default:
					break;
				}
			}
			// Runs after every message, whatever its code or result.
			MethodUtils.DismissDialog();
		}	
	};
	
	/**
	 * 根据上一个界面传过来的订单号查出当前的订单详情
	 *
	 * orderNum 订单id
	 * */
	private void getOrderDetail(String orderNum){
		// The order id is inserted into the XML unchanged; the reply returns to mHandler tagged
		// 8801.
		String StrXml = "<Y_TheInfoOfWasteMaterials_1_0>";
		StrXml += "<order_id>" + orderNum + "</order_id>";
		StrXml += "</Y_TheInfoOfWasteMaterials_1_0>";
		new RequestThread(8801, StrXml,
				mHandler).start();
	}
	
	

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recycle_return://返回键
			finish();
			break;
		// Opens the confirmation screen with this order number and type "2", and leaves this
		// screen on the back stack.
		case R.id.sure_comp://确定完成
			intent = new Intent(mActivity, RecycleToCommActivity.class);
			intent.putExtra("orderNum", mOrderNum);
			intent.putExtra("type", "2");//2为开锁
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}

/*
 * Shows one past order and lets the user move it to a next state. initView binds the views and
 * reads the itemType extra to choose the button label and click action. initData then reads the
 * historyorderid extra and requests the order details as message 8823. mHandler fills the header,
 * product rows, delivery and price views from the JSON reply. For itemType 2 to 4 the button sends
 * message 8822 with orderid and a new state to confirmHandler, which closes the screen once the
 * reply parses as JSON; tapping the delivery phone asks for confirmation and then places a call.
 */
package com.torbemex.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.HistoryOrderProductAdapter;
import com.torbemex.user.bean.HistoryOrderProductBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.ListviewUtils;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryOrderXQActivity extends BaseActivity implements View.OnClickListener{
    private ImageView ivBack;
    private TextView id,name,time,proprice,paytype,finishedTime,freight,allTotal;
    private TextView deliveryName,deliveryPhone;
    private Button button;
    /**
     * Raw itemType extra; it must hold a numeric string because initView parses it.
     */
    private String itemType;
    private ListView listview;
    /**
     * Null until the detail reply arrives, so the list view starts with no rows.
     */
    private HistoryOrderProductAdapter adapter;
    /**
     * Product rows from the detail reply, rebuilt together with adapter on each reply.
     */
    private List<HistoryOrderProductBean> beanList;
    
    	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_history_order_xq);
	    MethodUtils.myLog("HistoryOrderXQActivity");
	    MyApplication.addActivity(this);
	    initView();
	}
    //响应请求
  	private Handler confirmHandler = new Handler(){
  		// Handles replies to the state change requests sent from the button.
  		public void handleMessage(android.os.Message msg) {
  			super.handleMessage(msg);
  			if(msg.what==8822){
  				switch (msg.arg1) {
  				case 1:
  					if(msg.obj!=null){
  					    String ret = String.valueOf(msg.obj);
  						try {
  							// Parsing only checks that the reply is a JSON object; if it is not,
  							// the exception is printed and the screen stays open with no toast.
  							new JSONObject(ret);
  							MethodUtils.myToast(HistoryOrderXQActivity.this, "成功");
  							finish();
  						} catch (JSONException e) {
  							e.printStackTrace();
  						}
  					}
  					break;
  				case 0:
  					String err = MethodUtils.getErrText(msg.obj);
  					if(MethodUtils.isEmpty(err)){
  						MethodUtils.myToast(HistoryOrderXQActivity.this, "数据请求失败");
  					}else{
  						MethodUtils.myToast(HistoryOrderXQActivity.this, err);
  					}
  					break;
  				default:
  					break;
  				}
  			}
  			// Runs for every message, whatever its what or arg1, so the dialog opened by a button
  			// click is always closed.
  			MethodUtils.DismissDialog();
  		}
  	};
	private void initView() {
	    ivBack = (ImageView) findViewById(R.id.history_order_xq_backImage);
	    id = (TextView) findViewById(R.id.history_order_xq_ordernum);
	    name = (TextView) findViewById(R.id.history_order_xq_name);
	    time = (TextView) findViewById(R.id.history_order_xq_ordertime);
	    listview = (ListView) findViewById(R.id.history_order_xq_listview);
	    proprice = (TextView) findViewById(R.id.history_order_xq_productTotal);
	    paytype = (TextView) findViewById(R.id.history_order_xq_paytype);
	    finishedTime = (TextView) findViewById(R.id.history_order_xq_finishedtime);
	    freight = (TextView) findViewById(R.id.history_order_xq_freight);
	    allTotal = (TextView) findViewById(R.id.history_order_xq_alltotal);
	    button = (Button) findViewById(R.id.history_order_xq_btn);
	    deliveryName = (TextView) findViewById(R.id.history_order_xq_delivery_name);
	    deliveryPhone = (TextView) findViewById(R.id.history_order_xq_delivery_phone);
	    
	    // adapter is still null here; rows appear only once mHandler installs a new adapter.
	    listview.setAdapter(adapter);
	    ListviewUtils.setListViewHeightBasedOnChildren(listview);
	    
	    ivBack.setOnClickListener(this);
	    deliveryPhone.setOnClickListener(this);
	    //控制显示文字
	    itemType = getIntent().getStringExtra("itemType");
	    // A missing extra or non-numeric text makes parseInt throw and the screen fails to open;
	    // values other than 1 to 4 leave the button as the layout defines it.
	    switch (Integer.parseInt(itemType)) {
	    case 1://待发货
		// State 1 only shows a waiting toast and sends no request.
		button.setText("待发货");
		button.setVisibility(View.VISIBLE);
		//隐藏completetime
		finishedTime.setVisibility(View.GONE);
		button.setOnClickListener(new View.OnClickListener() {
		    
		    @Override
		    public void onClick(View v) {
			MethodUtils.myToast(HistoryOrderXQActivity.this, "请您耐心等待哦");
		    }
		});
		break;
	    case 2://待收货
		button.setText("确认收货");
		button.setVisibility(View.VISIBLE);
		//隐藏completetime
		finishedTime.setVisibility(View.GONE);
		button.setOnClickListener(new View.OnClickListener() {
		    
		    @Override
		    public void onClick(View v) {
			MethodUtils.LoadingDialog(HistoryOrderXQActivity.this);
			// orderid is read when the button is clicked, after initData has set it. itemType 2, 3
			// and 4 send orderstate 1, 2 and 3, all to confirmHandler as message 8822.
			String StrXml = "<YH_Change_Order_State_1_0>" +
					"<orderid>" + orderid + "</orderid>" +
					"<orderstate>1</orderstate>" +
					"</YH_Change_Order_State_1_0>";
			new RequestThread(8822, StrXml, confirmHandler).start();
		    }

		});
		break;
	    case 3://交易成功
		button.setText("申请退换货");
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
		    
		    @Override
		    public void onClick(View v) {
			MethodUtils.LoadingDialog(HistoryOrderXQActivity.this);
			String StrXml = "<YH_Change_Order_State_1_0>" +
					"<orderid>" + orderid + "</orderid>" +
					"<orderstate>2</orderstate>" +
					"</YH_Change_Order_State_1_0>";
			new RequestThread(8822, StrXml, confirmHandler).start();
		    }
		});
		break;
	    case 4://退换贷成功
		button.setText("退换货成功");
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
		    
		    @Override
		    public void onClick(View v) {
			MethodUtils.LoadingDialog(HistoryOrderXQActivity.this);
			String StrXml = "<YH_Change_Order_State_1_0>" +
					"<orderid>" + orderid + "</orderid>" +
					"<orderstate>3</orderstate>" +
					"</YH_Change_Order_State_1_0>";
			new RequestThread(8822, StrXml, confirmHandler).start();
		    }
		});
		
		break;
	    default:
		break;
	    }
	    
	    // Runs last; orderid is assigned here, but the button listeners above only read it later,
	    // on click.
	    initData();
	}

	//获取跳转过来的ID
	private String orderid; 
	/**
	 * Sets the orderid field used by this request and the button requests; if the extra is
	 * missing, string concatenation writes the text null into the XML.
	 */
	private void initData() {
	    orderid=getIntent().getStringExtra("historyorderid");
		String StrXml = "<HistoryOrderDetails_1_0>" +
				"<id>" + orderid + "</id>" +
				"</HistoryOrderDetails_1_0>";
			new RequestThread(8823, StrXml, mHandler).start();
			// The dialog is shown after the thread starts, but the reply is delivered through the
			// main looper, so it cannot be handled before this method returns.
			MethodUtils.LoadingDialog(HistoryOrderXQActivity.this);
	}
	//提取信息
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==8823){
				switch (msg.arg1) {
				case 1:
					try {
						if(msg.obj!=null){
							// optString gives an empty string for any missing key, so absent
							// fields show as blank.
							JSONObject object = new JSONObject(String.valueOf(msg.obj));
							id.setText(object.optString("ordernum"));
							name.setText(object.optString("name"));
							time.setText(object.optString("ordertime"));
							
							// If list is missing, array is null and the loop throws; the catch
							// below then skips all later fields, which keep their layout text.
							JSONArray array = object.optJSONArray("list");
							beanList=new ArrayList<HistoryOrderProductBean>();
							for(int i=0;i<array.length();i++){
							    HistoryOrderProductBean bean = new HistoryOrderProductBean();
							    JSONObject beanObj = array.optJSONObject(i);
									bean.setImg(beanObj.optString("img"));
									bean.setName(beanObj.optString("name"));
									bean.setNum(beanObj.optString("num"));
									bean.setPrice(beanObj.optString("price"));
									beanList.add(bean);
							}
							// Each reply gets a fresh adapter in place of the one set in initView.
							adapter = new HistoryOrderProductAdapter(beanList, HistoryOrderXQActivity.this);
							listview.setAdapter(adapter);
							
							proprice.setText(object.optString("productprice"));
							
							deliveryName.setText(object.optString("deliveryname"));
							deliveryPhone.setText(object.optString("deliveryphone"));
							
							paytype.setText(object.optString("paytype"));
							finishedTime.setText(object.optString("finishedtime"));
							// Freight and order total get a ￥ prefix; productprice is shown
							// exactly as sent.
							freight.setText("￥"+object.optString("freight"));
							allTotal.setText("￥"+object.optString("orderprice"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Placed after the try so a parse failure still closes the dialog.
					MethodUtils.DismissDialog();
					break;
				case 0:
					MethodUtils.DismissDialog();
					failData(msg);
					break;
				default:
					break;
				}
			}
		}

		// Falls back to a fixed failure text when getErrText yields an empty message.
		private void failData(Message msg) {
			String err = MethodUtils.getErrText(msg.obj);
			if(MethodUtils.isEmpty(err)){
				MethodUtils.myToast(HistoryOrderXQActivity.this, "失败");
			}else{
				MethodUtils.myToast(HistoryOrderXQActivity.this, err);
			}
		}
	};
	@Override
	public void onClick(View  v) {
	    switch (v.getId()) {
		case R.id.history_order_xq_backImage:
		    finish();
		    break;
		case R.id.history_order_xq_delivery_phone://电话
		    AlertDialog.Builder builder=new AlertDialog.Builder(this);  
		    builder.setTitle("拨打快递员电话");
		    // Shows the number as currently displayed: the deliveryphone value from the reply, or
		    // empty text before the reply arrives.
		    builder.setMessage("是否拨打快递员电话："+deliveryPhone.getText());
		    builder.setCancelable(true);
		    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			    private Intent it;
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL dials at once without showing the dialer and needs the CALL_PHONE
				// permission; the number is the text shown in deliveryPhone.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+deliveryPhone.getText()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(intent);  
			    }
		    });
		    // Dialog buttons dismiss the dialog by default, so cancel needs no action.
		    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {	
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			    }
		    });
		    builder.show();
		    break;
		default:
		    break;
	    }
	}
}

/*
 * Looks up a scanned code and lists the matching shops, each with its goods, in a pull-to-refresh
 * list. The code comes from the erweimaCode intent extra. requestData sends it with a page number
 * and 30 items per page on a RequestThread tagged 8828. Pulling down clears the list and reloads
 * page 1, while pulling up asks for the next page, and mHandler appends its shops. A failed lookup
 * sends the user to QRCodeActivity and closes this screen.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.ChangeBrandAdapter;
import com.torbemex.user.bean.Goods;
import com.torbemex.user.bean.ShopInfoItemBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码搜索结果界面
 */
public class ErWeiMaResultActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView listView;
	private Intent intent;
	private ChangeBrandAdapter adapter;
	private ShopInfoItemBean bean;
	private Goods beanListBean;
	private PullToRefreshListView listview;
	private ImageView ivBack;
	/**
	 * 1-based page of the last request; reset to 1 on pull-down and incremented on pull-up.
	 */
	private int page;
	/**
	 * Backing list shared with the adapter; replies append to it, so pages build up until a
	 * pull-down clears it.
	 */
	private List<ShopInfoItemBean> beanList;
	private List<Goods> beanListList;
	private String erweimaCode;
	private List<String> brands;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		MethodUtils.myLog("ErWeiMaResultActivity");
		MyApplication.addActivity(this);
		init();
		page = 1;
		requestData(erweimaCode, page);
		
	}

	public void requestData (String keyword,int page){
		// Shows the loading dialog; mHandler dismisses it on failure and on a non-null reply.
		MethodUtils.LoadingDialog(this);
		// the scanned code is escaped so it cannot alter the request XML
		String StrXml = "<ScanningCode_1_0>" + "<code>"
			+ (erweimaCode == null ? null : TextUtils.htmlEncode(erweimaCode))
			+ "</code>" + "<p>" + page + "</p>" +
			"<per>" + 30 + "</per>" + "</ScanningCode_1_0>";
		new RequestThread(8828, StrXml, mHandler)
			.start();
	}
	private void init() {
		intent= getIntent();
		erweimaCode = intent.getStringExtra("erweimaCode");
		ivBack = (ImageView) findViewById(R.id.local_back);
		ivBack.setOnClickListener(this);
		listview = (PullToRefreshListView) findViewById(R.id.search_result_listview);
		beanList=new ArrayList<ShopInfoItemBean>();
		beanListList=new ArrayList<Goods>();
		adapter = new ChangeBrandAdapter(this,beanList);
		adapter.notifyDataSetChanged();
		// BOTH enables pull-down and pull-up, which are routed to this activity's refresh
		// callbacks.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(this);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.local_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Because the list is cleared before the request, it shows empty until page 1 returns.
		beanList.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		requestData(erweimaCode, page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page++;
		requestData(erweimaCode, page);
	}

	/* 请求回调监听 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 8828) {
				switch (msg.arg1) {
				// Failure: ends the refresh animation, shows the error text or a generic message,
				// then replaces this screen with QRCodeActivity so the user can scan again.
				case 0:
					listview.onRefreshComplete();
					adapter.notifyDataSetChanged();
					MethodUtils.DismissDialog();
					String errStr = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(errStr)) {
						MethodUtils.myToast(ErWeiMaResultActivity.this, "失败");
					} else {
						MethodUtils.myToast(ErWeiMaResultActivity.this, errStr);
					}
					Intent intent = new Intent(ErWeiMaResultActivity.this,QRCodeActivity.class);
					startActivity(intent);
					finish();
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						
						try {
							// Each item in the reply's list array becomes one ShopInfoItemBean
							// holding display-ready strings.
							JSONObject object = new JSONObject(ret);
							JSONArray array = object.optJSONArray("list");
							for(int i = 0; i < array.length(); i ++){
								bean=new ShopInfoItemBean();
								JSONObject arrayObj = array.getJSONObject(i);
								bean.setImg(arrayObj.optString("img"));
								bean.setName(arrayObj.optString("name"));
								// Values are formatted here: type A becomes (A), distance 1.2
								// becomes 1.2km and sales 12 becomes 月售12件.
								bean.setType("("+arrayObj.optString("type")+")");
								bean.setDistance(arrayObj.optString("distance")+"km");
								bean.setScore(arrayObj.optString("score"));
								bean.setSales("月售"+arrayObj.optString("sales")+"件");
								// Delivery text is read from the top-level object, so every shop
								// in one reply gets the same content value.
								bean.setDeliverySet(object.optString("content"));
								
								
								JSONArray array2=arrayObj.optJSONArray("plist");
								// A fresh goods list for each shop keeps shops from sharing one
								// list; a shop without plist gets an empty list.
								beanListList=new ArrayList<Goods>();
								
								for(int j=0;array2!=null&&j<array2.length();j++){
									JSONObject arrayObj2 = array2.getJSONObject(j);
									beanListBean=new Goods();			
									beanListBean.setG_id(arrayObj2.optString("pid"));
									beanListBean.setG_name(arrayObj2.optString("pname"));
									beanListBean.setG_price(arrayObj2.optString("pprice"));
									beanListBean.setG_img(arrayObj2.optString("pphoto"));
									beanListList.add(beanListBean);
								}
								
								bean.setList(beanListList);
								beanList.add(bean);
								
							}
							
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						listview.onRefreshComplete();
						adapter.notifyDataSetChanged();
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

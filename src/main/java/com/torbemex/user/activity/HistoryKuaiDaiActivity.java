/*
 * Shows the user's express history under three tabs, with one list request per tab change. Tapping
 * a tab recolours the labels, slides the cursor image one slot per tab, stores the tab index in
 * type and calls getHis. getHis clears the rows, shows a loading dialog and sends an XML request
 * on a RequestThread. The reply comes back to mHandler as message 8801, which parses it with Gson
 * and installs a new list and adapter. initView must run before setSelect and getHis, since both
 * use the views, list, adapter and slot width it sets up.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.ExpressHisAdapter;
import com.torbemex.user.bean.ExpressHisBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HistoryKuaiDaiActivity extends FragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
    private PullToRefreshListView listview;
    private TextView dai,wei,yi;
    ExpressHisAdapter adapter;
    private ImageView cursorImage;
    /**
     * screenWidth holds one third of the window width, the width of one tab slot; currentIndex is
     * the slot the cursor last slid to.
     */
    private int screenWidth,currentIndex;
    private View mReturn;
	List<ExpressHisBean.YExpresssavehistorylist10> list;
	/**
	 * Tab index sent in each request and passed to each adapter: 0, 1 or 2 for dai, wei and yi.
	 */
	private int type = 0 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_express_history);
	    MethodUtils.myLog("HistoryKuaiDaiActivity");
	    MyApplication.addActivity(this);
	    initView();
	    setSelect(0);
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void initView() {

	    mReturn = findViewById(R.id.mine_return);
	    dai = (TextView) findViewById(R.id.express_dai);
	    wei = (TextView) findViewById(R.id.express_wei);
	    yi = (TextView) findViewById(R.id.express_yi);
	    cursorImage = (ImageView) findViewById(R.id.aixin_cursorImage);
	    listview = (PullToRefreshListView) findViewById(R.id.search_result_listview);
	    list = new ArrayList<ExpressHisBean.YExpresssavehistorylist10>();
	    adapter = new ExpressHisAdapter(list, this,type);
	    // Each tab takes a third of the width, so a 1080-pixel window gives 360-pixel slots and a
	    // 360-pixel cursor.
	    screenWidth = MethodUtils.getWindowWidth(HistoryKuaiDaiActivity.this) / 3;
	    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, MethodUtils.setIPx(this, 2));
	    cursorImage.setLayoutParams(lp);
	    mReturn.setOnClickListener(this);
	    dai.setOnClickListener(this);
	    wei.setOnClickListener(this);
	    yi.setOnClickListener(this);
	    
	  	// Sends the first request with type 0; list and adapter must already exist here because
	  	// getHis clears and notifies them.
	  	getHis(type);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
		    finish();
		    break;
		case R.id.express_dai:
		    setSelect(0);
		    type=0;
		    getHis(type);
		    break;
		case R.id.express_wei:
		    setSelect(1);
		    type=1;
		    getHis(type);
		    break;
		case R.id.express_yi:
		    setSelect(2);
		    type=2;
		    getHis(type);
		    break;
		default:
		    break;
		}
	}
	private void setSelect(int i) {
	    switch (i) {
		case 0:
		    dai.setTextColor(getResources().getColor(R.color.font_brow));
		    wei.setTextColor(getResources().getColor(R.color.font_black));
		    yi.setTextColor(getResources().getColor(R.color.font_black));
		    onPageSelected(0);
		    break;
		case 1:
		    dai.setTextColor(getResources().getColor(R.color.font_black));
		    wei.setTextColor(getResources().getColor(R.color.font_brow));
		    yi.setTextColor(getResources().getColor(R.color.font_black));
		    onPageSelected(1);
	
		    break;
		case 2:
		    dai.setTextColor(getResources().getColor(R.color.font_black));
		    wei.setTextColor(getResources().getColor(R.color.font_black));
		    yi.setTextColor(getResources().getColor(R.color.font_brow));
		    onPageSelected(2);
	
		    break;
		default:
		    break;
		}
    }
    public void onPageSelected(int position) {
		// Moves in whole slot widths: with 360-pixel slots, going from tab 0 to tab 2 animates x
		// from 0 to 720.
		Animation animation = new TranslateAnimation(screenWidth * currentIndex, screenWidth * position, 0, 0);
		// Stored right away so the next move starts where this one ends.
		currentIndex = position;
		animation.setDuration(300);
		// Keeps the cursor drawn at the end position, since the animation does not move the view
		// itself.
		animation.setFillAfter(true);
		cursorImage.startAnimation(animation);
	}
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
    
    /**
     * Built on the thread that creates the activity, so handleMessage runs on the main looper and
     * may touch views.
     */
    private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==8801){
				// arg1 1 carries the response body in obj; 0 carries error data for getErrText.
				switch (msg.arg1) {
				case 1:
					if(msg.obj!=null){
						String ret = String.valueOf(msg.obj);
						Gson gson= new Gson();
						ExpressHisBean fromJson = gson.fromJson(ret, ExpressHisBean.class);
						// Replaces the list field, so the next getHis clears this reply's list
						// through the adapter installed just below.
						list = fromJson.getYExpresssavehistorylist10();//赋值			
						// Uses the type field as it is when the reply arrives, which is the last
						// tab tapped.
						adapter = new ExpressHisAdapter(list, HistoryKuaiDaiActivity.this,type);
						listview.setAdapter(adapter);
						MethodUtils.DismissDialog();
					}
					break;
				case 0:
					MethodUtils.DismissDialog();
					String err = MethodUtils.getErrText(msg.obj);
					if(MethodUtils.isEmpty(err)){
						MethodUtils.myToast(HistoryKuaiDaiActivity.this, "失败");
	 				}else{
	 					MethodUtils.myToast(HistoryKuaiDaiActivity.this,err);
	 				}
					break;
				default:
					break;
				}
			}
		}
	};
	private void getHis (int type){
		MethodUtils.LoadingDialog(HistoryKuaiDaiActivity.this);
		// Empties the shown rows at once so the previous tab's entries are not left on screen
		// while the request runs.
		list.clear();
		adapter.notifyDataSetChanged();
		// psize and pcount are always sent as 1 and 30; the pull callbacks above are empty, so no
		// other values are ever sent.
		String StrXml = "<Y_ExpressSaveHistory_1_0>" +
				"<type>" + type + "</type>" +
				"<psize>1</psize>" +
				"<pcount>30</pcount>" +
				"</Y_ExpressSaveHistory_1_0>";
		// 8801 tags the request so mHandler can match the reply by msg.what.
		new RequestThread(8801, StrXml, mHandler).start();
	}

}

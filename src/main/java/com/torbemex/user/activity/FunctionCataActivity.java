/*
 * Lets the user pick which function shortcuts appear in their own grid, shown above a fixed
 * catalogue of all functions. On create it reads the user's list from the intent and drops its
 * last entry, then builds four catalogue categories in code and marks each catalogue item whose id
 * matches a user item as chosen. The manage button toggles a manage flag on every item in both
 * lists; leaving manage mode uploads the user's list and closes the screen once the server accepts
 * it. Both lists, both adapters and the running instance sit in public static fields, which
 * onDestroy clears. Two hint images are hidden for good once tapped, using flags kept in shared
 * preferences.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.FunctionCataAllAdapter;
import com.torbemex.user.adapter.FunctionCataMineAdapter;
import com.torbemex.user.bean.CataBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.SpUtils;
import com.torbemex.user.view.GridViewForFunctionCata;
import com.torbemex.user.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionCataActivity extends BaseActivity implements OnClickListener{

	private View vBack;
	private TextView tvManage;
	private GridViewForFunctionCata gridView;
	private ListViewForScrollView listView;
	/**
	 * Static so the grid adapter and its list outlive this method's scope; onDestroy resets both
	 * adapters to null.
	 */
	public static FunctionCataMineAdapter adapterForGridView;
	public static FunctionCataAllAdapter adapterForListView;
	/**
	 * True between a tap on the manage button and the next tap; it decides which branch onClick
	 * takes.
	 */
	private boolean manageState=false;//管理状态
	/**
	 * The user's own functions, in grid order; this order is the order uploaded by
	 * updateMyFunctionCata.
	 */
	public static List<CataBean> beanListMine;
	/**
	 * One CataBean per category, each holding its items via getBeanList; created in initView and
	 * filled by initCataAllData.
	 */
	public static List<CataBean> beanListAll;
	/**
	 * Scratch fields reused by the four initCata methods; each method reassigns all three before
	 * use, so no value carries over between categories.
	 */
	private List<CataBean> beanListAllList;
	private CataBean beanMine;//我的功能表bean
	private CataBean beanAll;//全部功能价bean
	private CataBean beanAllBean;//全部功能表内容bean
	//将静态变量activity全局唯一
	public static Activity mActivity;
	private ImageView iv_instruction,iv_instruction_edit;//提示图
	private TextView tv_desc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_cata);
		MyApplication.addActivity(this);
		// Assigned before any view or list setup, so it already points at this instance while the
		// lists are built.
		mActivity=this;
		// Order matters: initView creates beanListAll and the list adapter, which the later calls
		// fill and refresh.
		initView();
		initMineCata();
		initCataAllData();
	}

	@Override
	protected void onDestroy() {
		// Clears shared state only when the static slot still points at this instance, so a newer
		// instance already stored there keeps its lists and adapters.
		if (mActivity == this) {
			mActivity = null;
			adapterForGridView = null;
			adapterForListView = null;
			beanListMine = null;
			beanListAll = null;
		}
		super.onDestroy();
	}

	private void initView(){
		vBack=findViewById(R.id.activity_function_cata_back);
		tvManage=(TextView)findViewById(R.id.activity_function_cata_manage);
		tv_desc=(TextView)findViewById(R.id.activity_function_cata_mine_function_desc);
		iv_instruction=(ImageView)findViewById(R.id.activity_function_cata_instruction);
		iv_instruction_edit=(ImageView)findViewById(R.id.activity_function_cata_instruction_edit);
		gridView=(GridViewForFunctionCata)findViewById(R.id.activity_function_cata_gridview_mine);
		listView=(ListViewForScrollView)findViewById(R.id.activity_function_cata_listview_all);
		beanListAll=new ArrayList<CataBean>();
		// The adapter receives the values beanListMine and adapterForGridView hold at this moment;
		// initMineCata assigns them only after initView returns.
		adapterForListView=new FunctionCataAllAdapter(beanListAll,FunctionCataActivity.this,
				beanListMine,adapterForGridView);
		listView.setAdapter(adapterForListView);
		gridView.setFocusable(false);
		listView.setFocusable(false);
		//listener
		vBack.setOnClickListener(this);
		tvManage.setOnClickListener(this);
		// The first hint stays up until tapped; the tap stores the flag, and once it is stored the
		// hint is hidden on every later visit.
		if (SpUtils.get(getApplicationContext(), "instructionForCata", "").equals("")) {
			iv_instruction.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					iv_instruction.setVisibility(View.GONE);
					SpUtils.put(getApplicationContext(), "instructionForCata", "1");
				}
			});
		}else {
			iv_instruction.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back and manage views are registered with this listener; any other id falls
		// through the switch with no effect.
		switch (v.getId()) {
		case R.id.activity_function_cata_back:
			this.finish();
			break;
		case R.id.activity_function_cata_manage:
			// Leaving manage mode: every item in both lists loses its manage flag before the user
			// list is sent, so the adapters redraw in normal mode.
			if(manageState){//退出管理
				tvManage.setText("管理");
				tv_desc.setVisibility(View.GONE);
				manageState=false;
				for (int i = 0; i < beanListAll.size(); i++) {
					for (int j = 0; j < beanListAll.get(i).getBeanList().size(); j++) {
						beanListAll.get(i).getBeanList().get(j).setManage(false);
					}
				}
				for (int i = 0; i < beanListMine.size(); i++) {
					beanListMine.get(i).setManage(false);
				}
				// On success this call finishes the activity; on failure the screen stays open,
				// already out of manage mode.
				updateMyFunctionCata();
			}else{//进入管理
				tvManage.setText("完成");
				tv_desc.setVisibility(View.VISIBLE);
				manageState=true;
				for (int i = 0; i < beanListAll.size(); i++) {
					for (int j = 0; j < beanListAll.get(i).getBeanList().size(); j++) {
						beanListAll.get(i).getBeanList().get(j).setManage(true);
					}
				}
				for (int i = 0; i < beanListMine.size(); i++) {
					beanListMine.get(i).setManage(true);
				}
			}
			// Logs the current user list on every toggle, in grid order.
			for (int i = 0; i < beanListMine.size(); i++) {
				MethodUtils.myLog(beanListMine.get(i).getName());
			}
			// Both adapters share these bean objects, so notifying them redraws the new manage
			// flags.
			adapterForListView.notifyDataSetChanged();
			adapterForGridView.notifyDataSetChanged();
			// The edit hint reappears on every toggle until it is tapped once, which stores its
			// flag.
			if (SpUtils.get(getApplicationContext(), "instructionForCataEdit", "").equals("")) {
				iv_instruction_edit.setVisibility(View.VISIBLE);
				iv_instruction_edit.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View v) {
						iv_instruction_edit.setVisibility(View.GONE);
						SpUtils.put(getApplicationContext(), "instructionForCataEdit", "1");
					}
				});
			}else {
				iv_instruction_edit.setVisibility(View.GONE);
			}
			break;
		}
	}
	/**
	 * @Description 发送修改信息提交到服务器
	 */
	private void updateMyFunctionCata(){
		// Builds the request from the user's profile plus the current user list, then posts it
		// with the call name UpdateFunInfoData.
		Map<String,String> map=new HashMap<String,String>();
		map.put("PageSize", "10");
		map.put("ShowCount", "10");
		map.put("UserSysno",UserInfo.getInstance().getId());
		map.put("UserAreaSysno",UserInfo.getInstance().getCommunityId());
		map.put("Longitude", UserInfo.getInstance().getLongitude());
		map.put("Latitude", UserInfo.getInstance().getLatitude());
		// Each item is written as name,id followed by a bar; for items A/1 and B/2 this gives
		// A,1|B,2| and the trailing bar is cut to A,1|B,2.
		StringBuffer sb=new StringBuffer();
		for (CataBean cb : beanListMine) {
			sb.append(cb.getName()+","+cb.getId()+"|");
		}
		if(sb.length()>0){
			map.put("UpdateFunInfo", sb.toString().substring(0, sb.toString().length()-1));
		}else{
			map.put("UpdateFunInfo","");
		}
		// The success handler shows a toast and closes the screen; the failure handler shows a
		// network toast and leaves the user on the screen.
		HttpClientUtils.getHomePageInfo("UpdateFunInfoData", map, new AjaxCallBack(){

			@Override
			public void onSuccess(String json) {
				MethodUtils.myToast(FunctionCataActivity.this, "修改成功");
				FunctionCataActivity.this.finish();
			}

			@Override
			public void onFail(String strMsg) {
				MethodUtils.myToast(FunctionCataActivity.this, "请检查网络情况");
				
			}});
	}

	/**
	 * @Description 初始化我的功能
	 */
	private void initMineCata(){
		// Expects a non-null list under CATALIST; a null extra fails on the next line, and an
		// empty list makes size()-1 equal -1, so remove throws IndexOutOfBoundsException.
		beanListMine=(List<CataBean>)getIntent().getSerializableExtra("CATALIST");
		// The last entry of the passed list is dropped, so it is neither shown in the grid nor
		// uploaded.
		beanListMine.remove(beanListMine.size()-1);
		adapterForGridView=new FunctionCataMineAdapter(beanListMine, FunctionCataActivity.this, true);
		gridView.setAdapter(adapterForGridView);
	}

	/**
	 * @Description 初始化全部各个栏目
	 */
	private void initCataAllData(){
		// Categories are appended in call order, which is their top-to-bottom order in the list.
		initCataPoints();
		initCataElectric();
		initCataService();
		initCataActivity();
		//选中状态的设置
		for (int i = 0; i < beanListAll.size(); i++) {
			for (int j = 0; j < beanListAll.get(i).getBeanList().size(); j++) {
				for (int k = 0; k < beanListMine.size(); k++) {
					if(beanListMine.get(k).getId().equals(beanListAll.get(i).getBeanList().get(j).getId())){
						beanListAll.get(i).getBeanList().get(j).setChoose(true);
					}
				}
			}
		}
		// The list adapter was set up over an empty list in initView, so it must be told the data
		// is now filled.
		adapterForListView.notifyDataSetChanged();
	}

	/**
	 * @Description 积分互动
	 */
	private void initCataPoints(){
		// Each category bean gets an id and name but no image; its items carry the image key,
		// equal to their own id.
		beanAll = new CataBean();
		beanAll.setId("PS");
		beanAll.setName("积分互动");
		// A fresh list per category; reusing the previous one would make the categories share and
		// append to a single item list.
		beanListAllList = new ArrayList<CataBean>();
		//签到
		beanAllBean = new CataBean();
		beanAllBean.setId("PS1");
		beanAllBean.setImg("PS1");
		beanAllBean.setName("签到");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//邀请好友
		beanAllBean = new CataBean();
		beanAllBean.setId("PS2");
		beanAllBean.setImg("PS2");
		beanAllBean.setName("邀请好友");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//每日答题
		beanAllBean = new CataBean();
		beanAllBean.setId("PS3");
		beanAllBean.setImg("PS3");
		beanAllBean.setName("每日答题");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//掌心天气
		beanAllBean = new CataBean();
		beanAllBean.setId("PS4");
		beanAllBean.setImg("PS4");
		beanAllBean.setName("掌心天气");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);	
		//本地新闻
		beanAllBean = new CataBean();
		beanAllBean.setId("PS5");
		beanAllBean.setImg("PS5");
		beanAllBean.setName("本地新闻");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);	
		//趣闻分享
		beanAllBean = new CataBean();
		beanAllBean.setId("PS6");
		beanAllBean.setImg("PS6");
		beanAllBean.setName("趣闻分享");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//发布趣闻
		beanAllBean = new CataBean();
		beanAllBean.setId("PS7");
		beanAllBean.setImg("PS7");
		beanAllBean.setName("发布趣闻");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//充值
		beanAllBean = new CataBean();
		beanAllBean.setId("PS8");
		beanAllBean.setImg("PS8");
		beanAllBean.setName("充值");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		
		// The category is only linked to its items and added to beanListAll after all items are
		// built.
		beanAll.setBeanList(beanListAllList);
		beanListAll.add(beanAll);
	}

	/**
	 * @Description 社区电商
	 */
	private void initCataElectric(){
		// Same pattern as initCataPoints, for ten items with ids EC1 to EC10.
		beanAll = new CataBean();
		beanAll.setId("EC");
		beanAll.setName("社区电商");
		beanListAllList = new ArrayList<CataBean>();
		//便利店
		beanAllBean = new CataBean();
		beanAllBean.setId("EC1");
		beanAllBean.setImg("EC1");
		beanAllBean.setName("便利店");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//餐馆
		beanAllBean = new CataBean();
		beanAllBean.setId("EC2");
		beanAllBean.setImg("EC2");
		beanAllBean.setName("餐馆");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//花店
		beanAllBean = new CataBean();
		beanAllBean.setId("EC3");
		beanAllBean.setImg("EC3");
		beanAllBean.setName("花店");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//酒店
		beanAllBean = new CataBean();
		beanAllBean.setId("EC4");
		beanAllBean.setImg("EC4");
		beanAllBean.setName("酒店");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//宠物店
		beanAllBean = new CataBean();
		beanAllBean.setId("EC5");
		beanAllBean.setImg("EC5");
		beanAllBean.setName("宠物店");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//母婴店
		beanAllBean = new CataBean();
		beanAllBean.setId("EC6");
		beanAllBean.setImg("EC6");
		beanAllBean.setName("母婴店");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//掌心快抢
		beanAllBean = new CataBean();
		beanAllBean.setId("EC7");
		beanAllBean.setImg("EC7");
		beanAllBean.setName("掌心快抢");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//预约团购
		beanAllBean = new CataBean();
		beanAllBean.setId("EC8");
		beanAllBean.setImg("EC8");
		beanAllBean.setName("预约团购");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//积分商城
		beanAllBean = new CataBean();
		beanAllBean.setId("EC9");
		beanAllBean.setImg("EC9");
		beanAllBean.setName("积分商城");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//掌心直营店
		beanAllBean = new CataBean();
		beanAllBean.setId("EC10");
		beanAllBean.setImg("EC10");
		beanAllBean.setName("掌心直营店");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		
		beanAll.setBeanList(beanListAllList);
		beanListAll.add(beanAll);
	}

	/**
	 * @Description 社区服务
	 */
	private void initCataService(){
		// Same pattern for five items with ids SV1 to SV5.
		beanAll = new CataBean();
		beanAll.setId("SV");
		beanAll.setName("社区服务");
		beanListAllList = new ArrayList<CataBean>();
		//卖废品
		beanAllBean = new CataBean();
		beanAllBean.setId("SV1");
		beanAllBean.setImg("SV1");
		beanAllBean.setName("卖废品");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//开锁
		beanAllBean = new CataBean();
		beanAllBean.setId("SV2");
		beanAllBean.setImg("SV2");
		beanAllBean.setName("开锁");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//小时工
		beanAllBean = new CataBean();
		beanAllBean.setId("SV3");
		beanAllBean.setImg("SV3");
		beanAllBean.setName("小时工");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//生活黄页
		beanAllBean = new CataBean();
		beanAllBean.setId("SV4");
		beanAllBean.setImg("SV4");
		beanAllBean.setName("生活黄页");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//快递存发
		beanAllBean = new CataBean();
		beanAllBean.setId("SV5");
		beanAllBean.setImg("SV5");
		beanAllBean.setName("快递存发");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		
		beanAll.setBeanList(beanListAllList);
		beanListAll.add(beanAll);
	}

	/**
	 * @Description 平台活动
	 */
	private void initCataActivity(){
		// Same pattern for two items with ids AT1 and AT2; this category is added last.
		beanAll = new CataBean();
		beanAll.setId("AT");
		beanAll.setName("平台活动");
		beanListAllList = new ArrayList<CataBean>();
		//免费领鸡蛋
		beanAllBean = new CataBean();
		beanAllBean.setId("AT1");
		beanAllBean.setImg("AT1");
		beanAllBean.setName("免费领鸡蛋");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		//免费畅饮
		beanAllBean = new CataBean();
		beanAllBean.setId("AT2");
		beanAllBean.setImg("AT2");
		beanAllBean.setName("免费畅饮");
		beanAllBean.setChoose(false);
		beanAllBean.setManage(false);
		beanListAllList.add(beanAllBean);
		
		beanAll.setBeanList(beanListAllList);
		beanListAll.add(beanAll);
	}
}

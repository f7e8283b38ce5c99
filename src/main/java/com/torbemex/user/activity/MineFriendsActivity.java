/*
 * Shows the user's friends sorted by the pinyin of their names, with a side bar beside the list.
 * The request is sent through RequestThread, and mHandler parses the JSON reply. It reads the
 * friend count, four share fields and the MyFriends array into SortModelBean objects. filledData
 * then makes copies that carry a sort letter, the list is sorted with PinyinComparator, and a new
 * adapter is set. The add button shares using the share fields from the last reply. The Umeng
 * statistics calls are paired in onResume and onPause.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.FriendsListAdapter;
import com.torbemex.user.bean.SortModelBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.CharacterParser;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.PinyinComparator;
import com.torbemex.user.tools.UmengUtils;
import com.torbemex.user.view.SideBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: MineFriendsActivity
 * @Description: 我的好友
 * 
 */
public class MineFriendsActivity extends BaseActivity implements OnClickListener {

	private ListView listView;
	private ImageView ivAdd;
	private FrameLayout flBack;
	private SideBar sideBar;
	private TextView tvNum;
	private List<SortModelBean> beanList;
	/**
	 * Holds the current item while the reply loop builds each friend bean.
	 */
	private SortModelBean bean;
	private FriendsListAdapter adapter;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	/**
	 * Null until a reply is parsed. optString fills them with an empty string when a key is
	 * missing.
	 */
	private String shareTitle, shareImg, shareContent, shareUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_activity_myfriend);
		MethodUtils.myLog("MineFriendsActivity");
		MyApplication.addActivity(this);
		initView();
	}

	private void initView() {
		flBack = (FrameLayout) findViewById(R.id.mine_return);
		ivAdd = (ImageView) findViewById(R.id.add_friend);
		tvNum = (TextView) findViewById(R.id.friends_num);
		listView = (ListView) findViewById(R.id.friends_listview);
		sideBar = (SideBar) findViewById(R.id.friends_sidrbar);

		flBack.setOnClickListener(this);
		ivAdd.setOnClickListener(this);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		getMineFriends();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		case R.id.add_friend:
			// 创建UMSocialService对象
			UMSocialService mController = UMServiceFactory
					.getUMSocialService("com.umeng.share");
			// Uses the share fields from the last reply, which are still null if the add button is
			// tapped before one arrives.
			UmengUtils.share(MineFriendsActivity.this, mController, shareTitle,shareContent, shareImg, shareUrl);
			// 打开分享选择面板
			mController.openShare(MineFriendsActivity.this, false);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 友盟统计
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 友盟统计
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handler dismisses the dialog once its reply is handled; this also closes it when the
		// screen goes away before the reply.
		MethodUtils.DismissDialog();
	}

	private void getMineFriends() {
		MethodUtils.LoadingDialog(MineFriendsActivity.this);
		String StrXml = "<Y_MyFriends_1_0></Y_MyFriends_1_0>";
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
						MethodUtils.myToast(MineFriendsActivity.this, "失败");
					else
						MethodUtils.myToast(MineFriendsActivity.this, err);
					MethodUtils.DismissDialog();
					break;
				case 1:
					if (msg.obj != null) {
						String string = String.valueOf(msg.obj);
						try {
							// optString tolerates missing keys, but getJSONArray throws when
							// "MyFriends" is missing or not an array. The catch below then closes
							// the dialog and shows the failure toast.
							JSONObject jsonObject = new JSONObject(String.valueOf(msg.obj));

							tvNum.setText(jsonObject.optString("MyFriendnum"));
							shareTitle = jsonObject.optString("shareTitle");
							shareImg = jsonObject.optString("shareImg");
							shareContent = jsonObject.optString("shareContent");
							shareUrl = jsonObject.optString("shareUrl");
							JSONArray jsonArray = jsonObject.getJSONArray("MyFriends");
							beanList = new ArrayList<SortModelBean>();
							for (int i = 0; i < jsonArray.length(); i++) {
								bean = new SortModelBean();
								JSONObject object = jsonArray.getJSONObject(i);
								bean.setId(object.optString("MyFriendid"));
								bean.setImg(object.optString("MyFriendurl"));
								bean.setName(object.optString("MyFriendname"));
								bean.setNum(object.optString("MyFriendnum"));
								beanList.add(bean);
							}

							// Filling runs before sorting, so the sorted items are the copies that
							// carry sort letters.
							beanList = filledData(beanList);
							// 根据a-z进行排序源数据
							Collections.sort(beanList, pinyinComparator);
							adapter = new FriendsListAdapter(MineFriendsActivity.this, beanList);
							listView.setAdapter(adapter);
							// The side bar is hidden when there are no friends, since there are no
							// letters to jump to.
							if (beanList.size() == 0) {
								sideBar.setVisibility(View.GONE);
							} else {
								sideBar.setVisibility(View.VISIBLE);
							}
							MethodUtils.DismissDialog();
						} catch (JSONException e) {
							e.printStackTrace();
							MethodUtils.DismissDialog();
							MethodUtils.myToast(MineFriendsActivity.this, "失败");
						}
					}
					break;
				}
				break;
			}
		}
	};

	/**
	 * 为ListView填充数据
	 */
	private List<SortModelBean> filledData(List<SortModelBean> mBeanList) {
		// Builds new beans rather than changing the input, copying id, image, name and number,
		// then adding the sort letter.
		List<SortModelBean> mSortList = new ArrayList<SortModelBean>();

		for (int i = 0; i < mBeanList.size(); i++) {
			SortModelBean sortModel = new SortModelBean();
			sortModel.setId(mBeanList.get(i).getId());
			sortModel.setImg(mBeanList.get(i).getImg());
			sortModel.setName(mBeanList.get(i).getName());
			sortModel.setNum(mBeanList.get(i).getNum());

			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(sortModel.getName());
			String sortString = "";
			// An empty pinyin result leaves sortString empty, which fails the letter test below
			// and gets "#".
			if (pinyin.length() > 0) {
				sortString = pinyin.substring(0, 1).toUpperCase();
			}

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}
}

/*
 * Lists the comments on one product, chosen by the "id" and "storeid" extras, in a pull-to-refresh
 * list. requestData sends an XML request for one page of 30 comments, and RequestThread replies to
 * mHandler with tag 8801. The handler appends the comments to myList and refreshes the adapter.
 * Pulling down clears the list and reloads page 1, and pulling up asks for the next page and
 * appends it.
 */
package com.torbemex.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.CommentsListAdapter;
import com.torbemex.user.bean.CommentListBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsCommentsActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{
	private ImageView ivBack;
	private PullToRefreshListView listView;
	private String id;
	private String storeid;
	/**
	 * Current page number, starting at 1. It is sent in the psize element, with pcount fixed at
	 * 30.
	 */
	private int page;
	private List<CommentListBean.Commentlist> myList = new ArrayList<>();
	private CommentsListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details_comments);
		MethodUtils.myLog("ProductDetailsCommentsActivity");
		MyApplication.addActivity(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		storeid = intent.getStringExtra("storeid");
		initView();
		page = 1;
		requestData(page);//网络请求数据
	}

	/**
	 * The parameter hides the field, so the page that is sent is the value passed in.
	 */
	private void requestData(int page) {
		MethodUtils.LoadingDialog(this);
		String StrXml = "<Y_EachStoreComments_1_0><communityid>" +
				UserInfo.getInstance().getCommunity() +
				"</communityid> <storeid>" + storeid +
				"</storeid><goodid>" + id+
				"</goodid><type>0</type><psize>"
				+ page + "</psize><pcount>30</pcount></Y_EachStoreComments_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();

	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.comments_list_back);
		listView = (PullToRefreshListView) findViewById(R.id.comments_list_listview);
		listView.setOnRefreshListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comments_list_back:
			finish();
			break;
		default:
			break;
		}

	}
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err))
						MethodUtils.myToast(ProductDetailsCommentsActivity.this, "失败");
					else
						MethodUtils.myToast(ProductDetailsCommentsActivity.this, err);
					break;
				case 1:
					if (msg.obj != null) {

						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						CommentListBean fromJson = gson.fromJson(ret, CommentListBean.class);
						List<CommentListBean.Commentlist> commentlist = fromJson.getCommentlist();

						// Results are always appended, so a reload of page 1 relies on
						// onPullDownToRefresh having cleared the list first.
						myList.addAll(commentlist);
						// The adapter is built for page 1 or when none exists yet, and later pages
						// only call notify.
						if(page==1 || adapter==null){
							adapter = new CommentsListAdapter(myList,ProductDetailsCommentsActivity.this);
							listView.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					};
					break;
				default:
					break;
				}

			}
			// Runs for every message, so the pull indicator stops on failure as well as on
			// success.
			listView.onRefreshComplete();
			MethodUtils.DismissDialog();
		};

	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing and notifying first removes the old rows while page 1 is being fetched again.
		myList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		page = 1;
		requestData(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page number goes up before the request, so a failed request still moves the next
		// pull-up on by one page.
		page++;
		requestData(page);
	}

}

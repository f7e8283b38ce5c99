/*
 * Shows one news or fun-story item fetched by id. The detail request fills the title, WebView
 * body, counters, hot-news list and share setup, while a paged comment request fills the comment
 * list. Both requests start from initView, which onCreate calls after reading newsId and newsType
 * from the intent; four ad requests then fill the toast texts shown after collecting, liking,
 * commenting and sharing. The counter fields and the isZan/isShoucang flags are shared by the
 * detail response and by the like, collect, share and comment actions, which bump them after a
 * server success. Reaching the scroll bottom loads the next comment page, and the nested
 * PopWindowForNews posts a new comment and reloads page one.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.HotNewsAdapter;
import com.torbemex.user.adapter.NewsComAdapter;
import com.torbemex.user.bean.NewsCommentsBean;
import com.torbemex.user.bean.NewsDetialBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.http.MyWebAddress;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.UmengUtils;
import com.torbemex.user.view.CustomDialogText;
import com.torbemex.user.view.ListViewForScrollView;
import com.torbemex.user.view.ScrollViewBottom;
import com.torbemex.user.view.ScrollViewListener;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every tappable view and as the scroll listener for the main
 * ScrollViewBottom, so all user interaction arrives through onClick and onScrollChanged.
 */
public class NewsDetailActivity extends BaseActivity implements
View.OnClickListener, ScrollViewListener{
	private ImageView ivReturn ;
	private TextView tvNewsTitle;
	private TextView tvTitle;
	private TextView tvNewsSource;
	private TextView tvNewsAuthor,tvShoucangNum,tvDianzanNum,tvPinglunNum,tvFenxiangNum;
	private TextView tvBotFenxiang,tvBotPinglun;
	private TextView tvLoadingMore;
	private TextView etBotPinglun;
	
	private RelativeLayout rlDianzan,rlPinglun,rlFenxiang,rlShoucang;
	private RelativeLayout rlBotFenxiang,rlBotPinglun;
	
	private ImageView ivShoucang,ivDianzan;
	private WebView wv;
	private ListViewForScrollView hotListView;
	private ListViewForScrollView comListView;
	private ScrollViewBottom scMain;
	private LinearLayout lnPinglun;
	
	/**
	 * Latest comment popup; it is replaced on each tap of the bottom comment field, and
	 * itemsOnClick uses it to dismiss the popup.
	 */
	private PopWindowForNews popNews;
	private Activity mActivity;
	/**
	 * Id of the item shown; it stays empty if the intent has no newsId extra, and it is sent with
	 * every detail, comment, like, collect and share request.
	 */
	private String newsId="";
	
	private List<NewsCommentsBean.Commentslst> comList;
	private List<NewsDetialBean.Hotnews> hotList;
	
	private NewsComAdapter comAdapter;
	private HotNewsAdapter hotAdapter;
	
	/**
	 * Request type passed as the second argument to every HttpClientUtils.getAsyn call; "1" also
	 * selects the first title text in initView, and any other value selects the alternative one.
	 */
	private String newsType="1";
	/**
	 * Sent as IsMyNews in the detail request; nothing here changes it from "0".
	 */
	private String isMy = "0";
	
	/**
	 * Page number of the last comment page requested. It is raised before a load-more request and
	 * lowered again when that request fails or gets a non-"1" code, so a retry asks for the same
	 * page. Example: at page 1, reaching the bottom sets it to 2, and a network failure brings it
	 * back to 1.
	 */
	private int pageNum = 1;
	/**
	 * Comments per page, sent with each comment request.
	 */
	private int onePage = 30;
	/**
	 * True while a load-more request is in flight, so further bottom-reached scroll events are
	 * ignored until the callback clears it.
	 */
	private boolean isLoadingMore = false;
	
	/**
	 * Tracks where the bottom comment button scrolls next: true means the view is at the top, so
	 * the next tap jumps to the comment section.
	 */
	private boolean isTop = true;
	/**
	 * Set from the detail response and after a successful like or collect; once a flag is true,
	 * tapping its button only shows a toast instead of sending another request.
	 */
	private boolean isZan=false;
	private boolean isShoucang=false;
	
	/**
	 * Local copies of the four counters from the detail response; actions increment them after a
	 * server success and rewrite the matching TextViews without refetching.
	 */
	private int shoucangNum,fenxiangNum,pinglunNum,dianzanNum;
	private Intent intent;
	
	/**
	 * Umeng share service, configured with title, image and link once the detail arrives; its
	 * listeners are cleared in onDestroy.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private String shareContent="";
	private String sharePic = "";
	
	/**
	 * Toast texts fetched by the getAdFor methods; each is filled asynchronously from its ad
	 * response and used by the matching success handler.
	 */
	private String strAdForCollectSuccess; 
	private String strAdForCommentsSuccess;
	private String strAdForLikeSuccess;
	private String strAdForShareSuccess;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		MethodUtils.myLog("NewsDetailActivity");
		MyApplication.addActivity(this);
		intent = getIntent();
		// The extras must be read before initView, because initView picks the title from newsType
		// and starts both requests with newsId and newsType.
		if(intent.getStringExtra("newsId")!=null){
			newsId = intent.getStringExtra("newsId");
		}
		
		if(intent.getStringExtra("newsType")!=null){
			newsType = intent.getStringExtra("newsType");
		}
		
		initView();

		// A successful post (eCode 200) reports the share to the server through toShare, which
		// bumps the share counter and shows the follow-up dialog; any other code only shows a
		// failure toast.
		mController.registerListener(new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				MethodUtils.myToast(mActivity, "开始分享");
			}
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				MethodUtils.myLog("11111111111111:"+eCode);
				if (eCode == 200) {
					MethodUtils.myToast(mActivity, strAdForShareSuccess);
					toShare(newsType, newsId);
				} else {
					MethodUtils.myToast(mActivity, "分享失败");				}
			}
		});

		// The four ad requests run alongside the detail and comment requests; none of them blocks
		// the page.
		getAdForCollectSuccess();
		getAdForCommentsSuccess();
		getAdForLikeSuccess();
		getAdForShareSuccess();
	}	

	/**
	 * Binds views and listeners, creates the comment adapter over comList, then fires the detail
	 * request and the first comment-page request. mActivity is assigned here first, and the
	 * callbacks and the share listener use it, so this method has to run before any of them fire.
	 */
	private void initView(){
		mActivity = NewsDetailActivity.this;
		ivReturn = (ImageView)findViewById(R.id.iv_return);
		tvNewsTitle = (TextView)findViewById(R.id.news_title);
		tvTitle = (TextView)findViewById(R.id.tv_title);
		if(newsType.equals("1")){
			tvTitle.setText("新闻详情");
		}else {
			tvTitle.setText("趣闻详情");
		}
		tvNewsSource = (TextView)findViewById(R.id.news_source);
		tvNewsAuthor = (TextView)findViewById(R.id.news_author);	
		tvShoucangNum = (TextView)findViewById(R.id.tv_news_shoucang);	
		tvDianzanNum = (TextView)findViewById(R.id.tv_news_dianzan);	
		tvPinglunNum = (TextView)findViewById(R.id.tv_news_pinglun);	
		tvFenxiangNum = (TextView)findViewById(R.id.tv_news_fenxiang);
		
		tvBotPinglun = (TextView)findViewById(R.id.tv_bot_pinglun);
		tvBotFenxiang = (TextView)findViewById(R.id.tv_bot_fenxiang);
		tvLoadingMore =(TextView) findViewById(R.id.tv_loading_more);

		
		rlDianzan = (RelativeLayout)findViewById(R.id.rl_dianzan);
		rlPinglun = (RelativeLayout)findViewById(R.id.rl_pinglun);
		rlFenxiang = (RelativeLayout)findViewById(R.id.rl_fenxiang);
		rlShoucang = (RelativeLayout)findViewById(R.id.rl_shoucang);
		rlBotFenxiang = (RelativeLayout)findViewById(R.id.rl_bot_fenxiang);
		rlBotPinglun = (RelativeLayout)findViewById(R.id.rl_bot_pinglun);
		
		ivDianzan = (ImageView)findViewById(R.id.iv_news_dianzan);
		ivShoucang = (ImageView)findViewById(R.id.iv_news_shoucang);
		wv = (WebView)findViewById(R.id.new_web);
		etBotPinglun = (TextView)findViewById(R.id.et_bot_pinglun);
		scMain = (ScrollViewBottom)findViewById(R.id.sc_main);
		// Registers this activity for scroll changes so that onScrollChanged can detect the bottom
		// and load more comments.
		scMain.setScrollViewListener(this);
		hotListView = (ListViewForScrollView)findViewById(R.id.lv_hot_news);
		comListView = (ListViewForScrollView)findViewById(R.id.lv_news_com);
		lnPinglun= (LinearLayout)findViewById(R.id.ln_pinglun);
		
		etBotPinglun.setOnClickListener(this);
		ivReturn.setOnClickListener(this);
		rlDianzan.setOnClickListener(this);
		rlPinglun.setOnClickListener(this);
		rlFenxiang.setOnClickListener(this);
		rlShoucang.setOnClickListener(this);
		
		rlBotFenxiang.setOnClickListener(this);
		rlBotPinglun.setOnClickListener(this);
		tvLoadingMore.setOnClickListener(this);
		
		
		hotList = new ArrayList<NewsDetialBean.Hotnews>();
		comList = new ArrayList<NewsCommentsBean.Commentslst>();
		// The adapter wraps comList itself, so the comment callbacks add to or clear this same
		// list and then call notifyDataSetChanged rather than replacing it.
		comAdapter = new NewsComAdapter(comList, mActivity);
		comListView.setAdapter(comAdapter);
		// Keeps the comment list from taking focus inside the scroll view.
		comListView.setFocusable(false);

		// Both requests go out together; only the detail request shows the loading dialog.
		getNewsDetail(newsType, newsId, isMy);
		getNewsComments(newsType, newsId, pageNum, onePage);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.rl_shoucang:
			// Collect and like only go one way here: once the flag is set, a tap just reports the
			// existing state.
			if(isShoucang){
				MethodUtils.myToast(mActivity, "已收藏");				
			}else {
				toShoucang(newsType, newsId);
			}

			break;
		case R.id.rl_dianzan:
			if(isZan){
				MethodUtils.myToast(mActivity, "已点赞");				
			}else {
				toDianzan(newsType, newsId);
			}
			break;
		case R.id.rl_pinglun:
			// Jumps straight to the comment section; isTop is set false so that the bottom comment
			// button scrolls back up next.
			scMain.smoothScrollTo(0, lnPinglun.getTop());
			isTop = false;
			break;	
		case R.id.rl_fenxiang:
			// Opens the Umeng share panel; the result arrives through the SnsPostListener
			// registered in onCreate.
			mController.openShare(this,false);			
			break;	
		case R.id.et_bot_pinglun:
			// A new popup with its own text field is built on every tap and anchored to the bottom
			// of the root layout rl_all.
			popNews = new PopWindowForNews(mActivity, itemsOnClick, newsType,newsId);
			popNews.showAtLocation((View) findViewById(R.id.rl_all), Gravity.BOTTOM, 0, 0);
			break;	
		case R.id.rl_bot_pinglun:
			// Toggles between the comment section and the top. Example: the first tap, with isTop
			// true, scrolls to the top of lnPinglun and sets isTop false; the next tap scrolls to
			// 0 and sets it true again.
			if(isTop){
				scMain.smoothScrollTo(0, lnPinglun.getTop());
				isTop = false;
			}else {
				scMain.smoothScrollTo(0, 0);
				isTop = true;
			}
		
			break;	
		case R.id.rl_bot_fenxiang:
			mController.openShare(this,false);
			break;	
			
		default:
			break;
		}
	}

    /**
     * Passed into each PopWindowForNews; any click it receives dismisses the current popNews,
     * whatever view was clicked.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener(){
	    @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
			case R.id.tv_cancle:
				popNews.dismiss();
				break;
	        default:
	        	break;
	        }     
	      popNews.dismiss();
	    }
    
    };

	/**
	 * Fetches the item and fills the page from a Gson-parsed NewsDetialBean. Only responsecode "1"
	 * updates any state; otherwise the server message is toasted and the page keeps its layout
	 * defaults.
	 */
	private void getNewsDetail(String type,String newId,String isMy){
		MethodUtils.LoadingDialog(mActivity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("NewsSysno", newId);
		map.put("IsMyNews", isMy);

		HttpClientUtils.getAsyn("GetLocalNewsDetail", type, map, new AjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				Gson gson = new Gson();
				NewsDetialBean bean = gson.fromJson(data, NewsDetialBean.class);
				if(bean.getResponsecode().equals("1")){
					shoucangNum = bean.getCollectionnum();
					fenxiangNum = bean.getSharesnum();
					pinglunNum = bean.getCommentsnum();
					dianzanNum = bean.getFollowsnum();
					
					tvDianzanNum.setText(""+dianzanNum);
					tvFenxiangNum.setText(""+fenxiangNum);
					tvPinglunNum.setText(""+pinglunNum);
					tvShoucangNum.setText(""+shoucangNum);
					
					tvBotFenxiang.setText(""+fenxiangNum);
					tvBotPinglun.setText(""+pinglunNum);
					
					// A null or empty author or source falls back to fixed default text.
					if(bean.getAuthor()==null||bean.getAuthor().equals("")){
						tvNewsAuthor.setText("作者：佚名");
					}else{
						tvNewsAuthor.setText(bean.getAuthor());
					}
					if(bean.getDatasource()==null||bean.getDatasource().equals("")){
						tvNewsSource.setText("来自掌心社区");
					}else{
						tvNewsSource.setText(bean.getDatasource());
					}
					
					// Title and HTML body both pass through MethodUtils.baseToStr before display,
					// and the body is loaded into the WebView as text/html in UTF-8.
					tvNewsTitle.setText(MethodUtils.baseToStr(bean.getTitle()));
					wv.loadDataWithBaseURL("",MethodUtils.baseToStr(bean.getContent()), "text/html", "UTF-8", null);
				
					// A value of 1 means the user has already liked the item (and, below,
					// collected it), which switches the icon and sets the flag that blocks another
					// request.
					if(bean.getIsfollws()==1){
						isZan = true;
						ivDianzan.setImageResource(R.drawable.dianzan1);
					}else {
						isZan = false;
					}

					if(bean.getIsCollectionNum()==1){
						isShoucang = true;
						ivShoucang.setImageResource(R.drawable.shoucang1);
					}else {
						isShoucang = false;
					}
					
					// Each time this response arrives, the hot-news list is replaced by the bean's
					// list and a new adapter is attached.
					hotList = bean.getHotNews();
					MethodUtils.myLog("hot"+hotList.size());
					hotAdapter = new HotNewsAdapter(hotList,mActivity,newsType);
					hotListView.setAdapter(hotAdapter);
					
					// Share content is set up only after the detail succeeds, using the decoded
					// title, the image URL, and the share address followed by newsId.
					shareContent = MethodUtils.baseToStr(bean.getTitle());
					sharePic = bean.getImgurl();
					UmengUtils.share(mActivity, mController,"掌心分享",shareContent , sharePic,MyWebAddress.news_share()+NewsDetailActivity.this.newsId);
				
				}else {
					MethodUtils.myToast(mActivity, bean.getResponsemessage());
				}
			}
			@Override
			public void onFail(String json) {
				MethodUtils.myToast(mActivity, "请检查网络情况");	
			}
		});
	}

	/**
	 * Requests one comment page and appends it to comList; a null or empty list changes nothing.
	 * The key pcount carries onePage (30) and the key psize carries the page number.
	 */
	private void getNewsComments(String type,String newId,int page,int onePage){
		Map<String, String> map = new HashMap<String, String>();
		map.put("newsid", newId);
		map.put("pcount", ""+onePage);
		map.put("psize", ""+page);

		HttpClientUtils.getAsyn("GetLocalNewsCommentLst", type, map, new AjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				Gson gson = new Gson();
				NewsCommentsBean bean = gson.fromJson(data, NewsCommentsBean.class);
				if(bean.getResponsecode().equals("1")){
					if(bean.getCommentslst()!=null&&bean.getCommentslst().size()!=0){
						comList.addAll(bean.getCommentslst());
						comAdapter.notifyDataSetChanged();
					}
				}else {
					MethodUtils.myToast(mActivity, bean.getResponsemessage());	
					// On a non-"1" code the page counter is rolled back, so the next bottom-reach
					// requests this page again.
					pageNum --;
				}
				// Both outcomes clear isLoadingMore and restore the footer text, which reopens
				// load-more.
				isLoadingMore = false;
				tvLoadingMore.setText("上拉加载更多...");
			}
			@Override
			public void onFail(String json) {
				MethodUtils.myToast(mActivity, "请检查网络情况");	
				pageNum --;
				isLoadingMore = false;
				tvLoadingMore.setText("上拉加载更多...");
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MethodUtils.myLog("resume");
	}
	
	/**
	 * Sends a like with YesOrNo "1". On responseCode "1" it sets isZan, swaps the icon and bumps
	 * the like counter by one locally; any other code, or a body that fails to parse, leaves the
	 * page unchanged with no toast.
	 */
	private void toDianzan(String type,String newId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("NewsId", newId);
		map.put("YesOrNo", "1");
		HttpClientUtils.getAsyn("LocalNewsFollows", type, map, new AjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject object = new JSONObject(data);
					if(object.optString("responseCode").equals("1")){
						isZan = true;
						ivDianzan.setImageResource(R.drawable.dianzan1);
						dianzanNum++;
						tvDianzanNum.setText(""+dianzanNum);
						MethodUtils.myToast(NewsDetailActivity.this, strAdForLikeSuccess);
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void onFail(String json) {
				MethodUtils.myToast(mActivity, "请检查网络情况");	
			}
		});
	}
	
	/**
	 * Reports a completed share to the server and is called from the Umeng listener only after
	 * eCode 200. On success it increments both share counters and shows a dialog whose negative
	 * button opens GrabActivity and whose positive button just closes it; otherwise the server's
	 * responseMessage is toasted.
	 */
	private void toShare(String type,String newId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("NewsSysno", newId);
		map.put("YesOrNo", "1");
		HttpClientUtils.getAsyn("SharesLocalNews", type, map, new AjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject object = new JSONObject(data);
					if(object.optString("responseCode").equals("1")){
						fenxiangNum++;
						tvFenxiangNum.setText(""+fenxiangNum);
						tvBotFenxiang.setText(fenxiangNum+"");
						MethodUtils.myToast(NewsDetailActivity.this, strAdForShareSuccess);
						
						final CustomDialogText.Builder builderText = new CustomDialogText.Builder(NewsDetailActivity.this);
						builderText.setTitle("掌心社区提醒您")
						.setContentText("分享成功！听说掌心快抢正在进行中，去瞅瞅呀！")
						 .setPositiveButton("狠心离开", new DialogInterface.OnClickListener() {	
						 @Override
						 public void onClick(DialogInterface dialog, int which) {
							 dialog.dismiss();
						 		}
						 });						
						builderText.setNegativeButton("去看看", new DialogInterface.OnClickListener() {
								 @Override
								 public void onClick(DialogInterface dialog, int which) {
									 startActivity(new Intent(mActivity, GrabActivity.class));	
								 }
						 });
						builderText.create().show();					
					}else{
						MethodUtils.myToast(mActivity, object.optString("responseMessage"));
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void onFail(String json) {
				MethodUtils.myToast(mActivity, "请检查网络情况");	
			}
		});
	}
	
	/**
	 * Follows the same pattern as toDianzan but sends no YesOrNo; success sets isShoucang, swaps
	 * the icon and raises the collect count.
	 */
	private void toShoucang(String type,String newId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("NewsSysno", newId);
		HttpClientUtils.getAsyn("CollectionLocalNews", type, map, new AjaxCallBack() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject object = new JSONObject(data);
					if(object.optString("responseCode").equals("1")){
						isShoucang = true;
						ivShoucang.setImageResource(R.drawable.shoucang1);
						shoucangNum++;
						tvShoucangNum.setText(""+shoucangNum);
						MethodUtils.myToast(NewsDetailActivity.this, strAdForCollectSuccess);
						
					}

				} catch (Exception e) {
				}
			}
			@Override
			public void onFail(String json) {
				MethodUtils.myToast(mActivity, "请检查网络情况");	
			}
			
		});
	}

	/**
	 * Full-screen popup holding the comment text field; it posts through sendComments and, on
	 * success, resets the outer comment list and counters. As an inner class it reaches the
	 * activity's fields and getNewsComments directly.
	 */
	public class PopWindowForNews extends PopupWindow {
		private Context context;
		private View mMenuView;
		private TextView tvSure,tvCancle;
		private EditText etCom;
		public PopWindowForNews(final Activity context, View.OnClickListener itemsOnClick,final String newsType,final String newsId) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mMenuView = inflater.inflate(R.layout.pop_news_com, null);
			
			etCom = (EditText)mMenuView.findViewById(R.id.et_com);
			tvCancle = (TextView)mMenuView.findViewById(R.id.tv_cancle);
			tvSure = (TextView)mMenuView.findViewById(R.id.tv_post);
			
			this.context = context;
			
			tvCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
			tvSure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Empty input is rejected with a toast; otherwise the text goes through
					// MethodUtils.strToBase before it is sent.
					if(MethodUtils.getstr(etCom).equals("")){
						MethodUtils.myToast(context, "评论不能为空");
					}else {
						String content = MethodUtils.getstr(etCom);
						sendComments(newsType, newsId, MethodUtils.strToBase(content));
					}
				}
			});
			// Requests focus and toggles the soft keyboard so that typing can start at once.
			etCom.requestFocus();
			InputMethodManager imm = (InputMethodManager) etCom.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);			
			// 设置弹出窗体的View
			this.setContentView(mMenuView);
			// 设置弹出窗体的宽
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置弹出窗体的高
			this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置弹出窗体可点击
			this.setFocusable(true);
			ColorDrawable dw = new ColorDrawable(
					android.R.color.black);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
			// 设置弹出窗体动画效果
			this.setAnimationStyle(R.style.AnimBottom);
			// Consumes every touch; a release above the top of the view with id sc dismisses the
			// popup. Example: if the top of sc is at 900 px, lifting the finger at y=400 closes
			// the popup, while y=1000 keeps it open.
			mMenuView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int height = mMenuView.findViewById(R.id.sc).getTop();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height) {
							dismiss();
						}
					}
					return true;
				}
			});

		}

		  /**
		   * On responseCode "1" it resets paging to page 1, clears comList and reloads it;
		   * clearing first keeps the reloaded page from being appended after the old entries. It
		   * then bumps both comment counters. The popup is dismissed after any success response,
		   * parsed or not, but stays open on network failure with the text still in the field.
		   */
		  private void sendComments(String type,String newId,String content){
		    	
		    	Map<String, String> map = new HashMap<String, String>();
				map.put("newsid", newId);
				map.put("pushcomments", content);
				HttpClientUtils.getAsyn("SendLocalNewsComment", type, map, new AjaxCallBack() {
					@Override
					public void onSuccess(String data) {
						try {
							JSONObject object = new JSONObject(data);
							if(object.optString("responseCode").equals("1")){
								MethodUtils.myToast(mActivity, strAdForCommentsSuccess);	
								pageNum =1;
								comList.clear();

								getNewsComments(newsType, newsId, pageNum, onePage);
								      pinglunNum++;
								      tvBotPinglun.setText(pinglunNum+"");
										tvPinglunNum.setText(pinglunNum+"");
								
							}else{
								MethodUtils.myToast(mActivity, object.optString("responseMessage"));
							}
						} catch (Exception e) {
						}
						
						dismiss();
					}
					@Override
					public void onFail(String json) {
						MethodUtils.myToast(context, "请检查网络情况");	
					}
				});
		    	
		    }
	}
	
    /**
     * Hands the SSO authorization result to the Umeng handler registered for this request code;
     * codes with no handler are ignored.
     */
    @Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
       super.onActivityResult(requestCode, resultCode, data);  
       /**将SSO授权结果交给对应的处理器 */  
       UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;  
       if(ssoHandler != null){  
          ssoHandler.authorizeCallBack(requestCode, resultCode, data);  
       }  
    }

	/**
	 * The distance to the bottom is the child's measured height minus the sum of the visible
	 * height and the scroll offset. Example: a 3000 px child, an 800 px view and scrollY 2200 give
	 * 0, so the next page is requested; scrollY 2199 gives 1 and nothing happens. Only an exact 0
	 * triggers a load, and isLoadingMore blocks repeats until the callback clears it.
	 */
	@Override
	public void onScrollChanged(ScrollViewBottom scrollView, int x, int y,
			int oldx, int oldy) {
		
		  // We take the only child in the scrollview         
        View view = (View) scrollView.getChildAt(0);
        int diff = (view.getMeasuredHeight() - (scrollView.getHeight() + scrollView                 .getScrollY()));
        // if diff is zero, then the bottom has been reached
        if (diff == 0 && !isLoadingMore) {
            isLoadingMore = true;
            tvLoadingMore.setText("正在加载...");
        	// pageNum is raised before the request, and the callbacks lower it again if the
        	// request fails.
        	pageNum ++;
            getNewsComments(newsType, newsId, pageNum, onePage);

        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the listeners on the share service config, including the one registered in
		// onCreate.
		mController.getConfig().cleanListeners();
	}
	/**
	 * Fetches the text for the collect-success toast, asking for page 1 with one item, with both
	 * start and end set to the current day. The ad type depends on the newsType extra read
	 * straight from the intent, so a missing extra selects the second type even though the
	 * newsType field defaults to "1".
	 */
	private void getAdForCollectSuccess() {
		Map<String, String> map = new HashMap<String, String>();
		if("1".equals(intent.getStringExtra("newsType"))){
			map.put("AdTypeSysno", "ADTY39");
		}else{
			map.put("AdTypeSysno", "ADTY45");
		}

		map.put("AreaSysno", "");
		map.put("StartTime", MethodUtils.getCurrentTimeDay());
		map.put("EndTime",MethodUtils.getCurrentTimeDay());
		map.put("CurPage", "1");
		map.put("AllShowCount", "1");
		
		HttpClientUtils.getAdForUser(map, new AjaxCallBack() {
			@Override
			public void onSuccess(String message) {
				try {
					JSONObject jsonObject = new JSONObject(String.valueOf(message));
					// An AllCount of "0" leaves the field unset; otherwise each item overwrites
					// it, so the decoded Content of the last item is kept.
					if(!"0".equals(jsonObject.optString("AllCount"))){
					JSONArray arrayNews = jsonObject.optJSONArray("ItemLst");
					for(int i=0;arrayNews!=null&&i<arrayNews.length();i++){
						JSONObject object = arrayNews.optJSONObject(i);
						JSONObject jsonObjectItem = object.optJSONObject("Item");
						strAdForCollectSuccess = MethodUtils.baseToStr(jsonObjectItem.optString("Content"));
					}					
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFail(String message) {
				MethodUtils.myToast(NewsDetailActivity.this, "请检查网络情况");
			}
			
		});	
	}
	/**
	 * Uses the same request and parsing as the collect version, filling the like-success toast
	 * text.
	 */
	private void getAdForLikeSuccess() {
		Map<String, String> map = new HashMap<String, String>();
		if("1".equals(intent.getStringExtra("newsType"))){
			map.put("AdTypeSysno", "ADTY71");
		}else{
			map.put("AdTypeSysno", "ADTY45");
		}

		map.put("AreaSysno", "");
		map.put("StartTime", MethodUtils.getCurrentTimeDay());
		map.put("EndTime",MethodUtils.getCurrentTimeDay());
		map.put("CurPage", "1");
		map.put("AllShowCount", "1");
		
		HttpClientUtils.getAdForUser(map, new AjaxCallBack() {
			@Override
			public void onSuccess(String message) {
				try {
					JSONObject jsonObject = new JSONObject(String.valueOf(message));
					if(!"0".equals(jsonObject.optString("AllCount"))){
						JSONArray arrayNews = jsonObject.optJSONArray("ItemLst");
						for(int i=0;arrayNews!=null&&i<arrayNews.length();i++){
							JSONObject object = arrayNews.optJSONObject(i);
							JSONObject jsonObjectItem = object.optJSONObject("Item");
							strAdForLikeSuccess = MethodUtils.baseToStr(jsonObjectItem.optString("Content"));
						}		
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFail(String message) {
				MethodUtils.myToast(NewsDetailActivity.this, "请检查网络情况");
			}
			
		});	
	}
	
	/**
	 * Same shape again, filling the text toasted after a comment is posted.
	 */
	private void getAdForCommentsSuccess() {
		Map<String, String> map = new HashMap<String, String>();
		if("1".equals(intent.getStringExtra("newsType"))){
			map.put("AdTypeSysno", "ADTY38");
		}else{
			map.put("AdTypeSysno", "ADTY44");
		}

		map.put("AreaSysno", "");
		map.put("StartTime", MethodUtils.getCurrentTimeDay());
		map.put("EndTime",MethodUtils.getCurrentTimeDay());
		map.put("CurPage", "1");
		map.put("AllShowCount", "1");
		
		HttpClientUtils.getAdForUser(map, new AjaxCallBack() {
			@Override
			public void onSuccess(String message) {
				try {
					JSONObject jsonObject = new JSONObject(String.valueOf(message));
					if(!"0".equals(jsonObject.optString("AllCount"))){
						JSONArray arrayNews = jsonObject.optJSONArray("ItemLst");
						for(int i=0;arrayNews!=null&&i<arrayNews.length();i++){
							JSONObject object = arrayNews.optJSONObject(i);
							JSONObject jsonObjectItem = object.optJSONObject("Item");
							strAdForCommentsSuccess = MethodUtils.baseToStr(jsonObjectItem.optString("Content"));
						}		
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFail(String message) {
				MethodUtils.myToast(NewsDetailActivity.this, "请检查网络情况");
			}
			
		});
		}
	/**
	 * Same shape, filling the share-success text used by both the share listener and toShare.
	 */
	private void getAdForShareSuccess() {
		Map<String, String> map = new HashMap<String, String>();
					if("1".equals(intent.getStringExtra("newsType"))){
						map.put("AdTypeSysno", "ADTY41");
					}else{
						map.put("AdTypeSysno", "ADTY47");
					}

					map.put("AreaSysno", "");
					map.put("StartTime", MethodUtils.getCurrentTimeDay());
					map.put("EndTime",MethodUtils.getCurrentTimeDay());
					map.put("CurPage", "1");
					map.put("AllShowCount", "1");
					
					HttpClientUtils.getAdForUser(map, new AjaxCallBack() {
						@Override
						public void onSuccess(String message) {
							try {
								JSONObject jsonObject = new JSONObject(String.valueOf(message));
								if(!"0".equals(jsonObject.optString("AllCount"))){
									JSONArray arrayNews = jsonObject.optJSONArray("ItemLst");
									for(int i=0;arrayNews!=null&&i<arrayNews.length();i++){
										JSONObject object = arrayNews.optJSONObject(i);
										JSONObject jsonObjectItem = object.optJSONObject("Item");
										strAdForShareSuccess = MethodUtils.baseToStr(jsonObjectItem.optString("Content"));
									}		
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFail(String message) {
							MethodUtils.myToast(NewsDetailActivity.this, "请检查网络情况");
						}
						
					});
			
	}
}

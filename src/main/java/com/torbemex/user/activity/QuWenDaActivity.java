/*
 * Runs a timed quiz screen: it asks for a question set, shows the day's progress and a countdown,
 * and submits the chosen answers when the user taps submit or when time runs out. Both the
 * question and submit requests go through RequestThread and come back to mHandler, which tells
 * them apart by msg.what (8801 or 8802) and arg1 (1 success, 0 failure). An ad fetched separately
 * at start-up fills the strAd fields and AD_TYPE, which then choose the form and extra text of the
 * result dialog. The question list, timer and ad fields are shared between the callbacks.
 */
package com.torbemex.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.QuestionListAdapter;
import com.torbemex.user.bean.QuestionBean;
import com.torbemex.user.bean.TheAnswerBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.CustomDialogText;
import com.torbemex.user.view.CustomDialogTextAndImg;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuWenDaActivity extends  BaseActivity implements View.OnClickListener{

	private ImageView ivBack;
	private TextView tvNum;
	private TextView tvTime;
	private TextView tvGone;
	private TextView  tvShuoming;
	private TextView tvSubmit;
	private ListView listview;
	private List<QuestionBean.Questionslist> list;
	private QuestionListAdapter adapter;
	private CountDownTimer timer;

	/**
	 * The ad strings start empty and are filled only when getAd succeeds; until then the result
	 * dialog shows just the server content followed by a newline.
	 */
	private String strAdMessage = "";
	private String strAdUrl = "";
	private String strAdImg = "";
	private final static int AD_TEXT = 0;
	private final static int AD_TEXT_IMG = 1;
	/**
	 * Static, so the value is shared by every instance of this activity; it stays at AD_TEXT
	 * unless an ad item sets it.
	 */
	private static int AD_TYPE = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		MethodUtils.myLog("QuWenDaActivity");
		MyApplication.addActivity(this);
		initView();

		// initView must run first because getQuestion clears the list it creates; both requests
		// are asynchronous, so the ad may arrive before or after the questions.
		getQuestion();
		getAd();
	}

	private void getAd(){
		Map<String, String> map = new HashMap<String, String>();
		// Start and end are both today's date, and one item is requested from page one.
		map.put("AdTypeSysno", "ADTY33");
		map.put("AreaSysno", "");
		map.put("StartTime", MethodUtils.getCurrentTimeDay());
		map.put("EndTime", MethodUtils.getCurrentTimeDay());
		map.put("CurPage", "1");
		map.put("AllShowCount", "1");

		HttpClientUtils.getAdForUser(map, new AjaxCallBack() {
			@Override
			public void onSuccess(String message) {
				try {
					JSONObject object = new JSONObject(String.valueOf(message));
					// An AllCount of "0" means no ad, so the fields keep their earlier values.
					if(!"0".equals(object.optString("AllCount"))){
						JSONArray array = object.optJSONArray("ItemLst");

						// Each item overwrites the same fields, so the last item in ItemLst
						// decides the ad shown.
						for (int i = 0; i < array.length(); i++) {
							JSONObject ArticleItem = array.optJSONObject(i);
							JSONObject Item = ArticleItem.optJSONObject("Item");

							strAdUrl = MethodUtils.baseToStr(Item.optString("AdLinkContent"));
							// Any ContentType other than 0 or 1 changes only strAdUrl.
							switch(Integer.parseInt(Item.optString("ContentType"))){
								case AD_TEXT:
									AD_TYPE = AD_TEXT;
									strAdMessage = MethodUtils.baseToStr(Item.optString("Content"));
									break;
								case AD_TEXT_IMG:
									AD_TYPE = AD_TEXT_IMG;
									strAdMessage = MethodUtils.baseToStr(Item.optString("Content"));
									// Expects decoded content such as <img src="a.png"/>Hi: the
									// message becomes the text after the first '>' ("Hi"), and the
									// image skips the five characters of src=" and stops two
									// characters before '>' ("a.png").
									strAdMessage = strAdMessage.substring(strAdMessage.indexOf(">")+1,strAdMessage.length());

									strAdImg = MethodUtils.baseToStr(Item.optString("Content"));
									strAdImg = strAdImg.substring(strAdImg.indexOf("src=")+5,strAdImg.indexOf(">")-2);
									break;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String message) {
				MethodUtils.myToast(QuWenDaActivity.this, "请检查网络情况");
			}
		});
	}
	private void initView(){
		ivBack = (ImageView) findViewById(R.id.quwen_back);
		tvNum = (TextView) findViewById(R.id.answer_num);
		tvTime = (TextView) findViewById(R.id.answer_time);
		tvGone = (TextView) findViewById(R.id.tv_gone);
		tvShuoming = (TextView) findViewById(R.id.answer_shuoming);
		tvSubmit = (TextView) findViewById(R.id.answer_submit);
		listview = (ListView) findViewById(R.id.answer_listview);
		
		list = new ArrayList<QuestionBean.Questionslist>();
		
		tvShuoming.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.quwen_back:
			finish();
			break;
		case R.id.answer_shuoming:
			intent.setClass(this, DaTiSMActivity.class);
			startActivity(intent);
			break;
		// Cancelling the timer stops onFinish from submitting a second time after this manual
		// submit.
		case R.id.answer_submit://点击提交
				MethodUtils.LoadingDialog(this);
				toSubmit();
				if (timer != null) {
					timer.cancel();
				}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 调取获取问答列表数据
	 */
	private void getQuestion(){
		list.clear();
		// Request with an empty body; the result comes back to mHandler with what set to 8801.
		String StrXml ="<Y_Questions_1_0></Y_Questions_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}
	
	/**
	 * 提交问答试卷
	 */
	private void toSubmit() {
		String StrXml = "<Y_SubmitAnswer_1_0><rightid>"
				+ getSplice() + "</rightid></Y_SubmitAnswer_1_0>";
		
		new RequestThread(8802, StrXml, mHandler).start();
	}
	
	/**
	 * Created without a Looper during construction on the main thread, so the replies and the UI
	 * updates below run on that thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {

			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 1:
						if (msg.obj != null) {
							// Loading again (from the "continue" button) replaces the old
							// countdown, so it is cancelled first so that two timers never both
							// submit.
							if(timer != null){
								timer.cancel();
							}
							QuestionBean listBean;
							String ret = String.valueOf(msg.obj);
							Gson gson = new Gson();
							listBean = gson.fromJson(ret, QuestionBean.class);

							// A remaining count of "0" reveals tvGone, but the questions are still
							// loaded and timed.
							if(listBean.getAnsweringmuntoday().equals("0")){
								tvGone.setVisibility(View.VISIBLE);
							}

							// Example: 3 answered and 2 remaining gives a total of 5.
							int total = Integer.parseInt(listBean.getAnswerednumtoday()) + Integer.parseInt(listBean.getAnsweringmuntoday());

							tvNum.setText("共" + total + "关，今日已答" + listBean.getAnswerednumtoday() + "关，剩余" + listBean.getAnsweringmuntoday() +"关");
							
							int time = Integer.parseInt(listBean.getTime());
							// The time is given in seconds: 60 becomes 60000 ms, ticking once a
							// second; the display divides by 1000 with integer division.
							timer = new CountDownTimer(time * 1000, 1000) {

								@Override
								public void onTick(long millisUntilFinished) {
									tvTime.setText(">>>剩余答题时间： " + (millisUntilFinished / 1000) + "秒");
								}

								@Override
								public void onFinish() {
									// When time runs out it submits the same way the button does,
									// but without showing the loading dialog.
									toSubmit();
								}
							};
							timer.start();
							// Replaces the list from initView; getSplice uses its size to limit
							// how many answers are sent.
							list = listBean.getQuestionslist();
							adapter = new QuestionListAdapter(QuWenDaActivity.this, list);
							listview.setAdapter(adapter);
						}
					break;
					case 0:
						String err = MethodUtils.getErrText(msg.obj);
						if (MethodUtils.isEmpty(err)) {
							MethodUtils.myToast(QuWenDaActivity.this, "失败");
						} else {
							MethodUtils.myToast(QuWenDaActivity.this, err);
						}
						break;
					default:
						break;
				}
			}
			
			if (msg.what == 8802) {
				switch (msg.arg1) {
				case 1:
						if (msg.obj != null) {
							String ret = String.valueOf(msg.obj);
							try{
								JSONObject object = new JSONObject(ret);

								// The dialog form follows the last ad parsed; an AD_TYPE other
								// than 0 or 1 shows no dialog.
								switch(AD_TYPE){
									case AD_TEXT:
										CustomDialogText.Builder builderText = new CustomDialogText.Builder(QuWenDaActivity.this);
										builderText.setTitle("掌心社区提醒您")
												.setContentText(object.optString("content")+"\n"+strAdMessage.replaceAll("<br>",""))
												.setPositiveButton("继续答题", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														// Continuing loads a new question set, which also
														// restarts the countdown.
														getQuestion();
														dialog.dismiss();
													}

										});
									// This button opens SendNewsActivity with newsType "2" and
									// leaves the dialog open.
									builderText.setNegativeButton("去看看", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent(QuWenDaActivity.this, SendNewsActivity.class);
											intent.putExtra("newsType", "2");
											intent.putExtra("QuWenDaActivity", true);
											startActivity(intent);
										}

									});

									builderText.setStrAdUrl(strAdUrl);
									builderText.create().show();
									break;

									case AD_TEXT_IMG:

										CustomDialogTextAndImg.Builder builderTextAndImg = new CustomDialogTextAndImg.Builder(QuWenDaActivity.this);
										builderTextAndImg.setImg(strAdImg)
												.setText(object.optString("content")+"\n"+strAdMessage)
												.setPositiveButton("继续答题", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														getQuestion();
														dialog.dismiss();
													}

												});
										builderTextAndImg.setNegativeButton("去看看", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												Intent intent = new Intent(QuWenDaActivity.this, SendNewsActivity.class);
												intent.putExtra("newsType", "2");
												intent.putExtra("QuWenDaActivity",true);
												startActivity(intent);
											}
										});

										builderTextAndImg.setStrAdUrl(strAdUrl);
										builderTextAndImg.create().show();
										break;
								}
							} catch (Exception e){
								// Any failure, including an unparseable reply, is shown as a toast
								// with the exception text.
								MethodUtils.myToast(QuWenDaActivity.this, e.toString());
							}
						}
				break;
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(QuWenDaActivity.this, "失败");
					} else {
						MethodUtils.myToast(QuWenDaActivity.this, err);
					}
					break;
				default:
					break;
				}
			}
			
			// Runs after every message, whether or not a loading dialog was shown.
			MethodUtils.DismissDialog();
		}
	};

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so that onFinish cannot submit after the screen is gone.
		if(timer != null){
			timer.cancel();
		}
	}
	
	
	/**
	 * 拼接回答的数据
	 */
	private String getSplice(){
		// Builds "question_answer" pairs joined by '|', such as (5,2) and (6,3) giving "5_2|6_3";
		// a null or empty answer list gives "".
		String answer = "";
		int i = 1;

		if(QuestionListAdapter.answerList != null && QuestionListAdapter.answerList.size() != 0){
			for(TheAnswerBean bean : QuestionListAdapter.answerList){
				if(i == 1){
					answer = bean.getQuestionId() + "_" + bean.getAnswerId();
					i++;
				}else {
					// i counts the pairs already written, so with two questions and three stored
					// answers, the third is skipped because i is 3 and the size is 2; the first
					// pair is always written.
					if(i <= list.size()) {
						answer += "|" + bean.getQuestionId() + "_" + bean.getAnswerId();
						i++;
					}
				}
			}
		}else {
			answer = "";
		}
		
		return answer;
	}
}

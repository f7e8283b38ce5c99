/*
 * Shows a full-screen popup, sliding in from the bottom, for writing a comment on a news item. It
 * focuses the input and raises the soft keyboard at once. Post rejects empty text; otherwise it
 * converts the text with MethodUtils.strToBase and sends it with the news id through
 * HttpClientUtils.getAsyn. The popup closes only when that request succeeds; on failure a network
 * toast appears and the typed text stays for another try. Cancel, or a tap above rl_com, closes it
 * without sending.
 */
package com.torbemex.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.tools.MethodUtils;

import java.util.HashMap;
import java.util.Map;

public class PopWindowForNews extends PopupWindow {
	private TextView tvCancle;
	private TextView tvSure;
	private View mMenuView;
	private EditText etCom;
	private Context context;

	public PopWindowForNews(final Activity context,View.OnClickListener itemsOnClick,final String newsType,final String newsId) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_news_com, null);
		etCom = (EditText) mMenuView.findViewById(R.id.et_com);
		tvCancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		tvSure = (TextView) mMenuView.findViewById(R.id.tv_post);
		// Kept in a field so the async failure callback in sendComments has a context for its
		// toast.
		this.context = context;
		tvCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(MethodUtils.getstr(etCom).equals("")){
					MethodUtils.myToast(context, "评论不能为空");
				}else{
					String content = MethodUtils.getstr(etCom);
					sendComments(newsType, newsId, MethodUtils.strToBase(content));
				}
			}
		});
		// 弹出软键盘
		etCom.requestFocus();
		InputMethodManager imm = (InputMethodManager) etCom.getContext()
		.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state, so this shows it when it is hidden at
		// construction.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 实例化一个ColorDrawable
		ColorDrawable dw = new ColorDrawable(android.R.color.black);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Same tap-outside rule as the other popups: a finger lifted above the top of
				// rl_com dismisses, and every touch is consumed.
				int height = mMenuView.findViewById(R.id.rl_com).getTop();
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
	 * Sends the news id and the converted text under the keys newsid and pushcomments, with the
	 * news type as getAsyn's second argument.
	 */
	private void sendComments(String type,String newId,String content){
		Map<String, String> map = new HashMap<String, String>();
		map.put("newsid", newId);
		map.put("pushcomments", content);
		HttpClientUtils.getAsyn("SendLocalNewsComment", type, map, new AjaxCallBack() {
			
			@Override
			public void onSuccess(String data) {
				// Dismissing only on success leaves the popup open after a failure, so the comment
				// can be sent again.
				dismiss();
			}
			
			@Override
			public void onFail(String json) {
				MethodUtils.myToast(context, "请检查网络情况");
			}
		});
	}
}

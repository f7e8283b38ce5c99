/*
 * Shows a payment-method popup that slides in from the top. It offers balance, pay-after, Alipay,
 * UnionPay and WeChat Pay options, and all of them report to one caller-supplied listener. A code
 * of 0 hides the pay-after option. The popup is full window width and 30% of the window height,
 * and releasing a touch above pop_top_layout closes it.
 */
package com.torbemex.user.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.torbemex.user.R;
import com.torbemex.user.tools.MethodUtils;

/**
 * 选择支付方式的pop
 */
public class PopWindowPayWay extends PopupWindow {
	private Context context;

	private android.view.View vPayTypeContent, vBalancePay, vAfterPay,
			vAliPay, vUnionPay, vWeChatPay;
	private View.OnClickListener itemsOnClick;
	/**
	 * This value only controls whether the pay-after option is shown. It is read once, while the
	 * layout is built.
	 */
	private int code;

	public PopWindowPayWay(Context context, View.OnClickListener itemsOnClick,
			int code) {
		this.context = context;
		this.itemsOnClick = itemsOnClick;
		this.code = code;
		choosePayType();
	}

	private void choosePayType() {
		vPayTypeContent = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_pay_way, null);
		vBalancePay = vPayTypeContent.findViewById(R.id.pop_pay_way_balance);
		vAfterPay = vPayTypeContent.findViewById(R.id.pop_pay_way_after);
		vAliPay = vPayTypeContent.findViewById(R.id.pop_pay_way_alipay);
		vUnionPay = vPayTypeContent.findViewById(R.id.pop_pay_way_unionpay);
		vWeChatPay = vPayTypeContent.findViewById(R.id.pop_pay_way_wechatpay);

		// Only 0 hides the pay-after option. Any other code shows all five choices.
		if (code == 0) {
			vAfterPay.setVisibility(View.GONE);
		}

		vBalancePay.setOnClickListener(itemsOnClick);
		// The listener is attached even when the option is hidden, but a GONE view receives no
		// clicks, so the caller never sees it in that case.
		vAfterPay.setOnClickListener(itemsOnClick);
		vAliPay.setOnClickListener(itemsOnClick);
		vUnionPay.setOnClickListener(itemsOnClick);
		vWeChatPay.setOnClickListener(itemsOnClick);

		this.setContentView(vPayTypeContent);
		this.setWidth(MethodUtils.getWindowWidth(context));
		// The height is truncated to an int. For example, a window height of 2000 gives a
		// 600-pixel popup.
		this.setHeight((int)(MethodUtils.getWindowHeight(context)*0.3));
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimTop);
		ColorDrawable dw = new ColorDrawable(android.R.color.black);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		vPayTypeContent.setOnTouchListener(new View.OnTouchListener() {

			// Every touch on the root view is consumed. Only a finger lifted above
			// pop_top_layout's top edge dismisses the popup.
			public boolean onTouch(View v, MotionEvent event) {

				int height = vPayTypeContent.findViewById(R.id.pop_top_layout)
						.getTop();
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

}

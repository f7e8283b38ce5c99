/*
 * Shows a popup slid in from the top with three filter choices: all, earn and cost. All three
 * clicks go to one listener supplied by the caller, which must tell them apart by view id. The
 * width is the full window width and the height is 30% of the window height, both read through
 * MethodUtils. Lifting a finger above pop_top_layout dismisses the popup.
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

public class PopWindowIntegral extends PopupWindow {
	private Context context;

	private View vType,vAll,vEarn,vCost;
	private View.OnClickListener itemsOnClick;

	/**
	 * Both fields must be assigned before choosePayType runs, because it reads them while building
	 * the views.
	 */
	public PopWindowIntegral(Context context,View.OnClickListener itemsOnClick) {
		this.context = context;
		this.itemsOnClick = itemsOnClick;
		choosePayType();
	}

	private void choosePayType() {
		vType = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_integral, null);
		vAll = vType.findViewById(R.id.pop_all);
		vEarn = vType.findViewById(R.id.pop_earn);
		vCost = vType.findViewById(R.id.pop_cost);
		vAll.setOnClickListener(itemsOnClick);
		vEarn.setOnClickListener(itemsOnClick);
		vCost.setOnClickListener(itemsOnClick);

		this.setContentView(vType);
		this.setWidth(MethodUtils.getWindowWidth(context));
		// The result is truncated to an int. For example, a window height of 1920 gives a popup
		// 576 pixels tall.
		this.setHeight((int)(MethodUtils.getWindowHeight(context)*0.3));
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimTop);
		ColorDrawable dw = new ColorDrawable(android.R.color.black);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		vType.setOnTouchListener(new View.OnTouchListener() {

			// Returning true consumes every touch on the root view. Only a release above
			// pop_top_layout's top edge closes the popup.
			public boolean onTouch(View v, MotionEvent event) {

				int height = vType.findViewById(R.id.pop_top_layout)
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

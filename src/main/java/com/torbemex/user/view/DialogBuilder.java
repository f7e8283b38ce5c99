package com.torbemex.user.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 几种自定义提示框的Builder共用的部分：两个按钮，图片和广告链接
 */
abstract class DialogBuilder {

	protected Context context;
	private String positiveButtonText;
	private String negativeButtonText;
	private DialogInterface.OnClickListener positiveButtonClickListener;
	private DialogInterface.OnClickListener negativeButtonClickListener;

	DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setPositiveButton(String positiveButtonText,
			DialogInterface.OnClickListener listener) {
		this.positiveButtonText = positiveButtonText;
		this.positiveButtonClickListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(String negativeButtonText,
			DialogInterface.OnClickListener listener) {
		this.negativeButtonText = negativeButtonText;
		this.negativeButtonClickListener = listener;
		return this;
	}

	/**
	 * 设置两个按钮并把布局放进提示框。按钮的点击交给listener，提示框是否关闭由listener决定
	 */
	protected void setContent(Dialog dialog, View layout) {
		setButton(dialog, layout, R.id.dialog_positive, positiveButtonText,
				positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
		setButton(dialog, layout, R.id.dialog_negative, negativeButtonText,
				negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
		dialog.setContentView(layout);
	}

	/** 按钮没有文字时隐藏 */
	private static void setButton(final Dialog dialog, View layout, int id, String text,
			final DialogInterface.OnClickListener listener, final int which) {
		TextView button = (TextView) layout.findViewById(id);
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(dialog, which);
				}
			}
		});
	}

	/** 图片地址为空时只显示占位图 */
	protected static void showImg(ImageView iv, String img) {
		if (img != null && !"".equals(img)) {
			ImageLoader.getInstance().displayImage(img, iv);
		}
	}

	/**
	 * 有广告链接时，点击view在通用网页界面(PublicWebViewActivity)打开链接
	 */
	protected void setLink(View view, final String url, final String title) {
		if (url == null || "".equals(url)) {
			return;
		}
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(context, "com.torbemex.user.activity.PublicWebViewActivity");
				intent.putExtra("url", url);
				intent.putExtra("title", title);
				context.startActivity(intent);
			}
		});
	}
}

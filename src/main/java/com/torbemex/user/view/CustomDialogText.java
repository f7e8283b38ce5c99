package com.torbemex.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torbemex.user.R;

/**
 * 文字提示框：标题、内容和两个按钮。带广告链接时，点击内容打开链接页面
 */
public class CustomDialogText extends Dialog {

	public CustomDialogText(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends DialogBuilder {
		private String title;
		private String contentText;
		private String strAdUrl;

		public Builder(Context context) {
			super(context);
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentText(String contentText) {
			this.contentText = contentText;
			return this;
		}

		/** 广告的链接，空时内容不可点击 */
		public Builder setStrAdUrl(String strAdUrl) {
			this.strAdUrl = strAdUrl;
			return this;
		}

		public CustomDialogText create() {
			CustomDialogText dialog = new CustomDialogText(context, R.style.CustomDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_text, null);
			((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
			TextView tvContent = (TextView) layout.findViewById(R.id.dialog_content);
			tvContent.setText(contentText);
			setLink(tvContent, strAdUrl, title);
			setContent(dialog, layout);
			return dialog;
		}
	}
}

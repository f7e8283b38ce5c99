package com.torbemex.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;

/**
 * 图文提示框：一张图片、一段文字和两个按钮。带广告链接时，点击图片或文字打开链接页面
 */
public class CustomDialogTextAndImg extends Dialog {

	public CustomDialogTextAndImg(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends DialogBuilder {
		private String img;
		private String text;
		private String strAdUrl;

		public Builder(Context context) {
			super(context);
		}

		public Builder setImg(String img) {
			this.img = img;
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setStrAdUrl(String strAdUrl) {
			this.strAdUrl = strAdUrl;
			return this;
		}

		public CustomDialogTextAndImg create() {
			CustomDialogTextAndImg dialog = new CustomDialogTextAndImg(context, R.style.CustomDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_text_img, null);
			ImageView ivImg = (ImageView) layout.findViewById(R.id.dialog_img);
			TextView tvContent = (TextView) layout.findViewById(R.id.dialog_content);
			showImg(ivImg, img);
			tvContent.setText(text);
			setLink(ivImg, strAdUrl, null);
			setLink(tvContent, strAdUrl, null);
			setContent(dialog, layout);
			return dialog;
		}
	}
}

package com.torbemex.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.torbemex.user.R;

/**
 * 图片提示框：一张图片和两个按钮
 */
public class CustomDialogImg extends Dialog {

	public CustomDialogImg(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends DialogBuilder {
		private String img;

		public Builder(Context context) {
			super(context);
		}

		public Builder setImg(String img) {
			this.img = img;
			return this;
		}

		public CustomDialogImg create() {
			CustomDialogImg dialog = new CustomDialogImg(context, R.style.CustomDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_img, null);
			showImg((ImageView) layout.findViewById(R.id.dialog_img), img);
			setContent(dialog, layout);
			return dialog;
		}
	}
}

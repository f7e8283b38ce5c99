/*
 * Shows a screen with three buttons, each of which opens a different custom dialog: image only,
 * text only, or text plus image. onClick picks the dialog type from the clicked view's id, fills
 * its Builder and then calls create().show(). Every dialog gets the same pair of buttons, and only
 * the negative button's listener calls dismiss on the dialog.
 */
package com.torbemex.user.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torbemex.user.R;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.CustomDialogImg;
import com.torbemex.user.view.CustomDialogText;
import com.torbemex.user.view.CustomDialogTextAndImg;

public class AAAAAActivity extends BaseActivity implements View.OnClickListener {

	private Button btnTupian;// 图片
	private Button btnWenzi;// 文字
	private Button btnWenziAndTupian;// 文字+图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aaaaaaaa);
		// Hands this activity to MyApplication.addActivity, the same way AboutUsActivity does on
		// create.
		MyApplication.addActivity(this);

		btnTupian = (Button) findViewById(R.id.tupian);
		btnWenzi = (Button) findViewById(R.id.wenzi);
		btnWenziAndTupian = (Button) findViewById(R.id.wenziandtupian);

		// All three buttons share this activity as their listener, so the onClick switch below
		// must name each of their ids.
		btnTupian.setOnClickListener(this);
		btnWenzi.setOnClickListener(this);
		btnWenziAndTupian.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any id without a case here falls to default and nothing is shown.
		switch (v.getId()) {
		case R.id.tupian:// 图片
			CustomDialogImg.Builder builderImg = new CustomDialogImg.Builder(
					AAAAAActivity.this);
			// The setters return the Builder, which allows chaining. The negative button is set on
			// the same Builder in a separate statement, before create runs.
			builderImg
					.setImg("")
					.setPositiveButton("我知道了",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
			builderImg
					.setNegativeButton("去看看",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// The dialog handed to the listener is the one built by create
									// below, so this closes it.
									dialog.dismiss();
								}
							});
			// create uses whatever the setters stored up to this point, so every setter must run
			// before it.
			builderImg.create().show();
			break;
		case R.id.wenzi:// 文字
			CustomDialogText.Builder builderText = new CustomDialogText.Builder(
					AAAAAActivity.this);
			// The text dialog takes a title and content text, while the text-and-image dialog
			// below takes setImg and setText instead.
			builderText
					.setTitle("掌心社区提醒您")
					.setContentText(
							"您获得10积分，本次积分由XX集团亲情赞助 !您获得10积分，本次积分由XX集团亲情赞助 !您获得10积分，本次积分由XX集团亲情赞助 !您获得10积分，本次积分由XX集团亲情赞助 !您获得10积分，本次积分由XX集团亲情赞助 !您获得10积分，本次积分由XX集团亲情赞助 !")
					.setPositiveButton("我知道了",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
			builderText
					.setNegativeButton("去看看",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			builderText.create().show();
			break;
		case R.id.wenziandtupian:// 文字+图片
			CustomDialogTextAndImg.Builder builderTextAndImg = new CustomDialogTextAndImg.Builder(
					AAAAAActivity.this);
			builderTextAndImg
					.setImg("")
					.setText(
							"您获得10积分，本次积分由XX集团亲情赞助 !您获得10积分，本次积分由XX集团亲情赞助 !您获得10积分，本次积分由XX集团亲情赞助 !您获得10积分，本次积分由XX集团亲情赞助 !您获得10积分，本次积分由XX集团亲情赞助 !您获得10积分，本次积分由XX集团亲情赞助 !")
					.setPositiveButton("我知道了",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
			builderTextAndImg
					.setNegativeButton("去看看",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			builderTextAndImg.create().show();
			break;

		default:
			break;
		}
	}

}

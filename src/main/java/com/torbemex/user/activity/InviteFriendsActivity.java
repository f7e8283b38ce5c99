/*
 * Shows the invite-friends screen: onCreate binds the code image, link text and share icons to
 * fields, and the back image is the one view given a click listener, which closes the screen.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView inviteBackImage;
	private ImageView inviteFriendcodeImg;
	private TextView inviteUrlTv;
	private ImageView inviteQqfriendImg;
	private ImageView inviteWeixinfriendImg;
	private ImageView inviteQqfriend1Img;
	private ImageView inviteWeixinfriend1Img;
	private ImageView inviteTelfriendImg;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends);
		MethodUtils.myLog("InviteFriendsActivity ");
		MyApplication.addActivity(this);
		inviteBackImage=(ImageView)findViewById(R.id.invite_backImage);
		inviteFriendcodeImg=(ImageView)findViewById(R.id.invite_friendcode_img);
		inviteUrlTv=(TextView)findViewById(R.id.invite_url_tv);
		inviteQqfriendImg=(ImageView)findViewById(R.id.invite_qqfriend_img);
		inviteWeixinfriendImg=(ImageView)findViewById(R.id.invite_weixinfriend_img);
		inviteQqfriend1Img=(ImageView)findViewById(R.id.invite_qqfriend1_img);
		inviteWeixinfriend1Img=(ImageView)findViewById(R.id.invite_weixinfriend1_img);
		inviteTelfriendImg=(ImageView)findViewById(R.id.invite_telfriend_img);
		inviteBackImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// invite_backImage is the one view registered with this listener here; any other id
		// reaches default and does nothing.
		switch (v.getId()) {
		case R.id.invite_backImage:
			finish();
			break;

		default:
			break;
		}
	}
}

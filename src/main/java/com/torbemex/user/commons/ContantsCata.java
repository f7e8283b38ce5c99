/*
 * Maps category codes (the EC, SV, PS and AT groups, plus ALL) to an icon and to a tap action.
 * Callers pass the same code string to setImageResource when drawing an entry and to startActivity
 * when it is tapped, so a new code needs a case in both switches to get both an icon and a
 * destination. Both methods ignore unknown codes through empty default branches, and ALL has no
 * case in either. Some actions also write shared static state: the UserInfo singleton,
 * SearchInfo.storeId, and static fields of other screens.
 */
package com.torbemex.user.commons;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.torbemex.user.R;
import com.torbemex.user.activity.ChongZhiActivity;
import com.torbemex.user.activity.SaveKdActivity;
import com.torbemex.user.activity.FunctionCataActivity;
import com.torbemex.user.activity.GrabActivity;
import com.torbemex.user.activity.GroupBuyActivity;
import com.torbemex.user.activity.IntegralAvtivityActivity;
import com.torbemex.user.activity.IntegralEggActivity;
import com.torbemex.user.activity.MainActivity;
import com.torbemex.user.activity.MineFriendsActivity;
import com.torbemex.user.activity.MyCVSActivity;
import com.torbemex.user.activity.PostFunActivity;
import com.torbemex.user.activity.RecycleActivity;
import com.torbemex.user.activity.StoreListActivity;
import com.torbemex.user.activity.TheYellowPageActivity;
import com.torbemex.user.activity.UnLockActivity;
import com.torbemex.user.activity.WeatherWebActivity;
import com.torbemex.user.activity.question.QuestionActivity;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.tools.MethodUtils;

public class ContantsCata {
	/**
	 * These strings are what the switch cases below match, so a caller's value must equal one
	 * exactly, case included.
	 */
	public final static String EC1 = "EC1";//便利店
	public final static String EC2 = "EC2";//餐馆
	public final static String EC3 = "EC3";//花店
	public final static String EC4 = "EC4";//酒店
	public final static String EC5 = "EC5";//宠物
	public final static String EC6 = "EC6";//幼儿母婴
	public final static String EC7 = "EC7";//掌心快抢
	public final static String EC8 = "EC8";//预约团购
	public final static String EC9 = "EC9";//积分商城
	public final static String EC10 = "EC10";//掌心直营店
	public final static String SV1 = "SV1";//废品回收
	public final static String SV2 = "SV2";//开锁
	public final static String SV3 = "SV3";//家政
	public final static String SV4 = "SV4";//生活黄页
	public final static String SV5 = "SV5";//快递存发
	public final static String PS1 = "PS1";//签到
	public final static String PS2 = "PS2";//邀请好友
	public final static String PS3 = "PS3";//每日一答
	public final static String PS4 = "PS4";//掌心天气
	public final static String PS5 = "PS5";//本地新闻
	public final static String PS6 = "PS6";//趣闻分享
	public final static String PS7 = "PS7";//发布趣闻
	public final static String PS8 = "PS8";//充值
	public final static String AT1 = "AT1";//免费领鸡蛋
	public final static String AT2 = "AT2";//免费畅饮
	public final static String ALL = "ALL";//全部


	/**
	 * Sets the drawable for a category code on ivImg. An unknown code leaves the view's current
	 * image unchanged, and a null code throws NullPointerException because a Java string switch
	 * calls hashCode on it.
	 */
	public static void setImageResource(ImageView ivImg, String cata) {
		switch (cata) {
		case EC1:
			ivImg.setImageResource(R.drawable.bianlidian);
			break;
		case EC2:
			ivImg.setImageResource(R.drawable.canguan1);
			break;
		case EC3:
			ivImg.setImageResource(R.drawable.huadian);
			break;
		case EC4:
			ivImg.setImageResource(R.drawable.jiudian);
			break;
		case EC5:
			ivImg.setImageResource(R.drawable.chongwu1);
			break;
		case EC6:
			ivImg.setImageResource(R.drawable.muyingdian);
			break;
		case EC7:
			ivImg.setImageResource(R.drawable.zhangxinkuaiqiang);
			break;
		case EC8:
			ivImg.setImageResource(R.drawable.yuyuetuangou);
			break;
		case EC9:
			ivImg.setImageResource(R.drawable.jifenshangcheng);
			break;
		case EC10:
			ivImg.setImageResource(R.drawable.zhangxinzhiyingdian);
			break;
		case SV1:
			ivImg.setImageResource(R.drawable.feipinhuishou1);
			break;
		case SV2:
			ivImg.setImageResource(R.drawable.kaisuo);
			break;
		case SV3:
			ivImg.setImageResource(R.drawable.jiazheng);
			break;
		case SV4:
			ivImg.setImageResource(R.drawable.shenghuohuangyenew);
			break;
		case SV5:
			ivImg.setImageResource(R.drawable.kuaidicunfanew);
			break;
		case PS1:
			ivImg.setImageResource(R.drawable.qiandao);
			break;
		case PS2:
			ivImg.setImageResource(R.drawable.yaoqinghaoyou);
			break;
		case PS3:
			ivImg.setImageResource(R.drawable.meiridati);
			break;
		case PS4:
			ivImg.setImageResource(R.drawable.zhangxintianqi);
			break;
		case PS5:
			ivImg.setImageResource(R.drawable.bendixinwen);
			break;
		case PS6:
			ivImg.setImageResource(R.drawable.quwenfenxiang);
			break;
		case PS7:
			ivImg.setImageResource(R.drawable.fabuquwen);
			break;
		case PS8:
			ivImg.setImageResource(R.drawable.chongzhi);
			break;
		case AT1:
			ivImg.setImageResource(R.drawable.mianfeilingjidan);
			break;
		case AT2:
			ivImg.setImageResource(R.drawable.mianfeichangyin);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the screen for a category code, shows a toast for EC3 to EC6 and SV3, or does nothing
	 * for an unknown code. A null code throws NullPointerException from the string switch.
	 */
	public static void startActivity(Context context, String cata) {
		switch (cata) {
		case EC1:
			// A user with no saved store id, or whose state equals this literal, gets the store
			// list with a source extra. Otherwise the saved store is opened directly.
			if (UserInfo.getInstance().getStoreId().equals("")||UserInfo.getInstance().getUserstate().equals("在路上")) {
				 Intent intent=new Intent(context, StoreListActivity.class);
				 intent.putExtra("source", "便利店");
				 context.startActivity(intent);
			} else {
				// The intent carries no extra, so the store reaches MyCVSActivity only through the
				// static SearchInfo.storeId, which must be set before the activity starts.
				SearchInfo.storeId = UserInfo.getInstance().getStoreId();
				context.startActivity(new Intent(context,
						MyCVSActivity.class));
			}
			break;
		case EC2:
			 // EC1 and EC2 open the same list activity and differ only in the value of the source
			 // extra.
			 Intent intent1=new Intent(context, StoreListActivity.class);
			 intent1.putExtra("source", "餐馆");
			 context.startActivity(intent1);
			break;
		case EC3:
			// These categories show a toast and open no screen.
			MethodUtils.myToast(context, "该区域无合作商家哦！");
			break;
		case EC4:
			MethodUtils.myToast(context, "该区域无合作商家哦！");
			break;
		case EC5:
			MethodUtils.myToast(context, "该区域无合作商家哦！");
			break;
		case EC6:
			MethodUtils.myToast(context, "该区域无合作商家哦！");
			break;
		case EC7:
			context.startActivity(new Intent(context, GrabActivity.class));
			break;
		case EC8:
			context.startActivity(new Intent(context, GroupBuyActivity.class));
			break;
		case EC9:
			// EC9 and EC10 overwrite the user's saved store id and name with fixed values. After
			// this, the EC1 branch sees a non-empty store id and opens this store directly instead
			// of the list, unless the user state check still applies.
			UserInfo.getInstance().setStoreId("87");
			UserInfo.getInstance().setStore("掌心直营店");
			SearchInfo.storeId = UserInfo.getInstance().getStoreId();
			context.startActivity(new Intent(context,
					MyCVSActivity.class));
			break;
		case EC10:
			UserInfo.getInstance().setStoreId("87");
			UserInfo.getInstance().setStore("掌心直营店");
			SearchInfo.storeId = UserInfo.getInstance().getStoreId();
			context.startActivity(new Intent(context,
					MyCVSActivity.class));
			break;
		case SV1:
			context.startActivity(new Intent(context, RecycleActivity.class));
			break;
		case SV2:
			context.startActivity(new Intent(context, UnLockActivity.class));
			break;
		case SV3:
			MethodUtils.myToast(context, "该区域无合作商家哦！");
			break;
		case SV4:
			context.startActivity(new Intent(context, TheYellowPageActivity.class));
			break;
		case SV5:
			context.startActivity(new Intent(context, SaveKdActivity.class));
			break;
		case PS1:
			context.startActivity(new Intent(context, IntegralAvtivityActivity.class));
			break;
		case PS2:
			context.startActivity(new Intent(context, MineFriendsActivity.class));
			break;
		case PS3:
			// PS3 and PS7 go through MethodUtils.startActivity rather than building an Intent
			// here.
			MethodUtils.startActivity(context, QuestionActivity.class);
			break;
		case PS4:
			context.startActivity(new Intent(context, WeatherWebActivity.class));
			break;
		case PS5: 
			  // The null check covers the case where the category screen is not open, since
			  // calling finish on null would throw. PS5 and PS6 take the same path: no activity is
			  // started, and the main screen's find tab is selected.
			  if (FunctionCataActivity.mActivity != null) 
				  FunctionCataActivity.mActivity.finish();
			  MainActivity.mainRadioGroup.check(R.id.main_findRButton);
			break;
		case PS6:
			  if (FunctionCataActivity.mActivity != null) 
				  FunctionCataActivity.mActivity.finish();
			  MainActivity.mainRadioGroup.check(R.id.main_findRButton);
			break;
		case PS7:
			MethodUtils.startActivity(context, PostFunActivity.class);
			break;
		case PS8:
			context.startActivity(new Intent(context, ChongZhiActivity.class));
			break;
		case AT1:
			context.startActivity(new Intent(context, IntegralEggActivity.class));
			break;
		case AT2:
			context.startActivity(new Intent(context, IntegralAvtivityActivity.class));
			break;
		default:
			break;
		}
	}
}

package com.torbemex.user.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torbemex.user.http.Constants;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 公共方法：提示、日志、服务器返回结果的判断、格式化、屏幕尺寸
 *
 * 服务器返回：成功时是数据的JSON；失败时是 {"ErrText":"原因"}，
 * 空字符串表示请求没有完成。积分支付（JSON接口）以 responseCode 为 "1" 表示成功，
 * 失败原因在 responseMessage 中。
 */
public class MethodUtils {

	public static final String ERR_TEXT = "ErrText";
	private static final String TAG = "torbemex";
	private static ProgressDialog progressDialog;

	/** 没有文字时（如还没取到的广告语）不提示 */
	public static void myToast(Context context, String text) {
		if (text != null)
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void myLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void myLog(String text) {
		if (Constants.isDebug)
			Log.i(TAG, "" + text);
	}

	/** 带界面名的日志 */
	public static void myLog(Context context, String text) {
		myLog(context.getClass().getSimpleName() + ": " + text);
	}

	public static void myErrorLog(String text) {
		if (Constants.isDebug)
			Log.e(TAG, "" + text);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEquals1(String str) {
		return "1".equals(str);
	}

	private static JSONObject toJson(Object obj) {
		if (obj == null)
			return null;
		try {
			return new JSONObject(String.valueOf(obj));
		} catch (Exception e) {
			return null;
		}
	}

	/** XmlSubmit 的返回：非空的JSON对象，且没有 ErrText */
	public static boolean checkResult(String ret) {
		JSONObject json = toJson(ret);
		return json != null && !json.has(ERR_TEXT);
	}

	public static String getErrText(Object obj) {
		JSONObject json = toJson(obj);
		return json == null ? "" : json.optString(ERR_TEXT);
	}

	/** JSON接口的返回：responseCode 为 "1" */
	public static boolean checkResultByJson(String ret) {
		JSONObject json = toJson(ret);
		return json != null && isEquals1(json.optString("responseCode"));
	}

	public static String getErrTextByJson(Object obj) {
		JSONObject json = toJson(obj);
		return json == null ? "" : json.optString("responseMessage");
	}

	public static void LoadingDialog(Context context) {
		LoadingDialog(context, "加载中...");
	}

	public static void LoadingDialog(Context context, String message) {
		DismissDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public static void DismissDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressDialog = null;
	}

	/** 价格保留两位小数 */
	public static String formatPrice(String price) {
		try {
			return new DecimalFormat("0.00").format(Double.parseDouble(price));
		} catch (Exception e) {
			return "0.00";
		}
	}

	/** 去掉小数部分 */
	public static String formatInt(String num) {
		try {
			return String.valueOf((int) Double.parseDouble(num));
		} catch (Exception e) {
			return "0";
		}
	}

	public static String baseToStr(String str) {
		if (str == null)
			return "";
		try {
			return new String(Base64.decode(str, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}

	public static String strToBase(String str) {
		try {
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public static String getCurrentTimeDay() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String getstr(TextView view) {
		return view.getText().toString().trim();
	}

	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 按屏幕密度换算的像素 */
	public static int setIPx(Context context, int dp) {
		return dip2px(context, dp);
	}

	public static void startActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 触点不在当前输入框内时隐藏软键盘 */
	public static boolean isShouldHideInput(View v, MotionEvent event) {
		if (v instanceof EditText) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	public static String getCurrentVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String mapToJson(Map<String, ?> map) {
		return new JSONObject(map).toString();
	}

	public static String map2json(Map<String, ?> map) {
		return mapToJson(map);
	}

	public static void Call(String phone, Context context) {
		if (isEmpty(phone))
			return;
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

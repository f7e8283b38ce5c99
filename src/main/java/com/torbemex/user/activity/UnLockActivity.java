/*
 * Runs a screen where the user picks an address, sets counts for listed materials and adds
 * free-form entries, each with a title, a description and up to three images, then posts them all
 * as one request. RequestThread calls report back to mHandler: what picks the request (8801
 * initial load, 8802 submit, 8803 address detail) and arg1 is 1 for success or 0 for failure.
 * Image and address pickers return through onActivityResult. The row and image slot to fill come
 * from static fields on LockBigAdapter, which must be set before a picker is launched.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.LockBigAdapter;
import com.torbemex.user.adapter.LockSmallAdapter;
import com.torbemex.user.bean.AddressDetailBean;
import com.torbemex.user.bean.InputBigBean;
import com.torbemex.user.bean.RecycleInfoBean;
import com.torbemex.user.bean.RecycleInfoBean.Materialslist;
import com.torbemex.user.http.Constants;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.Util;
import com.torbemex.user.view.ListViewForScrollView;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 开锁界面
 *
 */
public class UnLockActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static so other classes can reach it; onDestroy clears it only while it still refers to this
	 * activity's view.
	 */
	public static RelativeLayout rlAddress;
	private ImageView ivReturn, tvList;
	private TextView addressDetail, addressName, addressTel, addType, tvSubmit;
	private Activity mActivity;
	private ListViewForScrollView smallListview, bigLisView;
	private RelativeLayout smallIsVis;
	private LinearLayout lnSmall;
	/**
	 * Each entry's materials_num is reset to "0" on load, and getSmallStr skips every entry still
	 * at "0".
	 */
	private List<Materialslist> smallList;// 小的可拼接的数据集合
	private List<InputBigBean> bigList;// 所有填写内容的集合
	private WebView wv;// 推送

	/**
	 * Holds only the most recently encoded image; each picker result overwrites it before copying
	 * it into a row.
	 */
	private String mBase64 = "";// 选择图片的base64
	/**
	 * Starts as "" in initView, and submit is refused while it stays "". It is filled from the
	 * 8801 response or from the address picker.
	 */
	private String addressId;// 地址id
	/**
	 * These two fields are only set to "" in initView; the submit path builds and uses its own
	 * local strings.
	 */
	private String smallStr;// 小的提交参数
	private String bigStr;// 大的提交参数
	
	private LockSmallAdapter smallAdapter;// 小的数据适配器
	private LockBigAdapter bigAdapter;// 大的数据适配器
	
	private ScrollView scroll;
	private Intent intent;
	private boolean isVis = true;// 小布局是否显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock);
		MethodUtils.myLog("UnLockActivity");
		MyApplication.addActivity(this);
		initView();
		getLoadingInfo();
	}

	/**
	 * Receives results from RequestThread. Every message, including an unknown what or arg1, ends
	 * with DismissDialog so the loading dialog closes.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 加载小的可拼接数据
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					// Shows the server's error text, or the generic "失败" when the extracted text
					// is empty.
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(mActivity, "失败");
					} else {
						MethodUtils.myToast(mActivity, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						RecycleInfoBean fromJson = gson.fromJson(ret,
								RecycleInfoBean.class);
						addressName.setText(fromJson.getAddressName());
						// The server value is set first and then replaced by a prompt when it is
						// an empty string.
						if (fromJson.getAddressName().equals("")) {
							addressName.setText("请选择地址");
						}
						addressDetail.setText(fromJson.getDdressDetailAddress());
						addressTel.setText(fromJson.getAddressTel());
						addressId = fromJson.getAddressId();
						smallList = fromJson.getMaterialslist();
						// Zeroing every count means a submit without user changes gives an empty
						// small payload.
						for (Materialslist m : smallList) {
							m.setMaterials_num("0");
						}
						// 设置小的数据
						smallAdapter = new LockSmallAdapter(
								smallList, 
								mActivity);
						smallListview.setAdapter(smallAdapter);
						// 设置大的数据
						bigList = new ArrayList<InputBigBean>();
						bigAdapter = new LockBigAdapter(
								bigList, 
								mActivity);
						bigLisView.setAdapter(bigAdapter);

					}
					break;

				default:
					break;
				}
			}

			// 提交请求
			if (msg.what == 8802) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(mActivity, "失败");
					} else {
						MethodUtils.myToast(mActivity, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						try {
							JSONObject o = new JSONObject(ret);
							// The push URL is loaded into the page's WebView. A JSON parse failure
							// is swallowed, and the success toast and navigation still run.
							wv.loadUrl(o.optString("userpushurl"));
							MethodUtils.myLog("推送");
						} catch (Exception e) {
						}
						MethodUtils.myToast(mActivity, "发送成功");
						// Closes this screen before opening the request list, so back does not
						// return to the submitted form.
						finish();
						Intent intent2 = new Intent(mActivity,
								RecycleRequestActivity.class);
						startActivity(intent2);
					}
					break;

				default:
					break;
				}
			}
			
			// 加载地址
			if (msg.what == 8803) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(mActivity, "失败");
					} else {
						MethodUtils.myToast(mActivity, err);
					}
					break;
				case 1:
					if (msg.obj != null) {
						String ret = String.valueOf(msg.obj);
						Gson gson = new Gson();
						AddressDetailBean myjson = gson.fromJson(ret,
								AddressDetailBean.class);
						
						// Only updates the displayed fields; addressId was already set in
						// onActivityResult before this request was sent.
						addressName.setText(myjson.getAddressname());
						addressTel.setText(myjson.getPhone());
						addressDetail.setText(myjson.getAddress());
					}
					break;

				default:
					break;
				}
			}
			MethodUtils.DismissDialog();
		}
	};

	/**
	 * Creates empty lists and adapters so clicks made before the 8801 response work on empty data.
	 * The small adapter is built here but only attached to its list once data arrives.
	 */
	private void initView() {
		mActivity = this;
		addressId = "";
		smallStr = "";
		bigStr = "";
		wv = (WebView) this.findViewById(R.id.web);
		scroll = (ScrollView) this.findViewById(R.id.scroll);
		ivReturn = (ImageView) this.findViewById(R.id.recycle_return);
		addType = (TextView) this.findViewById(R.id.add_type);
		tvList = (ImageView) this.findViewById(R.id.request_list);
		rlAddress = (RelativeLayout) this.findViewById(R.id.rl_addres);
		addressDetail = (TextView) this.findViewById(R.id.recycle_addres);
		addressName = (TextView) this.findViewById(R.id.recycle_name);
		addressTel = (TextView) this.findViewById(R.id.recycle_tel);
		smallListview = (ListViewForScrollView) this
				.findViewById(R.id.small_listview);
		smallList = new ArrayList<Materialslist>();
		smallIsVis = (RelativeLayout) findViewById(R.id.rl_smallvis);
		lnSmall = (LinearLayout) findViewById(R.id.ln_small);
		bigLisView = (ListViewForScrollView) this
				.findViewById(R.id.big_listview);
		tvSubmit = (TextView) this.findViewById(R.id.to_submit);
		smallAdapter = new LockSmallAdapter(smallList, mActivity);
		bigList = new ArrayList<InputBigBean>();
		bigAdapter = new LockBigAdapter(bigList, mActivity);
		bigLisView.setAdapter(bigAdapter);
		smallListview.setFocusable(false);
		
		tvSubmit.setOnClickListener(this);
		smallIsVis.setOnClickListener(this);
		rlAddress.setOnClickListener(this);
		addType.setOnClickListener(this);
		ivReturn.setOnClickListener(this);
		tvList.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recycle_return:
			finish();
			break;
		case R.id.request_list:
			intent = new Intent(UnLockActivity.this, RecycleRequestActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_smallvis:// 控制小布局是否显示
			// Flips the small section between GONE and VISIBLE, with isVis mirroring the current
			// state.
			if (isVis) {
				lnSmall.setVisibility(View.GONE);
				isVis = false;
			} else {
				lnSmall.setVisibility(View.VISIBLE);
				isVis = true;
			}
			break;
		case R.id.rl_addres:// 选择收货地址
			intent = new Intent(UnLockActivity.this,
					AddressManagerActivity.class);
			// The picker reports its choice with resultCode 1 and a "theAddress" extra, which
			// onActivityResult handles.
			intent.putExtra("initType", "shop");
			startActivityForResult(intent, 1);
			break;
		case R.id.add_type:// 添加类型
			// Appends a blank entry. The scroll is posted so it runs after the new row has been
			// laid out, letting the view reach the true bottom.
			bigList.add(new InputBigBean());
			bigAdapter.notifyDataSetChanged();
			new Handler().post(new Runnable() {
				public void run() {
					scroll.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
			break;
		case R.id.to_submit:// 提交的数据
			// Checks run in this order: address chosen, then at least one of the two payloads
			// non-empty, then every big entry needs a title, a description and at least one image.
			if (addressId.equals("")) {
				MethodUtils.myToast(mActivity, "请选择地址");
				return;
			}
			String smallStr = getSmallStr();
			String bigStr = getBigStr();
			if (smallStr.equals("") && bigStr.equals("")) {
				MethodUtils.myToast(mActivity, "请选择物品后发送请求");
				return;
			}
			if (bigList.size() != 0) {
				for (InputBigBean b : bigList) {
					if (b.getmTitle().equals("") || b.getmDesc().equals("")) {
						MethodUtils.myToast(mActivity, "标题或描述不能为空");
						return;
					}
					if (b.getmImg1().equals("") && b.getmImg2().equals("")
							&& b.getmImg3().equals("")) {
						MethodUtils.myToast(mActivity, "至少上传一张图片");
						return;
					}
				}
			}else{
				// An empty bigList already makes getBigStr return "", so this only restates that
				// value.
				bigStr = "";
			}
			MethodUtils.LoadingDialog(mActivity);
			// materials_price is always sent as "0" from this screen.
			submitRequest(addressId, smallStr, "0", bigStr);
			break;
		default:
			break;
		}

	}

	// 为第一次进来获取地址
	private void getLoadingInfo() {
		MethodUtils.LoadingDialog(mActivity);
		// Requests the material list and default address; RequestThread reports back under what
		// 8801.
		String StrXml = "<Y_IWannerSellWasteMaterials_1_0>"
				+ "<SalvCateId>2</SalvCateId>"
				+ "</Y_IWannerSellWasteMaterials_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}

	// 提交请求
	private void submitRequest(String addressId, String materials_splice,
			String materials_price, String old_appliance) {
		// Only old_appliance is HTML-encoded because it carries typed titles and descriptions.
		// addressId and materials_splice are inserted as they are.
		String StrXml = "<Y_PostTheRequestWithWasteMaterials_1_0>"
				+ "<address_id>" + addressId + "</address_id>"
				+ "<SalvCateId>2</SalvCateId>" + "<materials_splice>"
				+ materials_splice + "</materials_splice>"
				+ "<materials_price>" + materials_price + "</materials_price>"
				+ "<old_appliance>" + TextUtils.htmlEncode(old_appliance) + "</old_appliance>"
				+ "</Y_PostTheRequestWithWasteMaterials_1_0>";
		new RequestThread(8802, StrXml, mHandler)
				.start();
	}


	// 拼接小的拼接xml数据
	private String getSmallStr() {
		// i turns 2 once the first non-zero item is written, so later items get a "|" prefix.
		// Example: ids 5, 7, 9 with counts "0", "2", "1" give "7_2|9_1"; all "0" gives "".
		String smallStr = "";
		int i = 1;
		for (Materialslist m : smallList) {
			if (i == 1) {
				if (!m.getMaterials_num().equals("0")) {
					smallStr += "" + m.getMaterialsId() + "_"
							+ m.getMaterials_num() + "";
					i++;
				}
			} else {
				if (!m.getMaterials_num().equals("0")) {
					smallStr += "|" + m.getMaterialsId() + "_"
							+ m.getMaterials_num() + "";
				}
			}
		}
		MethodUtils.myLog("www:" + smallStr);
		return smallStr;
	}

	// 拼接大的拼接xml数据
	private String getBigStr() {
		// Each entry becomes "0_title_desc_img1_img2_img3_0_0_0", joined by "|". Example: title
		// "T", description "D", only img1 "X" gives "0_T_D_X___0_0_0". After the first entry i is
		// always 2, so every later entry is prefixed.
		String bigStr = "";
		int i = 1;
		for (InputBigBean b : bigList) {
			if (i == 1) {
				bigStr += "0" + "_" + b.getmTitle() + "_" + b.getmDesc() + "_"
						+ b.getmImg1() + "_" + b.getmImg2() + "_"
						+ b.getmImg3() + "_0" + "_0" + "_0";
				i++;
			} else {
				bigStr += "|0" + "_" + b.getmTitle() + "_" + b.getmDesc() + "_"
						+ b.getmImg1() + "_" + b.getmImg2() + "_"
						+ b.getmImg3() + "_0" + "_0" + "_0";
			}
		}
		return bigStr;
	}

	@SuppressWarnings("resource")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode 2 decodes the file at Constants.filePath; requestCode 1 decodes an image
		// picked by content Uri.
		if (resultCode == Activity.RESULT_OK) {// 如果是-1 成功 0失败
			if (requestCode == 2) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(Constants.filePath);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 4 decodes at a quarter of the width and height, a sixteenth of
					// the pixels, and RGB_565 uses 2 bytes per pixel. Example: a 4000x3000 image
					// decodes to 1000x750.
					options.inTempStorage = new byte[100 * 1024];
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inPurgeable = true;
					options.inSampleSize = 4;// 图片大小
					options.inInputShareable = true;
					Bitmap b = BitmapFactory.decodeStream(fis, null, options);
					mBase64 = Util.bitmapToBase64(b);
					// 图片1
					if (LockBigAdapter.mIv == 1) {
						bigList.get(LockBigAdapter.mPosition).setBit1(b);
						bigList.get(LockBigAdapter.mPosition).setmImg1(mBase64);
					} else if (LockBigAdapter.mIv == 2) {// 图片2
						bigList.get(LockBigAdapter.mPosition).setBit2(b);
						bigList.get(LockBigAdapter.mPosition).setmImg2(mBase64);
					} else if (LockBigAdapter.mIv == 3) {// 图片3
						bigList.get(LockBigAdapter.mPosition).setBit3(b);
						bigList.get(LockBigAdapter.mPosition).setmImg3(mBase64);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else if (requestCode == 1) {
				Uri uri = data.getData();
				// From API 19 the file path is resolved by Util.getImageAbsolutePath; older
				// versions query the MediaStore DATA column through getPath.
				if (Build.VERSION.SDK_INT >= 19) {// //4.4
					String imagePath = Util.getImageAbsolutePath(this, uri);
					Bitmap b = Util.lessenUriImage(imagePath);
					mBase64 = Util.bitmapToBase64(b);
					if (LockBigAdapter.mIv == 1) {
						bigList.get(LockBigAdapter.mPosition).setBit1(b);
						bigList.get(LockBigAdapter.mPosition).setmImg1(mBase64);
					} else if (LockBigAdapter.mIv == 2) {// 图片2
						bigList.get(LockBigAdapter.mPosition).setBit2(b);
						bigList.get(LockBigAdapter.mPosition).setmImg2(mBase64);
					} else {// 图片3
						bigList.get(LockBigAdapter.mPosition).setBit3(b);
						bigList.get(LockBigAdapter.mPosition).setmImg3(mBase64);
					}
				} else {
					String selectedImagePath = getPath(uri);
					MethodUtils.myLog("uri:" + uri);
					Bitmap b = Util.lessenUriImage(selectedImagePath);
					mBase64 = Util.bitmapToBase64(b);
					if (LockBigAdapter.mIv == 1) {
						bigList.get(LockBigAdapter.mPosition).setBit1(b);
						bigList.get(LockBigAdapter.mPosition).setmImg1(mBase64);
					} else if (LockBigAdapter.mIv == 2) {
						bigList.get(LockBigAdapter.mPosition).setBit2(b);
						bigList.get(LockBigAdapter.mPosition).setmImg2(mBase64);
					} else {
						bigList.get(LockBigAdapter.mPosition).setBit3(b);
						bigList.get(LockBigAdapter.mPosition).setmImg3(mBase64);
					}
				}
			}
			// Runs after any RESULT_OK result so the adapter redraws the new thumbnail.
			bigAdapter.notifyDataSetChanged();
		}
		// 选择地址
		if (resultCode == 1) {
			addressId = data.getStringExtra("theAddress");
			addrssDate(addressId);
		}
	}

	/**
	 * Reads the first row's MediaStore DATA column for the Uri. The cursor is closed in finally
	 * even if the column lookup throws.
	 */
	public String getPath(Uri uri) {
		// 初始化游标对象
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);
		MethodUtils.myLog("cursor:" + cursor);
		// 返回 进入游标的第一行
		try {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			cursor.close();
		}
	}

	@Override
	protected void onDestroy() {
		// Another instance may have replaced the static view, so it is cleared only when it still
		// refers to this screen's view.
		if (rlAddress == findViewById(R.id.rl_addres)) {
			rlAddress = null;
		}
		super.onDestroy();
	}

	// 获取选择地址信息
	private void addrssDate(String addressId) {
		// Requests the details of the chosen address; the reply fills the three address fields.
		String StrXml3 = "<Y_ReceivingAddressDetailShow_1_0>" + "<addressid>"
				+ addressId + "</addressid>"
				+ "</Y_ReceivingAddressDetailShow_1_0>";
		RequestThread requestThread3 = new RequestThread(
				8803, StrXml3, mHandler);
		requestThread3.start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN the keyboard is hidden when MethodUtils.isShouldHideInput says the touch
		// falls outside the focused view, and normal dispatch then continues. Other actions go to
		// the window first and then to onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (MethodUtils.isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
}

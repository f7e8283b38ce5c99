/*
 * Screen for composing a recycling pickup request. On creation it sends request 8801, and mHandler
 * fills the address, the materials list and the appliance categories from the reply. The user sets
 * material quantities, adds appliance entries, attaches photos to them through onActivityResult,
 * and can pick another address, which is fetched with request 8803. Submit validates the form,
 * builds the two spliced strings and sends request 8802; on success it opens
 * RecycleRequestActivity. Prices live in static fields of SmallRecycleAdapter and InputBigAdapter,
 * and InputBigAdapter.mIv and mPosition choose which entry and photo slot a returned image fills.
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
import com.torbemex.user.adapter.InputBigAdapter;
import com.torbemex.user.adapter.SmallRecycleAdapter;
import com.torbemex.user.bean.AddressDetailBean;
import com.torbemex.user.bean.InputBigBean;
import com.torbemex.user.bean.RecycleInfoBean;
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

public class RecycleActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 地址manager
	 */
	public static RelativeLayout rlAddress;
	/**
	 * 标题addView
	 */
	private TextView addType;
	/**
	 * 请求列表
	 */
	private ImageView ivList;
	/**
	 * 返回
	 */
	private ImageView ivReturn;
	/**
	 * 详细地址
	 */
	private TextView addressDetail;
	/**
	 * 姓名
	 */
	private TextView addressName;
	/**
	 * 电话
	 */
	private TextView addressTel;
	/**
	 * 提交
	 */
	private TextView tvSubmit;

	/**
	 * Tracks whether lnSmall is shown; it starts true, so the first tap on rl_smallvis hides the
	 * block.
	 */
	private boolean isVis = true;

	/**
	 * 物料列表
	 */
	private ListViewForScrollView smallListview;
	/**
	 * Replaced by the server list in the 8801 handler; getSmallStr reads each item's materials_num
	 * from it.
	 */
	private List<RecycleInfoBean.Materialslist> smallList;
	private SmallRecycleAdapter smallAdapter;
	private TextView smallNum;
	/**
	 * Static, so every new instance reassigns these in initView.
	 */
	public static TextView allPrice;
	public static TextView bigPrice;
	private TextView smallPrice;
	private TextView smallPrice2;
	private RelativeLayout smallIsVis;
	private LinearLayout lnSmall;
	/**
	 * 电器列表
	 */
	private ListViewForScrollView bigLisView;
	/**
	 * Stays null until request 8801 succeeds, so the add and submit clicks do nothing before that.
	 */
	private List<InputBigBean> bigList;
	/**
	 * Keeps the empty list from initView when the server returns no appliance categories.
	 */
	private List<RecycleInfoBean.Appliancelist> titleList;
	private InputBigAdapter bigAdapter;
	private Activity mActivity;
	/**
	 * An empty string means no address has been chosen, and submit refuses to send in that case.
	 */
	private String addressId;
	/**
	 * Holds the Base64 text of the most recently returned picture.
	 */
	private String mBase64 = "";
	private String smallStr;
	private String bigStr;
	private ScrollView scroll;
	/**
	 * 推送
	 */
	private WebView wv;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycle);
		MethodUtils.myLog("RecycleActivity");
		MyApplication.addActivity(this);
		initView();
		// Runs after initView because the 8801 reply writes into the views found there.
		getLoadingInfo();
	}

	@Override
	protected void onDestroy() {
		// Clears the shared static only if it still belongs to this instance, because a newer
		// instance may already have reassigned it.
		if (rlAddress != null && rlAddress.getContext() == this) {
			rlAddress = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 reads the camera file at Constants.filePath, and request code 1 reads a
		// gallery Uri.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(Constants.filePath);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// Sample size 4 decodes at a quarter of the width and height: a 4000x3000
					// photo becomes 1000x750, which at two bytes per RGB_565 pixel is about 1.5
					// MB.
					opts.inTempStorage = new byte[100 * 1024];
					opts.inPreferredConfig = Bitmap.Config.RGB_565;
					opts.inPurgeable = true;
					opts.inSampleSize = 4;
					opts.inInputShareable = true;
					Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);
					mBase64 = Util.bitmapToBase64(bitmap);
					// mIv selects photo slot 1 to 3 of entry mPosition; here a value outside 1 to
					// 3 stores nothing, while the gallery branches put any value other than 1 or 2
					// into slot 3.
					if (InputBigAdapter.mIv == 1) {
						bigList.get(InputBigAdapter.mPosition).setBit1(bitmap);
						bigList.get(InputBigAdapter.mPosition).setmImg1(mBase64);
					} else if (InputBigAdapter.mIv == 2) {
						bigList.get(InputBigAdapter.mPosition).setBit2(bitmap);
						bigList.get(InputBigAdapter.mPosition).setmImg2(mBase64);
					} else if (InputBigAdapter.mIv == 3) {
						bigList.get(InputBigAdapter.mPosition).setBit3(bitmap);
						bigList.get(InputBigAdapter.mPosition).setmImg3(mBase64);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fis != null) {
							fis.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else if (requestCode == 1) {
				Uri uri = data.getData();
				// From API 19 the Uri is resolved through Util.getImageAbsolutePath; older
				// versions query the media store with getPath.
				if (Build.VERSION.SDK_INT >= 19) {
					Bitmap bitmap = Util.lessenUriImage(Util.getImageAbsolutePath(this, uri));
					mBase64 = Util.bitmapToBase64(bitmap);
					if (InputBigAdapter.mIv == 1) {
						bigList.get(InputBigAdapter.mPosition).setBit1(bitmap);
						bigList.get(InputBigAdapter.mPosition).setmImg1(mBase64);
					} else if (InputBigAdapter.mIv == 2) {
						bigList.get(InputBigAdapter.mPosition).setBit2(bitmap);
						bigList.get(InputBigAdapter.mPosition).setmImg2(mBase64);
					} else {
						bigList.get(InputBigAdapter.mPosition).setBit3(bitmap);
						bigList.get(InputBigAdapter.mPosition).setmImg3(mBase64);
					}
				} else {
					String selectedImagePath2 = getPath(uri);
					MethodUtils.myLog("uri:" + uri);
					Bitmap bitmap = Util.lessenUriImage(selectedImagePath2);
					mBase64 = Util.bitmapToBase64(bitmap);
					if (InputBigAdapter.mIv == 1) {
						bigList.get(InputBigAdapter.mPosition).setBit1(bitmap);
						bigList.get(InputBigAdapter.mPosition).setmImg1(mBase64);
					} else if (InputBigAdapter.mIv == 2) {
						bigList.get(InputBigAdapter.mPosition).setBit2(bitmap);
						bigList.get(InputBigAdapter.mPosition).setmImg2(mBase64);
					} else {
						bigList.get(InputBigAdapter.mPosition).setBit3(bitmap);
						bigList.get(InputBigAdapter.mPosition).setmImg3(mBase64);
					}
				}
			}
			// Runs for every RESULT_OK, so the list redraws with the new bitmap.
			bigAdapter.notifyDataSetChanged();
		}
		// The address screen answers with result code 1 rather than RESULT_OK (-1), so it never
		// reaches the gallery branch even though it also uses request code 1.
		if (resultCode == 1) {
			addressId = data.getStringExtra("theAddress");
			addrssDate(addressId);
		}

	}

	/**
	 * On ACTION_DOWN it may hide the keyboard and then dispatches normally; other actions go
	 * straight to the window and fall back to onTouchEvent if no view consumes them.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isOnTouch = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (MethodUtils.isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			return super.dispatchTouchEvent(ev);
		} else {
			isOnTouch = getWindow().superDispatchTouchEvent(ev);
			return isOnTouch ? true : onTouchEvent(ev);
		}
	}

	/**
	 * Must run before any request reply arrives, because the handler uses the fields set here.
	 */
	private void initView() {
		mActivity = this;
		addressId = "";
		smallStr = "";
		bigStr = "";
		// These prices are static and shared, so each new screen resets them to 0.
		SmallRecycleAdapter.price = 0;
		InputBigAdapter.price = 0;
		wv = (WebView) findViewById(R.id.web);
		scroll = (ScrollView) findViewById(R.id.scroll);
		ivReturn = (ImageView) findViewById(R.id.recycle_return);
		ivList = (ImageView) findViewById(R.id.request_list);
		addType = (TextView) findViewById(R.id.add_type);
		rlAddress = (RelativeLayout) findViewById(R.id.rl_addres);
		addressDetail = (TextView) findViewById(R.id.recycle_addres);
		addressName = (TextView) findViewById(R.id.recycle_name);
		addressTel = (TextView) findViewById(R.id.recycle_tel);
		smallListview = (ListViewForScrollView) findViewById(R.id.small_listview);
		smallList = new ArrayList<RecycleInfoBean.Materialslist>();
		smallAdapter = new SmallRecycleAdapter(smallList, mActivity, smallNum, smallPrice, smallPrice2);
		smallNum = (TextView) findViewById(R.id.small_num);
		allPrice = (TextView) findViewById(R.id.all_price2);
		bigPrice = (TextView) findViewById(R.id.big_price2);
		smallPrice = (TextView) findViewById(R.id.small_price);
		smallPrice2 = (TextView) findViewById(R.id.small_price2);
		smallIsVis = (RelativeLayout) findViewById(R.id.rl_smallvis);
		lnSmall = (LinearLayout) findViewById(R.id.ln_small);
		bigLisView = (ListViewForScrollView) findViewById(R.id.big_listview);
		tvSubmit = (TextView) findViewById(R.id.to_submit);
		titleList = new ArrayList<RecycleInfoBean.Appliancelist>();
		smallListview.setFocusable(false);
		tvSubmit.setOnClickListener(this);
		smallIsVis.setOnClickListener(this);
		rlAddress.setOnClickListener(this);
		addType.setOnClickListener(this);
		ivReturn.setOnClickListener(this);
		addType.setOnClickListener(this);
		ivList.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recycle_return:
			finish();
			break;
		case R.id.request_list:
			intent = new Intent(this, RecycleRequestActivity.class);
			startActivity(intent);

			break;
		case R.id.rl_smallvis:
			if (isVis) {
				lnSmall.setVisibility(View.GONE);
				isVis = false;
			} else {
				lnSmall.setVisibility(View.VISIBLE);
				isVis = true;
			}
			break;
		case R.id.rl_addres:
			intent = new Intent(this, AddressManagerActivity.class);
			intent.putExtra("initType", "shop");
			// The chosen address comes back in onActivityResult under result code 1 with the extra
			// "theAddress".
			startActivityForResult(intent, 1);
			break;
		case R.id.add_type:
			// Before the 8801 reply there is no list or adapter to append to.
			if (bigList == null || bigAdapter == null) {
				break;
			}
			bigList.add(new InputBigBean());
			bigAdapter.notifyDataSetChanged();
			// The scroll is posted so it runs after the list has laid out the new row.
			new Handler().post(new Runnable() {
				public void run() {
					scroll.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});

			break;
		case R.id.to_submit:
			// Checks run in this order: an address, a loaded list, something chosen, every
			// appliance entry complete, the minimum price, and then the request strings are built.
			if (addressId.equals("")) {
				MethodUtils.myToast(mActivity, "请选择地址");
				return;
			}
			if (bigList == null) {
				break;
			}
			// For example, a material total of 0 with no appliance entries shows a toast and stops
			// here.
			if (SmallRecycleAdapter.price == 0 && bigList.size() == 0) {
				MethodUtils.myToast(mActivity, "请选择物品后发送请求");
				return;
			}
			if (bigList.size() != 0) {
				for (InputBigBean bean : bigList) {
					// One incomplete entry stops the whole submit.
					if (bean.getmTitle().equals("") || bean.getmDesc().equals("")) {
						MethodUtils.myToast(mActivity, "标题或描述不能为空");
						return;
					}
					if (bean.getmImg1().equals("") && bean.getmImg2().equals("") && bean.getmImg3().equals("")) {
						MethodUtils.myToast(mActivity, "至少上传一张图片");
						return;
					}

				}
			} else {
				bigStr = "";
			}
			// The minimum of 20 applies only when there are no appliance entries; a material total
			// of 15 with one entry passes.
			if (bigList.size() == 0 && SmallRecycleAdapter.price < 20) {
				MethodUtils.myToast(mActivity, "低于20元不能发起请求");
				return;
			}
			if (SmallRecycleAdapter.price == 0) {
				smallStr = "";
			} else {
				smallStr = getSmallStr();
			}
			if (bigList.size() == 0) {
				// The dialog is dismissed by mHandler after the reply arrives.
				MethodUtils.LoadingDialog(mActivity);
				submitRequest(addressId, smallStr, SmallRecycleAdapter.price + "", "");
			} else {
				MethodUtils.LoadingDialog(mActivity);
				bigStr = getBigStr();
				submitRequest(addressId, smallStr, SmallRecycleAdapter.price + "", bigStr);
			}
			break;
		}
	}

	private void getLoadingInfo() {
		MethodUtils.LoadingDialog(mActivity);
		// Request 8801 carries an empty body; its reply arrives on mHandler with what 8801.
		String StrXml = "<Y_IWannerSellWasteMaterials_1_0></Y_IWannerSellWasteMaterials_1_0>";
		new RequestThread(8801, StrXml, mHandler).start();
	}

	/**
	 * 8802
	 */
	private void submitRequest(String addressId, String materials_splice, String materials_price, String old_appliance) {
		// Each value is escaped before it is placed into its element, so text such as "a<b" is
		// sent as "a&lt;b".
		String StrXml = "<Y_PostTheRequestWithWasteMaterials_1_0><address_id>" + escapeXml(addressId) + "</address_id>"
				+ "<materials_splice>" + escapeXml(materials_splice) + "</materials_splice>" + "<materials_price>"
				+ escapeXml(materials_price) + "</materials_price>" + "<old_appliance>" + escapeXml(old_appliance)
				+ "</old_appliance>" + "</Y_PostTheRequestWithWasteMaterials_1_0>";
		new RequestThread(8802, StrXml, mHandler).start();
	}

	/**
	 * 转义XML特殊字符
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// "&" is replaced first; replacing it last would turn the "&lt;" just produced into
		// "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * what carries the request id, arg1 is 0 for failure and 1 for success, and obj holds the
	 * reply text.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 8801) {
				switch (msg.arg1) {
				case 0:
					// Shows the server's error text, or a generic failure message when there is
					// none.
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
						RecycleInfoBean fromJson = gson.fromJson(ret, RecycleInfoBean.class);
						addressName.setText(fromJson.getAddressName());
						// An empty name is replaced by the prompt to choose an address.
						if (fromJson.getAddressName().equals("")) {
							addressName.setText("请选择地址");
						}
						addressDetail.setText(fromJson.getDdressDetailAddress());
						addressTel.setText(fromJson.getAddressTel());
						addressId = fromJson.getAddressId();
						// An empty category list keeps the previous titleList.
						if (fromJson.getAppliancelist().size() != 0) {
							titleList = fromJson.getAppliancelist();
						}
						smallList = fromJson.getMaterialslist();
						// Every quantity starts at "0", so getSmallStr skips items until their
						// quantity changes.
						for (RecycleInfoBean.Materialslist materialslist : smallList) {
							materialslist.setMaterials_num("0");
						}
						smallAdapter = new SmallRecycleAdapter(smallList, mActivity, smallNum, smallPrice, smallPrice2);
						smallListview.setAdapter(smallAdapter);
						// Each load creates a fresh list, which discards any appliance entries
						// added earlier.
						bigList = new ArrayList<InputBigBean>();
						bigAdapter = new InputBigAdapter(bigList, mActivity, titleList);
						bigLisView.setAdapter(bigAdapter);
					}
					break;
				}
			}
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
							// optString yields "" when userpushurl is absent, and any parse error
							// is ignored; the success toast and navigation still happen.
							JSONObject object = new JSONObject(ret);
							wv.loadUrl(object.optString("userpushurl"));
							MethodUtils.myLog("推送");
						} catch (Exception e) {
						}
						MethodUtils.myToast(mActivity, "发送成功");
						// Closes this screen and opens the request list in its place.
						finish();
						Intent intent = new Intent(mActivity, RecycleRequestActivity.class);
						startActivity(intent);
					}
					break;
				}
			}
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
						// Request 8803 refreshes only the three displayed fields; addressId was
						// already set from the returned extra.
						AddressDetailBean myjson = gson.fromJson(ret, AddressDetailBean.class);
						addressName.setText(myjson.getAddressname());
						addressTel.setText(myjson.getPhone());
						addressDetail.setText(myjson.getAddress());
					}
					break;
				}
			}
			// Runs after every message, including unmatched arg1 values, so the loading dialog
			// never stays open after a reply.
			MethodUtils.DismissDialog();
		};
	};

	/**
	 * Reads the DATA column of the first row, which holds the file path; the cursor is closed in
	 * finally.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		MethodUtils.myLog("cursor:" + cursor);
		try {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void addrssDate(String addressid) {
		// Request 8803 asks for the details of one address; its reply is handled by mHandler.
		String StrXml = "<Y_ReceivingAddressDetailShow_1_0><addressid>" + addressid
				+ "</addressid></Y_ReceivingAddressDetailShow_1_0>";
		new RequestThread(8803, StrXml, mHandler).start();
	}

	/**
	 * Joins "id_quantity" pairs with "|", skipping zero quantities: items (3, "2"), (5, "0"), (7,
	 * "1") give "3_2|7_1".
	 */
	private String getSmallStr() {
		String str = "";
		int i = 1;
		for (RecycleInfoBean.Materialslist list : smallList) {
			// i stays 1 until the first nonzero item, so leading zero items never produce a
			// leading "|".
			if (i == 1) {
				if (!list.getMaterials_num().equals("0")) {
					str = str + list.getMaterialsId() + "_" + list.getMaterials_num();
					i++;
				}
				continue;
			} else {
				if (!list.getMaterials_num().equals("0")) {
					str = str + "|" + list.getMaterialsId() + "_" + list.getMaterials_num();
				}
			}
		}
		MethodUtils.myLog("www:" + str);
		return str;
	}

	/**
	 * Joins nine fields of each entry with "_" and separates entries with "|"; two entries give
	 * "a_…_x|b_…_y".
	 */
	private String getBigStr() {
		String str = "";
		int i = 1;
		for (InputBigBean list : bigList) {
			// Only the first entry is written without a leading "|".
			if (i == 1) {
				str = str + list.getmSmallTitle() + "_" + list.getmTitle() + "_" + list.getmDesc() + "_"
						+ list.getmImg1() + "_" + list.getmImg2() + "_" + list.getmImg3() + "_" + list.getmPrice() + "_"
						+ list.getmNew() + "_" + list.getmInvoice();
				i++;
			} else {
				str = str + "|" + list.getmSmallTitle() + "_" + list.getmTitle() + "_" + list.getmDesc() + "_"
						+ list.getmImg1() + "_" + list.getmImg2() + "_" + list.getmImg3() + "_" + list.getmPrice() + "_"
						+ list.getmNew() + "_" + list.getmInvoice();
			}
		}
		return str;
	}
}

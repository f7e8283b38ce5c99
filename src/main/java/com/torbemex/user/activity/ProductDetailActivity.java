/*
 * Shows one product, chosen by the "id" and "storeid" extras, and lets the user add a chosen
 * quantity to the shopping cart. onCreate sends a product-detail XML request tagged 8801 through
 * RequestThread, and the shared Handler fills the views from the JSON reply. The add button sends
 * a cart request tagged 8802, and on success the cart badge is raised locally. The Handler tells
 * replies apart by msg.what, treats arg1 0 as failure and 1 as success, and closes the loading
 * dialog after each message.
 */
package com.torbemex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.ProductDetailsTuiJianAdapter;
import com.torbemex.user.bean.CommodityBean;
import com.torbemex.user.bean.GoodsDetailBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.view.GridViewForScrollView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView headImage;
	private TextView goodname;
	private TextView gooddetails;
	private TextView goodprice;
	private TextView goodoldprice;
	private TextView brand;
	private TextView comments;
	private TextView haopinglv;
	private RatingBar scoreStar;
	private ScrollView scrollView;
	private View mReturn;
	private String RELATIONSHIP;
	private GridViewForScrollView gridView;
	private View commentDetails;
	private TextView goodNum;
	private ImageButton numAdd;
	private ImageButton numReduce;
	private Button addShopcart;
	private ImageView shopcart;
	private TextView shopcartNum;
	/**
	 * Taken from the server's CardNum in the detail reply, then increased locally after each
	 * successful add.
	 */
	private int carNum = 0;
	private WebView detailWeb;
	private String storeid;
	private String id;
	private ImageView zongheImg;
	private TextView zongheName;
	private TextView zongheGuige;
	private TextView zonghePinpai;
	private CommodityBean bean;
	/**
	 * Static reference set in initView and used as the context for the loading dialog and some
	 * toasts.
	 */
	public static Activity getActivity;

	private List<GoodsDetailBean.Recommendationlist> beanList;

	private ProductDetailsTuiJianAdapter adapter;

	/**
	 * Chosen quantity, starting at 1. It is sent as num by addCar and added to carNum when the add
	 * succeeds.
	 */
	int value = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongxin_detail);
		MethodUtils.myLog("ProductDetailActivity");
		MyApplication.addActivity(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		storeid = intent.getStringExtra("storeid");
		initView();
		getShopDetail();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {

		getActivity=this;

		mReturn = findViewById(R.id.mine_return);
		headImage = (ImageView) findViewById(R.id.cvsDetail_headImage);
		goodname = (TextView) findViewById(R.id.gooddetail_goodname);
		gooddetails = (TextView) findViewById(R.id.gooddetail_details);
		goodprice = (TextView) findViewById(R.id.goodsdetail_price);
		goodoldprice = (TextView) findViewById(R.id.goodsdetail_oldprice);
		comments = (TextView) findViewById(R.id.goodsdetail_evalutenum);
		haopinglv = (TextView) findViewById(R.id.goodsdetail_goodrate);
		scoreStar = (RatingBar) findViewById(R.id.goodsdetail_grade);
		scrollView = (ScrollView) findViewById(R.id.activity_zhongxin_details_scollview);
		zongheImg = (ImageView) findViewById(R.id.zonghe_img);
		zongheName = (TextView) findViewById(R.id.zonghe_name);
		zongheGuige = (TextView) findViewById(R.id.zonghe_guige);
		zonghePinpai = (TextView) findViewById(R.id.zonghe_pinpai);
		commentDetails = findViewById(R.id.goodsdetails_comments_list);
		brand = (TextView) findViewById(R.id.goodsdetail_pinpai);
		goodNum = (TextView) findViewById(R.id.goodsdetail_tvnum);
		numAdd = (ImageButton) findViewById(R.id.goodsdetail_ibjia);
		numReduce = (ImageButton) findViewById(R.id.goodsdetail_ibjian);
		addShopcart = (Button) findViewById(R.id.goodsdetail_btnAdd);
		shopcart = (ImageView) findViewById(R.id.cvsDetail_gouwuche);
		shopcartNum = (TextView) findViewById(R.id.cvsDetail_gouwuche_total);
		detailWeb = (WebView) findViewById(R.id.zhongxin_detail_detailWeb);
		gridView = (GridViewForScrollView) findViewById(R.id.zhongxin_detail_tuijian_good);

		gridView.setFocusable(false);

		mReturn.setOnClickListener(this);
		commentDetails.setOnClickListener(this);
		addShopcart.setOnClickListener(this);
		shopcart.setOnClickListener(this);
		numAdd.setOnClickListener(this);
		numReduce.setOnClickListener(this);

		// Makes the header image square at full window width: a 1080 px wide window gives a
		// 1080×1080 image, because the division by 1.0 leaves the width unchanged.
		LinearLayout.LayoutParams viewPager_params = new LinearLayout.LayoutParams(MethodUtils.getWindowWidth(this),
				(int) (MethodUtils.getWindowWidth(this) / 1.0));
		headImage.setLayoutParams(viewPager_params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_return:
			finish();
			break;
		case R.id.goodsdetails_comments_list:
			Intent intent = new Intent(this, ProductDetailsCommentsActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("storeid", storeid);
			startActivity(intent);
			break;
		case R.id.goodsdetail_ibjia:
			value++;
			goodNum.setText("" + value);
			break;
		case R.id.goodsdetail_ibjian:
			// The reduce button stops at 1, so the quantity never falls below 1.
			if (value == 1) {
				value = 1;
			} else {
				value--;
			}

			goodNum.setText("" + value);
			break;
		case R.id.cvsDetail_gouwuche:
			Intent intent1 = new Intent(this, MineShopcartActivity.class);
			startActivity(intent1);
			break;
		case R.id.goodsdetail_btnAdd:
			// The dialog opened here is closed at the end of Handler.handleMessage once the 8802
			// reply arrives.
			MethodUtils.LoadingDialog(getActivity);
			addCar(value);
			break;
		default:
			break;
		}
	}

	private void addCar(int num) {
		// The values are joined into the XML as plain text, and a null extra becomes the text
		// "null".
		String StrXml = "<Y_GoodsAddToShoppingCar_1_0><storeid>" + storeid + "</storeid><goodsid>" + id + "</goodsid><num>"
				+ num + "</num></Y_GoodsAddToShoppingCar_1_0>";
		new RequestThread(8802, StrXml, Handler).start();
	}

	/**
	 * Instance initialisers run during construction, before onCreate, so this Handler exists
	 * before either request starts. It is built on the main thread, so its messages are handled on
	 * the UI thread.
	 */
	private Handler Handler = new Handler() {
		private JSONObject object;

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 8801) {
				// On failure (arg1 0), the server's error text is shown, or "失败" if there is none.
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err))
						MethodUtils.myToast(ProductDetailActivity.this, "失败");
					else
						MethodUtils.myToast(ProductDetailActivity.this, err);
					break;
				case 1:
					if (msg.obj != null) {

						String ret = String.valueOf(msg.obj);

						Gson gson = new Gson();
						GoodsDetailBean fromJson = gson.fromJson(ret, GoodsDetailBean.class);

						// Only the first detaillist entry is used. A null or empty list shows
						// "数据拉取失败" and leaves the views as they are.
						if (fromJson.getDetaillist() != null && !fromJson.getDetaillist().isEmpty()) {

							// An empty CardNum keeps the previous count, 0 at first, while a value
							// such as "3" sets it to 3.
							if (!fromJson.getDetaillist().get(0).getCardNum().equals("")) {
								carNum = Integer.parseInt(fromJson.getDetaillist().get(0).getCardNum());
							}
							shopcartNum.setText("" + carNum);
							ImageLoader.getInstance().displayImage(fromJson.getDetaillist().get(0).getPictureUrl(), headImage);
							ImageLoader.getInstance().displayImage(fromJson.getDetaillist().get(0).getPictureUrl(), zongheImg);
							goodname.setText(fromJson.getDetaillist().get(0).getDetailname());
							gooddetails.setText(fromJson.getDetaillist().get(0).getGoodsname());
							goodprice.setText(MethodUtils.formatPrice(fromJson.getDetaillist().get(0).getSalesPrice()));
							goodoldprice.setText(MethodUtils.formatPrice(fromJson.getDetaillist().get(0).getOriginalCost()));
							comments.setText(fromJson.getDetaillist().get(0).getCommentsNum());

							int star = 0;
							// The rate is parsed as a float and cut to an int, so "98.5" gives
							// progress 98 and an empty value gives 0. The label below shows the
							// raw text with "%".
							if(!fromJson.getDetaillist().get(0).getPraiseRate().equals(""))
								star =(int) Float.parseFloat(fromJson.getDetaillist().get(0).getPraiseRate());

							scoreStar.setProgress(star);
							haopinglv.setText(fromJson.getDetaillist().get(0).getPraiseRate()+"%");
							zongheGuige.setText("规格说明："+fromJson.getDetaillist().get(0).getSpecification());
							zongheName.setText(fromJson.getDetaillist().get(0).getGoodsname());
							zonghePinpai.setText("品牌："+fromJson.getDetaillist().get(0).getGoodsbrand());
							// The reply field holds HTML markup, which is loaded as page data with
							// an empty base URL.
							detailWeb.loadDataWithBaseURL("",fromJson.getDetaillist().get(0).getGraphicUrl(),"text/html","UTF-8",null);

							// Each detail reply builds a new adapter for the recommended-goods
							// grid.
							beanList=fromJson.getRecommendationlist();
							adapter=new ProductDetailsTuiJianAdapter(beanList, ProductDetailActivity.this);
							gridView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else {
							MethodUtils.myToast(ProductDetailActivity.getActivity,"数据拉取失败");
						}
					}
					;
					break;
				default:
					break;
				}

			}
			if (msg.what == 8802) {
				switch (msg.arg1) {
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err))
						MethodUtils.myToast(ProductDetailActivity.this, "失败");
					else
						MethodUtils.myToast(ProductDetailActivity.this, err);
					break;
				case 1:
					if (msg.obj != null) {

						String ret = String.valueOf(msg.obj);
						// The count is updated without fetching it again: 3 in the cart plus a
						// quantity of 2 shows 5.
						carNum=carNum+value;
						shopcartNum.setText(carNum+"");
						MethodUtils.myToast(ProductDetailActivity.getActivity,"添加购物车成功");
					}
					;
					break;
				default:
					break;
				}

			}

			// This runs for every message, of any tag or outcome, so the dialog never stays open
			// after a reply.
			MethodUtils.DismissDialog();
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also closes the dialog if the screen is destroyed before a reply is handled.
		MethodUtils.DismissDialog();
	}

	//获取商品详情
	private void getShopDetail() {

		// Uses the community id from the UserInfo singleton. The reply comes back tagged 8801.
		String StrXml = "<Y_ProductDetailIntroduce_1_0><communityid>" +
				UserInfo.getInstance().getCommunityId() +
				"</communityid><storeid>" +
				storeid +
				"</storeid><gooodsId>" +
				id +
				"</gooodsId></Y_ProductDetailIntroduce_1_0>";
		new RequestThread(8801, StrXml, Handler).start();
	}

}

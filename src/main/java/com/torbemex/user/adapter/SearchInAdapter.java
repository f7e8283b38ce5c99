/*
 * Lists the goods of one store inside the search results. Each row shows an image, the name, the
 * store name, the current and original prices and the rating figures. Tapping the row opens
 * ProductDetailActivity with the goods id and the store id. Tapping the cart icon plays an
 * animation toward SearchResultActivity.ivShopcar and sends an add-to-cart XML request on a
 * RequestThread, tagged 8805 and handed this adapter's Handler. That Handler raises
 * SearchResultActivity.carNum on success or shows an error toast.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.ProductDetailActivity;
import com.torbemex.user.activity.SearchResultActivity;
import com.torbemex.user.bean.SearchResultBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.AddShopcartAnim;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 搜索结果——小店商品的适配器
 * 
 */
public class SearchInAdapter extends BaseAdapter {
	private Context context ;
	private List<SearchResultBean.Storesreachlist.Storesreachgoodslist> beanList ;
	private String storeid;
	private String storeName;

	public SearchInAdapter(
			List<SearchResultBean.Storesreachlist.Storesreachgoodslist> beanList, String storeid, String storeName , Context context) {
		super();
		this.beanList = beanList;
		this.context = context;
		this.storeid = storeid;
		this.storeName = storeName;
	}
	
	/**
	 * Leaves beanList null, so getCount returns 0 and the list shows no rows. storeid and
	 * storeName also stay null.
	 */
	public SearchInAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return beanList!=null?beanList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_result_in, null);
			holder.car = (ImageView) convertView
					.findViewById(R.id.search_in_car);
			holder.img = (ImageView) convertView
					.findViewById(R.id.search_in_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.search_in_name);
			holder.storeName = (TextView) convertView
					.findViewById(R.id.tv_store_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.search_in_price);
			holder.oldPrice = (TextView) convertView
					.findViewById(R.id.search_in_oldprice);
			holder.com = (TextView) convertView
					.findViewById(R.id.search_in_com);
			holder.goodCom = (TextView) convertView
					.findViewById(R.id.search_in_good);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage(
				beanList.get(position).getGoodsUrl(), holder.img);
		holder.name.setText(beanList.get(position).getGoodsName());
		// Every row shows the same store name, which is fixed when the adapter is built.
		holder.storeName.setText(storeName);
		holder.price.setText("￥"
				+ MethodUtils.formatPrice(beanList.get(position)
						.getGoodsPrice()));
		holder.oldPrice.setText("￥"
				+ MethodUtils.formatPrice(beanList.get(position)
						.getGoodsOldprice()) + "（原价）");
		holder.com.setText("评价" + beanList.get(position).getPraiseNum() + "条");
		holder.goodCom
				.setText(beanList.get(position).getPraiseRate() + "好评");

		holder.car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The animation starts before the request is sent, so it plays whatever the server
				// later answers.
				AddShopcartAnim anim = new AddShopcartAnim(context, v, SearchResultActivity.ivShopcar);
				anim.setAnim();
				//添加进购物车
				addCar(beanList.get(position).getGoodsId());
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						ProductDetailActivity.class);
				intent.putExtra("id", beanList.get(position).getGoodsId());
				intent.putExtra("storeid", storeid);
				context.startActivity(intent);
			}
		});

		return convertView;
	}
	
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
	 * the adapter. Only messages with what 8805 are handled. An arg1 of 1 with a non-null obj
	 * raises the static cart count and updates its label. An arg1 of 0 shows the server's error
	 * text or a fallback. Other arg1 values are ignored.
	 */
	private Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 8805) {
				switch (msg.arg1) {
				case 1:
					//添加成功，更新购物车
					if (msg.obj != null) {
						String.valueOf(msg.obj);
						SearchResultActivity.carNum++;
						SearchResultActivity.tvNum.setText(""+SearchResultActivity.carNum);
					}
					break;
				case 0:
					String err = MethodUtils.getErrText(msg.obj);
					if (!MethodUtils.isEmpty(err)) {
						MethodUtils.myToast(context, err);
					} else {
						MethodUtils.myToast(context, "失败");
					}
					break;
				}
			}
		}
	};
	
	/**
	 * 添加至购物车
	 */
	private void addCar(String goodid) {
		// The store id comes from the field, so every add goes to this adapter's store. For
		// example, storeid "12" and goodid "99" produce
		// <Y_SingleGoodsAddToShoppingCar_1_0><storeid>12</storeid><goodsid>99</goodsid></Y_SingleGoodsAddToShoppingCar_1_0>.
		String StrXml = "<Y_SingleGoodsAddToShoppingCar_1_0>"
				+ "<storeid>" + storeid + "</storeid>" + "<goodsid>"
				+ goodid + "</goodsid>"
				+ "</Y_SingleGoodsAddToShoppingCar_1_0>";

		// 8805 is the same code the Handler above checks in msg.what.
		new RequestThread(8805, StrXml, Handler)
				.start();
	}

	private class ViewHolder {
		private ImageView car, img;
		private TextView name, storeName, price, oldPrice, com, goodCom;
	}

}

/*
 * Shows a store's goods as list rows with image, name, current and original price, review count,
 * positive rate and store name. Tapping a row opens ProductDetailActivity with the goods id and
 * the user's store id. Tapping the cart icon animates toward BrandListActivity.ivShopcar and sends
 * an add-to-cart request on a RequestThread. The Handler receives the reply and either bumps
 * BrandListActivity's static cart counter or shows an error toast.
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
import com.torbemex.user.activity.BrandListActivity;
import com.torbemex.user.activity.ProductDetailActivity;
import com.torbemex.user.bean.ItemBrandBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.AddShopcartAnim;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ItemBrandAdapter extends BaseAdapter {
	private List<ItemBrandBean.GoodsList> beanList;
	private String storeName;
	private Context context;

	public ItemBrandAdapter(List<ItemBrandBean.GoodsList> beanList, String storeName,Context context) {
		this.beanList = beanList;
		this.context = context;
		this.storeName = storeName;
	}

	/**
	 * This constructor leaves beanList and storeName null, and getCount reports 0 in that case.
	 */
	public ItemBrandAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {

		return beanList != null ? beanList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return beanList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The ViewHolder caches view lookups for recycled rows. The listeners are set again on
		// every bind, so they always capture the current position.
		if(convertView==null){
			holder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.search_result_in,null);
			holder.car = (ImageView) convertView
					.findViewById(R.id.search_in_car);
			holder.img = (ImageView) convertView
					.findViewById(R.id.search_in_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.search_in_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.search_in_price);
			holder.oldPrice = (TextView) convertView
					.findViewById(R.id.search_in_oldprice);
			holder.storename = (TextView) convertView
					.findViewById(R.id.tv_store_name);
			holder.com = (TextView) convertView
					.findViewById(R.id.search_in_com);
			holder.goodCom = (TextView) convertView
					.findViewById(R.id.search_in_good);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(beanList.get(position).getGoodsUrl(), holder.img);
		holder.name.setText(beanList.get(position).getGoodsName());
		holder.price.setText("￥" + MethodUtils.formatPrice(beanList.get(position).getGoodsPrice()));
		holder.oldPrice.setText("￥" + MethodUtils.formatPrice(beanList.get(position).getGoodsOldprice())+ "（原价）");
		holder.com.setText("评价" + beanList.get(position).getPraiseNum() + "条");
		// The rate is parsed as a float and truncated, so "97.6" shows as 97. A non-numeric rate
		// throws NumberFormatException.
		holder.goodCom.setText((int) Float.parseFloat(beanList.get(position).getPraiseRate()) + "好评");
		holder.storename.setText(storeName);
		holder.car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The animation plays right away, but the cart counter changes only when a
				// successful reply reaches the Handler.
				AddShopcartAnim anim = new AddShopcartAnim(context, v, BrandListActivity.ivShopcar);
				anim.setAnim();//开始动画
				addCar(beanList.get(position).getGoodsId());
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						ProductDetailActivity.class);
				intent.putExtra("id", beanList.get(position).getGoodsId());
				intent.putExtra("storeid", UserInfo.getInstance().getStoreId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}
	/**
	 * 添加商品至购物车；
	 */
	private void addCar(String goodid) {
		String StrXml = "<Y_SingleGoodsAddToShoppingCar_1_0><storeid>"
				+ UserInfo.getInstance().getStoreId() + "</storeid>" + "<goodsid>" + goodid
				+ "</goodsid></Y_SingleGoodsAddToShoppingCar_1_0>";
		// The request body wraps the store id and goods id in XML. The same 8805 is passed as the
		// request code and matched as msg.what in handleMessage.
		new RequestThread(8805, StrXml, Handler).start();
	}
	/**
	 * The Handler is created during field initialisation, so it is bound to the Looper of the
	 * thread that constructs the adapter.
	 */
	private Handler Handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 8805) {
				switch (msg.arg1) {
				case 0:
					// On failure the server's error text is shown, or "失败" when that text is
					// empty.
					String err = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(err)){
						MethodUtils.myToast(context, "失败");
					}else{
						MethodUtils.myToast(context,err);
					}
					break;
				case 1:
					// A success reply counts only when it carries an object; each such reply adds
					// one to the shared counter and refreshes its label.
					if(msg.obj!=null){
						String.valueOf(msg.obj);
						BrandListActivity.carNum++;
						BrandListActivity.tvNum.setText(BrandListActivity.carNum+"");
					}
					break;
				}
			}
		};
	};
	private class ViewHolder{
		private ImageView car, img;
		private TextView name, price,oldPrice, storename, com, goodCom;
	}
}

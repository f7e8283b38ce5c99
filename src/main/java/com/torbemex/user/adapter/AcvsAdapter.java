/*
 * Binds a list of store records to rows of a list view. A row layout is inflated only when no
 * recycled view is offered. Its child views are found once and kept in a holder stored as the
 * view's tag, so reused rows skip the lookups. Each getView call reads the record at the given
 * position and fills the image (loaded by Universal Image Loader), name, distance, address,
 * rating, monthly sales, delivery text and open state. It also fills up to four promotion labels,
 * and hides each one whose text is empty.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.CVSListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AcvsAdapter extends BaseAdapter {
	private List<CVSListBean.Stores> beanList;
	private Context context;
	/**
	 * Holds one row's child views; it is created with the row and fetched back through getTag when
	 * the row is reused.
	 */
	private class ViewHolder {
		private ImageView img;
		private TextView name, distance, address, sales, freightSet, tvSaleState,
				tao, cu, jian, zeng;
		private RatingBar score;
	}

	public AcvsAdapter(List<CVSListBean.Stores> beanList, Context context) {
		this.beanList = beanList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a store when the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so layout params on the row's root element are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_acvs, null);

			holder.img = (ImageView) convertView.findViewById(R.id.store_img);
			holder.name = (TextView) convertView.findViewById(R.id.tv_cvs_name);
			holder.distance = (TextView) convertView.findViewById(R.id.store_distance);
			holder.address = (TextView) convertView.findViewById(R.id.store_address);

			holder.score = (RatingBar) convertView.findViewById(R.id.store_score);
			holder.sales = (TextView) convertView.findViewById(R.id.store_sales);
			holder.freightSet = (TextView) convertView.findViewById(R.id.store_freight);
			holder.tvSaleState = (TextView) convertView.findViewById(R.id.store_salestate);

			holder.tao = (TextView) convertView.findViewById(R.id.store_tao);
			holder.cu = (TextView) convertView.findViewById(R.id.store_cu);
			holder.jian = (TextView) convertView.findViewById(R.id.store_jian);
			holder.zeng = (TextView) convertView.findViewById(R.id.store_zeng);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field below is set on every call, including both branches of each visibility
		// check, because a recycled row still shows the previous store's values.
		ImageLoader.getInstance().displayImage(beanList.get(position).getStoresimg(),
				holder.img);
		holder.name.setText(beanList.get(position).getStoresname());
		// A distance of 1.2 shows as "1.2km".
		holder.distance.setText(beanList.get(position).getDistance()+"km");
		holder.address.setText(beanList.get(position).getStoresaddress());
		// The score must be empty or an integer string, or parseInt throws. Progress is the score
		// times 20, so "4" gives 80. An empty score clears the bar.
		if (!beanList.get(position).getScore().equals("")){
			holder.score.setProgress(Integer.parseInt(beanList.get(position).getScore())*20);
		} else {
			holder.score.setProgress(0);
		}
		// 销量
		holder.sales.setText("月售" + beanList.get(position).getSale() + "件");
		// The send value, a bar and the freight are joined with the fee suffix, so send "20" and
		// freight "5" give "20|5元配送费".
		holder.freightSet.setText(beanList.get(position).getSend()+"|"+beanList.get(position).getFreight()+"元配送费");
		//营业状态
		if (beanList.get(position).getStoresstate().equals("1")){
			holder.tvSaleState.setText("（营业中）");
		}else {
			holder.tvSaleState.setText("（打烊）");
		}

		//淘
		if (!beanList.get(position).getStorestao().equals("")){
			holder.tao.setVisibility(View.VISIBLE);
			holder.tao.setText(beanList.get(position).getStorestao());
		} else {
			holder.tao.setVisibility(View.GONE);
		}
		//促
		if (!beanList.get(position).getStorescu().equals("")){
			holder.cu.setVisibility(View.VISIBLE);
			holder.cu.setText(beanList.get(position).getStorescu());
		} else {
			holder.cu.setVisibility(View.GONE);
		}
		//减
		if (!beanList.get(position).getStoresjian().equals("")){
			holder.jian.setVisibility(View.VISIBLE);
			holder.jian.setText(beanList.get(position).getStoresjian());
		} else {
			holder.jian.setVisibility(View.GONE);
		}
		//增
		if (!beanList.get(position).getStoreszeng().equals("")){
			holder.zeng.setVisibility(View.VISIBLE);
			holder.zeng.setText(beanList.get(position).getStoreszeng());
		} else {
			holder.zeng.setVisibility(View.GONE);
		}

		return convertView;
	}
}

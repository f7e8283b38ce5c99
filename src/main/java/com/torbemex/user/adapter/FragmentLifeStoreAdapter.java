/*
 * Binds a list of StoreBean entries to list rows and reuses each inflated row through a ViewHolder
 * kept in the row's tag. Each getView call fills the image, the texts, the rating and the reward
 * badge, then setDesc shows or hides four optional labels. A row gets a click handler only when
 * the adapter was built with isFromHomePage true. That handler stores the store id and name in
 * SearchInfo and UserInfo, then opens MyCVSActivity if the id parses as an integer and
 * MyRESActivity otherwise. On the integer path it may first send the store id through
 * RequestThread.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.MyCVSActivity;
import com.torbemex.user.activity.MyRESActivity;
import com.torbemex.user.bean.SearchInfo;
import com.torbemex.user.bean.StoreBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FragmentLifeStoreAdapter extends BaseAdapter {
	private List<StoreBean> beanList;
	private Context context;

	/**
	 * Stays false when the two-argument constructor is used, so setItemClickListener sets the row
	 * background but attaches no click handler.
	 */
	private boolean isFromHomePage = false;

	public FragmentLifeStoreAdapter(List<StoreBean> beanList, Context context) {
		this.beanList = beanList;
		this.context = context;
	}

	public FragmentLifeStoreAdapter(List<StoreBean> beanList,
			Context context, boolean isFromHomePage) {
		this.beanList = beanList;
		this.context = context;
		this.isFromHomePage = isFromHomePage;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a new row is needed. Otherwise the holder stored in the
		// recycled row's tag is reused, and every field below must be reassigned because the row
		// may still show another store's data.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_fragment_life_store, null);

			holder.vContent = convertView
					.findViewById(R.id.item_fragment_life_store_content);

			holder.ivImg = (ImageView) convertView
					.findViewById(R.id.item_fragment_life_store_iv);

			holder.tvName = (TextView) convertView
					.findViewById(R.id.item_fragment_life_store_name);

			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.item_fragment_life_store_distance);

			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.item_fragment_life_store_address);

			holder.rbScore = (RatingBar) convertView
					.findViewById(R.id.item_fragment_life_store_score);

			holder.tvSales = (TextView) convertView
					.findViewById(R.id.item_fragment_life_store_sales);

			holder.tvFreightSet = (TextView) convertView
					.findViewById(R.id.item_fragment_life_store_tips);

			holder.ivReward = (ImageView) convertView
					.findViewById(R.id.item_fragment_life_store_reward);

			holder.tvTao = (TextView) convertView
					.findViewById(R.id.item_fragment_life_store_tao);
			holder.tvCu = (TextView) convertView
					.findViewById(R.id.item_fragment_life_store_cu);
			holder.tvJian = (TextView) convertView
					.findViewById(R.id.item_fragment_life_store_jian);
			holder.tvZeng = (TextView) convertView
					.findViewById(R.id.item_fragment_life_store_zeng);
			
			// Storing the holder in the tag is what lets the else branch find the child views of a
			// recycled row without calling findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind, not just on inflation, so the listener captures the current position
		// rather than the one the recycled row was first built for.
		setItemClickListener(position, holder);

		ImageLoader.getInstance().displayImage(beanList.get(position).getImg(),
				holder.ivImg);
		holder.tvName.setText(beanList.get(position).getName());
		
		holder.tvDistance.setText(beanList.get(position).getDistance());

		holder.tvAddress.setText(beanList.get(position).getAddress());

		// The score must be integer text because it becomes the rating bar's progress. Non-numeric
		// text throws NumberFormatException. A null or empty score resets the progress to zero.
		if(beanList.get(position).getScore() != null && !beanList.get(position).getScore().equals("")){
			holder.rbScore.setProgress(Integer.parseInt(beanList.get(position).getScore()));
		} else {
			holder.rbScore.setProgress(0);
		}

		holder.tvSales.setText(beanList.get(position).getSales());

		holder.tvFreightSet
				.setText(beanList.get(position).getTips());

		// The badge is made INVISIBLE rather than GONE, so its space stays in the layout and the
		// other row views do not shift between stores with and without a reward.
		if (beanList.get(position).getRewards() != null && !"".equals(beanList.get(position).getRewards())) {
			ImageLoader.getInstance().displayImage(beanList.get(position).getRewards(),
					holder.ivReward);
			holder.ivReward.setVisibility(View.VISIBLE);
		} else {
			holder.ivReward.setVisibility(View.INVISIBLE);
		}
		
		setDesc(position, holder);
		
		return convertView;
	}
	
	/**
	 * Handles each of the four labels the same way: a non-empty value is set and shown, while a
	 * null or empty value sets the label to GONE so the row collapses. The else branches matter
	 * for recycled rows, where a label left visible by a previous store would otherwise still
	 * show.
	 */
	private void setDesc(int position, ViewHolder holder){
		if(!"".equals(beanList.get(position).getTao()) && beanList.get(position).getTao() != null){
			holder.tvTao.setText(beanList.get(position).getTao());
			holder.tvTao.setVisibility(View.VISIBLE);
		}else{
			holder.tvTao.setVisibility(View.GONE);
		}
		if(!"".equals(beanList.get(position).getCu()) && beanList.get(position).getCu() != null){
			holder.tvCu.setText(beanList.get(position).getCu());
			holder.tvCu.setVisibility(View.VISIBLE);
		}else{
			holder.tvCu.setVisibility(View.GONE);
		}
		if(!"".equals(beanList.get(position).getJian()) && beanList.get(position).getJian() != null){
			holder.tvJian.setText(beanList.get(position).getJian());
			holder.tvJian.setVisibility(View.VISIBLE);
		}else{
			holder.tvJian.setVisibility(View.GONE);
		}
		if(!"".equals(beanList.get(position).getZeng()) && beanList.get(position).getZeng() != null){
			holder.tvZeng.setText(beanList.get(position).getZeng());
			holder.tvZeng.setVisibility(View.VISIBLE);
		}else{
			holder.tvZeng.setVisibility(View.GONE);
		}
	}

	private class ViewHolder {
		private View vContent;
		private ImageView ivImg;
		private TextView tvName;
		private TextView tvDistance;
		private TextView tvAddress;
		private RatingBar rbScore;
		private TextView tvSales;
		private TextView tvFreightSet;
		private ImageView ivReward;
		private TextView tvTao;
		private TextView tvCu;
		private TextView tvJian;
		private TextView tvZeng;
	}

	
	/**
	 * Wraps the store id in an XML request body by plain string concatenation and starts
	 * RequestThread with request code 8802. The Handler is created on the calling thread, which is
	 * the UI thread when this runs from the click handler.
	 */
	private void setCommonCVS(String storeId){
		String StrXml=  "<Y_CommitStoreOfUserPosition_1_0>" +
					    "<storeid>" + storeId + "</storeid>" +
		                "</Y_CommitStoreOfUserPosition_1_0>" ;
		//利用线程发送消息
		new RequestThread(8802, StrXml, new Handler()).start();
	}
	
	/**
	 * Only the row content view gets the click handler, not the whole convertView.
	 */
	private void setItemClickListener(final int position, ViewHolder holder) {
		holder.vContent.setBackgroundResource(R.drawable.selector_view_click);
		if (isFromHomePage) {
			holder.vContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						// 数字id为便利店，否则进入餐厅页面
						Integer.parseInt(beanList.get(position).getId());
						// Finishes the MyCVSActivity instance held in its static field before a
						// new one is started. This keeps two store pages of that type from
						// stacking.
						if(MyCVSActivity.getActivity != null){
							MyCVSActivity.getActivity.finish();
						}
						SearchInfo.storeId = beanList.get(position).getId();
						UserInfo.getInstance().setStoreId(beanList.get(position).getId());
						UserInfo.getInstance().setStore(beanList.get(position).getName());
						// The store is submitted only when the user state is not "在路上". A null
						// state counts as not "在路上".
						if(!"在路上".equals(UserInfo.getInstance().getUserstate())){
							setCommonCVS(beanList.get(position)
									.getId());
						}
						context.startActivity(new Intent(context,
								MyCVSActivity.class).putExtra(
								"storeid", beanList.get(position)
										.getId()));
						
					} catch (Exception e) {
						// The same shared state is written as on the numeric path, but no request
						// is sent, and MyRESActivity also receives the store name as an extra.
						SearchInfo.storeId = beanList.get(position).getId();
						UserInfo.getInstance().setStoreId(beanList.get(position).getId());
						UserInfo.getInstance().setStore(beanList.get(position).getName());
						Intent intent = new Intent(context, MyRESActivity.class);
						intent.putExtra("storeName", beanList.get(position).getName());
						intent.putExtra("storeid", beanList.get(position).getId());
						context.startActivity(intent);
					}
					
				}
			});
		}

	}
}

/*
 * Binds hot-news entries to list rows, reusing each row through a ViewHolder kept in its tag. Each
 * bind fills the picture, the title and four counters, and highlights the like and collect icons
 * when their flags are 1. Tapping a row opens NewsDetailActivity with the entry's sysno and the
 * newsType given to the constructor.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.NewsDetailActivity;
import com.torbemex.user.bean.NewsDetialBean;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotNewsAdapter extends BaseAdapter{
	
	private Context context;
	private List<NewsDetialBean.Hotnews> mList;
	/**
	 * Rebuilt on every click, so nothing from a previous tap carries over.
	 */
	private Intent intent;
	private String newsType;
	
	public HotNewsAdapter(List<NewsDetialBean.Hotnews> mBeanList,Context ct, String newsType){
		this.mList = mBeanList;
		this.context = ct;
		this.newsType = newsType;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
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
					R.layout.item_hot_news, null);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_news_pic);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
			holder.tvDianzan = (TextView) convertView.findViewById(R.id.tv_news_dianzan);
			holder.tvShoucang = (TextView) convertView.findViewById(R.id.tv_news_shoucang);
			holder.tvFenxiang = (TextView) convertView.findViewById(R.id.tv_news_fenxiang);
			holder.tvPinglun = (TextView) convertView.findViewById(R.id.tv_news_pinglun);
			holder.ivZan = (ImageView) convertView.findViewById(R.id.iv_news_dianzan);
			holder.ivShoucang = (ImageView) convertView.findViewById(R.id.iv_news_shoucang);
			// Captures the icons' drawables from the layout once at inflation. This lets a
			// recycled row switch back after a highlighted entry has replaced them.
			holder.zanDefault = holder.ivZan.getDrawable();
			holder.shoucangDefault = holder.ivShoucang.getDrawable();
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage(mList.get(position).getImgurl(),
				holder.ivPic);
		// The raw title goes through MethodUtils.baseToStr before it is shown.
		holder.tvTitle.setText(MethodUtils.baseToStr(mList.get(position).getTitle()));
		// Appending "" turns the count into text. If the getter returns an int, passing it
		// directly would pick the setText overload that treats the number as a string resource id.
		holder.tvDianzan.setText(mList.get(position).getFollowsnum() + "");
		holder.tvFenxiang.setText(mList.get(position).getSharesnum() + "");
		holder.tvPinglun.setText(mList.get(position).getCommentsnum() + "");
		holder.tvShoucang.setText(mList.get(position).getCollectionnum() + "");
		// Only the value 1 switches to the highlighted icon. Any other value restores the icon from
		// the layout.
		if(mList.get(position).getIsfollws() == 1){
			holder.ivZan.setImageResource(R.drawable.dianzan1);
		} else {
			holder.ivZan.setImageDrawable(holder.zanDefault);
		}
		if(mList.get(position).getIscollection() == 1){
			holder.ivShoucang.setImageResource(R.drawable.shoucang1);
		} else {
			holder.ivShoucang.setImageDrawable(holder.shoucangDefault);
		}
		// The listener is replaced on every bind so it reads the current position, not the one the
		// recycled row was first created for.
		convertView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				intent = new Intent(context ,NewsDetailActivity.class);
				intent.putExtra("newsId", mList.get(position).getSysno());
				intent.putExtra("newsType", newsType);
				context.startActivity(intent);
			}
			
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivPic;
		private TextView tvTitle;
		private TextView tvDianzan;
		private TextView tvShoucang;
		private TextView tvFenxiang;
		private TextView tvPinglun;
		private ImageView ivZan;
		private ImageView ivShoucang;
		private Drawable zanDefault;
		private Drawable shoucangDefault;
		
	}
}

/*
 * Shows a news list whose rows each hold a picture, decoded title and content, counts of likes,
 * shares, comments and collections, like and collect icons, and a new badge. Tapping a row opens
 * InformationDetailActivity with the news id and the news type fixed at construction, and hides
 * that row's badge.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.InformationDetailActivity;
import com.torbemex.user.bean.NewsListBean;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private List<NewsListBean.Localnewslst> mList;
	/**
	 * Passed unchanged to every detail screen opened from this list.
	 */
	private String newsType;
	/**
	 * Reused by each click, so only the latest intent is kept.
	 */
	private Intent intent;

	public NewsListAdapter(List<NewsListBean.Localnewslst> mBeanList, Context ct, String newsType) {
		this.mList = mBeanList;
		this.context = ct;
		this.newsType = newsType;
	}

	@Override
	public int getCount() {
		// Needs a non-null list.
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
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_news_list, null);

			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_news_pic);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
			holder.tvDianzan = (TextView) convertView.findViewById(R.id.tv_news_dianzan);
			holder.tvShoucang = (TextView) convertView.findViewById(R.id.tv_news_shoucang);
			holder.tvFenxiang = (TextView) convertView.findViewById(R.id.tv_news_fenxiang);
			holder.tvPinglun = (TextView) convertView.findViewById(R.id.tv_news_pinglun);
			holder.ivZan = (ImageView) convertView.findViewById(R.id.iv_news_dianzan);
			holder.isnew = (ImageView) convertView.findViewById(R.id.isnew);
			holder.ivShoucang = (ImageView) convertView.findViewById(R.id.iv_news_shoucang);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_news_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(mList.get(position).getImgurl(), holder.ivPic);
		holder.tvTitle.setText(MethodUtils.baseToStr(mList.get(position).getTitle()));
		holder.tvContent.setText(MethodUtils.baseToStr(mList.get(position).getContent()));
		// Like and comment counts get a suffix (赞, 评). Share and collection counts become text
		// through concatenation with an empty string, so setText does not take them as resource
		// ids.
		holder.tvDianzan.setText(mList.get(position).getFollowsnum() + "赞");
		holder.tvFenxiang.setText("" + mList.get(position).getSharesnum());
		holder.tvPinglun.setText(mList.get(position).getCommentsnum() + "评");
		holder.tvShoucang.setText("" + mList.get(position).getCollectionnum());
		// Flag 1 gives the filled icon and any other value the empty one; the collection flag
		// below follows the same rule.
		if (mList.get(position).getIsfollws() == 1) {
			holder.ivZan.setImageResource(R.drawable.dianzan1);
		} else {
			holder.ivZan.setImageResource(R.drawable.dianzan0);
		}
		// A null isnew hides the badge. "1" shows it and any other
		// value hides it.
		if (mList.get(position).getIsnew() != null) {
			if (mList.get(position).getIsnew().equals("1")) {
				holder.isnew.setVisibility(View.VISIBLE);
			} else {
				holder.isnew.setVisibility(View.GONE);
			}
		} else {
			holder.isnew.setVisibility(View.GONE);
		}
		if (mList.get(position).getIsCollection() == 1) {
			holder.ivShoucang.setImageResource(R.drawable.shoucang1);
		} else {
			holder.ivShoucang.setImageResource(R.drawable.shoucang0);
		}
		// Set on the whole row on each bind, replacing the listener of whatever item the recycled
		// row showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(context, InformationDetailActivity.class);
				intent.putExtra("newsId", mList.get(position).getSysno());
				intent.putExtra("newsType", newsType);
				context.startActivity(intent);
				// Only the view is hidden. The bean's isnew is unchanged, so the next bind of this
				// item sets the badge from the bean again.
				holder.isnew.setVisibility(View.GONE);
			}
		});
		
		return convertView;
	}
	/**
	 * Caches a row's views in its tag, so lookups happen only on inflation.
	 */
	private class ViewHolder {
		private ImageView ivPic;
		private ImageView ivZan;
		private TextView tvTitle;
		private ImageView ivShoucang;
		private TextView tvShoucang;
		private TextView tvFenxiang;
		private TextView tvPinglun;
		private TextView tvDianzan;
		private ImageView isnew;
		private TextView tvContent;
	}

}

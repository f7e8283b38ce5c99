/*
 * Binds each news comment to an item_comm row: an avatar loaded by ImageLoader from the comment's
 * icon URL, plus the commenter's name, time and text. It uses the same layout and view ids as
 * FunShareCommAdapter but a different bean type. Views are cached in a holder kept as the tag.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.NewComBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 本地新闻的评论列表：头像、昵称、时间和内容
 */
public class NewsCommAdapter extends NEWlqSimpleAdapter<NewComBean.Commentslist> {

	public NewsCommAdapter(Context context, List<NewComBean.Commentslist> beanList) {
		super(beanList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_comm, null);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.comm_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.comm_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.comm_time);
			holder.tvContent = (TextView) convertView.findViewById(R.id.comm_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Called on every bind, so a recycled row's ImageView is pointed at the current comment's
		// avatar. The text fields are likewise overwritten each time.
		ImageLoader.getInstance().displayImage(list.get(position).getCommentsiconurl(), holder.ivImg);
		holder.tvName.setText(list.get(position).getCommentsname());
		holder.tvTime.setText(list.get(position).getCommentstime());
		holder.tvContent.setText(list.get(position).getCommentscontents());
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivImg;
		private TextView tvName;
		private TextView tvTime;
		private TextView tvContent;
	}
}

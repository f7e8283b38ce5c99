/*
 * Binds a list of comments to rows showing avatar, name, time, a star bar, content and two further
 * text values, with child views cached in a ViewHolder stored in each row's tag.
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
import com.torbemex.user.bean.CommentListBean;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentsListAdapter extends BaseAdapter {

	/**
	 * Held by reference; getCount and getView read it live, so the caller must call
	 * notifyDataSetChanged after changing it.
	 */
	private List<CommentListBean.Commentlist> beanList;
	private Context context;
	
	public CommentsListAdapter(List<CommentListBean.Commentlist> beanList, Context ct) {
		this.beanList = beanList;
		context = ct;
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
		// Kept local, unlike a field, so each call works only with its own row's holder.
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
			holder.img = (ImageView) convertView.findViewById(R.id.item_comment_list_img);
			holder.name = (TextView) convertView.findViewById(R.id.item_comment_list_name);
			holder.time = (TextView) convertView.findViewById(R.id.item_comment_list_time);
			holder.score = (RatingBar) convertView.findViewById(R.id.item_comment_list_score);
			holder.content = (TextView)convertView.findViewById(R.id.item_comment_list_content);
			holder.rp = (TextView) convertView.findViewById(R.id.item_comment_list_rp);
			holder.rich = (TextView) convertView.findViewById(R.id.item_comment_list_rich);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(beanList.get(position).getCommenticon(), holder.img);
		holder.name.setText(beanList.get(position).getCommentname());
		holder.time.setText(beanList.get(position).getCommenttime());
		// formatInt's result is parsed with Integer.parseInt, so it must be an integer string or
		// NumberFormatException is thrown. The value becomes the number of stars drawn, e.g. "4"
		// draws four stars.
		holder.score.setNumStars(Integer.parseInt(MethodUtils.formatInt(beanList.get(position).getCommentscore())));
		holder.content.setText(beanList.get(position).getCommentcontent());
		holder.rp.setText(beanList.get(position).getLooks());
		holder.rich.setText(beanList.get(position).getWealth());
		return convertView;
	}
	private class ViewHolder{
		private RatingBar score;
		private ImageView img;
		private TextView name,time,content;
		private TextView rp,rich;
	}

}

/*
 * Shows the comments on a news item, each with the user's picture, name, time, decoded content and
 * like count, and lets the user like a comment once. A like sends a LocalNewsFollows request. On
 * success the comment bean is updated in place and the list is redrawn, so the flag and count live
 * in the list data rather than in the row views.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.NewsCommentsBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewsComAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must be non-null, because getCount reads its size without a check.
	 */
	private List<NewsCommentsBean.Commentslst> mList;

	public NewsComAdapter(List<NewsCommentsBean.Commentslst> mBeanList, Context ct) {
		this.mList = mBeanList;
		this.context = ct;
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
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_news_com, null);

			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_user_pic);
			holder.ivZan = (ImageView) convertView.findViewById(R.id.iv_news_dianzan);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_user_time);
			holder.tvZanNum = (TextView) convertView.findViewById(R.id.tv_news_dianzan);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_user_com);
			holder.rlZan = (RelativeLayout) convertView.findViewById(R.id.rl_dianzan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(mList.get(position).getUserimgurl(), holder.ivPic);
		holder.tvContent.setText(MethodUtils.baseToStr(mList.get(position).getContents()));
		holder.tvName.setText(mList.get(position).getUsername());
		holder.tvTime.setText(mList.get(position).getTime());
		// Concatenating with an empty string turns the count into text, so setText does not take
		// the number as a resource id.
		holder.tvZanNum.setText(""+ mList.get(position).getFollowsNum());
		// Flag 1 shows the filled like icon; any other value shows the empty one.
		if(mList.get(position).getIsFollws()==1){
			holder.ivZan.setImageResource(R.drawable.dianzan1);
		}else{
			holder.ivZan.setImageResource(R.drawable.dianzan0);
		}
		// The listener is set again on each bind, so a recycled row acts on its current position.
		holder.rlZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only a comment not yet liked (flag 0) sends a request. Otherwise a toast says it
				// is already liked and nothing is sent.
				if(mList.get(position).getIsFollws()==0){
					final Map<String, String> map = new HashMap<String, String>();
					map.put("NewsId", mList.get(position).getSysNo());
					// YesOrNo 1 marks the like, and NewsId carries the comment's SysNo.
					map.put("YesOrNo", "1");
					HttpClientUtils.getAsyn("LocalNewsFollows", "12", map,
							new AjaxCallBack() {
								@Override
								public void onSuccess(String data) {
									try {
										JSONObject jo = new JSONObject(data);
										String response = jo.optString("responseCode");
										// On responseCode "1" the flag becomes 1, the stored
										// count goes up by one and the list is redrawn. Any other
										// code, or a parse error, changes nothing.
										if (response.equals("1")) {
											mList.get(position).setIsFollws(1);
											mList.get(position).setFollowsNum(mList.get(position).getFollowsNum()+1);
											NewsComAdapter.this.notifyDataSetChanged();
										}
									} catch (Exception e) {
									}
								}
								@Override
								public void onFail(String json) {
									// A failed request only shows a network toast; the bean and
									// the icon stay unchanged.
									MethodUtils.myToast(context, "请检查网络情况");
								}
					});
				}else{
					MethodUtils.myToast(context, "已点赞");
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Caches a row's views in its tag, so lookups happen only when a row is inflated.
	 */
	private class ViewHolder {
		private ImageView ivPic;
		private ImageView ivZan;
		private TextView tvName;
		private TextView tvTime;
		private TextView tvZanNum;
		private TextView tvContent;
		private RelativeLayout rlZan;
	}

}

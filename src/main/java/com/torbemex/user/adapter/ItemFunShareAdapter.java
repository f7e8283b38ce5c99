/*
 * Shows a list of share items as rows with an image, title, content and time, and opens
 * FunShareWebActivity when a row's layout is tapped, passing the item's id as "funId" plus its
 * image URL and title. toFollow sends a Y_LocalNewsFollowsIsNot_1_0 request on a RequestThread
 * with code 8805. mHandler receives the result on the looper of the thread that created the
 * adapter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.FunShareWebActivity;
import com.torbemex.user.bean.FunShareBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 描述：趣活
 */

public class ItemFunShareAdapter extends BaseAdapter {
	/**
	 * The caller's list itself rather than a copy, read directly by getCount, getItem and getView.
	 */
	private List<FunShareBean.Anecdoteshareslist> objects;
	private Context context;
	/**
	 * Reassigned by each getView call, so it refers to the row bound last and means nothing
	 * outside one call.
	 */
	ViewHolder holder;
	private String FunId;
	private String isfollw;
	private Intent intent;

	public ItemFunShareAdapter(Context context, List<FunShareBean.Anecdoteshareslist> objects) {
		this.objects = objects;
		this.context = context;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int arg0) {
		return objects.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * New rows look up their views once and keep them in the tag. Each bind then rewrites the
	 * image, the three texts and the click listener, whose captured position makes a tap open the
	 * item the row now shows.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fun_share, null);
			holder.hItmeLocalNewsTitleImg = (ImageView) convertView.findViewById(R.id.iv_itme_local_news_img);
			holder.hItmeLocalNewsTitleTv = (TextView) convertView.findViewById(R.id.tv_itme_local_news_title);
			holder.hItmeLocalNewsTimeTv = (TextView) convertView.findViewById(R.id.tv_itme_local_news_data);
			holder.hItmeLocalNewsContentTv = (TextView) convertView.findViewById(R.id.tv_itme_local_news_content);
			holder.rlLocal= (RelativeLayout) convertView.findViewById(R.id.rl_local);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(objects.get(position).getLocalnewsimgurl(), holder.hItmeLocalNewsTitleImg);
		holder.hItmeLocalNewsTitleTv.setText(objects.get(position).getLocalnewstitle());
		holder.hItmeLocalNewsContentTv.setText(objects.get(position).getLocalnewscontent());
		holder.hItmeLocalNewsTimeTv.setText(objects.get(position).getLocalnewstime());
		holder.rlLocal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FunId = objects.get(position).getLocalnewsid();
				intent=new Intent(context, FunShareWebActivity.class);
				intent.putExtra("funId",FunId);
				intent.putExtra("mPic",objects.get(position).getLocalnewsimgurl());
				intent.putExtra("mTitle",objects.get(position).getLocalnewstitle());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Only code 8805 is handled. arg1 0 is a failure, shown as the error text from the
			// reply, or as "联网失败" when that text is empty.
			if (msg.what == 8805) {
				switch (msg.arg1) {
					case 0: {
						MethodUtils.DismissDialog();
						String errText = MethodUtils.getErrText(msg.obj);
						if (MethodUtils.isEmpty(errText)) {
							MethodUtils.myToast(context, "联网失败");
						} else {
							MethodUtils.myToast(context, errText);
						}
						break;
					}
					case 1: {
						if (msg.obj != null) {
							String json = String.valueOf(msg.obj);


						}
						break;
					}
					default:
						break;
				}
			}
			// Runs for every message, whatever its what or arg1.
			MethodUtils.DismissDialog();
		};

	};

	/**
	 * Puts the id and the yes/no flag into the XML body and starts a new RequestThread that
	 * reports back to mHandler.
	 */
	private void toFollow(String id,String isf){
		String StrXml="<Y_LocalNewsFollowsIsNot_1_0><newsid>" + id + "</newsid>" +
				"<yesorno>" + isf + "</yesorno>" +
				"</Y_LocalNewsFollowsIsNot_1_0>";
		new RequestThread(8805, StrXml, mHandler).start();
	}

	protected class ViewHolder {

		private TextView hItmeLocalNewsTitleTv;
		private TextView hItmeLocalNewsContentTv;
		private ImageView hItmeLocalNewsTitleImg;
		private TextView hItmeLocalNewsTimeTv;
		private RelativeLayout rlLocal;
	}
}

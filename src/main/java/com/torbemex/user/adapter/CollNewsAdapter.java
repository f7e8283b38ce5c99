/*
 * Binds collected local-news items to list rows and wires each row for following, opening a web
 * detail screen and opening a comment screen. Rows are recycled through a ViewHolder stored in the
 * view's tag, and each shows image, title, content, time and three label-plus-count texts. A
 * follow tap only flips the item's "0"/"1" flag and calls toFollow. toFollow records the flag in
 * sentIsf and starts a RequestThread that replies to mHandler. The icon changes only when a reply
 * with arg1 1 and a non-null obj makes the handler call notifyDataSetChanged; getView then redraws
 * from the stored flag. newsId and isfollw are static, so they are shared by every instance and
 * visible to other classes.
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
import com.torbemex.user.activity.NewsCommActivity;
import com.torbemex.user.activity.NewsWebActivity;
import com.torbemex.user.bean.CollNewsBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 本地新闻适配器
 */
public class CollNewsAdapter extends BaseAdapter {
	
	private List<CollNewsBean.Localnewsofmycollectionlist> objects;
	
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Static: set to the tapped row's id by the row and comment listeners, so it holds the id of
	 * the last tapped row across all instances of this adapter.
	 */
	public static String newsId;
	/**
	 * Static and overwritten on each getView call with the flag of the row being bound; it is
	 * meaningful only inside that call.
	 */
	public static String isfollw;
	/**
	 * Written by toFollow and read by mHandler to choose the toast text; shared by all rows, so it
	 * holds only the latest sent flag.
	 */
	private String sentIsf;
	private Intent intent;
	
	/**
	 * Rebound on each getView call; the follow listener here does not touch the holder, so no
	 * per-row snapshot is needed.
	 */
	ViewHolder holder;

	public CollNewsAdapter(Context context, List<CollNewsBean.Localnewsofmycollectionlist> objects) {
		this.objects = objects;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its children are looked up once. A recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_local_news, null);
			holder.hItmeLocalNewsTitleImg = (ImageView) convertView.findViewById(R.id.iv_itme_local_news_img);
			holder.hItmeLocalNewsTitleTv = (TextView) convertView.findViewById(R.id.tv_itme_local_news_title);
			holder.hItmeLocalNewsTimeTv = (TextView) convertView.findViewById(R.id.tv_itme_local_news_data);
			holder.hItmeLocalNewsContentTv = (TextView) convertView.findViewById(R.id.tv_itme_local_news_content);
			holder.rlLocal = (RelativeLayout) convertView.findViewById(R.id.rl_local);
			holder.rlFollow = (RelativeLayout) convertView.findViewById(R.id.item_news_rl_follw);
			holder.rlCom = (RelativeLayout) convertView.findViewById(R.id.item_news_rl_com);
			holder.rlShare = (RelativeLayout) convertView.findViewById(R.id.item_news_rl_share);
			holder.tvFollow = (TextView) convertView.findViewById(R.id.item_news_tv_follw);
			holder.tvCom = (TextView) convertView.findViewById(R.id.item_news_tv_com);
			holder.tvShare = (TextView) convertView.findViewById(R.id.item_news_tv_share);
			
			holder.ivFollow = (ImageView) convertView.findViewById(R.id.item_news_iv_follw);
			holder.ivCom = (ImageView) convertView.findViewById(R.id.item_news_iv_com);
			holder.ivShare = (ImageView) convertView.findViewById(R.id.item_news_iv_share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        ImageLoader.getInstance().displayImage(objects.get(position).getLocalnewsimgurl(), holder.hItmeLocalNewsTitleImg);
		holder.hItmeLocalNewsTitleTv.setText(objects.get(position).getLocalnewstitle());
		
		// Exactly "0" shows the not-followed icon, any other value the followed one. A null flag
		// would throw, because equals is called on it.
		isfollw=objects.get(position).getLocalnewsisfollws();
		if(isfollw.equals("0")){
			holder.ivFollow.setImageResource(R.drawable.wodeshoucang1);
		}else{
			holder.ivFollow.setImageResource(R.drawable.guanzhu);
		}
		
		holder.hItmeLocalNewsContentTv.setText(objects.get(position).getLocalnewscontent());
		holder.hItmeLocalNewsTimeTv.setText(objects.get(position).getLocalnewstime());
		// Counts are shown in parentheses after a label; a share count of 3 becomes label "(3)".
		holder.tvCom.setText("评论("+objects.get(position).getLocalnewscomments()+")");
		holder.tvFollow.setText("关注("+objects.get(position).getLocalnewsfollows()+")");
		holder.tvShare.setText("分享("+objects.get(position).getLocalnewsshares()+")");
		
		holder.rlFollow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Sends "1" when this row's flag is "0", else "0", and keeps the new flag in the
				// item. Nothing on screen changes here; only the handler reacts to the reply.
				if(objects.get(position).getLocalnewsisfollws().equals("0")){
					objects.get(position).setLocalnewsisfollws("1");
					toFollow(objects.get(position).getLocalnewsid(),"1");
				}else{
					objects.get(position).setLocalnewsisfollws("0");
					toFollow(objects.get(position).getLocalnewsid(),"0");
				}
				
			}
		});
		
		// Passes image URL, title and id as the extras "mPic", "mTitle" and "newsId"; the comment
		// screen below gets only "newsId".
		holder.rlLocal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				newsId = objects.get(position).getLocalnewsid();
				intent = new Intent(context,NewsWebActivity.class);
				intent.putExtra("mPic", objects.get(position).getLocalnewsimgurl());
				intent.putExtra("mTitle", objects.get(position).getLocalnewstitle());
				intent.putExtra("newsId", newsId);
				context.startActivity(intent);
			}
		});
		
		holder.rlCom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				newsId = objects.get(position).getLocalnewsid();
				intent = new Intent(context,NewsCommActivity.class);
				intent.putExtra("newsId", newsId);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	protected class ViewHolder {
		private ImageView hItmeLocalNewsTitleImg;
		private TextView hItmeLocalNewsTitleTv;// 标题
		private TextView hItmeLocalNewsTimeTv;// 时间
		private TextView hItmeLocalNewsContentTv;
		private RelativeLayout rlLocal;
		private RelativeLayout rlFollow,rlCom,rlShare;
		private TextView tvFollow,tvCom,tvShare;  //关注，评论，分享数量
		private ImageView ivFollow,ivCom,ivShare;  //关注，评论，分享图标
	}
	
	/**
	 * Concatenates id and flag into the request; id "7" with isf "0" yields
	 * <newsid>7</newsid><yesorno>0</yesorno> inside the outer element.
	 */
	private void toFollow(String id,String isf){
		sentIsf = isf;
		String StrXml = "<Y_LocalNewsFollowsIsNot_1_0><newsid>" + id + "</newsid><yesorno>"+ isf +"</yesorno></Y_LocalNewsFollowsIsNot_1_0>";
		// The code 8805 is what mHandler checks in msg.what.
		new RequestThread(8805, StrXml, mHandler).start();
	}
	
	/**
	 * Built without a Looper argument during construction, so messages are handled on the thread
	 * that created the adapter.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 8805) {
				switch (msg.arg1) {
				case 0:
					MethodUtils.DismissDialog();
					String text = MethodUtils.getErrText(msg.obj);
					if (MethodUtils.isEmpty(text)) {
						MethodUtils.myToast(context, "联网失败");
					} else {
						MethodUtils.myToast(context, text);
					}
					break;
				// A non-null obj redraws the rows from their items' flags and tells whether the
				// request sent was a follow or an unfollow.
				case 1:
					if (msg.obj != null) {
						String.valueOf(msg.obj);
						notifyDataSetChanged();
						MethodUtils.myToast(context, "1".equals(sentIsf) ? "关注成功" : "取消关注");
					}
					break;
				}
			}
			// Called for every message, including ones with other codes, so a loading dialog is
			// always closed.
			MethodUtils.DismissDialog();
		};
	};

}

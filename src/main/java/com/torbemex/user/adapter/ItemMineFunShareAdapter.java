/*
 * Shows the user's own share items as rows with an image, title, content, time, a follow icon and
 * four counters. Each row can follow or unfollow its item, open it in FunShareWebActivity, or open
 * FunShareCommActivity for its comments. A follow tap flips the item's flag in the caller's list,
 * changes the icon, sends the change through toFollow and asks the list to rebind, so the icon
 * drawn from the item's flag on the next bind agrees. toFollow records the flag it sent in sentIsf
 * before starting a RequestThread with code 8805, and mHandler reads that field when the reply
 * arrives.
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
import com.torbemex.user.activity.FunShareCommActivity;
import com.torbemex.user.activity.FunShareWebActivity;
import com.torbemex.user.bean.FunShareBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 描述：趣活
 */

public class ItemMineFunShareAdapter extends BaseAdapter {
	/**
	 * The caller's list, not a copy. The follow click writes the new flag into its items, so the
	 * caller sees the change as well.
	 */
	private List<FunShareBean.MyAnecdoteshareslist> objects;
	ViewHolder holder;
	private Context context;
	/**
	 * Made once from the constructor's context and reused for every inflated row.
	 */
	private LayoutInflater layoutInflater;
	private Intent intent;
	private String FunId;
	private String isfollw;
	/**
	 * Flag passed to the most recent toFollow call; mHandler compares it with "1" when a reply
	 * arrives.
	 */
	private String sentIsf;

	public ItemMineFunShareAdapter(Context context, List<FunShareBean.MyAnecdoteshareslist> objects) {
		this.objects = objects;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int arg0) {
		return objects.get(arg0);
	}

	/**
	 * Ids are plain positions, so they shift when items are added or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only new rows look up their child views; recycled rows reuse the ones saved in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_fun_share, null);
			holder.hItmeLocalNewsTitleImg = (ImageView) convertView.findViewById(R.id.iv_itme_local_news_img);
			holder.hItmeLocalNewsTitleTv = (TextView) convertView.findViewById(R.id.tv_itme_local_news_title);
			holder.hItmeLocalNewsTimeTv = (TextView) convertView.findViewById(R.id.tv_itme_local_news_data);
			holder.hItmeLocalNewsContentTv = (TextView) convertView.findViewById(R.id.tv_itme_local_news_content);
			holder.rlLocal = (RelativeLayout) convertView.findViewById(R.id.rl_local);
			holder.rlFollow = (RelativeLayout) convertView.findViewById(R.id.item_news_rl_follw);
			holder.rlCom = (RelativeLayout) convertView.findViewById(R.id.item_news_rl_com);
			holder.rlShare = (RelativeLayout) convertView.findViewById(R.id.item_news_rl_share);
			holder.rlJuBao = (RelativeLayout) convertView.findViewById(R.id.item_news_rl_jubao);
			holder.tvFollow = (TextView) convertView.findViewById(R.id.item_news_tv_follw);
			holder.tvJuBao = (TextView) convertView.findViewById(R.id.item_news_tv_jubao);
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
		// "0" means not followed and shows wodeshoucang1; any other value shows guanzhu. The icon
		// is set on every bind because a recycled row may still show the previous item's icon.
		isfollw = objects.get(position).getLocalnewsisfollws();
		if (isfollw.equals("0")) {
			holder.ivFollow.setImageResource(R.drawable.wodeshoucang1);
		} else {
			holder.ivFollow.setImageResource(R.drawable.guanzhu);
		}
		holder.hItmeLocalNewsContentTv.setText(objects.get(position).getLocalnewscontent());
		holder.hItmeLocalNewsTimeTv.setText(objects.get(position).getLocalnewstime());
		// Counters are the item's strings in brackets; for example, a comment count of "3" shows
		// 评论(3).
		holder.tvCom.setText("评论(" + objects.get(position).getLocalnewscomments() + ")");
		holder.tvFollow.setText("关注(" + objects.get(position).getLocalnewsfollows() + ")");
		holder.tvShare.setText("分享(" + objects.get(position).getLocalnewsshares() + ")");
		holder.tvJuBao.setText("举报(" + objects.get(position).getLocalnewsjb() + ")");
		// the shared holder field belongs to the last bound row, so keep this row's own
		final ViewHolder rowHolder = holder;
		// Sends the flag opposite to the item's current state: "1" to follow, "0" to unfollow. The
		// new state is kept in the item and the icon changes at once, before any reply.
		holder.rlFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read from the item at click time, not from isfollw, which holds
				// whichever row was bound last.
				if (objects.get(position).getLocalnewsisfollws().equals("0")) {
					MethodUtils.myToast(context, "关注成功");
					rowHolder.ivFollow.setImageResource(R.drawable.guanzhu);
					objects.get(position).setLocalnewsisfollws("1");
					toFollow(objects.get(position).getLocalnewsid(), "1");
					// Rebinding reads the flag just stored in the item, so the redrawn icon
					// matches the one set above.
					ItemMineFunShareAdapter.this.notifyDataSetChanged();
				} else {
					MethodUtils.myToast(context, "取消关注");
					rowHolder.ivFollow.setImageResource(R.drawable.wodeshoucang1);
					objects.get(position).setLocalnewsisfollws("0");
					toFollow(objects.get(position).getLocalnewsid(), "0");
					ItemMineFunShareAdapter.this.notifyDataSetChanged();
				}
			}
		});
		holder.rlLocal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the item id goes to the detail screen, as "funId"; the comment row below
				// passes the same key to FunShareCommActivity.
				FunId = objects.get(position).getLocalnewsid();
				intent = new Intent(context, FunShareWebActivity.class);
				intent.putExtra("funId", FunId);
				context.startActivity(intent);
			}
		});
		holder.rlCom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FunId = objects.get(position).getLocalnewsid();
				intent = new Intent(context, FunShareCommActivity.class);
				intent.putExtra("funId", FunId);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * The Handler runs on the constructing thread's looper. For what == 8805, arg1 0 shows the
	 * error text or "联网失败". arg1 1 shows "关注成功" for a non-null reply to a follow.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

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
						if (msg.obj != null && "1".equals(sentIsf)) {
							String json = String.valueOf(msg.obj);
							MethodUtils.myToast(context, "关注成功");
						}
						break;
					}
					default:
						break;
				}
			}
			// Runs for every message, whatever its what or arg1.
			MethodUtils.DismissDialog();
		}

		;

	};

	/**
	 * Stores isf first so that sentIsf is already set when the reply reaches mHandler. It then
	 * sends the id and flag in a Y_LocalNewsFollowsIsNot_1_0 XML body on a new RequestThread.
	 */
	private void toFollow(String id, String isf) {
		sentIsf = isf;
		String StrXml = "<Y_LocalNewsFollowsIsNot_1_0><newsid>" + id + "</newsid>" +
				"<yesorno>" + isf + "</yesorno>" +
				"</Y_LocalNewsFollowsIsNot_1_0>";
		new RequestThread(8805, StrXml, mHandler).start();
	}


	/**
	 * Keeps a row's views so recycled rows skip findViewById. The four counter texts and the
	 * follow, comment and share icons are looked up once per new row.
	 */
	protected class ViewHolder {
		private TextView hItmeLocalNewsTitleTv;
		private TextView hItmeLocalNewsContentTv;
		private ImageView hItmeLocalNewsTitleImg;
		private TextView hItmeLocalNewsTimeTv;
		private RelativeLayout rlLocal;
		private RelativeLayout rlFollow;
		private RelativeLayout rlCom;
		private RelativeLayout rlShare;
		private RelativeLayout rlJuBao;
		private ImageView ivFollow;
		private TextView tvFollow;
		private TextView tvCom;
		private TextView tvShare;
		private TextView tvJuBao;
		private ImageView ivCom;
		private ImageView ivShare;
		private ImageView ivJuBao;
	}
}

/*
 * Displays news items, each with text, follow, comment and share counts and a time, plus a
 * fixed-size thumbnail area. The data arrives through setHomeList, which replaces the list and
 * refreshes the view. Each count label is restyled by setTextViewSpan so its number part is
 * enlarged and red.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.FindNewsBean;
import com.torbemex.user.tools.Util;

import java.util.List;

public class FindNewsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FindNewsBean> list;


    /**
     * The list stays null until setHomeList is called, so the adapter starts with no rows.
     */
    public FindNewsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null or empty list both yield 0 rows.
        return (list == null || list.isEmpty()) ? 0 : list.size();
    }

    /**
     * Returns null and id 0 for every position, so callers cannot look items up through these
     * methods.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_local_news, null);
            holder = new ViewHolder();
            holder.iv_img = (ImageView) convertView.findViewById(R.id.find_item_iv);
            holder.tv_content = (TextView) convertView.findViewById(R.id.find_item_content);
            holder.tv_guanzhu = (TextView) convertView.findViewById(R.id.find_item_guanzhu);
            holder.tv_pinglun = (TextView) convertView.findViewById(R.id.find_item_pinglun);
            holder.tv_share = (TextView) convertView.findViewById(R.id.find_item_share);
            holder.tv_time = (TextView) convertView.findViewById(R.id.find_item_time);
            // Width is a third of the window and height two thirds of that, with integer division,
            // e.g. 1080 gives 360 by 240. It is set only when a row is first inflated; recycled
            // rows keep it.
            RelativeLayout.LayoutParams viewPager_params = new RelativeLayout.LayoutParams(Util.getWindowWidth(context) / 3, Util.getWindowWidth(context) / 3 / 3 * 2);
            holder.iv_img.setLayoutParams(viewPager_params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FindNewsBean bean = list.get(index);
        holder.tv_content.setText(bean.getContent());
        holder.tv_guanzhu.setText("关注(" + bean.getGuanZhu() + ")");
        // Characters from index 3 up to the end index get 20px red text; "关注(" fills indices 0 to
        // 2, so "关注(12)" with end 5 styles "12".
        setTextViewSpan(holder.tv_guanzhu, 20, 3, 5, 0xffff0000);
        holder.tv_pinglun.setText("评论(" + bean.getPingLun() + ")");
        // With end 6, "评论(123)" styles "123", while "评论(12)" also covers the closing parenthesis.
        setTextViewSpan(holder.tv_pinglun, 20, 3, 6, 0xffff0000);
        holder.tv_share.setText("分享(" + bean.getShare() + ")");
        setTextViewSpan(holder.tv_share, 20, 3, 6, 0xffff0000);
        holder.tv_time.setText(bean.getTime());
        return convertView;
    }

    public void setHomeList(List<FindNewsBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * The text must have at least start characters; a shorter text makes setSpan throw.
     * AbsoluteSizeSpan with one argument treats fontSize as pixels, and 0xffff0000 is opaque red
     * in ARGB.
     */
    public void setTextViewSpan(TextView view, int fontSize, int start,
                                int end, int color) {
        Spannable span = new SpannableString(view.getText());
        // Keep the span inside the text, e.g. for single-digit counts
        end = Math.min(end, span.length());
        span.setSpan(new AbsoluteSizeSpan(fontSize), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    class ViewHolder {
        private ImageView iv_img;
        private TextView tv_content;
        private TextView tv_guanzhu;
        private TextView tv_pinglun;
        private TextView tv_share;
        private TextView tv_time;
    }
}

/*
 * Binds a list of TeSeAiXinBean goods to item_ai_xin rows for an AdapterView, which asks getCount
 * for the row total and getView for each visible position. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag. It then fills in the image, name, current price,
 * struck-through old price, comment count and rating percentage from the bean at that position.
 * Tapping the product image opens ProductDetailActivity with that row's pid and the store id from
 * UserInfo, while the cart icon only shows a toast.
 */
package com.torbemex.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.ProductDetailActivity;
import com.torbemex.user.bean.TeSeAiXinBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品列表
 *
 */
public class TeSeAiXinAdapter extends BaseAdapter {
    /**
     * Held by reference rather than copied, so edits to the caller's list appear once the host
     * calls notifyDataSetChanged; it must not be null, since getCount reads its size.
     */
    private List<TeSeAiXinBean> aiXinBeanList;
    private Context context;
    private int postion;

    public TeSeAiXinAdapter(List<TeSeAiXinBean> aiXinBeanList, Context ct) {
        this.aiXinBeanList = aiXinBeanList;
        context = ct;
    }

    /**
     * The type argument is accepted but not stored, so this constructor behaves exactly like the
     * two-argument one.
     */
    public TeSeAiXinAdapter(List<TeSeAiXinBean> aiXinBeanList, Context ct, int type) {
        this.aiXinBeanList = aiXinBeanList;
        context = ct;
    }

    @Override
    public int getCount() {
        return aiXinBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return aiXinBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available; only then is the layout inflated
        // and its views looked up, so findViewById runs once per row view rather than on every
        // scroll.
        if (convertView == null) {
            holder = new ViewHolder();
            //个性化布局
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ai_xin, null);
            holder.img = (ImageView) convertView.findViewById(R.id.teseaixin_img);
            holder.name = (TextView) convertView.findViewById(R.id.teseaixin_name);
            holder.price = (TextView) convertView.findViewById(R.id.teseaixin_price);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.teseaixin_old_price);
            // The strike-through is set only at inflation because the paint stays with the
            // TextView when the row is recycled.
            holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//指定中划线
            holder.comments = (TextView) convertView.findViewById(R.id.teseaixin_pinglun);
            holder.percents = (TextView) convertView.findViewById(R.id.teseaixin_haoping);
            holder.addShopcart = (ImageView) convertView.findViewById(R.id.teseaixin_gouwuche);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置图片
        ImageLoader.getInstance().displayImage(aiXinBeanList.get(position).getPimg(), holder.img);
        //设置商品名称
        holder.name.setText(aiXinBeanList.get(position).getName());
        //设置商品价格
        holder.price.setText("￥" + MethodUtils.formatPrice(aiXinBeanList.get(position).getPrice()));
        //设置商品原价
        holder.oldPrice.setText("￥" + MethodUtils.formatPrice(aiXinBeanList.get(position).getOldPrice()));
        //设置商品评论数
        holder.comments.setText("评论" + aiXinBeanList.get(position).getComments() + "条");
        //设置商品好评率
        holder.percents.setText(aiXinBeanList.get(position).getPercents() + "%");
        //跳转到产品详情
        final String pid = aiXinBeanList.get(position).getPid();
        // Listeners are replaced on every bind so that the pid captured here always belongs to the
        // row now shown, not to the item the recycled view held before.
        holder.img.setOnClickListener(new View.OnClickListener() {
            // context must be an Activity, since it is cast before startActivity is called. The
            // goods are the user's store's, as in the other stores' goods lists.
            @Override
            public void onClick(View arg0) {
                ((Activity) context).startActivity(new Intent(context, ProductDetailActivity.class).putExtra("id", pid)
                        .putExtra("storeid", UserInfo.getInstance().getStoreId()));
            }
        });
        //加入购物车
        holder.addShopcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MethodUtils.myToast(context, "加入购物车");
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView name;
        private TextView price;
        private TextView oldPrice;
        private TextView comments;
        private TextView percents;
        private ImageView addShopcart;
    }

}

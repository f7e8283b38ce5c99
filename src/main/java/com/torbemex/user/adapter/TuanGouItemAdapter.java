/*
 * Binds a list of TuangouItemBean group-buy goods to item_tuangou_item rows, reusing recycled rows
 * through a ViewHolder kept in the view tag. Each bind shows the image via ImageLoader and the
 * name. It also shows two struck-through reference prices, the reservation price, the saving and
 * the reserved count, with each price formatted by MethodUtils.formatPrice behind a ￥ sign. For
 * example, a num of 12 is shown as 已约12份. The cart icon only shows a toast, and the rows get no
 * other click handling.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.TuangouItemBean;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 团购商品列表
 *
 */
public class TuanGouItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so changes appear after notifyDataSetChanged; a null list makes getCount
     * throw.
     */
    private List<TuangouItemBean> beanList;
    public TuanGouItemAdapter(Context context,List<TuangouItemBean> beanList){
        this.context = context;
        this.beanList = beanList;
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
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        // Inflation and the view lookups happen only when no recycled view is passed in; otherwise
        // the holder is taken back from the tag set below.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_tuangou_item, null);
            holder.img = (ImageView) view.findViewById(R.id.tuangou_list_item_img);
            holder.name = (TextView) view.findViewById(R.id.tuangou_list_item_name);
            holder.priceQuan = (TextView) view.findViewById(R.id.tuangou_list_item_price_quan);
            holder.priceTuan = (TextView) view.findViewById(R.id.tuangou_list_item_price_tuan);
            holder.priceYuyue = (TextView) view.findViewById(R.id.tuangou_list_item_price_yuyue);
            holder.priceSheng = (TextView) view.findViewById(R.id.tuangou_list_item_price_sheng);
            holder.num = (TextView) view.findViewById(R.id.tuangou_list_item_price_num);
            holder.addShopcart = (ImageView) view.findViewById(R.id.tuangou_list_item_shopcart);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //设置图片
        ImageLoader.getInstance().displayImage(beanList.get(position).getImg(), holder.img);
        //设置商品名称
        holder.name.setText(beanList.get(position).getName());
        //设置商品价格
        holder.priceQuan.setText("￥"+MethodUtils.formatPrice(beanList.get(position).getPriceQuanwang()));
        // Here the strike-through is set on every bind, not once at inflation; repeating it just
        // writes the same flags to the paint again.
        holder.priceQuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
        holder.priceTuan.setText("￥"+MethodUtils.formatPrice(beanList.get(position).getPriceTuangou()));
        holder.priceTuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
        //预约价
        holder.priceYuyue.setText("预约价：￥"+MethodUtils.formatPrice(beanList.get(position).getPriceYuyue()));
        //省
        holder.priceSheng.setText("省￥"+MethodUtils.formatPrice(beanList.get(position).getPriceSheng()));
        //已约
        holder.num.setText("已约"+beanList.get(position).getNum()+"份");
        //加入购物车
        holder.addShopcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MethodUtils.myToast(context,"加入购物车");
            }
        });
        // The returned view is either the newly inflated row or the recycled one, now carrying
        // this position's data.
        return view;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView name;
        private TextView priceQuan;
        private TextView priceTuan;
        private TextView priceYuyue;
        private TextView priceSheng;
        private TextView num;
        private ImageView addShopcart;
    }

}

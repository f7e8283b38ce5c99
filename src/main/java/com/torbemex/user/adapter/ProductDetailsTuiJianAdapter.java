/*
 * Fills a list of recommended products, each row showing an image, a name and a formatted sale
 * price. Tapping a row opens ProductDetailActivity for that product. Images are loaded through the
 * Universal Image Loader singleton.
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
import com.torbemex.user.activity.ProductDetailActivity;
import com.torbemex.user.bean.GoodsDetailBean;
import com.torbemex.user.tools.MethodUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductDetailsTuiJianAdapter extends BaseAdapter {


    private List<GoodsDetailBean.Recommendationlist> beanList;
    private Context context;

    public ProductDetailsTuiJianAdapter(List<GoodsDetailBean.Recommendationlist> beanList, Context context) {
        this.beanList = beanList;
        this.context = context;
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
        ViewHolder holder;
        // Only new rows are inflated; recycled rows take their cached views from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_details_tuijian, null);
            holder.content = convertView.findViewById(R.id.item_product_details_tuijian_content);
            holder.img = (ImageView) convertView.findViewById(R.id.item_product_details_tuijian_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_product_details_tuijian_name);
            holder.price = (TextView) convertView.findViewById(R.id.item_product_details_tuijian_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set on every bind, so a tap uses the row's current position. The intent
        // carries the goods id under "id" and the store id under "storeid".
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ProductDetailActivity.class);
                intent.putExtra("id",beanList.get(position).getGoodsid());
                intent.putExtra("storeid", beanList.get(position).getStoreid());
                context.startActivity(intent);
            }
        });

        // Loading goes through ImageLoader's shared instance, which must be initialised with a
        // configuration before any row is bound.
        ImageLoader.getInstance().displayImage(beanList.get(position).getImgUrl(), holder.img);
        holder.name.setText(beanList.get(position).getDatailname());
        // The sale price is already a string and goes straight to formatPrice, with the currency
        // sign prefixed.
        holder.price.setText("￥" + MethodUtils.formatPrice(beanList.get(position).getSalesPrice()));
        return convertView;
    }

    /**
     * Caches the four looked-up views of a row; content is the view that receives the tap.
     */
    private class ViewHolder {
        private View content;
        private ImageView img;
        private TextView name;
        private TextView price;
    }

}

/*
 * Shows each appliance in a RecycleDetailBean's list as an item_big_recycle_detail row with its
 * title, description, wanted price and up to three photos. The price block is hidden when the
 * request type is "2". getView inflates a new row on every call and ignores convertView, so
 * nothing carries over between rows, and any image view left unfilled stays as the layout defines
 * it. Photos are loaded by URL through the shared ImageLoader from the appliance's picture list.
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
import com.torbemex.user.bean.RecycleDetailBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class bigDetailAdapter extends BaseAdapter {
    private List<RecycleDetailBean.Appliancelists> beanList;
    private Context  context;
    /**
     * Compared with equals on every bind, so it must not be null; "2" hides rlPrice, and any other
     * value leaves it visible.
     */
    private String type;

    public bigDetailAdapter(List<RecycleDetailBean.Appliancelists> beanList,Context ct,String requestType) {
        this.beanList=beanList;
        context=ct;
        type=requestType;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh inflation per call costs a layout inflation and the lookups for every row, but
        // it means that a hidden rlPrice or an empty image never leaks into another row.
        View view=LayoutInflater.from(context).inflate(R.layout.item_big_recycle_detail,null);

        TextView title= (TextView) view.findViewById(R.id.tv_title);
        TextView desc= (TextView) view.findViewById(R.id.tv_desc);
        TextView wantPrice= (TextView) view.findViewById(R.id.want_price);
        TextView endPrice= (TextView) view.findViewById(R.id.end_price);
        ImageView img1= (ImageView) view.findViewById(R.id.old_img1);
        ImageView img2= (ImageView) view.findViewById(R.id.old_img2);
        ImageView img3= (ImageView) view.findViewById(R.id.old_img3);
        RelativeLayout rlPrice= (RelativeLayout) view.findViewById(R.id.rl_price);

        if(type.equals("2")){
            rlPrice.setVisibility(View.GONE);
        }

        title.setText(beanList.get(position).getApplianceTitle());
        desc.setText(beanList.get(position).getApplianceDescribe());
        // An empty wanted price shows the placeholder text instead; the value must be at least an
        // empty string, since equals is called on it. For example, "300" shows 期望价：￥300.
        if(beanList.get(position).getApplianceWantprice().equals("")){
            wantPrice.setText("未填写期望价");
        }else{
            wantPrice.setText("期望价：￥"+beanList.get(position).getApplianceWantprice());
        }

        // The switch loads one image per picture for counts 1 to 3. With 0 pictures, or with more
        // than 3, no case matches and no image is loaded, so an appliance with 4 photos shows none
        // rather than the first three. The picture list itself must not be null.
        int picsize=beanList.get(position).getAppliancePiclist().size();
        switch (picsize) {
            case 1:
                ImageLoader
                        .getInstance()
                        .displayImage(
                                beanList.get(position)
                                        .getAppliancePiclist().get(0)
                                        .getPicurl(), img1);
                break;
            case 2:
                ImageLoader
                        .getInstance()
                        .displayImage(
                                beanList.get(position)
                                        .getAppliancePiclist().get(0)
                                        .getPicurl(), img1);
                ImageLoader
                        .getInstance()
                        .displayImage(
                                beanList.get(position)
                                        .getAppliancePiclist().get(1)
                                        .getPicurl(), img2);
                break;
            case 3:
                ImageLoader
                        .getInstance()
                        .displayImage(
                                beanList.get(position)
                                        .getAppliancePiclist().get(0)
                                        .getPicurl(), img1);
                ImageLoader
                        .getInstance()
                        .displayImage(
                                beanList.get(position)
                                        .getAppliancePiclist().get(1)
                                        .getPicurl(), img2);
                ImageLoader
                        .getInstance()
                        .displayImage(
                                beanList.get(position)
                                        .getAppliancePiclist().get(2)
                                        .getPicurl(), img3);
                break;
        }


        // The view returned is never the convertView passed in, so any recycled row is discarded.
        return view;
    }

    private class ViewHolder{
        private TextView title;
        private TextView desc;
        private TextView wantPrice;
        private TextView endPrice;
        private ImageView img1;
        private ImageView img2;
        private ImageView img3;
        private RelativeLayout rlPrice;


    }
}

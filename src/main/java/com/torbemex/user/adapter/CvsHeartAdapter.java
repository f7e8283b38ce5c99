/*
 * Shows each CvsAiXinBean.Lovingbento item as a product row for CvsHeartActivity, with image,
 * name, sale and original price, comment count and praise rate. A row tap opens
 * ProductDetailActivity with the good id and the current store id. A cart-icon tap animates toward
 * CvsHeartActivity.ivShopcar and sends an add-to-cart request through RequestThread. Replies
 * arrive at the Handler field, which updates the static CvsHeartActivity.carNum and its tvNum
 * label, state that the activity and this adapter both touch.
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
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.CvsHeartActivity;
import com.torbemex.user.activity.ProductDetailActivity;
import com.torbemex.user.bean.CvsAiXinBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.AddShopcartAnim;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CvsHeartAdapter extends BaseAdapter {

    private Context context;
    private List<CvsAiXinBean.Lovingbento> beanList;

    public CvsHeartAdapter(List<CvsAiXinBean.Lovingbento> beanList, Context context) {
        this.beanList = beanList;
        this.context = context;
    }

    /**
     * With no list the count stays 0, so no rows are built.
     */
    public CvsHeartAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return beanList != null ? beanList.size() : 0;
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_result_in, null);
            holder.car = convertView.findViewById(R.id.search_in_car);
            holder.img = convertView.findViewById(R.id.search_in_img);
            holder.name = convertView.findViewById(R.id.search_in_name);
            holder.price = convertView.findViewById(R.id.search_in_price);
            holder.oldPrice = convertView.findViewById(R.id.search_in_oldprice);
            holder.com = convertView.findViewById(R.id.search_in_com);
            holder.goodCom = convertView.findViewById(R.id.search_in_good);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so every visible field must be set here or a row would keep showing
        // the old item's data.
        ImageLoader.getInstance().displayImage(beanList.get(position).getImgUrl(), holder.img);
        holder.name.setText(beanList.get(position).getDetailname());
        holder.price.setText("￥" + MethodUtils.formatPrice(beanList.get(position).getSalesPrice()));
        holder.oldPrice.setText("￥" + MethodUtils.formatPrice(beanList.get(position).getOriginalCost()) + "（原价）");
        holder.com.setText("评价" + beanList.get(position).getCommentsNum() + "条");
        // The rate string is parsed and truncated toward zero, e.g. "88.9" becomes "88%好评"; a
        // non-numeric string throws NumberFormatException.
        holder.goodCom.setText((int) Float.parseFloat(beanList.get(position).getPraiseRate()) + "%好评");
        // Replacing both listeners on each bind ties them to the current position instead of the
        // position a recycled row was first bound to.
        holder.car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddShopcartAnim anim = new AddShopcartAnim(context, v, CvsHeartActivity.ivShopcar);
                anim.setAnim();
                // The fly-to-cart animation starts before the server answers; only a success reply
                // changes the count.
                addCar(beanList.get(position).getGoodid());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("id", beanList.get(position).getGoodid());
                intent.putExtra("storeid", UserInfo.getInstance().getStoreId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * The store id and good id are placed between their tags as given, e.g. "7" and "90" produce
     * <storeid>7</storeid><goodsid>90</goodsid> inside the request root; 8805 is the code the
     * Handler later checks.
     */
    private void addCar(String goodid) {
        String StrXml = "<Y_SingleGoodsAddToShoppingCar_1_0>" +
                "<storeid>" + UserInfo.getInstance().getStoreId() + "</storeid>" +
                "<goodsid>" + goodid + "</goodsid>" +
                "</Y_SingleGoodsAddToShoppingCar_1_0>";
        new RequestThread(8805, StrXml, Handler).start();
    }

    // Handles the result of the add-to-cart request
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Success is arg1 1 and failure arg1 0; other arg1 values do nothing.
            if (msg.what == 8805) {
                switch (msg.arg1) {
                    case 1:
                        // Each success with a non-null obj raises the counter by one, e.g. carNum
                        // 0 becomes 1 and tvNum shows "1".
                        if (msg.obj != null) {
                            String addCarId = String.valueOf(msg.obj);
                            CvsHeartActivity.carNum = CvsHeartActivity.carNum + 1;
                            CvsHeartActivity.tvNum.setText(CvsHeartActivity.carNum + "");
                        }
                        break;
                    case 0:
                        String error = MethodUtils.getErrText(msg.obj);
                        // Without usable error text the toast falls back to "失败".
                        if (MethodUtils.isEmpty(error)) {
                            MethodUtils.myToast(context, "失败");
                        } else {
                            MethodUtils.myToast(context, error);
                        }
                        break;
                }
            }
        }
    };

    private class ViewHolder {
        private ImageView img,car;
        private TextView name;
        private TextView price;
        private TextView oldPrice;
        private TextView com;
        private TextView goodCom;
    }
}

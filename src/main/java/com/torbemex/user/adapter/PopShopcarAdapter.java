/*
 * Drives the rows of the store cart popup: each row shows a goods name, its quantity and the line
 * total, with plus and minus buttons that change the quantity. A click keeps four things in step:
 * ShopFrament's static running total and item count, the gdnum string inside the row's bean, the
 * row's own text views, and the static labels on MyCVSActivity and PopWindowShopCar. The item list
 * is a static field. When a row's quantity reaches zero, the row is removed and both
 * PopWindowShopCar.adapter and ShopFrament.adapterRight are told to redraw.
 */
package com.torbemex.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.activity.MyCVSActivity;
import com.torbemex.user.bean.GoodsListBean;
import com.torbemex.user.fragment.ShopFrament;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.PopWindowShopCar;

import java.util.List;

public class PopShopcarAdapter extends BaseAdapter {
	/**
	 * There is one list for the whole class: any new adapter overwrites it for all instances, and
	 * outside code can read or change it directly. gdnum and minPrice are strings parsed on every
	 * bind and click, so a value that is not a number throws NumberFormatException.
	 */
	public static List<GoodsListBean.Storegoodslist.Gdlist> myList;

	private Context context;
    private ListView listView;
    private class ViewHolder {
        private TextView name;
        private TextView price;
        private TextView num;
        private ImageView add;
        private ImageView mit;

    }

    /**
     * Assigns the class-wide list rather than a per-instance field. The context is later used to
     * inflate rows and to read colour resources in the click handlers.
     */
    public PopShopcarAdapter(List<GoodsListBean.Storegoodslist.Gdlist> myList, Context context, ListView listView) {
        PopShopcarAdapter.myList = myList;
        this.context = context;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // A null list makes this throw, so the constructor must receive a list even when the cart
        // is empty.
        return myList.size();
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their five views cached in a ViewHolder on the tag; recycled
        // rows fetch that holder back instead of searching the layout again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.pop_item_shopcar, null);
            holder.add = (ImageView) convertView
                    .findViewById(R.id.iv_pop_add_shopcart);
            holder.mit = (ImageView) convertView
                    .findViewById(R.id.iv_pop_mit_shopcart);
            holder.name = (TextView) convertView.findViewById(R.id.tv_pop_name);
            holder.num = (TextView) convertView.findViewById(R.id.tv_pop_num);
            holder.price = (TextView) convertView
                    .findViewById(R.id.tv_pop_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(myList.get(position).getGdname().trim());
        holder.num.setText(myList.get(position).getGdnum());
        // The line total is minPrice times gdnum as a float, turned into a string for formatPrice;
        // minPrice "3.5" with gdnum "2" yields 7.0, passed as "7.0".
        holder.price.setText("￥"
                + MethodUtils.formatPrice(""
                + Float.parseFloat(myList.get(position).getMinPrice())
                * Integer.parseInt(myList.get(position).getGdnum())));

        holder.name.setText(myList.get(position).getGdname().trim());
        // Both listeners are set again on every bind, so a recycled row's buttons always act on
        // the position it is currently showing.
        final ViewHolder finalHolder = holder;
        holder.mit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shared total and count drop first, by one unit price and one item,
                // regardless of what then happens to the row.
                ShopFrament.allprice=  ShopFrament.allprice- Float.parseFloat(myList.get(position).getMinPrice());
                ShopFrament.num = ShopFrament.num-1;
                myList.get(position).setGdnum(""+(Integer.parseInt(myList.get(position).getGdnum())-1));
                // At "0" the bean leaves the list and both adapters redraw, since the row no
                // longer exists. Otherwise the count and line total are rewritten in place on the
                // held views; for example gdnum "2" becomes "1" and the line shows one minPrice.
                if(myList.get(position).getGdnum().equals("0")){
                    myList.remove(position);
                    PopWindowShopCar.adapter.notifyDataSetChanged();
                    ShopFrament.adapterRight.notifyDataSetChanged();
                }else{
                    finalHolder.num.setText(myList.get(position).getGdnum());
                    finalHolder.price
                            .setText("￥"
                                    + MethodUtils
                                    .formatPrice(""
                                            + Float.parseFloat(myList
                                            .get(position).getMinPrice())
                                            * Integer.parseInt(myList
                                            .get(position).getGdnum())));
                }
                // The popup's count badge is updated whichever branch follows, while the activity
                // badge is only set when the cart is not empty.
                PopWindowShopCar.tvShopNum.setText(ShopFrament.num + "");


                // Empty cart: the cart icon turns grey, the price label shows the empty-cart text
                // in grey, the count badge and submit button are hidden, the threshold label is
                // shown, and the popup closes through MyCVSActivity.popDing.
                if (ShopFrament.num == 0) {// 数量五等零
                    MyCVSActivity.cvsShopCart
                            .setImageResource(R.drawable.gouwuche_hui_alpha_0603);
                    MyCVSActivity.tvShopPrice.setText("购物车空空如也");
                    MyCVSActivity.tvShopPrice.setTextColor(context.getResources()
                            .getColor(R.color.font_gray_80));
                    MyCVSActivity.tvShopNum.setVisibility(View.GONE);
                    MyCVSActivity.tvQisong.setVisibility(View.VISIBLE);
                    MyCVSActivity.tvSubmit.setVisibility(View.GONE);
                    // Shows qiSongPrice minus allprice with only a currency sign in front, without
                    // the prefix used in the not-empty branch.
                    MyCVSActivity.tvQisong.setText("￥"
                            + MethodUtils.formatPrice(ShopFrament.qiSongPrice
                            - ShopFrament.allprice + "") + "起送");
                    MyCVSActivity.popDing.dismiss();

                } else {// 有值
                    // The cart still has items: the activity and the popup show the new total, and
                    // the price label turns red.
                    MyCVSActivity.tvShopNum.setText(ShopFrament.num + "");
                    MyCVSActivity.tvShopPrice.setText("￥"
                            + MethodUtils.formatPrice(ShopFrament.allprice
                            + ""));
                    PopWindowShopCar.tvAllPrice.setText("￥"
                            + MethodUtils.formatPrice(ShopFrament.allprice
                            + ""));
                    MyCVSActivity.tvShopPrice.setTextColor(context.getResources()
                            .getColor(R.color.font_red));
                    // Submit appears only when the total is at least qiSongPrice. Below that, both
                    // labels show how much is missing.
                    if (ShopFrament.allprice >= ShopFrament.qiSongPrice) {// 大于起送价
                        MyCVSActivity.tvQisong.setVisibility(View.GONE);
                        MyCVSActivity.tvSubmit.setVisibility(View.VISIBLE);
                        PopWindowShopCar.tvQisong.setVisibility(View.GONE);
                        PopWindowShopCar.tvSubmit.setVisibility(View.VISIBLE);

                    } else {// 小于起送价
                        MyCVSActivity.tvQisong.setVisibility(View.VISIBLE);
                        MyCVSActivity.tvSubmit.setVisibility(View.GONE);
                        PopWindowShopCar.tvQisong.setVisibility(View.VISIBLE);
                        PopWindowShopCar.tvSubmit.setVisibility(View.GONE);
                        MyCVSActivity.tvQisong.setText("还差￥"
                                + MethodUtils
                                .formatPrice(""
                                        + (ShopFrament.qiSongPrice - ShopFrament.allprice))
                                + "起送");
                        PopWindowShopCar.tvQisong.setText("还差￥"
                                + MethodUtils
                                .formatPrice(""
                                        + (ShopFrament.qiSongPrice - ShopFrament.allprice))
                                + "起送");

                    }

                }
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Plus never removes a row, so no adapter is notified. It raises the shared total
                // by one minPrice and the count by one, then rewrites this row's count and line
                // total.
                ShopFrament.allprice = ShopFrament.allprice + Float.parseFloat(myList.get(position).getMinPrice());
                ShopFrament.num = ShopFrament.num + 1;
                myList.get(position).setGdnum(""+(Integer.parseInt(myList.get(position).getGdnum())+1));

                finalHolder.num.setText(myList.get(position).getGdnum());
                finalHolder.price
                        .setText("￥"
                                + MethodUtils
                                .formatPrice(""
                                        + Float.parseFloat(myList
                                        .get(position).getMinPrice())
                                        * Integer.parseInt(myList
                                        .get(position).getGdnum())));

                // The activity and popup bars receive the same count and total, so they show
                // identical figures.
                MyCVSActivity.tvShopNum.setText(ShopFrament.num+"");
                MyCVSActivity.tvShopPrice.setText("￥"+MethodUtils.formatPrice(""+ShopFrament.allprice));
                PopWindowShopCar.tvAllPrice.setText("￥"+MethodUtils.formatPrice(""+ShopFrament.allprice));
                PopWindowShopCar.tvShopNum.setText(ShopFrament.num+"");

                // The red colour is set here too, so a price label left grey by the empty-cart
                // state returns to the priced style after the first add.
                MyCVSActivity.tvShopPrice.setTextColor(context.getResources()
                        .getColor(R.color.font_red));
                // The threshold check repeats the minus handler's rule. At or above qiSongPrice
                // both submit buttons show; below it both labels show the shortfall, for example
                // qiSongPrice 20 and allprice 12.5 give "7.5".
                if (ShopFrament.allprice >= ShopFrament.qiSongPrice) {
                    MyCVSActivity.tvQisong.setVisibility(View.GONE);
                    MyCVSActivity.tvSubmit.setVisibility(View.VISIBLE);
                    PopWindowShopCar.tvQisong.setVisibility(View.GONE);
                    PopWindowShopCar.tvSubmit.setVisibility(View.VISIBLE);

                } else {// 小于起送价
                    MyCVSActivity.tvQisong.setVisibility(View.VISIBLE);
                    MyCVSActivity.tvSubmit.setVisibility(View.GONE);
                    PopWindowShopCar.tvQisong.setVisibility(View.VISIBLE);
                    PopWindowShopCar.tvSubmit.setVisibility(View.GONE);
                    MyCVSActivity.tvQisong.setText("还差￥"
                            + MethodUtils
                            .formatPrice(""
                                    + (ShopFrament.qiSongPrice - ShopFrament.allprice))
                            + "起送");
                    PopWindowShopCar.tvQisong.setText("还差￥"
                            + MethodUtils
                            .formatPrice(""
                                    + (ShopFrament.qiSongPrice - ShopFrament.allprice))
                            + "起送");

                }

            }
        });
        return convertView;
    }

}

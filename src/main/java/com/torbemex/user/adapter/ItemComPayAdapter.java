package com.torbemex.user.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.torbemex.user.R;
import com.torbemex.user.bean.ComPayInfo;
import com.torbemex.user.bean.ItemComPayBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：确认收货Adapter
 */

public class ItemComPayAdapter extends BaseAdapter {


    private Context ct;
    private List<ItemComPayBean.Confirmationofgoods> mineBeanList;
    /**
     * Static and shared by every instance, with one ComPayInfo per row, indexed by list position.
     * Other code can read the entries without holding the adapter.
     */
    public static List<ComPayInfo>myList=new ArrayList<>();

  /**
   * Clears the shared list, then adds one entry per item (its product id, no comment, a rating of
   * "5"), so myList.get(position) exists for every position below mineBeanList.size(). Building a
   * second adapter replaces the first one's entries.
   */
  public   ItemComPayAdapter(List<ItemComPayBean.Confirmationofgoods> mineBeanList, Context ct) {
        this.mineBeanList = mineBeanList;
        this.ct = ct;
        myList.clear();
        for (int i = 0; i < mineBeanList.size(); i++) {
            ComPayInfo info = new ComPayInfo();
            info.setGoodId(mineBeanList.get(i).getProductid());
            info.setEt("");
            info.setRating("5");
            myList.add(info);
        }



    }

    /**
     * mineBeanList stays null here, so getCount returns 0 and no row is ever bound.
     */
    public ItemComPayAdapter(Context ct) {
        this.ct = ct;
    }

    @Override
    public int getCount() {
        return mineBeanList != null ? mineBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mineBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(ct).inflate(R.layout.item_com_pay,null);
            holder.et= (EditText) convertView.findViewById(R.id.item_compay_et);
            holder.img= (ImageView) convertView.findViewById(R.id.item_compay_img);
            holder.star= (RatingBar) convertView.findViewById(R.id.item_compay_star);

            // The text goes into the entry of the position the row shows (its tag) as it is typed.
            final EditText et = holder.et;
            holder.et.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    myList.get((Integer) et.getTag()).setEt(s.toString());
                }
            });

            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind, so a recycled view writes to the position it
        // currently shows. Math.round turns 3.5 stars into "4".
        holder.star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
                myList.get(position).setRating(""+Math.round(arg1));
            }
        });

        // The row shows its entry's text and stars (the list binds rows while measuring too); the
        // watcher and the listener keep the entry as the user changes them.
        holder.et.setTag(position);
        holder.et.setText(myList.get(position).getEt());
        holder.star.setRating(Float.parseFloat(myList.get(position).getRating()));
        ImageLoader.getInstance().displayImage(mineBeanList.get(position).getProductimg(),holder.img);
        return convertView;
    }


    private class ViewHolder{
        private EditText et;
        private ImageView img;
        private RatingBar star;
    }

}

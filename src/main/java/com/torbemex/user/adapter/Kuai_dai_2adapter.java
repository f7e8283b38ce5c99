/*
 * Shows a list of ExpressDeliveryBean entries as rows with name, time, save time and over time,
 * using list and ctx from NEWlqSimpleAdapter because they are not declared here. Each inflated row
 * gets one nested ViewHolder, which is stored in the row's tag and rebound to the requested
 * position on every getView call. confirmExpress opens a loading dialog and starts a RequestThread
 * with request code 8812. mHandler receives the reply, shows a toast for it and closes the dialog.
 * updateAdapter swaps in a new backing list and redraws.
 */
package com.torbemex.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.bean.ExpressDeliveryBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;

import java.util.List;

/**
 * 待领取的界面 的适配器
 *
 */
public class Kuai_dai_2adapter extends NEWlqSimpleAdapter<ExpressDeliveryBean> {

    /**
     * The Handler is built with the no-argument constructor, so it attaches to the looper of the
     * thread that creates the adapter. Replies from RequestThread are handled on that thread,
     * which is what lets them show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only code 8812 leads to a toast: arg1 0 is the error path and arg1 1 the success
            // path. Any other what or arg1 value shows nothing.
            if (msg.what == 8812) {
                switch (msg.arg1) {
                    case 0:
                        // Uses the error text pulled from msg.obj when there is one. When it comes
                        // back empty, the fixed "request failed" toast is shown instead.
                        String toastText = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(toastText)) {
                            MethodUtils.myToast(ctx, "数据请求失败");
                        } else {
                            MethodUtils.myToast(ctx, toastText);
                        }
                        break;

                    case 1:
                        // The success toast appears only when the reply carries a payload.
                        if (msg.obj != null) {
                            MethodUtils.myToast(ctx, "已确认");
                        }
                        break;
                }
            }
            // Runs for every message whatever its what and arg1, so the loading dialog opened by
            // confirmExpress is closed on any reply.
            MethodUtils.DismissDialog();
        }
    };

    public Kuai_dai_2adapter(List<ExpressDeliveryBean> list, Context ctx) {
        super(list, ctx);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when the list view offers nothing to recycle. Keeping the holder
        // in the tag lets recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_kddailingqu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both branches, so a recycled row always shows the data of its current
        // position.
        holder.setAdapterData(position);
        return convertView;
    }

    class ViewHolder implements View.OnClickListener {
        private TextView btn_cun, btn_qu;
        private TextView name, time;
        private ImageView iv_jiantou2;

        public ViewHolder(View convertView) {
            iv_jiantou2 = (ImageView) convertView.findViewById(R.id.iv_item_lingqu_jiantou2);
            btn_cun = (TextView) convertView.findViewById(R.id.weilingqu_cunfangshijian);
            btn_qu = (TextView) convertView.findViewById(R.id.weilingqu_chaoshi);
            name = (TextView) convertView.findViewById(R.id.weilingqu_name);
            time = (TextView) convertView.findViewById(R.id.weilingqu_time);

            iv_jiantou2.setOnClickListener(this);
        }

        /**
         * Reads the four display strings from the bean at position, which must be inside the
         * list's bounds.
         */
        public void setAdapterData(int position) {
            name.setText(list.get(position).getName());
            time.setText(list.get(position).getTime());
            btn_cun.setText(list.get(position).getSaveTime());
            btn_qu.setText(list.get(position).getOverTime());
        }

        public void confirmExpress(final String id) {
            // Casts ctx to Activity, so calling this needs an adapter built with an Activity
            // context. The dialog stays open until mHandler gets the 8812 reply.
            MethodUtils.LoadingDialog((Activity) ctx);
            String StrXml = "";
            new RequestThread(8812, StrXml, mHandler).start();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Tapping the arrow only shows a toast.
                case R.id.iv_item_lingqu_jiantou2://小箭头
                    MethodUtils.myToast(ctx, "打开详情");
                    break;
            }
        }
    }

    /**
     * 刷新界面
     *
     * @param list
     */
    public void updateAdapter(List<ExpressDeliveryBean> list) {
        // Keeps the caller's list object itself, so later changes the caller makes to that list
        // show up on the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }
}

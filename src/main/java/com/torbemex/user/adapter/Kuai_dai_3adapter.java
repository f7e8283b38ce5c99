/*
 * Shows ExpressDeliveryBean entries as rows with name, time and over time, using list and ctx from
 * NEWlqSimpleAdapter. The rows use the item_kddaiyilingqu layout, and each row's ViewHolder is
 * kept in its tag for reuse. confirmExpress opens a loading dialog, wraps an express id in an XML
 * body and sends it on a RequestThread with request code 8812. mHandler receives the reply on the
 * creating thread, shows an error toast for arg1 0 and closes the dialog. updateAdapter replaces
 * the list and redraws.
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

public class Kuai_dai_3adapter extends NEWlqSimpleAdapter<ExpressDeliveryBean> {

    /**
     * Bound to the looper of the thread that creates the adapter, so reply handling runs on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 8812) {
                switch (msg.arg1) {
                    case 0:
                        // Shows the server's error text if one can be pulled from msg.obj, and a
                        // generic failure toast if not.
                        String toastText = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(toastText)) {
                            MethodUtils.myToast(ctx, "数据请求失败");
                        } else {
                            MethodUtils.myToast(ctx, toastText);
                        }
                        break;

                    case 1:
                        if (msg.obj != null) {
                        }
                        break;
                }
            }
            // Runs for every message, so the dialog is dismissed whatever the reply code.
            MethodUtils.DismissDialog();
        }
    };

    public Kuai_dai_3adapter(List<ExpressDeliveryBean> list, Context ctx) {
        super(list, ctx);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates only when there is no recycled view. Otherwise it reuses the holder cached in
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.item_kddaiyilingqu, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinds on both branches so recycled rows never show stale text.
        holder.setAdapterData(position);
        return convertView;
    }

    /**
     * Holds the row's text views and arrow image. Only the arrow has a click listener.
     */
    class ViewHolder implements View.OnClickListener {
        private TextView btn_qu;
        private TextView name, time;
        private ImageView iv_jiantou2;

        public ViewHolder(View convertView) {
            iv_jiantou2 = (ImageView) convertView.findViewById(R.id.iv_item_lingqu_jiantou3);
            btn_qu = (TextView) convertView.findViewById(R.id.btn_kuaidaiConfirm3qu);
            name = (TextView) convertView.findViewById(R.id.weiquerenname3);
            time = (TextView) convertView.findViewById(R.id.tv_weiquerentime3);

            iv_jiantou2.setOnClickListener(this);
        }

        public void setAdapterData(int position) {
            name.setText(list.get(position).getName());
            time.setText(list.get(position).getTime());
            btn_qu.setText(list.get(position).getOverTime());
        }

        public void confirmExpress(final String id) {
            // ctx must be an Activity for this cast to work.
            MethodUtils.LoadingDialog((Activity) ctx);
            // For example, id "42" gives the body
            // <ConfirmExpress_1_0><expressId>42</expressId></ConfirmExpress_1_0>.
            String StrXml = "<ConfirmExpress_1_0><expressId>" + id + "</expressId></ConfirmExpress_1_0>";
            new RequestThread(8812, StrXml, mHandler).start();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The arrow only shows a toast.
                case R.id.iv_item_lingqu_jiantou3://小箭头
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
        // Keeps a reference to the caller's list rather than a copy.
        this.list = list;
        notifyDataSetChanged();
    }
}

/*
 * Fills the view fields of an OrderDetailActivityNew from its layout and routes debounced clicks
 * from eight views to target.onClick. The constructor walks the layout in a fixed order, using a
 * one-step typed lookup for display-only views and a lookup, cast and listener for the clickable
 * ones: recycle_return, the four rl_pay rows, rl_pay_way, tv_cancel and tv_pay. The clickable
 * views are also held in this object's fields, which unbind uses to clear their listeners after
 * nulling all thirty-three target fields; the target is dropped last, so unbind works only once.
 */
package com.torbemex.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbemex.user.R;
import com.torbemex.user.view.ListViewForScrollView;

public class OrderDetailActivityNew_ViewBinding<T extends OrderDetailActivityNew> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which treats null as already unbound.
   */
  protected T target;

  /**
   * This and the seven view fields below exist only so unbind can detach the listeners set in the
   * constructor.
   */
  private View viewRecycleReturn;

  private View viewRlPay1;

  private View viewRlPay3;

  private View viewRlPay4;

  private View viewRlPay5;

  private View viewRlPayWay;

  private View viewTvCancel;

  private View viewTvPay;

  @UiThread
  public OrderDetailActivityNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing recycle_return id makes the required lookup throw, with a description naming both
    // the field and the onClick method.
    view = Utils.findRequiredView(source, R.id.recycle_return, "field 'recycleReturn' and method 'onClick'");
    target.recycleReturn = Utils.castView(view, R.id.recycle_return, "field 'recycleReturn'", ImageView.class);
    viewRecycleReturn = view;
    // Every listener here forwards the clicked view, so one target.onClick receives all eight
    // sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views use the typed lookup and get no listener.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.rlNoPay = Utils.findRequiredViewAsType(source, R.id.rl_no_pay, "field 'rlNoPay'", RelativeLayout.class);
    target.rlAdress = Utils.findRequiredViewAsType(source, R.id.rl_adress, "field 'rlAdress'", RelativeLayout.class);
    target.tvAdressName = Utils.findRequiredViewAsType(source, R.id.tv_adress_name, "field 'tvAdressName'", TextView.class);
    target.tvAdressInfo = Utils.findRequiredViewAsType(source, R.id.tv_adress_info, "field 'tvAdressInfo'", TextView.class);
    target.lnPayType = Utils.findRequiredViewAsType(source, R.id.ln_pay_type, "field 'lnPayType'", LinearLayout.class);
    target.lnContent = Utils.findRequiredViewAsType(source, R.id.ln_content, "field 'lnContent'", LinearLayout.class);
    // Each pay icon is bound apart from its row, and only the row (rl_pay1 and the others) takes
    // clicks.
    target.pay1 = Utils.findRequiredViewAsType(source, R.id.pay1, "field 'pay1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay1, "field 'rlPay1' and method 'onClick'");
    target.rlPay1 = Utils.castView(view, R.id.rl_pay1, "field 'rlPay1'", RelativeLayout.class);
    viewRlPay1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pay3 = Utils.findRequiredViewAsType(source, R.id.pay3, "field 'pay3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay3, "field 'rlPay3' and method 'onClick'");
    target.rlPay3 = Utils.castView(view, R.id.rl_pay3, "field 'rlPay3'", RelativeLayout.class);
    viewRlPay3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pay4 = Utils.findRequiredViewAsType(source, R.id.pay4, "field 'pay4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay4, "field 'rlPay4' and method 'onClick'");
    target.rlPay4 = Utils.castView(view, R.id.rl_pay4, "field 'rlPay4'", RelativeLayout.class);
    viewRlPay4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pay5 = Utils.findRequiredViewAsType(source, R.id.pay5, "field 'pay5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay5, "field 'rlPay5' and method 'onClick'");
    target.rlPay5 = Utils.castView(view, R.id.rl_pay5, "field 'rlPay5'", RelativeLayout.class);
    viewRlPay5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvAdressPhone = Utils.findRequiredViewAsType(source, R.id.tv_adress_phone, "field 'tvAdressPhone'", TextView.class);
    // rl_pay_way takes clicks on its own, separate from the four rl_pay rows above.
    view = Utils.findRequiredView(source, R.id.rl_pay_way, "field 'rlPayWay' and method 'onClick'");
    target.rlPayWay = Utils.castView(view, R.id.rl_pay_way, "field 'rlPayWay'", RelativeLayout.class);
    viewRlPayWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvUsePoint = Utils.findRequiredViewAsType(source, R.id.tv_use_point, "field 'tvUsePoint'", TextView.class);
    target.tvYouhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tvYouhui'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tvPaytype'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    // The field name differs from the id: listView is bound to lv_product, typed as the app's
    // ListViewForScrollView, and a view of another type there fails the cast.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'listView'", ListViewForScrollView.class);
    // tv_cancel and tv_pay are the last two clickable views and go to the same handler as the
    // rest.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here; a field added to one list must be added
    // to the other.
    target.recycleReturn = null;
    target.rlTitle = null;
    target.scrollview = null;
    target.rlNoPay = null;
    target.rlAdress = null;
    target.tvAdressName = null;
    target.tvAdressInfo = null;
    target.lnPayType = null;
    target.lnContent = null;
    target.pay1 = null;
    target.rlPay1 = null;
    target.pay3 = null;
    target.rlPay3 = null;
    target.pay4 = null;
    target.rlPay4 = null;
    target.pay5 = null;
    target.rlPay5 = null;
    target.tvOrderTime = null;
    target.tvOrderNum = null;
    target.tvOrderState = null;
    target.tvAdressPhone = null;
    target.rlPayWay = null;
    target.tvProductPrice = null;
    target.tvFreight = null;
    target.tvUsePoint = null;
    target.tvYouhui = null;
    target.tvPrice = null;
    target.tvPaytype = null;
    target.tvTitle = null;
    target.tvStoreName = null;
    target.listView = null;
    target.tvCancel = null;
    target.tvPay = null;

    // Removing each listener drops the anonymous class's hold on the target; all eight views were
    // assigned in the constructor, so none is null on the single allowed call.
    viewRecycleReturn.setOnClickListener(null);
    viewRecycleReturn = null;
    viewRlPay1.setOnClickListener(null);
    viewRlPay1 = null;
    viewRlPay3.setOnClickListener(null);
    viewRlPay3 = null;
    viewRlPay4.setOnClickListener(null);
    viewRlPay4 = null;
    viewRlPay5.setOnClickListener(null);
    viewRlPay5 = null;
    viewRlPayWay.setOnClickListener(null);
    viewRlPayWay = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}

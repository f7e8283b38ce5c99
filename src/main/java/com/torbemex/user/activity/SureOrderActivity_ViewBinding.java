/*
 * Binds ten view fields of a SureOrderActivity to views looked up by id in a given root view, and
 * clears them again on unbind. The constructor must run before the fields are read, and unbind
 * works once only: a second call finds no target and throws.
 */
package com.torbemex.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbemex.user.R;

public class SureOrderActivity_ViewBinding<T extends SureOrderActivity> implements Unbinder {
  /**
   * Kept so unbind can null the same fields; it is set to null after unbinding, which marks the
   * binding as cleared.
   */
  protected T target;

  @UiThread
  public SureOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field description goes into that failure message.
    target.tvSendType = Utils.findRequiredViewAsType(source, R.id.tv_send_type, "field 'tvSendType'", TextView.class);
    target.rlSelectSend = Utils.findRequiredViewAsType(source, R.id.rl_select_send, "field 'rlSelectSend'", RelativeLayout.class);
    target.lnType1 = Utils.findRequiredViewAsType(source, R.id.ln_type1, "field 'lnType1'", LinearLayout.class);
    target.lnType2 = Utils.findRequiredViewAsType(source, R.id.ln_type2, "field 'lnType2'", LinearLayout.class);
    target.lnSendType = Utils.findRequiredViewAsType(source, R.id.ln_send_type, "field 'lnSendType'", LinearLayout.class);
    target.rlPay1 = Utils.findRequiredViewAsType(source, R.id.rl_pay1, "field 'rlPay1'", RelativeLayout.class);
    target.rlPay3 = Utils.findRequiredViewAsType(source, R.id.rl_pay3, "field 'rlPay3'", RelativeLayout.class);
    target.rlPay4 = Utils.findRequiredViewAsType(source, R.id.rl_pay4, "field 'rlPay4'", RelativeLayout.class);
    target.rlPay5 = Utils.findRequiredViewAsType(source, R.id.rl_pay5, "field 'rlPay5'", RelativeLayout.class);
    target.lnPayType = Utils.findRequiredViewAsType(source, R.id.ln_pay_type, "field 'lnPayType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvSendType = null;
    target.rlSelectSend = null;
    target.lnType1 = null;
    target.lnType2 = null;
    target.lnSendType = null;
    target.rlPay1 = null;
    target.rlPay3 = null;
    target.rlPay4 = null;
    target.rlPay5 = null;
    target.lnPayType = null;

    // From here on any further unbind call throws.
    this.target = null;
  }
}

/*
 * Assigns MineFragment's @BindView fields from an inflated view and clears them again. The
 * constructor looks up each required id under source and casts it to the field's type; a missing
 * view or a wrong type fails there with a message naming the field. unbind sets the same eleven
 * fields to null and then drops its own target reference, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.torbemex.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbemex.user.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Stays non-null until unbind; it is the guard that detects a repeated unbind.
   */
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOrder1Num = Utils.findRequiredViewAsType(source, R.id.tv_order1_num, "field 'tvOrder1Num'", TextView.class);
    target.rlOrder1 = Utils.findRequiredViewAsType(source, R.id.rl_order1, "field 'rlOrder1'", RelativeLayout.class);
    target.tvOrder2Num = Utils.findRequiredViewAsType(source, R.id.tv_order2_num, "field 'tvOrder2Num'", TextView.class);
    // tvLevel is filled from the mine_tag_name id, matching the @BindView annotation on the field.
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.mine_tag_name, "field 'tvLevel'", TextView.class);
    target.rlOrder2 = Utils.findRequiredViewAsType(source, R.id.rl_order2, "field 'rlOrder2'", RelativeLayout.class);
    target.tvOrder3Num = Utils.findRequiredViewAsType(source, R.id.tv_order3_num, "field 'tvOrder3Num'", TextView.class);
    target.rlOrder3 = Utils.findRequiredViewAsType(source, R.id.rl_order3, "field 'rlOrder3'", RelativeLayout.class);
    target.tvOrder4Num = Utils.findRequiredViewAsType(source, R.id.tv_order4_num, "field 'tvOrder4Num'", TextView.class);
    target.rlOrder4 = Utils.findRequiredViewAsType(source, R.id.rl_order4, "field 'rlOrder4'", RelativeLayout.class);
    target.tvOrder5Num = Utils.findRequiredViewAsType(source, R.id.tv_order5_num, "field 'tvOrder5Num'", TextView.class);
    target.rlOrder5 = Utils.findRequiredViewAsType(source, R.id.rl_order5, "field 'rlOrder5'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrder1Num = null;
    target.rlOrder1 = null;
    target.tvOrder2Num = null;
    target.tvLevel = null;
    target.rlOrder2 = null;
    target.tvOrder3Num = null;
    target.rlOrder3 = null;
    target.tvOrder4Num = null;
    target.rlOrder4 = null;
    target.tvOrder5Num = null;
    target.rlOrder5 = null;

    this.target = null;
  }
}

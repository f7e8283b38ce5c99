/*
 * Binds nine views of a NewPaySuccessActivity layout into the target's fields, and four of them
 * (recycle_return, iv_share, iv_toget, tv_share) also forward debounced clicks to target.onClick
 * with the clicked view. The clickable views are kept here so unbind can remove their listeners;
 * unbind then clears every target field and the target, and calling it again throws.
 */
package com.torbemex.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbemex.user.R;

public class NewPaySuccessActivity_ViewBinding<T extends NewPaySuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind, as are the three view fields after it.
   */
  private View viewRecycleReturn;

  private View viewIvShare;

  private View viewIvToget;

  private View viewTvShare;

  @UiThread
  public NewPaySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view is fetched once, cast for the target field and reused as the listener
    // host, so the field and the stored view are the same object.
    view = Utils.findRequiredView(source, R.id.recycle_return, "field 'recycleReturn' and method 'onClick'");
    target.recycleReturn = Utils.castView(view, R.id.recycle_return, "field 'recycleReturn'", ImageView.class);
    viewRecycleReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views: bound by type with no listener.
    target.tvJiesheng = Utils.findRequiredViewAsType(source, R.id.tv_jiesheng, "field 'tvJiesheng'", TextView.class);
    target.tvJiangli = Utils.findRequiredViewAsType(source, R.id.tv_jiangli, "field 'tvJiangli'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toget, "field 'ivToget' and method 'onClick'");
    target.ivToget = Utils.castView(view, R.id.iv_toget, "field 'ivToget'", ImageView.class);
    viewIvToget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleReturn = null;
    target.ivShare = null;
    target.tvJiesheng = null;
    target.tvJiangli = null;
    target.ivToget = null;
    target.tvShare = null;
    target.rlTitle = null;
    target.tvTitle = null;
    target.tvMoney = null;

    // Detaching each listener breaks the link from the view back to the target that the anonymous
    // listener holds through its captured target.
    viewRecycleReturn.setOnClickListener(null);
    viewRecycleReturn = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvToget.setOnClickListener(null);
    viewIvToget = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;

    this.target = null;
  }
}

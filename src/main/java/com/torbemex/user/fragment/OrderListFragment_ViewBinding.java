/*
 * Connects OrderListFragment's two view fields to views found by id in the inflated layout and
 * clears them again in unbind; the fields are non-private so these direct assignments compile from
 * the same package.
 */
package com.torbemex.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbemex.user.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderListFragment_ViewBinding<T extends OrderListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.rlNoinfo = Utils.findRequiredViewAsType(source, R.id.rl_noinfo, "field 'rlNoinfo'", RelativeLayout.class);
    target.mineOrderList = Utils.findRequiredViewAsType(source, R.id.mine_order_list, "field 'mineOrderList'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlNoinfo = null;
    target.mineOrderList = null;

    this.target = null;
  }
}

/*
 * Binds and releases two LinearLayout fields of a LifeFragment: the constructor finds each in the
 * source view by id and assigns it, and unbind sets both fields and the stored target to null.
 */
package com.torbemex.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbemex.user.R;

public class LifeFragment_ViewBinding<T extends LifeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LifeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lnTab = Utils.findRequiredViewAsType(source, R.id.ln_tab, "field 'lnTab'", LinearLayout.class);
    target.lnTab1 = Utils.findRequiredViewAsType(source, R.id.ln_tab1, "field 'lnTab1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lnTab = null;
    target.lnTab1 = null;

    this.target = null;
  }
}

/*
 * Looks up five views in the given layout and stores them in InfoCommentFragment fields; unbind
 * nulls them and the stored target, and calling it again throws IllegalStateException.
 */
package com.torbemex.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbemex.user.R;
import com.torbemex.user.view.ListViewForScrollView;
import com.torbemex.user.view.ScrollViewBottom;

public class InfoCommentFragment_ViewBinding<T extends InfoCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InfoCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type, so a
    // layout change that drops one fails here at bind time.
    target.lvComments = Utils.findRequiredViewAsType(source, R.id.lv_comments, "field 'lvComments'", ListViewForScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthorTime = Utils.findRequiredViewAsType(source, R.id.tv_author_time, "field 'tvAuthorTime'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollViewBottom.class);
    target.lnContent = Utils.findRequiredViewAsType(source, R.id.ln_content, "field 'lnContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected while the fragment instance lives on.
    target.lvComments = null;
    target.tvTitle = null;
    target.tvAuthorTime = null;
    target.scrollView = null;
    target.lnContent = null;

    this.target = null;
  }
}

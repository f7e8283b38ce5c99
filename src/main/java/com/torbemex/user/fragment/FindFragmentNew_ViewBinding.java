/*
 * Connects views in a fragment layout to FindFragmentNew fields and routes clicks on three of them
 * to target.onClick. The constructor must run after the layout exists, since each lookup throws if
 * its id is missing or the view has another type. unbind must be called exactly once: it clears
 * the fields and listeners, and a second call throws IllegalStateException.
 */
package com.torbemex.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbemex.user.R;
import com.torbemex.user.view.ViewPagerIndictaor;
import com.youth.banner.Banner;

public class FindFragmentNew_ViewBinding<T extends FindFragmentNew> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the target's
   * fields are nulled.
   */
  private View viewFindTvState;

  private View viewFindTvName;

  private View viewIvSend;

  @UiThread
  public FindFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.find_tv_state, "field 'findTvState' and method 'onClick'");
    target.findTvState = Utils.castView(view, R.id.find_tv_state, "field 'findTvState'", TextView.class);
    viewFindTvState = view;
    // The debouncing listener ignores further clicks until clicks are re-enabled on the next
    // main-thread pass, so a quick double tap triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share one onClick, which must tell them apart by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_tv_name, "field 'findTvName' and method 'onClick'");
    target.findTvName = Utils.castView(view, R.id.find_tv_name, "field 'findTvName'", TextView.class);
    viewFindTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onClick'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    viewIvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views are only cast into place; they get no listener and need no removal in
    // unbind.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", Banner.class);
    target.vpIndectior = Utils.findRequiredViewAsType(source, R.id.vp_indectior, "field 'vpIndectior'", ViewPagerIndictaor.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.findTvState = null;
    target.findTvName = null;
    target.ivSend = null;
    target.adView = null;
    target.vpIndectior = null;
    target.viewpager = null;
    target.appbar = null;
    target.collapsingToolbar = null;

    // Removing the listeners breaks the link from the views back to the target, so retained views
    // do not keep the fragment alive.
    viewFindTvState.setOnClickListener(null);
    viewFindTvState = null;
    viewFindTvName.setOnClickListener(null);
    viewFindTvName = null;
    viewIvSend.setOnClickListener(null);
    viewIvSend = null;

    this.target = null;
  }
}

/*
 * Wires an InformationDetailActivity to its layout: the constructor finds each required view by
 * id, casts it and stores it in the matching target field, and seven of them (back, share,
 * pinglun, comment, like, collect and zhengwen) also get a click listener that forwards to
 * target.onClick with the clicked view. Those seven views are kept in this object's own fields so
 * unbind can detach their listeners. unbind works once after construction: it nulls every target
 * field, removes the listeners and drops the target.
 */
package com.torbemex.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbemex.user.R;

public class InformationDetailActivity_ViewBinding<T extends InformationDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the other view fields
   * below.
   */
  private View viewIvBack;

  private View viewIvShare;

  private View viewLnPinglun;

  private View viewLnComment;

  private View viewLnLike;

  private View viewIvCollect;

  private View viewLnZhengwen;

  @UiThread
  public InformationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookup throws, naming the field and method, if the layout has no iv_back, so
    // layout ids and these fields must stay in step.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then doClick
    // passes the view on, so a single target.onClick receives all seven sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ln_pinglun, "field 'lnPinglun' and method 'onClick'");
    target.lnPinglun = Utils.castView(view, R.id.ln_pinglun, "field 'lnPinglun'", LinearLayout.class);
    viewLnPinglun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_comment, "field 'lnComment' and method 'onClick'");
    target.lnComment = Utils.castView(view, R.id.ln_comment, "field 'lnComment'", LinearLayout.class);
    viewLnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_like, "field 'lnLike' and method 'onClick'");
    target.lnLike = Utils.castView(view, R.id.ln_like, "field 'lnLike'", LinearLayout.class);
    viewLnLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivLike, lnContent and the remaining fields below are bound by type only, with no listener,
    // so clicks on them are not forwarded.
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.lnContent = Utils.findRequiredViewAsType(source, R.id.ln_content, "field 'lnContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ln_zhengwen, "field 'lnZhengwen' and method 'onClick'");
    target.lnZhengwen = Utils.castView(view, R.id.ln_zhengwen, "field 'lnZhengwen'", LinearLayout.class);
    viewLnZhengwen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPinglunNum = Utils.findRequiredViewAsType(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.ivPiglun = Utils.findRequiredViewAsType(source, R.id.iv_piglun, "field 'ivPiglun'", ImageView.class);
    target.ivZhengwen = Utils.findRequiredViewAsType(source, R.id.iv_zhengwen, "field 'ivZhengwen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set in the constructor, so none of them holds a view after unbind; a
    // field added in one place must be added in the other.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.mViewPager = null;
    target.lnPinglun = null;
    target.lnComment = null;
    target.lnLike = null;
    target.ivCollect = null;
    target.ivLike = null;
    target.lnContent = null;
    target.lnZhengwen = null;
    target.tvPinglunNum = null;
    target.tvLikeNum = null;
    target.ivPiglun = null;
    target.ivZhengwen = null;

    // These references were all set in the constructor and are only cleared below, so none is null
    // on the single allowed call.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewLnPinglun.setOnClickListener(null);
    viewLnPinglun = null;
    viewLnComment.setOnClickListener(null);
    viewLnComment = null;
    viewLnLike.setOnClickListener(null);
    viewLnLike = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewLnZhengwen.setOnClickListener(null);
    viewLnZhengwen = null;

    this.target = null;
  }
}

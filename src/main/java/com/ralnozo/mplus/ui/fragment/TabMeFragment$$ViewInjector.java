/*
 * Connects the me tab fragment to eleven views of its layout and later releases them. Each id is
 * fetched through the finder, which reports the quoted field name if the view is missing, and cast
 * to the field's declared type. reset nulls the same eleven fields.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class TabMeFragment$$ViewInjector<T extends com.ralnozo.mplus.ui.fragment.TabMeFragment> implements ButterKnife.Injector<T> {
  /**
   * A missing required view stops the lookups there, so the fields after it stay unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The title bar's left button, id title_left, is bound to ll_back, and because that field is a
    // plain View no cast is needed.
    view = finder.findRequiredView(source, R.id.title_left, "field 'll_back'");
    target.ll_back = view;
    view = finder.findRequiredView(source, R.id.ll_history, "field 'll_history'");
    target.ll_history = finder.castView(view, R.id.ll_history, "field 'll_history'");
    view = finder.findRequiredView(source, R.id.ll_order, "field 'll_order'");
    target.ll_order = finder.castView(view, R.id.ll_order, "field 'll_order'");
    view = finder.findRequiredView(source, R.id.ll_money, "field 'll_money'");
    target.ll_money = finder.castView(view, R.id.ll_money, "field 'll_money'");
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'll_follow'");
    target.ll_follow = finder.castView(view, R.id.ll_follow, "field 'll_follow'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'll_message'");
    target.ll_message = finder.castView(view, R.id.ll_message, "field 'll_message'");
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'll_recommend'");
    target.ll_recommend = finder.castView(view, R.id.ll_recommend, "field 'll_recommend'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  /**
   * Clears every field inject set, including ll_back; a new binding needs its own null here too.
   */
  @Override public void reset(T target) {
    target.tv_title = null;
    target.ll_back = null;
    target.ll_history = null;
    target.ll_order = null;
    target.ll_money = null;
    target.ll_follow = null;
    target.ll_message = null;
    target.ll_recommend = null;
    target.iv_head = null;
    target.ll_head = null;
    target.tv_name = null;
  }
}

/*
 * Generated view binding for the settings screen: inject finds each required view by id in the
 * source and stores it in the matching field of the activity, casting the text labels to their
 * declared type while the row containers are stored as plain views, and reset clears every one of
 * those fields again.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineSettingActivity$$ViewInjector<T extends MineSettingActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id, using the quoted description in its message, so a
    // layout without any of these views is rejected during binding rather than producing a null
    // field later.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.ll_clear, "field 'll_clear'");
    target.ll_clear = view;
    view = finder.findRequiredView(source, R.id.ll_about, "field 'll_about'");
    target.ll_about = view;
    view = finder.findRequiredView(source, R.id.ll_propose, "field 'll_propose'");
    target.ll_propose = view;
    view = finder.findRequiredView(source, R.id.ll_call, "field 'll_call'");
    target.ll_call = view;
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
    target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit'");
    target.tv_exit = finder.castView(view, R.id.tv_exit, "field 'tv_exit'");
  }

  /**
   * Sets back to null the same seven fields inject fills, so the activity holds no view references
   * after unbinding.
   */
  @Override public void reset(T target) {
    target.tv_phone = null;
    target.ll_clear = null;
    target.ll_about = null;
    target.ll_propose = null;
    target.ll_call = null;
    target.tv_cache = null;
    target.tv_exit = null;
  }
}

/*
 * ButterKnife binding for BaseSliderListActivity: inject finds lv_slider and tip_info in the
 * source, casts them and stores them in mListView and mTipInfoLayout. reset sets both back to
 * null.
 */
package com.ralnozo.mplus.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class BaseSliderListActivity$$ViewInjector<T extends com.ralnozo.mplus.base.BaseSliderListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.lv_slider, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_slider, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
  }

  /**
   * Called through ButterKnife.reset from BaseActivity.onDestroy.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mTipInfoLayout = null;
  }
}

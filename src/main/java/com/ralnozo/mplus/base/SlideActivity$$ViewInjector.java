/*
 * ButterKnife binding for SlideActivity: inject finds msv_list in the source, casts it and stores
 * it in the activity's field; reset sets the field back to null.
 */
package com.ralnozo.mplus.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class SlideActivity$$ViewInjector<T extends com.ralnozo.mplus.base.SlideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the layout lacks msv_list.
    view = finder.findRequiredView(source, R.id.msv_list, "field 'msv_list'");
    target.msv_list = finder.castView(view, R.id.msv_list, "field 'msv_list'");
  }

  /**
   * Called through ButterKnife.reset from BaseActivity.onDestroy.
   */
  @Override public void reset(T target) {
    target.msv_list = null;
  }
}

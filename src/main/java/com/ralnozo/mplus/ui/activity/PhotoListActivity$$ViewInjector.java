/*
 * Binds the title bar and the image list of PhotoListActivity, and clears both on reset.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class PhotoListActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.PhotoListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.title_common, "field 'title_common'");
    // title_common is typed as a plain View, so it needs no castView.
    target.title_common = view;
    view = finder.findRequiredView(source, R.id.lv_img, "field 'lv_img'");
    target.lv_img = finder.castView(view, R.id.lv_img, "field 'lv_img'");
  }

  @Override public void reset(T target) {
    target.title_common = null;
    target.lv_img = null;
  }
}

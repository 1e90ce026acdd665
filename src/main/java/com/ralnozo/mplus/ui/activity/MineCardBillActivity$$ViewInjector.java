/*
 * Binds MineCardBillActivity's pager, its sliding indicator view and the row of tab titles from
 * the layout. inject finds each required id and casts it where the field has a specific type.
 * reset sets all three fields to null.
 */
package com.ralnozo.mplus.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineCardBillActivity$$ViewInjector<T extends MineCardBillActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    target.vp_content = finder.castView(view, R.id.vp_content, "field 'vp_content'");
    view = finder.findRequiredView(source, R.id.vp_paint, "field 'vp_paint'");
    // vp_paint is kept as a plain View because the activity only moves it by changing its layout
    // params.
    target.vp_paint = view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
  }

  @Override public void reset(T target) {
    target.vp_content = null;
    target.vp_paint = null;
    target.ll_title = null;
  }
}

/*
 * Connects the goods tab fragment to the ten views of its inflated layout and later drops those
 * links. inject looks up each id through the finder and casts the view to the target field's type.
 * The finder fails with the quoted field description when a required view is missing. reset sets
 * the same ten fields back to null, so code that runs after reset must not touch them.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class TabGoodsFragment$$ViewInjector<T extends com.ralnozo.mplus.ui.fragment.TabGoodsFragment> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in a fixed order and stop at the first missing view, so fields later in the list
   * stay unset if an earlier id is absent from the layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.gv_goods, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_goods, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.convenientBanner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tv_cinema'");
    target.tv_cinema = finder.castView(view, R.id.tv_cinema, "field 'tv_cinema'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.fl_footer, "field 'fl_footer'");
    target.fl_footer = finder.castView(view, R.id.fl_footer, "field 'fl_footer'");
    view = finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
    target.sv_content = finder.castView(view, R.id.sv_content, "field 'sv_content'");
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    view = finder.findRequiredView(source, R.id.ll_record, "field 'll_record'");
    target.ll_record = finder.castView(view, R.id.ll_record, "field 'll_record'");
  }

  /**
   * Must cover every field set in inject; adding a bound view means adding a matching null here.
   */
  @Override public void reset(T target) {
    target.mSwipeLayout = null;
    target.mGridView = null;
    target.mBanner = null;
    target.tv_title = null;
    target.tv_cinema = null;
    target.tv_amount = null;
    target.fl_footer = null;
    target.sv_content = null;
    target.mTipInfoLayout = null;
    target.ll_record = null;
  }
}

/*
 * Binds the thirteen views of a MineOrderFilmDetailActivity to its fields and connects the
 * ll_share row to its share method. inject finds each id in source through the finder, casts the
 * view to the field's type and stores it on the target. reset sets the same thirteen fields back
 * to null so the target no longer holds them. inject needs a source whose view tree already
 * contains every id listed, and reset is its counterpart.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplus.R;

public class MineOrderFilmDetailActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.MineOrderFilmDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error that quotes the description string, such as "field
   * 'tv_filmName'", when an id is missing from source. So every id below must exist in the
   * inflated layout, or injection stops at the first missing one.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for each lookup; each lookup is followed at once by
    // castView, which checks that the view can be assigned to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_filmName, "field 'tv_filmName'");
    target.tv_filmName = finder.castView(view, R.id.tv_filmName, "field 'tv_filmName'");
    view = finder.findRequiredView(source, R.id.tv_cinemaName, "field 'tv_cinemaName'");
    target.tv_cinemaName = finder.castView(view, R.id.tv_cinemaName, "field 'tv_cinemaName'");
    view = finder.findRequiredView(source, R.id.tv_seatInfo, "field 'tv_seatInfo'");
    target.tv_seatInfo = finder.castView(view, R.id.tv_seatInfo, "field 'tv_seatInfo'");
    view = finder.findRequiredView(source, R.id.tv_orderTime, "field 'tv_orderTime'");
    target.tv_orderTime = finder.castView(view, R.id.tv_orderTime, "field 'tv_orderTime'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
    target.tv_des = finder.castView(view, R.id.tv_des, "field 'tv_des'");
    view = finder.findRequiredView(source, R.id.tv_orderNo, "field 'tv_orderNo'");
    target.tv_orderNo = finder.castView(view, R.id.tv_orderNo, "field 'tv_orderNo'");
    view = finder.findRequiredView(source, R.id.tv_orderPrice, "field 'tv_orderPrice'");
    target.tv_orderPrice = finder.castView(view, R.id.tv_orderPrice, "field 'tv_orderPrice'");
    view = finder.findRequiredView(source, R.id.tv_food, "field 'tv_food'");
    target.tv_food = finder.castView(view, R.id.tv_food, "field 'tv_food'");
    view = finder.findRequiredView(source, R.id.tv_tivked, "field 'tv_tivked'");
    target.tv_tivked = finder.castView(view, R.id.tv_tivked, "field 'tv_tivked'");
    view = finder.findRequiredView(source, R.id.tv_filmposter, "field 'tv_filmposter'");
    target.tv_filmposter = finder.castView(view, R.id.tv_filmposter, "field 'tv_filmposter'");
    view = finder.findRequiredView(source, R.id.tv_goodsposter, "field 'tv_goodsposter'");
    target.tv_goodsposter = finder.castView(view, R.id.tv_goodsposter, "field 'tv_goodsposter'");
    view = finder.findRequiredView(source, R.id.tv_showTime, "field 'tv_showTime'");
    target.tv_showTime = finder.castView(view, R.id.tv_showTime, "field 'tv_showTime'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
    // This description names the method rather than a field, so a missing ll_share reports the
    // share handler.
    view = finder.findRequiredView(source, R.id.ll_share, "method 'share'");
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled, so a fast double tap calls share once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.share();
        }
      });
  }

  /**
   * Only the field bindings are cleared here; the click listener set on ll_share stays on that
   * view.
   */
  @Override public void reset(T target) {
    target.tv_filmName = null;
    target.tv_cinemaName = null;
    target.tv_seatInfo = null;
    target.tv_orderTime = null;
    target.tv_des = null;
    target.tv_orderNo = null;
    target.tv_orderPrice = null;
    target.tv_food = null;
    target.tv_tivked = null;
    target.tv_filmposter = null;
    target.tv_goodsposter = null;
    target.tv_showTime = null;
    target.iv_code = null;
  }
}

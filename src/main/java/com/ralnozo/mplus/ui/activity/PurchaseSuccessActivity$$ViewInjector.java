/*
 * Connects the purchase success screen's layout to its activity through ButterKnife. inject looks
 * up each required view in the source, casts four of them and stores them in the target's fields.
 * It also gives the order-list and share entries debounced click handlers that call back into the
 * target. reset clears the stored fields afterwards.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplus.R;

public class PurchaseSuccessActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.PurchaseSuccessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the binding in the error ButterKnife reports when the id is absent
    // from the source.
    view = finder.findRequiredView(source, R.id.gv_nearby, "field 'gv_nearby'");
    target.gv_nearby = finder.castView(view, R.id.gv_nearby, "field 'gv_nearby'");
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'iv_qr_code'");
    target.iv_qr_code = finder.castView(view, R.id.iv_qr_code, "field 'iv_qr_code'");
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange'");
    target.tv_exchange = finder.castView(view, R.id.tv_exchange, "field 'tv_exchange'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // These two views only receive listeners and are not stored, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.tv_check_order, "method 'toOrderList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toOrderList();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.share();
        }
      });
  }

  /**
   * Clearing the fields does not remove the click listeners already attached to the views.
   */
  @Override public void reset(T target) {
    target.gv_nearby = null;
    target.iv_qr_code = null;
    target.tv_exchange = null;
    target.tv_time = null;
  }
}

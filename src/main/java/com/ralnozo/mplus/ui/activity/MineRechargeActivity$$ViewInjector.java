/*
 * Binds the recharge screen's balance row, confirm button and amount field to the target's fields
 * by id, failing if any of them is absent. reset sets all three back to null.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineRechargeActivity$$ViewInjector<T extends MineRechargeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_balance, "field 'll_balance'");
    target.ll_balance = finder.castView(view, R.id.ll_balance, "field 'll_balance'");
    // The tv_ok field is filled from the view with id tv_newx. The description string names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.tv_newx, "field 'tv_ok'");
    target.tv_ok = finder.castView(view, R.id.tv_newx, "field 'tv_ok'");
    view = finder.findRequiredView(source, R.id.et_two, "field 'et_two'");
    target.et_two = finder.castView(view, R.id.et_two, "field 'et_two'");
  }

  @Override public void reset(T target) {
    target.ll_balance = null;
    target.tv_ok = null;
    target.et_two = null;
  }
}

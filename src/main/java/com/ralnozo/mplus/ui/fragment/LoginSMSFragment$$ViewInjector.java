/*
 * Fills the four view fields of a LoginSMSFragment (phone, code, get-code label, login button)
 * from its layout and clears them again. inject uses the same required-lookup-then-cast pair for
 * every id, and reset nulls the same four fields.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class LoginSMSFragment$$ViewInjector<T extends LoginSMSFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView makes a missing id fail at inject time with the quoted field description,
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
  }

  /**
   * Nulls exactly the four fields set by inject.
   */
  @Override public void reset(T target) {
    target.edit_phone = null;
    target.edit_code = null;
    target.tv_getcode = null;
    target.btn_login = null;
  }
}

/*
 * Binds the registration screen's views to its activity through ButterKnife. inject finds each
 * required view in the source, casts seven of them and stores them in the target's fields. The
 * code-request label and the register button also get debounced click handlers that call getCode
 * and Register. reset sets all seven fields back to null.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplus.R;

public class RegisterActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edit_code'");
    target.edit_code = finder.castView(view, R.id.edit_code, "field 'edit_code'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = finder.castView(view, R.id.edit_name, "field 'edit_name'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    // One lookup serves both the field and the click handler, so the same view object is stored
    // and listened to.
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'getCode'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getCode();
        }
      });
    // The checkbox is only stored here; its change listener is attached by the activity itself.
    view = finder.findRequiredView(source, R.id.ck_isOk, "field 'ck_isOk'");
    target.ck_isOk = finder.castView(view, R.id.ck_isOk, "field 'ck_isOk'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'Register'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Register();
        }
      });
  }

  /**
   * Clearing the fields does not remove the click listeners already set on the views.
   */
  @Override public void reset(T target) {
    target.edit_phone = null;
    target.edit_code = null;
    target.edit_name = null;
    target.edit_password = null;
    target.tv_getcode = null;
    target.ck_isOk = null;
    target.btn_register = null;
  }
}

/*
 * Fills the five view fields of a LoginPasswordFragment from its layout and clears them again.
 * inject resolves each id through the ButterKnife finder as a required view, which makes
 * ButterKnife throw instead of leaving a field null. It then casts the view to the field's
 * declared type. reset nulls the same five fields so the fragment stops holding the views.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class LoginPasswordFragment$$ViewInjector<T extends LoginPasswordFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps on the same id and description: findRequiredView checks that the
   * view exists, and castView converts it to the field's type. The description string names the
   * field in ButterKnife's error message if either step fails.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tv_forget'");
    target.tv_forget = finder.castView(view, R.id.tv_forget, "field 'tv_forget'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
  }

  /**
   * Clears exactly the fields that inject assigned, so the views are no longer referenced through
   * the fragment after the view hierarchy goes away.
   */
  @Override public void reset(T target) {
    target.edit_phone = null;
    target.edit_password = null;
    target.tv_register = null;
    target.tv_forget = null;
    target.btn_login = null;
  }
}

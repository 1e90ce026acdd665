/*
 * Looks up the feedback screen's submit view and two text fields as required views, casts them to
 * the activity's field types and assigns them; reset nulls all three.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineFeedbackActivity$$ViewInjector<T extends MineFeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // bt_ok is cast to its TextView field type, so the layout view may be a Button or any other
    // TextView.
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'bt_ok'");
    target.bt_ok = finder.castView(view, R.id.bt_ok, "field 'bt_ok'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'et_text'");
    target.et_text = finder.castView(view, R.id.et_text, "field 'et_text'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
  }

  @Override public void reset(T target) {
    target.bt_ok = null;
    target.et_text = null;
    target.et_email = null;
  }
}

/*
 * Connects the change-phone screen's views to the activity's fields, and clears those fields
 * again. inject asks the finder for each id as a required view and casts it to the field's
 * declared type; reset sets the same five fields back to null.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineChangePhoneActivity2$$ViewInjector<T extends MineChangePhoneActivity2> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    // The code field is bound from R.id.et_code2, matching the activity's annotation, while the
    // message still names it et_code.
    view = finder.findRequiredView(source, R.id.et_code2, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code2, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
  }

  @Override public void reset(T target) {
    target.et_phone = null;
    target.et_code = null;
    target.line = null;
    target.tv_getcode = null;
    target.tv_next = null;
  }
}

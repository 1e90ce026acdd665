/*
 * Butter Knife injector for MainActivity. inject looks up the pager and the bottom radio group by
 * id in the given source, failing if either view is absent, and casts them into the activity's
 * fields; reset sets both fields back to null.
 */
package com.ralnozo.mplus;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ralnozo.mplus.widget.XViewPager;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewInjector<T extends com.ralnozo.mplus.MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpHome'");
    target.vpHome = finder.castView(view, R.id.vp_content, "field 'vpHome'");
    view = finder.findRequiredView(source, R.id.rg_bottom, "field 'rgBottom'");
    target.rgBottom = finder.castView(view, R.id.rg_bottom, "field 'rgBottom'");
  }

  @Override public void reset(T target) {
    target.vpHome = null;
    target.rgBottom = null;
  }
}

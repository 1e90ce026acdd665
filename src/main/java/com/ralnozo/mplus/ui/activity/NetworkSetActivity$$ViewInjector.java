/*
 * Binds the four views of NetworkSetActivity. inject looks up the server text field and the three
 * buttons by id in the source and stores each in the target's matching field. reset sets the same
 * four fields back to null so the activity no longer holds the views.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

/**
 * Type-specific injector for {@link com.ralnozo.mplus.ui.activity.NetworkSetActivity} instances.
 */
public class NetworkSetActivity$$ViewInjector<T extends NetworkSetActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain all four ids.
        view = finder.findRequiredView(source, R.id.et_server, "field 'et_server'");
        target.et_server = finder.castView(view, R.id.et_server, "field 'et_server'");
        view = finder.findRequiredView(source, R.id.bt_current, "field 'bt_current'");
        target.bt_current = finder.castView(view, R.id.bt_current, "field 'bt_current'");
        view = finder.findRequiredView(source, R.id.bt_line, "field 'bt_line'");
        target.bt_line = finder.castView(view, R.id.bt_line, "field 'bt_line'");
        view = finder.findRequiredView(source, R.id.bt_test, "field 'bt_test'");
        target.bt_test = finder.castView(view, R.id.bt_test, "field 'bt_test'");
    }

    @Override
    public void reset(T target) {
        target.et_server = null;
        target.bt_current = null;
        target.bt_line = null;
        target.bt_test = null;
    }
}

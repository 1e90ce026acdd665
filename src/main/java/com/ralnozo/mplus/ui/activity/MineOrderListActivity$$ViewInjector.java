/*
 * Binds MineOrderListActivity's content frame, its two tab labels and its two underline bars into
 * its fields. A missing id fails the binding with the quoted description, and reset clears all
 * five fields to null.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineOrderListActivity$$ViewInjector<T extends MineOrderListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // This is the frame that both order fragments are added to.
        view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
        target.fl_content = finder.castView(view, R.id.fl_content, "field 'fl_content'");
        view = finder.findRequiredView(source, R.id.tv_film, "field 'tv_film'");
        target.tv_film = finder.castView(view, R.id.tv_film, "field 'tv_film'");
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tv_order'");
        target.tv_order = finder.castView(view, R.id.tv_order, "field 'tv_order'");
        // The underline bars are cast to TextView, the type of their fields.
        view = finder.findRequiredView(source, R.id.line_film, "field 'line_film'");
        target.line_film = finder.castView(view, R.id.line_film, "field 'line_film'");
        view = finder.findRequiredView(source, R.id.line_order, "field 'line_order'");
        target.line_order = finder.castView(view, R.id.line_order, "field 'line_order'");
    }

    @Override
    public void reset(T target) {
        target.fl_content = null;
        target.tv_film = null;
        target.tv_order = null;
        target.line_film = null;
        target.line_order = null;
    }
}

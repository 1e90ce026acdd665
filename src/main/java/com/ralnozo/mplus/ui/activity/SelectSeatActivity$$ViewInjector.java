/*
 * Binds the seat-selection screen's widgets to the activity's fields for ButterKnife, the
 * annotation-based view binding library. inject runs once the layout is inflated. For each
 * annotated field it looks up the view by its resource id in the source, casts it to the field's
 * declared type and stores it on the target. reset later clears those same fields so the activity
 * no longer holds its views. Both methods cover the same fifteen fields, so a new @InjectView
 * field in the activity needs a matching line in each.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.widget.TipInfoLayout;
import cn.iwgang.countdownview.CountdownView;

/**
 * The type parameter lets the injector bind the activity or any subclass. It assigns the
 * package-private fields directly, which it can do because it sits in the activity's package.
 */
public class SelectSeatActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.SelectSeatActivity>
        implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws when source has no view with the id, so a layout missing any of
     * these ids fails here instead of leaving a null field. The quoted field description is used
     * only in that error message. The single local view is reused for each lookup before its cast.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv_selected, "field 'gv_selected'");
        target.gv_selected = finder.castView(view, R.id.gv_selected, "field 'gv_selected'");
        view = finder.findRequiredView(source, R.id.tv_select_seat, "field 'tv_select_seat'");
        target.tv_select_seat = finder.castView(view, R.id.tv_select_seat, "field 'tv_select_seat'");
        view =
                finder.findRequiredView(source, R.id.tv_seat_select_film_name,
                        "field 'tv_seat_select_film_name'");
        target.tv_seat_select_film_name =
                finder.castView(view, R.id.tv_seat_select_film_name, "field 'tv_seat_select_film_name'");
        view =
                finder.findRequiredView(source, R.id.tv_seat_select_hall_name,
                        "field 'tv_seat_select_hall_name'");
        target.tv_seat_select_hall_name =
                finder.castView(view, R.id.tv_seat_select_hall_name, "field 'tv_seat_select_hall_name'");
        view =
                finder.findRequiredView(source, R.id.tv_seat_select_date, "field 'tv_seat_select_date'");
        target.tv_seat_select_date =
                finder.castView(view, R.id.tv_seat_select_date, "field 'tv_seat_select_date'");
        view =
                finder.findRequiredView(source, R.id.tv_seat_select_type, "field 'tv_seat_select_type'");
        target.tv_seat_select_type =
                finder.castView(view, R.id.tv_seat_select_type, "field 'tv_seat_select_type'");
        view =
                finder.findRequiredView(source, R.id.tv_seat_select_limit_price,
                        "field 'tv_seat_select_limit_price'");
        target.tv_seat_select_limit_price =
                finder.castView(view, R.id.tv_seat_select_limit_price, "field 'tv_seat_select_limit_price'");
        view =
                finder.findRequiredView(source, R.id.tv_seat_select_original_price,
                        "field 'tv_seat_select_original_price'");
        target.tv_seat_select_original_price =
                finder.castView(view, R.id.tv_seat_select_original_price,
                        "field 'tv_seat_select_original_price'");
        view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
        target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
        view = finder.findRequiredView(source, R.id.tv_ju_tip, "field 'tv_ju_tip'");
        target.tv_ju_tip = finder.castView(view, R.id.tv_ju_tip, "field 'tv_ju_tip'");
        view = finder.findRequiredView(source, R.id.tv_time_tip, "field 'tv_time_tip'");
        target.tv_time_tip = finder.castView(view, R.id.tv_time_tip, "field 'tv_time_tip'");
        view = finder.findRequiredView(source, R.id.iv_seat_select_ju, "field 'iv_seat_select_ju'");
        target.iv_seat_select_ju = finder.castView(view, R.id.iv_seat_select_ju, "field 'iv_seat_select_ju'");
        view = finder.findRequiredView(source, R.id.ll_select_seat_xs, "field 'll_select_seat_xs'");
        target.ll_select_seat_xs =
                finder.castView(view, R.id.ll_select_seat_xs, "field 'll_select_seat_xs'");
        // Here the field name differs from its id: tip_info fills mTipInfoLayout, and the
        // description names the field rather than the id.
        view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
        target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
        view = finder.findRequiredView(source, R.id.cv_countdownView, "field 'cv_countdownView'");
        target.cv_countdownView = finder.castView(view, R.id.cv_countdownView, "field 'cv_countdownView'");
    }

    /**
     * Sets every field that inject filled back to null, in the same order, so the activity stops
     * referencing its views once the binding is dropped.
     */
    @Override public void reset(T target) {
        target.gv_selected = null;
        target.tv_select_seat = null;
        target.tv_seat_select_film_name = null;
        target.tv_seat_select_hall_name = null;
        target.tv_seat_select_date = null;
        target.tv_seat_select_type = null;
        target.tv_seat_select_limit_price = null;
        target.tv_seat_select_original_price = null;
        target.tv_sum = null;
        target.tv_ju_tip = null;
        target.tv_time_tip = null;
        target.iv_seat_select_ju = null;
        target.ll_select_seat_xs = null;
        target.mTipInfoLayout = null;
        target.cv_countdownView = null;
    }
}

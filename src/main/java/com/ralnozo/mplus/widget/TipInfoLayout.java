/*
 * Inflates a spinner and a text line into itself and switches between two looks: loading shows the
 * spinner with a fixed text, while empty and error hide it and show the given message, or a
 * default text when that message is null or empty.
 */
package com.ralnozo.mplus.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnozo.mplus.R;

/**
 * Stands in for content that is loading, empty or failed: a spinner, or a message that the
 * screen can make tappable (setOnClick) to try again.
 */
public class TipInfoLayout extends FrameLayout {

    private final ProgressBar mProgress;
    private final TextView mTip;

    public TipInfoLayout(Context context) {
        this(context, null);
    }

    public TipInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tip_info, this);
        mProgress = (ProgressBar) findViewById(R.id.tip_progress);
        mTip = (TextView) findViewById(R.id.tip_text);
        // Starts in the loading look, so a new layout shows the spinner until a result is
        // reported.
        setLoading();
    }

    public void setLoading() {
        // The spinner must be shown again here because showTip hides it, and no other method makes
        // it visible.
        mProgress.setVisibility(View.VISIBLE);
        mTip.setText(R.string.tip_loading);
    }

    public void setEmptyData(String msg) {
        showTip(TextUtils.isEmpty(msg) ? getContext().getString(R.string.tip_empty) : msg);
    }

    public void setLoadError() {
        setLoadError(null);
    }

    public void setLoadError(String msg) {
        showTip(TextUtils.isEmpty(msg) ? getContext().getString(R.string.tip_load_error) : msg);
    }

    public void setOnClick(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    private void showTip(String msg) {
        mProgress.setVisibility(View.GONE);
        mTip.setText(msg);
    }
}

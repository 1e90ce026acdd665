package com.ralnozo.mplus.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnozo.mplus.R;

/**
 * Footer row of the paged lists. Both views are found by id once, when the holder is created, and
 * are null if the layout lacks them.
 */
public class FootViewHolder extends RecyclerView.ViewHolder {
	public TextView foot_hint;
	public ProgressBar foot_progressBar;

	public FootViewHolder(View itemView) {
		super(itemView);

		foot_hint = (TextView) itemView.findViewById(R.id.listview_foot_more);
		foot_progressBar = (ProgressBar) itemView.findViewById(R.id.listview_foot_progress);
	}
}

package com.ralnozo.mplus.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.widget.TipInfoLayout;
import com.ralnozo.mplus.widget.sliderlistview.SlideView;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that is one list of SlideView rows under the title bar, with mTipInfoLayout in place of
 * the list while it has no rows: subclasses give the row layout, fill each row and load rows in
 * LastAddData(), which also runs each time the list is scrolled to its end while setLastAddData
 * is true (the default), showing the loading footer until reMovemFooter().
 */
public abstract class BaseSliderListActivity<T> extends BaseActivity {

	/**
	 * These fields are package-private so the injector in this package can set them.
	 */
	@InjectView(R.id.lv_slider)
	ListView mListView;
	@InjectView(R.id.tip_info)
	protected TipInfoLayout mTipInfoLayout;

	private SliderAdapter mAdapter;
	private View mFooterView;
	private boolean isLastAddData = true;

	public abstract void LastAddData();

	public abstract void BindItem(SlideView convertView, T data, int position);

	public abstract int getItemLayout();

	@Override
	protected int getLayoutView() {
		return R.layout.activity_slider_list;
	}

	@Override
	protected void initViewsAndEvents() {
		mFooterView = LayoutInflater.from(this).inflate(R.layout.include_foot_item, null);
		((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.tip_loading);
		// The footer is added before setAdapter, which older ListViews require.
		mListView.addFooterView(mFooterView);
		mAdapter = new SliderAdapter();
		mListView.setAdapter(mAdapter);
		// The list's empty view counts only the adapter's rows, not the footer.
		mListView.setEmptyView(mTipInfoLayout);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The total includes the footer. For example, 20 rows plus the footer make 21, so
				// showing positions 13 to 20 gives 13 + 8 = 21. The total is also reached whenever
				// every row fits on screen.
				if (isLastAddData && firstVisibleItem + visibleItemCount == totalItemCount) {
					// Cleared until the subclass sets it again, so one scroll loads once.
					isLastAddData = false;
					LastAddData();
				}
			}
		});
	}

	/**
	 * A subclass sets this to true after a page arrives to allow the next load, and leaves it
	 * false once nothing more remains.
	 */
	public void setLastAddData(boolean lastAddData) {
		isLastAddData = lastAddData;
	}

	public void reMovemFooter() {
		mListView.removeFooterView(mFooterView);
	}

	/** Adds a row under the list; the view sits in a FrameLayout, so its FrameLayout margins apply. */
	public void addFooter(View view) {
		FrameLayout footer = new FrameLayout(this);
		footer.addView(view);
		mListView.addFooterView(footer);
	}

	public ListView getListView() {
		return mListView;
	}

	public SliderAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * New rows are appended as given, so duplicates are kept.
	 */
	public void add(List<T> data) {
		mAdapter.mData.addAll(data);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The rows; one of them may be the selected one (getClickTemp(), -1 while none is).
	 */
	public class SliderAdapter extends BaseAdapter {

		List<T> mData = new ArrayList<T>();
		/**
		 * This is a position, not an item, and it is not cleared when rows change.
		 */
		private int clickTemp = -1;

		public void setSeclection(int position) {
			clickTemp = position;
			notifyDataSetChanged();
		}

		public int getClickTemp() {
			return clickTemp;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public T getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is always a SlideView this adapter made; footers never come through
			// here.
			SlideView slideView = (SlideView) convertView;
			if (slideView == null) {
				View content = LayoutInflater.from(mContext).inflate(getItemLayout(), null);
				slideView = new SlideView(mContext, content);
				// No row of these lists has an action behind it, so rows do not slide.
				slideView.isMove(false);
			}
			// BindItem gets the SlideView, not the inflated content, so it finds its views through
			// that.
			BindItem(slideView, getItem(position), position);
			return slideView;
		}
	}
}

/*
 * Wraps a sliding list and a tip layout (the list's empty view) around one in-memory list,
 * `mData`, which an anonymous adapter renders through a caller-supplied `BindData`. The caller
 * must call `init` before rows appear, because that is where the adapter is attached and the
 * scroll listener installed. Pull-up loading is driven by three flags: the scroll listener starts
 * a load through `LastData` when the last row is visible, and the caller ends it with
 * `stopLastData`, `LoadAll` or `setLoadError`. `Refresh` clears the data and resets all three
 * flags for a fresh first page.
 */
package com.ralnozo.mplus.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.widget.TipInfoLayout;

import java.util.ArrayList;
import java.util.List;

public class MySlideListView<T> extends FrameLayout {

	/**
	 * Supplies the row layout and fills a row view with its data item; `getView` calls `BindData`
	 * on every bind, including reused views, so it must set every field it uses.
	 */
	public interface BindData<T> {
		void BindData(View v, T data, int position);

		int getItemLayout();
	}

	public interface DeleteListener {
		void delete(int position);
	}

	/**
	 * Asked for the next page, both by pull-up scrolling and by retry taps after `setLoadError`.
	 */
	public interface LastData {
		void LastData();
	}

	SlideListView mListView;
	TipInfoLayout mTipInfo;

	private View.OnClickListener mDataEmptyClickListener;
	List<T> mData = new ArrayList<T>();
	BindData mBindData;
	private DeleteListener mDeleteListener;
	private LastData mLastData;
	// 是否开启上拉加载 默认开启
	private boolean isOpenLastData = true;
	// 判断是否已经在加载
	private boolean isLoading = false;
	// 判断是否已经加载完毕
	private boolean isLoadAll = false;
	private View mFooterView;

	public MySlideListView(Context context) {
		this(context, null);
	}

	public MySlideListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MySlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.view_slide, this);
		mListView = (SlideListView) findViewById(R.id.list);
		mTipInfo = (TipInfoLayout) findViewById(R.id.tip_info);
		mListView.setEmptyView(mTipInfo);
		// Only `mFooterView` is ever removed later, so this blank footer stays for the view's
		// whole life and is counted in `totalItemCount`.
		mListView.addFooterView(new View(context));
		mFooterView = LayoutInflater.from(context).inflate(R.layout.include_foot_item, null);
		// `mEmptyOnClickListener` is already set here, because field initializers run before the
		// constructor body; it makes footer taps do nothing until `setLoadError` installs a retry
		// listener.
		mFooterView.setOnClickListener(mEmptyOnClickListener);
	}

	public void init(BindData bindData) {
		mBindData = bindData;
		mListView.setAdapter(mAdapter);
		initScroll();
	}

	public void setIsSlide(boolean isSlide) {
		if (isSlide) {
			mListView.setSlideMode(SlideListView.SlideMode.BOTH);
		} else {
			mListView.setSlideMode(SlideListView.SlideMode.NONE);
		}
	}

	// 是否上拉加载
	public void setIsLastData(boolean isLastData) {
		isOpenLastData = isLastData;
		// The footer is removed whatever the argument is, so turning loading back on only shows it
		// again at the next pull-up trigger.
		mListView.removeFooterView(mFooterView);
	}

	private void initScroll() {
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 判断是否开启了上拉加载
				if (isOpenLastData) {
					// 判断所有数据是否都加载完成
					if (!isLoadAll) {
						// 判断是否正在加载
						if (!isLoading) {
							// 判断是否已经滑到最后一行
							if (firstVisibleItem + visibleItemCount == totalItemCount) {
								// Removing before adding keeps a single copy of the footer when
								// this path or `setLoadError` runs again.
								mListView.removeFooterView(mFooterView);
								mListView.addFooterView(mFooterView);
								((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.tip_loading);
								mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.VISIBLE);
								// Set before the callback so that further scroll events don't
								// start a second load. It stays true until `stopLastData` or
								// `Refresh` clears it.
								isLoading = true;
								if (mLastData != null)
									mLastData.LastData();
							}
						}
					}
				}
			}
		});
	}

	// 停止加载
	public void stopLastData() {
		isLoading = false;
		mListView.removeFooterView(mFooterView);
	}

	// 加载完所有数据
	public void LoadAll() {
		// Blocks every later pull-up trigger until `Refresh` clears it; the text is set even
		// though the footer is removed right after.
		isLoadAll = true;
		((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.foot_state_full);
		mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.GONE);
		mListView.removeFooterView(mFooterView);
	}

	public void addData(int location, T data) {
		mData.add(location, data);
		mAdapter.notifyDataSetChanged();
	}

	public void addData(T data) {
		mData.add(data);
		mAdapter.notifyDataSetChanged();
	}

	public void addData(int location, List<T> data) {
		mData.addAll(location, data);
		mAdapter.notifyDataSetChanged();
	}

	public void addData(List<T> data) {
		mData.addAll(data);
		// Only an empty combined list takes this branch: it shows the empty state without
		// notifying the adapter and without attaching the empty-click listener that `setEmpty`
		// would.
		if (mData.size() == 0) {
			mTipInfo.setEmptyData(null);
		} else {
			mAdapter.notifyDataSetChanged();
		}

	}

	public void reMoveData(int position) {
		// An out-of-range position is ignored and no listener is notified.
		if (position < 0 || position >= mData.size()) {
			return;
		}
		mData.remove(position);
		mAdapter.notifyDataSetChanged();
		if (mData.size() == 0) {
			setEmpty("");
		}
	}

	public void reMoveData(T t) {
		// Removes the first element equal to `t`; if none matches, the list is unchanged but the
		// adapter is still notified.
		mData.remove(t);
		mAdapter.notifyDataSetChanged();
		if (mData.size() == 0) {
			setEmpty("");
		}
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	public void clearData() {
		mData.clear();
		mAdapter.notifyDataSetChanged();
		setEmpty("");
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		mDeleteListener = deleteListener;
	}

	public void setLastData(LastData lastData) {
		mLastData = lastData;
		// Calls the callback at once to load the first page, so `lastData` must not be null;
		// `isLoading` is not set by this call.
		lastData.LastData();
	}

	public void setEmpty(String msg) {
		mTipInfo.setEmptyData(msg);
		// Reads the listener's current value, so `setDataEmptyClickListener` has to be called
		// before this to take effect.
		mTipInfo.setOnClickListener(mDataEmptyClickListener);
	}

	public void setDataEmptyClickListener(View.OnClickListener dataEmptyClickListener) {
		mDataEmptyClickListener = dataEmptyClickListener;
	}

	public void setLoadError(String error) {
		if (error == null)
			error = "加载失败，点击重新加载";
		if (mData.size() == 0) {
			mTipInfo.setLoadError(error);
			// The tap retries once, then clears itself, so repeated taps can't start more loads
			// while the tip shows loading.
			mTipInfo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mLastData != null)
						mLastData.LastData();
					mTipInfo.setLoading();
					mTipInfo.setOnClickListener(null);
				}
			});
		} else {
			mListView.removeFooterView(mFooterView);
			mListView.addFooterView(mFooterView);
			((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(error);
			mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.GONE);
			mFooterView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((TextView) mFooterView.findViewById(R.id.listview_foot_more)).setText(R.string.tip_loading);
					mFooterView.findViewById(R.id.listview_foot_progress).setVisibility(View.VISIBLE);
					// Switches back to the do-nothing listener so taps during the retry don't call
					// `LastData` again.
					mFooterView.setOnClickListener(mEmptyOnClickListener);
					if (mLastData != null)
						mLastData.LastData();
				}
			});
		}
	}

	/**
	 * Returns the live backing list; direct changes need `notifyDataSetChanged` to appear.
	 */
	public List<T> getData() {
		return mData;
	}

	public SlideListView getListView() {
		return mListView;
	}

	public TipInfoLayout getTipInfo() {
		return mTipInfo;
	}

	private OnClickListener mEmptyOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * `getContext()` is already valid here, because field initializers run after the `FrameLayout`
	 * constructor has returned.
	 */
	private SlideBaseAdapter mAdapter = new SlideBaseAdapter(getContext()) {

		@Override
		public int getLeftBackViewId(int position) {
			return 0;
		}

		@Override
		public int getRightBackViewId(int position) {
			return R.layout.include_slide_right;
		}

		@Override
		public int getFrontViewId(int position) {
			return mBindData != null ? mBindData.getItemLayout() : R.layout.item_mine_message;
		}

		@Override
		public SlideListView.SlideMode getSlideModeInPosition(int position) {
			return SlideListView.SlideMode.RIGHT;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the element, so `getItemAtPosition` on the list
			// yields an index; read the element through `getData`.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = createConvertView(position);
			}

			if (mBindData != null) {
				mBindData.BindData(convertView, mData.get(position), position);
			}
			if (mDeleteListener != null) {
				// The row view must contain `tv_delete`. The listener is rebuilt on every bind so
				// that the captured position matches the current row.
				convertView.findViewById(R.id.tv_delete).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDeleteListener.delete(position);
					}
				});
			}
			return convertView;
		}
	};

	/**
	 * `clearData` shows the empty tip; the flags are reset after it, so the next pull-up or
	 * `LastData` call starts a new sequence.
	 */
	public void Refresh() {
		clearData();
		isOpenLastData = true;
		isLoading = false;
		isLoadAll = false;
	}
}

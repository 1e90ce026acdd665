package com.ralnozo.mplus.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.widget.slide.MySlideListView;
import com.ralnozo.mplus.widget.slide.SlideListView;

import java.util.List;

/**
 * A screen that is one MySlideListView under the title bar: subclasses give the row layout, fill
 * each row, load pages in LastData() (the first load starts at once) and may delete a slid row.
 */
public abstract class SlideActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener,
		MySlideListView.LastData {

	/**
	 * This field is package-private so the injector in this package can set it.
	 */
	@InjectView(R.id.msv_list)
	MySlideListView<T> msv_list;

	public abstract int getItemLayoutID();

	public abstract void BindItemData(View convertView, T data, int position);

	/** Whether rows slide to show their delete action. */
	public boolean IsSlide() {
		return true;
	}

	/** Whether reaching the end of the list loads the next page. */
	public boolean IsLastData() {
		return true;
	}

	public void deleteItem(int position) {
	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_slide;
	}

	@Override
	protected void initViewsAndEvents() {
		msv_list.init(new MySlideListView.BindData<T>() {
			@Override
			public void BindData(View v, T data, int position) {
				BindItemData(v, data, position);
			}

			@Override
			public int getItemLayout() {
				return getItemLayoutID();
			}
		});
		// IsSlide and IsLastData are read only here, so overriding them takes effect only when the
		// screen is made.
		msv_list.setIsSlide(IsSlide());
		msv_list.setIsLastData(IsLastData());
		msv_list.setOnItemClickListener(this);
		msv_list.setDeleteListener(new MySlideListView.DeleteListener() {
			@Override
			public void delete(int position) {
				deleteItem(position);
			}
		});
		msv_list.setLastData(this);
	}

	public MySlideListView<T> getMsvListView() {
		return msv_list;
	}

	public SlideListView getListView() {
		return msv_list.getListView();
	}

	/** Adds a row under the list; the view sits in a FrameLayout, so its FrameLayout margins apply. */
	public void addFooter(View view) {
		FrameLayout footer = new FrameLayout(this);
		footer.addView(view);
		getListView().addFooterView(footer);
	}

	public List<T> getData() {
		return msv_list.getData();
	}

	public void addData(T data) {
		msv_list.addData(data);
	}

	public void addData(List<T> data) {
		msv_list.addData(data);
	}

	public void reMoveData(int position) {
		msv_list.reMoveData(position);
	}

	public void reMoveData(T data) {
		msv_list.reMoveData(data);
	}

	public void clearData() {
		msv_list.clearData();
	}

	public void setEmpty(String msg) {
		msv_list.setEmpty(msg);
	}

	public void setLoadError(String error) {
		msv_list.setLoadError(error);
	}

	public void stopLastData() {
		msv_list.stopLastData();
	}

	public void LoadAll() {
		msv_list.LoadAll();
	}
}

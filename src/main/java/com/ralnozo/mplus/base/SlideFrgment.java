package com.ralnozo.mplus.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.widget.slide.MySlideListView;
import com.ralnozo.mplus.widget.slide.SlideListView;

import java.util.List;

/**
 * The fragment form of SlideActivity: a page that is one MySlideListView.
 */
public abstract class SlideFrgment<T> extends BaseFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, MySlideListView.LastData {

	MySlideListView<T> msv_list;
	/** The next page LastData() asks for, from 1. */
	protected int pageNo = 1;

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

	/** Whether the list starts again from page 1 each time the page is shown again. */
	public boolean IsRefresh() {
		return false;
	}

	public void deleteItem(int position) {
	}

	/** A long press on a row; nothing by default, so the press goes on as a tap. */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	protected int getLayoutView() {
		return R.layout.fragment_slide;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void initViewsAndEvents(Bundle savedInstanceState) {
		msv_list = (MySlideListView<T>) getView().findViewById(R.id.msv_list);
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
		msv_list.setIsSlide(IsSlide());
		msv_list.setIsLastData(IsLastData());
		msv_list.setOnItemClickListener(this);
		msv_list.getListView().setOnItemLongClickListener(this);
		msv_list.setDeleteListener(new MySlideListView.DeleteListener() {
			@Override
			public void delete(int position) {
				deleteItem(position);
			}
		});
		// A new list (also when the page's view is made again) starts from page 1.
		pageNo = 1;
		msv_list.setLastData(this);
	}

	@Override
	protected void onUserVisible() {
		if (IsRefresh() && getView() != null) {
			pageNo = 1;
			msv_list.Refresh();
			LastData();
		}
	}

	public SlideListView getListView() {
		return msv_list.getListView();
	}

	/** The rows, or null before the page's view is made. */
	public List<T> getData() {
		return msv_list == null ? null : msv_list.getData();
	}

	/** Redraws the rows after getData() was changed in place. */
	public void notifyDataSetChanged() {
		msv_list.notifyDataSetChanged();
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

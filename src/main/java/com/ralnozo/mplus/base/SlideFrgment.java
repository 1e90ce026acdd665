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
		MySlideListView.LastData {

	MySlideListView<T> msv_list;

	public abstract int getItemLayoutID();

	public abstract void BindItemData(View converView, T data, int position);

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
		msv_list.setDeleteListener(new MySlideListView.DeleteListener() {
			@Override
			public void delete(int position) {
				deleteItem(position);
			}
		});
		msv_list.setLastData(this);
	}

	public SlideListView getListView() {
		return msv_list.getListView();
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

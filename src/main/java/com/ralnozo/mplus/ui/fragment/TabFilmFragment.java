/*
 * Hosts two child pages, the left and right film lists, in the lay_main container and switches
 * between them with the two title tab buttons. The pages are created lazily and then hidden or
 * shown rather than replaced, so each keeps its state while the other is showing. On first
 * creation the left page is added. After recreation the existing children are picked up from the
 * child fragment manager. Tapping a tab restyles both buttons and calls switchContent with the
 * other page as the one to hide.
 */
package com.ralnozo.mplus.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseFragment;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.activity.SelectCinemaActivity;
import com.ralnozo.mplus.util.UIHelper;

/**
 * 电影
 * 
 */
public class TabFilmFragment extends BaseFragment implements View.OnClickListener {

	@InjectView(R.id.title_tab_left)
	TextView tv_left;
	@InjectView(R.id.title_tab_right)
	TextView tv_right;
	@InjectView(R.id.title_tab)
	View title_tab;
	@InjectView(R.id.tv_cinema)
	TextView tv_cinema;

	/**
	 * Created on first use by the getters below, or reassigned from the child manager's fragments
	 * after recreation.
	 */
	FilmLeftFragment leftFragment;
	FilmRightFragment rightFragment;

	private Fragment getLeftFragment() {
		if (leftFragment == null) {
			leftFragment = new FilmLeftFragment();
		}
		return leftFragment;
	}

	private Fragment getRightFragment() {
		if (rightFragment == null) {
			rightFragment = new FilmRightFragment();
		}
		return rightFragment;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {
		if (eventCenter.getEventCode() == Constants.EVENT_CINEMA) {
			String cinema = (String) eventCenter.getData();
			tv_cinema.setText(""+cinema);
		}
	}

	/**
	 * Adds the target the first time it is shown and afterwards only shows it. The source is
	 * hidden only if it is non-null and already added. Example: on the first right tap the right
	 * page is not yet added and the left one is, so the left is hidden and the right is added.
	 * Later taps only hide and show.
	 */
	public void switchContent(Fragment from, Fragment to) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		if (!to.isAdded()) {

			if (from != null && from.isAdded()) {
				ft.hide(from).add(R.id.lay_main, to).commit();
			} else {
				ft.add(R.id.lay_main, to).commit();
			}
		} else {
			if (from != null && from.isAdded()) {
				ft.hide(from).show(to).commit();
			} else {
				ft.show(to).commit();
			}
		}
	}

	@Override
	protected int getLayoutView() {
		return R.layout.fragment_movie;
	}

	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState) {
		title_tab.setVisibility(View.VISIBLE);
		// Starts on the left tab, with nothing to hide yet. A recreated tab gets its pages back from
		// the child manager, so they are picked up there and not added again.
		if (savedInstanceState == null) {
			switchContent(null, getLeftFragment());
		} else if (getChildFragmentManager().getFragments() != null) {
			for (Fragment f : getChildFragmentManager().getFragments()) {
				if (f instanceof FilmLeftFragment)
					leftFragment = (FilmLeftFragment) f;
				else if (f instanceof FilmRightFragment)
					rightFragment = (FilmRightFragment) f;
			}
		}
		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		initTitleListener();
	}
	
	private void initTitleListener() {
		setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(SelectCinemaActivity.class);
			}
		});
		
		setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				UIHelper.toCaptureActivity(getActivity());
			}
		});
	}
	

	@Override
	protected void initData() {
		// Guards against the label not being bound when initData runs.
		if (tv_cinema != null) {
			tv_cinema.setText(GloableParams.cinema);
		}
	}

	@Override
	public void onClick(View v) {
		// The chosen tab gets its pressed drawable and black text, the other its normal drawable
		// and white text, and then the pages are switched.
		switch (v.getId()) {
		case R.id.title_tab_left:
			tv_left.setBackgroundResource(R.drawable.cinema_home_title_radio_item_left_p);
			tv_left.setTextColor(getResources().getColor(R.color.black));
			tv_right.setBackgroundResource(R.drawable.cinema_home_title_radio_item_right_n);
			tv_right.setTextColor(getResources().getColor(R.color.white));
			switchContent(getRightFragment(), getLeftFragment());
			break;
		case R.id.title_tab_right:
			tv_right.setBackgroundResource(R.drawable.cinema_home_title_radio_item_right_p);
			tv_right.setTextColor(getResources().getColor(R.color.black));
			tv_left.setBackgroundResource(R.drawable.cinema_home_title_radio_item_left_n);
			tv_left.setTextColor(getResources().getColor(R.color.white));
			switchContent(getLeftFragment(), getRightFragment());
			break;
		}
	}

}

/*
 * Lists nearby discount entries for the selected cinema by filling in the BaseListFragment hooks.
 * These hooks supply the layout, the title, the endpoint URL and parameters, the adapter, and a
 * parser for the "nears" array. The title bar opens cinema selection on the left and the capture
 * screen on the right. A cinema event updates only the label. A new request is made when the tab
 * is shown again with a different global cinema code.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseListFragment;
import com.ralnozo.mplus.bean.Nears;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.activity.SelectCinemaActivity;
import com.ralnozo.mplus.ui.adapter.BaseStateRecyclerAdapter;
import com.ralnozo.mplus.ui.adapter.DiscountAdapter;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠界面
 * 
 */
public class TabDiscountFragment extends BaseListFragment<Nears> {

	@InjectView(R.id.tv_cinema)
	TextView tv_cinema;
	/**
	 * Cinema code the list was last requested for, compared in onUserVisible.
	 */
	private String cinema_code;
	
	@Override
	protected int getLayoutView() {
		return R.layout.recycle_view_with_title_layout;
	}

	@Override
	protected void init() {
		cinema_code = GloableParams.cinema_code;
		tv_cinema.setText(GloableParams.cinema);
		lazyLoad = true;
		initTitleListener();
	}
	
	@Override
	protected void onUserVisible() {
		// Re-requests only when the global cinema has changed since the last request; the stored
		// code is updated first.
		if(!GloableParams.cinema_code.equals(cinema_code)) {
			cinema_code = GloableParams.cinema_code;
			request();
		}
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
	protected List<Nears> getDataList(String response) {
		// Items are parsed from the "nears" member of the response.
		return JSONUtils.string2Array(JSONUtils.getString2(response, "nears"), Nears.class);
	}

	@Override
	public int getTitleId() {
		return R.string.title_discount;
	}

	@Override
	protected String getCacheKey() {
		return null;
	}

	@Override
	protected BaseStateRecyclerAdapter getRecyclerAdapter() {
		return new DiscountAdapter(getActivity());
	}

	@Override
	protected String getItemURL() {
		return Api.HOST + "/app/nearby/nears";
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		// memberCode is added only when a user is set; cinemaCode is always sent.
		if (GloableParams.user != null)
			params.put("memberCode", GloableParams.user.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		return params;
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

}

/*
 * Shows a member's card records as a paged list, fetched from a URL and read from a JSON key that
 * the caller supplies. setUrl must be called before loading, since LastData and BindItemData both
 * read url and key. LastData requests page pageNo with 20 rows and, on success, replaces the rows
 * for page 1 or appends them otherwise. It then advances the page and tells the base list whether
 * everything is loaded. BindItemData renders each amount in hundredths, choosing its sign and
 * status text by key.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.SlideFrgment;
import com.ralnozo.mplus.bean.ResultPageArrayData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardRecordsFragment extends SlideFrgment<CardRecordsFragment.CardRecord>{


	private String url;
	private String key;
	@Override
	public int getItemLayoutID() {
		return R.layout.item_mine_recharge_list;
	}

	/**
	 * Returns this so it can be chained right after constructing the fragment.
	 */
	public CardRecordsFragment setUrl(String url,String key){
		this.url = url;
		this.key = key;
		return this;
	}
	/**
	 * 1-based; it advances only after a successful page, so a failed page is requested again with
	 * the same number.
	 */
	private int pageNo = 1;
	@Override
	public void LastData() {
		Map<String,String> params = new HashMap<>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.getMemberCode());
		params.put("currentPageNumber", ""+pageNo);
		params.put("pageSize", "20");
		executeRequest(url,params,new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				// The first page replaces any existing rows instead of appending to them.
				if(pageNo==1)
					clearData();
				ResultPageArrayData<CardRecord> resultPageArrayData = new ResultPageArrayData<>(data);
				List<CardRecord> records = resultPageArrayData.getResultData(CardRecord.class,key);
				pageNo++;
				addData(records);
				// isLast ends paging through LoadAll; otherwise stopLastData ends the current load
				// so the next page can be requested.
				if(resultPageArrayData.isLast())
					LoadAll();
				else
					stopLastData();
			}
			@Override
			public void onFailure(String message) {
				setLoadError(null);
			}
		});
	}

	@Override
	public boolean IsSlide() {
		return false;
	}
	@Override
	protected void initData() {
		
	}

	@Override
	public void BindItemData(View converView, CardRecord data,int position) {
		TextView tv_type = (TextView) converView.findViewById(R.id.tv_type);
		TextView tv_balance = (TextView) converView.findViewById(R.id.tv_balance);
		TextView tv_time = (TextView) converView.findViewById(R.id.tv_time);
		TextView tv_addmoney = (TextView) converView.findViewById(R.id.tv_addmoney);
		tv_time.setText(data.time);
		tv_type.setText(data.title);
		// The key "cardConsumeList" marks spending, shown with a minus sign; any other key is
		// shown as an addition. Example: changeAmount 1250 shows as "-12.5".
		if(key.equals("cardConsumeList")){
			tv_addmoney.setText("-"+data.changeAmount/ 100.0);
			tv_balance.setText("支付成功");
		}else{
			tv_addmoney.setText("+"+data.changeAmount/ 100.0);
			// type "buy" shows the purchase text; a null or any other type shows the recharge
			// text.
			if(data.type!=null&&data.type.equals("buy")){
				tv_balance.setText("购买成功");
			}else{
				tv_balance.setText("充值成功");
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	/**
	 * Holder for one record row; changeAmount is an integer that BindItemData divides by 100 for
	 * display.
	 */
	public static class CardRecord{
		public String type;
		public String cardNo;
		public int changeAmount;
		public String time;
		public String title;
		
	}
}

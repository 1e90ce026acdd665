/*
 * Shows a paged list of records for one of three kinds chosen by the type extra: stored-card
 * recharges, wallet recharges or points spending. getBundleExtras picks the list and delete
 * endpoints and fills the shared request parameters, and initData sets the title. LastData fetches
 * the next page into the base list, and BindItemData renders each row according to the kind. Rows
 * can be swiped for deletion only for the kinds that set a delete endpoint.
 */
package com.ralnozo.mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.SlideActivity;
import com.ralnozo.mplus.bean.ResultPageArrayData;
import com.ralnozo.mplus.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineRechargeListActivity extends SlideActivity<RechargeOider> {

	/**
	 * Holds the kind from the type extra. initData and BindItemData read it again to choose the
	 * title and the row format.
	 */
	int from;
	// 列表数据接口地址
	private String data_url;
	/**
	 * Shared by every page request; LastData overwrites pageNo in this map on each call.
	 */
	Map<String, String> params = new HashMap<String, String>();
	private String delete_url;// 删除接口
	/**
	 * The next page to request. It starts at 1 and is incremented only after a successful page, so
	 * after pages 1 and 2 load it is 3.
	 */
	private int pageNo = 1;
	@Override
	protected void initData() {
		String titleName="";
		// A from value that matches no case leaves the title as an empty string.
		switch (from) {
		case Constants.FROM_CARD:
			titleName = "储值卡充值记录";
			break;
		case Constants.FROM_MONEY:
			titleName = "钱包充值记录";
			break;
		case Constants.FROM_SCORE:
			titleName = "积分消费记录";
			break;
		default:
			break;
		}
		setTitleName(titleName);
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		from = extras.getInt("type");
		// The common parameters are set before the switch. Card records also send recordType and
		// cardNo, both "0".
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.user.getMemberCode());
		switch (from) {
		case Constants.FROM_CARD:// 储值卡充值记录
			data_url = Api.HOST + "/app/card/rechargeRecord";
			delete_url = Api.HOST + "/app/card/delete";
			params.put("recordType", "0");
			params.put("cardNo", "0");
			break;
		case Constants.FROM_MONEY:// 钱包充值记录
			data_url = Api.HOST + "/app/wallet/rechargeRecord";
			delete_url = Api.HOST + "/app/wallet/delete";
			break;
		// Points records set no delete_url, so IsSlide returns false for them.
		case Constants.FROM_SCORE:// 积分消费记录
			data_url = Api.HOST + "/app/mall/integralRecords";
			break;
		// A kind that matches no case leaves both data_url and delete_url null.
		default:
			break;
		}
	}

	@Override
	public int getItemLayoutID() {
		return R.layout.item_mine_recharge_list;
	}

	@Override
	public void BindItemData(View converView, RechargeOider data, int position) {
		TextView tv_type = (TextView) converView.findViewById(R.id.tv_type);
		TextView tv_time = (TextView) converView.findViewById(R.id.tv_time);
		TextView tv_balance = (TextView) converView
				.findViewById(R.id.tv_balance);
		TextView tv_addmoney = (TextView) converView
				.findViewById(R.id.tv_addmoney);
		// Card and wallet rows show the credited amount with a "+". Points rows read different
		// fields and show the amount spent with a "-".
		switch (from) {
		case Constants.FROM_CARD:
			tv_type.setText(data.recordName);
			tv_time.setText(data.recordTime);
			tv_balance.setText("账户余额：" + data.recordBalance);
			tv_addmoney.setText("+" + data.recordMoney);
			break;
		case Constants.FROM_MONEY:
			tv_type.setText(data.recordName);
			tv_time.setText(data.recordTime);
			tv_balance.setText("账户余额：" + data.recordBalance);
			tv_addmoney.setText("+" + data.recordMoney);
			break;
		case Constants.FROM_SCORE:
			tv_type.setText("兑换商品");
			tv_time.setText(data.consumption);
			tv_balance.setText("账户积分：" + data.remainingAmount);
			tv_addmoney.setText("-" + data.payAmount);
			break;
		default:
			break;
		}
	}

	@Override
	public void LastData() {
		params.put("pageNo", "" + pageNo);
		executeRequest(data_url, params, new CallbackListener() {
			@Override
			public void onSuccess(String response) {
				// The first page's response clears any existing rows before new ones are added;
				// later pages append to the list.
				if(pageNo==1){
					clearData();
				}
				ResultPageArrayData<RechargeOider> page = new ResultPageArrayData<RechargeOider>(
						response);
				if (page.isSucess()) {
					pageNo++;
					// Both the vouchers array and the orders array are appended, so a response may
					// fill the list through either key.
					addData(page.getResultData(RechargeOider.class, "vouchers"));
					addData(page.getResultData(RechargeOider.class, "orders"));
					if (page.isLast()) {
						LoadAll();
					} else {
						stopLastData();
					}
				} else {
					// An unsuccessful response and a network failure are handled the same way.
					// pageNo is left unchanged.
					setLoadError(null);
				}
			}

			@Override
			public void onFailure(String error) {
				setLoadError(null);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean IsSlide() {
		// Swipe-to-delete is on only when getBundleExtras set a delete endpoint, which is the case
		// for the card and wallet kinds.
		return delete_url != null ? true : false;
	}

	@Override
	public boolean IsLastData() {
		return true;
	}

	@Override
	public void deleteItem(final int position) {
		getListView().closeOpenedItem();
		// This local map is separate from the paging params field, so neither pageNo nor the
		// kind-specific keys are sent with the delete.
		Map<String, String> params = new HashMap<String, String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.user.getMemberCode());
		params.put("orderNo", getData().get(position).orderNo);
		// The record is captured before the request, so reMoveData removes this exact object even
		// if list positions change while the request is pending.
		final RechargeOider order = getData().get(position);
		executeRequest(delete_url, params, new CallbackListener() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// Only resultCode "0" removes the row. Other codes, parse errors and request
					// failures leave the list unchanged without any message.
					if (json.getString("resultCode").equals("0")) {
						ToastUtil.show("删除成功！");
						reMoveData(order);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String error) {
			}
		});
	}

}

/*
 * Lists the member's cards page by page inside the list screen that SlideActivity provides. A
 * header above the list offers to bind or buy a card, and the title bar opens the card bill list.
 * LastData requests the page held in pageNo and adds its cards to the list. When the list is still
 * empty, it inserts a second copy of the header into the empty-state area so that binding and
 * buying stay reachable. Opened with type 1 and an orderNo, a tap on a card pays that order with
 * the card and returns the card to the caller with result code 1.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.SlideActivity;
import com.ralnozo.mplus.bean.Card;
import com.ralnozo.mplus.bean.ResultPageArrayData;
import com.ralnozo.mplus.util.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的卡管理
 */
public class MineMyCardActivity extends SlideActivity<Card> implements
		View.OnClickListener {

	int type; // 1预付
	/**
	 * Order to pay, used only by prepay.
	 */
	String orderNo;
	/**
	 * Next page to request. It starts at 1 and advances only after a successful page.
	 */
	private int pageNo = 1;
	@Override
	protected void getBundleExtras(Bundle extras) {
		orderNo = extras.getString("orderNo");
		type = extras.getInt("type");
	}

	@Override
	public int getItemLayoutID() {
		return R.layout.item_mine_mycard2;
	}

	@Override
	public void BindItemData(View converView, final Card data, int position) {
		ImageView iv_card_icon = ((ImageView) converView
				.findViewById(R.id.iv_card_icon));
		TextView tv_price = ((TextView) converView.findViewById(R.id.tv_price));
		TextView tv_type = ((TextView) converView.findViewById(R.id.tv_type));
		TextView tv_des = ((TextView) converView.findViewById(R.id.tv_des));
		TextView tv_time = ((TextView) converView.findViewById(R.id.tv_time));
		TextView tv_recharge = (TextView) converView
				.findViewById(R.id.tv_recharge);
		TextView tv_des1 = (TextView) converView.findViewById(R.id.tv_des1);
		tv_type.setText(data.getCardName());
		if (data.getCardType().equals("0")) {
			tv_recharge.setVisibility(View.VISIBLE);
			tv_price.setVisibility(View.VISIBLE);
			tv_des1.setVisibility(View.VISIBLE);
			tv_des.setText("卡内余额：");
			tv_price.setText(data.getBalance());
			tv_time.setVisibility(View.GONE);
		} else {
			tv_recharge.setVisibility(View.GONE);
			tv_price.setVisibility(View.GONE);
			tv_des1.setVisibility(View.VISIBLE);
			tv_time.setVisibility(View.VISIBLE);
			tv_time.setText("有效期" + data.getLimitTime());
		}
		// The listener is set for every card, but the button is visible only for type "0" cards.
		tv_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MineCardRechargeActivity.class);
				intent.putExtra("cardNo", data.getCardCode());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		// The header is added before any data loads, which shifts item positions by one in
		// onItemClick.
		getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_mine_mycard, null);
		getListView().addHeaderView(view);
		ll_bandcard = (LinearLayout) view.findViewById(R.id.ll_bandcard);
		ll_buycard = view.findViewById(R.id.ll_buycard);
		setTitleName("卡管理");
		setTitleRightName("账单", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.toMineRechargeListActivity(MineMyCardActivity.this, Constants.FROM_CARD);
			}
		});
		ll_bandcard.setOnClickListener(this);
		ll_buycard.setOnClickListener(this);
	}

	/**
	 * Both fields point to the list header until an empty first page replaces them with the copy
	 * in the empty-state area.
	 */
	LinearLayout ll_bandcard;
	View ll_buycard;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_bandcard:
			startActivity(BindCardActivity.class);
			break;
		case R.id.ll_buycard:
			startActivity(BuyCardActivity.class);
			break;
		}
	}

	@Override
	public void LastData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.user.getMemberCode());
		params.put("pageNo", pageNo+"");
		executeRequest(Api.HOST + "/app/card/cardsByMember", params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				// A reply for page 1 replaces the old list rather than appending to it.
				if (pageNo == 1) {
					clearData();
				}
				ResultPageArrayData<Card> resultPageArrayData = new ResultPageArrayData<Card>(data);
				if(resultPageArrayData.isSucess()){
					// Incremented only on success, so a failed page is requested again on the next
					// load.
					pageNo++;
					List<Card> cards = resultPageArrayData.getResultData(Card.class, "orders");
					addData(cards);
					// The last page ends loading. Any other page leaves more to fetch.
					if (resultPageArrayData.isLast()) {
						LoadAll();
					}else{
						stopLastData();
					}
					// For example, a first page with no cards leaves the list empty. The header
					// layout is then inflated again and placed at index 0 of the empty-state area,
					// its buttons are rewired and the title is set once more.
					if (getData().size() == 0) {
						View view = LayoutInflater.from(mContext).inflate(R.layout.activity_mine_mycard, null);
						getMsvListView().getTipInfo().addView(view,0);
						setEmpty("尚未购买卡");
						ll_bandcard = (LinearLayout) view.findViewById(R.id.ll_bandcard);
						ll_buycard = view.findViewById(R.id.ll_buycard);
						setTitleName("卡管理");
						setTitleRightName("账单", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UIHelper.toMineRechargeListActivity(MineMyCardActivity.this, Constants.FROM_CARD);
							}
						});
						ll_bandcard.setOnClickListener(MineMyCardActivity.this);
						ll_buycard.setOnClickListener(MineMyCardActivity.this);
					}
				}else{
					// A reply the bean does not mark as successful is shown as a load error, just
					// like a network failure.
					setLoadError(null);
				}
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position counts the header view; the header and the footer are no cards.
		int index = position - getListView().getHeaderViewsCount();
		// Taps on the header, or on a row past the loaded cards, are ignored.
		if (index < 0 || index >= getData().size()) {
			return;
		}
		final Card card = getData().get(index);
		if (type == 1) {
			prepay(card);
		}
	}
	/**
	 * Posts the prepaid trade for orderNo, using the chosen card's code as the payment account.
	 */
	private void  prepay(final Card card){
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberCode", GloableParams.user.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("orderNo", orderNo);
		params.put("prefAccount", card.getCardCode());
		params.put("bindType", "0");
		executeRequest(Api.HOST + "/app/trade/prepaid", params,new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				Intent intent = new Intent();
				intent.putExtra("card", card);
				// The caller receives the chosen card under the "card" extra, with result code 1,
				// and this screen closes.
				setResult(1, intent);
				finish();
			}

			@Override
			public void onFailure(String message) {
				// On failure the message is shown and the list stays open, so another card can be
				// chosen.
				showToast(message);
			}
		});
	}

	@Override
	public boolean IsLastData() {
		return false;
	}
	
}

/*
 * Shows the cards that can be bought at the current cinema, split into three lists by card type,
 * and starts an order for the chosen card. requestData fetches the cards and sorts type "0", "1"
 * and "2" into cards1 to cards3, each shown in its own CardListView; the tip layout covers the
 * content while loading, on empty data and on error. Tapping an item runs select, which highlights
 * it, stores it in card and opens a detail dialog. The dialog's button, like the page button,
 * calls purchase, which needs card set before createOrder runs. onUserVisible reloads whenever the
 * cinema code or member code has changed since the last load.
 */
package com.ralnozo.mplus.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseFragment;
import com.ralnozo.mplus.bean.Card;
import com.ralnozo.mplus.bean.CardOrder;
import com.ralnozo.mplus.ui.activity.H5Activity;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.PopupWindowHelper;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.widget.CardListView;
import com.ralnozo.mplus.widget.CardListView.OnItemClickListener;
import com.ralnozo.mplus.widget.TipInfoLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyCardFragment extends BaseFragment implements OnClickListener{

	@InjectView(R.id.clv1)CardListView clv1;
	@InjectView(R.id.clv2)CardListView clv2;
	@InjectView(R.id.clv3)CardListView clv3;
	@InjectView(R.id.tv_buy_card_purchase)TextView tv_buy_card_purchase;
	@InjectView(R.id.cb_agree)CheckBox cb_agree;
	@InjectView(R.id.tip_info)TipInfoLayout mTipInfoLayout;
	@InjectView(R.id.rl_content)View rl_content;
	@InjectView(R.id.tv_agreement)TextView tv_agreement;
	/**
	 * Indexes 0 to 2 match the tab numbers used by select and the three card types "0", "1" and
	 * "2".
	 */
	String[] title = new String[]{"储值卡","权益卡","次卡"};
	List<Card> cards1 = new ArrayList<>();
	List<Card> cards2 = new ArrayList<>();
	List<Card> cards3 = new ArrayList<>();
	/**
	 * Created lazily on the first select and then reused for every later card.
	 */
	Dialog dialog;
	private String cinema_code;
	private String member_code;
	@Override
	protected int getLayoutView() {
		return R.layout.fragment_buy_card;
	}

	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState) {
		setTitleName(getString(R.string.title_buy_card));
		// The purchase button starts enabled only if the agreement box is already checked.
		canSelect(tv_buy_card_purchase, "立即购买", cb_agree.isChecked());
		cb_agree.setOnClickListener(this);
		// Tapping the tip layout after an empty or failed load runs the request again.
		mTipInfoLayout.setOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestData();
			}
		});
	}

	@Override
	protected void initData() {
		requestData();
		tv_agreement.setText("《"+getResources().getString(R.string.protocol)+"》");
		clv1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				select(0, position);
			}
		});
		clv2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				select(1, position);
			}
		});
		clv3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				select(2, position);
			}
		});
	}
	@Override
	protected void onUserVisible() {
		// cinema_code starts null and equals(null) is false, so the first visible call always
		// loads. If both codes changed, requestData runs twice on one visit.
		if(!GloableParams.cinema_code.equals(cinema_code)){
			cinema_code = GloableParams.cinema_code;
			requestData();
		}
		// TextUtils.equals is used because the member code can be null when no user is logged in.
		if(!TextUtils.equals(member_code, GloableParams.getMemberCode())){
			member_code = GloableParams.getMemberCode();
			requestData();
		}
	}
	/**
	 * true hides the card content and shows the tip layout; false does the reverse.
	 */
	private void hideContent(boolean visiable){
		rl_content.setVisibility(visiable ? View.GONE : View.VISIBLE);
		mTipInfoLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
	}
	private void requestData(){
		hideContent(true);
		mTipInfoLayout.setLoading();
		Map<String, String> params = new HashMap<>();
		// memberCode is only sent for a logged-in user; cinemaCode is always sent.
		if(GloableParams.user!=null){
			params.put("memberCode", GloableParams.getMemberCode());
		}
		params.put("cinemaCode", GloableParams.cinema_code);
		executeRequest(Api.CARDS, params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				List<Card> cards = JSONUtils.string2Array2(data, Card.class);
				// The lists are cleared before refilling so a reload does not duplicate cards;
				// cards whose type is not "0", "1" or "2" are dropped.
				cards1.clear();
				cards2.clear();
				cards3.clear();
				// On an empty result the content stays hidden and only the empty message shows.
				if(cards.isEmpty()){
					mTipInfoLayout.setEmptyData("暂无卡片");
				}
				else {
					for (Card c : cards) {
						if ("0".equals(c.getCardType()))
							cards1.add(c);
						else if ("1".equals(c.getCardType()))
							cards2.add(c);
						else if ("2".equals(c.getCardType()))
							cards3.add(c);
					}
					// A type with no cards has its list hidden; select checks the same sizes
					// before touching that list's adapter.
					if (cards1.size() == 0) {
						clv1.setVisibility(View.GONE);
					} else {
						clv1.setVisibility(View.VISIBLE);
						clv1.setData(getActivity(), title[0], cards1);
					}
					if (cards2.size() == 0) {
						clv2.setVisibility(View.GONE);
					} else {
						clv2.setVisibility(View.VISIBLE);
						clv2.setData(getActivity(), title[1], cards2);
					}
					if (cards3.size() == 0) {
						clv3.setVisibility(View.GONE);
					} else {
						clv3.setVisibility(View.VISIBLE);
						clv3.setData(getActivity(), title[2], cards3);
					}
					hideContent(false);
				}
			}
			@Override
			public void onFailure(String message) {
				// On failure the content stays hidden and the tip layout shows its error state,
				// whose click retries.
				mTipInfoLayout.setLoadError();
			}
		});
	}
	/**
	 * Last selected card, read by purchase and createOrder; null until an item is chosen.
	 */
	private Card card;
	private void select(int tab,int position){
		// Every non-empty list other than the tapped one gets selection -1, so only one item is
		// highlighted across all three. Example: select(1, 2) sets clv2 to 2 and clv1 and clv3 to
		// -1.
		if(cards1.size()>0)
			clv1.getAdapter().setSeclection(tab==0?position:-1);
		if(cards2.size()>0)
			clv2.getAdapter().setSeclection(tab==1?position:-1);
		if(cards3.size()>0)
			clv3.getAdapter().setSeclection(tab==2?position:-1);
		switch(tab){
		case 0:
			card = clv1.getAdapter().getDataList().get(position);
			break;
		case 1:
			card = clv2.getAdapter().getDataList().get(position);
			break;
		case 2:
			card = clv3.getAdapter().getDataList().get(position);
			break;
		}
		if(card!=null){
			if(dialog==null)
				dialog = PopupWindowHelper.showDialog(getActivity(), R.layout.pop_card_detail);
			TextView tv_card_desc = (TextView) dialog.findViewById(R.id.tv_card_desc);
			TextView tv_card_name = (TextView) dialog.findViewById(R.id.tv_card_name);
			TextView tv_detail_purchase = (TextView) dialog.findViewById(R.id.tv_buy_card_purchase2);
			tv_card_desc.setText(card.getCardDesc());
			tv_card_name.setText(card.getCardName()+"详情");
			// The listener is replaced on each select, so the dialog button always buys the card
			// just chosen; it dismisses the dialog before calling purchase.
			tv_detail_purchase.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					purchase();
				}
			});
			dialog.show();
		}
	}
	/**
	 * Reached from the page button through the injector and from the detail dialog's button.
	 */
	@OnClick(R.id.tv_buy_card_purchase) public void purchase(){
		if(card==null)
			showToast("请选择要购买的卡片");
		else
			createOrder();
	}

	private void createOrder(){
		// A user who is not logged in is sent to login and no order is requested.
		if(GloableParams.user==null){
			UIHelper.toLoginActivity(getActivity());
		}
		else{
			Map<String, String> params = new HashMap<>();
			if(GloableParams.user!=null){
				params.put("memberCode", GloableParams.getMemberCode());
			}
			params.put("cinemaCode", GloableParams.cinema_code);
			params.put("cardCode", card.getCardCode());
			executeRequest(Api.CARD_ORDER, params, new CallbackListener() {
				@Override
				public void onSuccess(String data) {
					CardOrder cardOrder = JSONUtils.string2Bean2(data, CardOrder.class);
					// The parsed order is handed to the next screen, which carries the purchase
					// forward.
					UIHelper.toMemberBuyCardActivity(getActivity(), cardOrder);
				}
				@Override
				public void onFailure(String message) {

				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cb_agree:
				// Toggling the agreement box re-evaluates whether the purchase button is enabled.
				canSelect(tv_buy_card_purchase, "立即购买", cb_agree.isChecked());
				break;
		}
	}

	@OnClick(R.id.tv_agreement)public void Agreement(){
		// The cinema code is appended so the agreement page is loaded for the current cinema.
		H5Activity.goToH5(getActivity(), "会员卡协议", Api.MOVIE_AGREEMENT+"?type=1&cinemaCode="+GloableParams.cinema_code);
	}

	/**
	 * flag drives clickability, focusability and background: round_orange when true,
	 * round_orange_shallow when false.
	 */
	public void canSelect(TextView btn,String text,boolean flag){
		btn.setText(text);
		btn.setClickable(flag);
		btn.setFocusable(flag);
		btn.setBackground(flag?getResources().getDrawable(R.drawable.round_orange):getResources().getDrawable(R.drawable.round_orange_shallow));
	}
}

/*
 * Lists the cards on sale for the current cinema and lets the user pick one and order it.
 * requestData fetches the cards and sorts them by card type into three buckets shown in clv1, clv2
 * and clv3. It switches between the tip layout (loading, empty, or error with tap-to-retry) and
 * the content. Tapping an item calls select, which keeps one highlight across all three lists,
 * stores the chosen card and shows its details in a bottom popup. purchase needs that stored card;
 * it posts an order and passes the parsed order to the next screen on success.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Card;
import com.ralnozo.mplus.bean.CardOrder;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.PopupWindowHelper;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.widget.CardListView;
import com.ralnozo.mplus.widget.TipInfoLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买卡片界面
 */

public class BuyCardActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.clv1)
    CardListView clv1;
    @InjectView(R.id.clv2)
    CardListView clv2;
    @InjectView(R.id.clv3)
    CardListView clv3;
    @InjectView(R.id.tv_protocol)
    TextView tv_protocol;
    @InjectView(R.id.tv_buy_card_purchase)
    TextView tv_buy_card_purchase;
    @InjectView(R.id.cb_agree)
    CheckBox cb_agree;
    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;
    @InjectView(R.id.rl_content)
    View rl_content;

    /**
     * Section titles passed to setData, indexed the same way as clv1, clv2, clv3 and the listIndex
     * used by select.
     */
    String[] title = new String[]{"储值卡", "权益卡", "次卡"};
    /**
     * Buckets filled by requestData by card type: cards1 holds type "0", cards2 type "1", cards3
     * type "2". select checks their sizes to tell which lists hold data.
     */
    List<Card> cards1 = new ArrayList<>();
    List<Card> cards2 = new ArrayList<>();
    List<Card> cards3 = new ArrayList<>();

    /**
     * The card last chosen in select; it is null until an item is tapped, and purchase won't order
     * while it is null.
     */
    private Card card;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_buy_card;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_buy_card);
        // Matches the purchase button to the agreement box's starting state; onClick does this
        // again each time the box is tapped.
        canSelect(tv_buy_card_purchase, "立即购买", cb_agree.isChecked());
        tv_protocol.setOnClickListener(this);
        cb_agree.setOnClickListener(this);
        // Tapping the tip layout, which shows while loading, when empty or after an error, runs
        // the request again.
        mTipInfoLayout.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
        clv1.setOnItemClickListener(new CardListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                select(0, position);
            }
        });
        clv2.setOnItemClickListener(new CardListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                select(1, position);
            }
        });
        clv3.setOnItemClickListener(new CardListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                select(2, position);
            }
        });
    }

    /**
     * Passing true shows the tip layout and hides the content, and false does the opposite, so
     * only one of the two is visible at a time.
     */
    private void hideContent(boolean visiable) {
        rl_content.setVisibility(visiable ? View.GONE : View.VISIBLE);
        mTipInfoLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    private void requestData() {
        hideContent(true);
        mTipInfoLayout.setLoading();
        Map<String, String> params = new HashMap<>();
        // memberCode is sent only for a logged-in user, while cinemaCode is always sent.
        if (GloableParams.user != null)
            params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);

        executeRequest(Api.HOST + "/app/card/cards", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {

                List<Card> cards = JSONUtils.string2Array2(data, Card.class);
                if (cards.isEmpty()) {
                    mTipInfoLayout.setEmptyData("暂无卡片");
                } else {
                    // Cards whose type is not "0", "1" or "2" are dropped and appear in no list.
                    for (Card c : cards) {
                        if ("0".equals(c.getCardType())) {//储值卡
                            cards1.add(c);
                        } else if ("1".equals(c.getCardType())) {
                            cards2.add(c);//权益卡
                        } else if ("2".equals(c.getCardType())) {
                            cards3.add(c);
                        }
                    }
                    // A type with no cards hides its list and never gets setData, which is why
                    // select skips empty buckets.
                    if (cards1.size() == 0) {
                        clv1.setVisibility(View.GONE);
                    } else {
                        clv1.setData(BuyCardActivity.this, title[0], cards1);
                    }
                    if (cards2.size() == 0) {
                        clv2.setVisibility(View.GONE);
                    } else {
                        clv2.setData(BuyCardActivity.this, title[1], cards2);
                    }
                    if (cards3.size() == 0) {
                        clv3.setVisibility(View.GONE);
                    } else {
                        clv3.setData(BuyCardActivity.this, title[2], cards3);
                    }
                    // The content is shown only in this branch; an empty response or a failure
                    // leaves the tip layout in front.
                    hideContent(false);
                }
            }

            @Override
            public void onFailure(String message) {
                mTipInfoLayout.setLoadError();
            }
        });
    }

    /**
     * Highlights position in list listIndex and clears the others with -1. For example, tapping
     * item 2 of clv2 gives clv1 -1, clv2 2 and clv3 -1, so only one card looks selected across all
     * three lists.
     */
    private void select(int listIndex, int position) {
        if (cards1.size() > 0) {
            clv1.getAdapter().setSeclection(listIndex == 0 ? position : -1);
        }
        if (cards2.size() > 0) {
            clv2.getAdapter().setSeclection(listIndex == 1 ? position : -1);
        }
        if (cards3.size() > 0) {
            clv3.getAdapter().setSeclection(listIndex == 2 ? position : -1);
        }
        // card is read from the tapped list's adapter data, so it replaces any earlier choice from
        // another list.
        switch (listIndex) {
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
        // Builds the detail popup from pop_card_detail with the card's description and name, then
        // shows it from the bottom of the window.
        if (card != null) {
            View popView = View.inflate(this, R.layout.pop_card_detail, null);
            ListView lv_card = (ListView) popView.findViewById(R.id.lv_card);
            TextView tv_card_desc = (TextView) popView.findViewById(R.id.tv_card_desc);
            TextView tv_card_name = (TextView) popView.findViewById(R.id.tv_card_name);
            tv_card_desc.setText(card.getCardDesc());
            tv_card_name.setText(card.getCardName() + "详情");
            // The shared layout's buy button is BuyCardFragment's; this screen buys from its own.
            popView.findViewById(R.id.tv_buy_card_purchase2).setVisibility(View.GONE);
            PopupWindowHelper popupWindowHelper = new PopupWindowHelper(this, popView);
            popupWindowHelper.showFromBottom(getWindow().getDecorView());
        }
    }

    @OnClick(R.id.tv_buy_card_purchase)
    public void purchase() {


        // Guards createOrder, which reads card.getCardCode() and so needs a selection.
        if (card == null) {
            showToast("请选择要购买的卡片");
        } else {
            createOrder();
        }
    }

    /**
     * Posts the chosen card's code along with the cinema code and, when logged in, the member
     * code. The parsed CardOrder goes to the next screen, and this activity finishes so Back
     * doesn't return here.
     */
    private void createOrder() {

        Map<String, String> params = new HashMap<>();
        if (GloableParams.user != null)
            params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("cardCode", card.getCardCode());
        executeRequest(Api.HOST + "/app/card/order", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                CardOrder cardOrder = JSONUtils.string2Bean2(data, CardOrder.class);
                UIHelper.toMemberBuyCardActivity(BuyCardActivity.this, cardOrder);
                BuyCardActivity.this.finish();
            }

            @Override
            public void onFailure(String message) {

            }
        });


    }


    @Override
    public void onClick(View v) {
        // The purchase button isn't handled here; it reaches purchase through its own injected
        // listener.
        switch (v.getId()) {
            case R.id.cb_agree:
                canSelect(tv_buy_card_purchase, "立即购买", cb_agree.isChecked());
                break;
            case R.id.tv_protocol:
                showToast("协议");
                break;
        }
    }
}

/*
 * Shows a goods order for confirmation, lets the user attach a card, and hands the order on to
 * payment. initData reads the order id and entry type from the intent, then getOrderDes fetches
 * the order and setOrderInfo fills in the prices and goods list; the content stays hidden until
 * that load succeeds. Choosing or binding a card returns through onActivityResult with request
 * code 0, which stores ret_card and shows the card's prices. confirmOrder sends the card code with
 * the order, copies the server's payment amounts onto the order and starts PaySellOrderActivity.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Card;
import com.ralnozo.mplus.bean.ResultObjectData;
import com.ralnozo.mplus.bean.SellOrder;
import com.ralnozo.mplus.ui.adapter.SellOrderGoodsAdapter;
import com.ralnozo.mplus.util.DialogHelp;
import com.ralnozo.mplus.widget.NoScrollListView;
import com.ralnozo.mplus.widget.TipInfoLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认卖品订单
 *
 */
public class ConfirmSellOrderActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.et_order_phone)
    TextView et_order_phone;
    @InjectView(R.id.tv_card_name)
    TextView tv_card_name;
    @InjectView(R.id.tv_confirm_order_bind_card)
    TextView tv_confirm_order_bind_card;
    @InjectView(R.id.tv_order_sum)
    TextView tv_order_sum;
    @InjectView(R.id.tv_order_sum_actual)
    TextView tv_order_sum_actual;
    @InjectView(R.id.tv_difference)
    TextView tv_difference;
    @InjectView(R.id.tv_pay)
    TextView tv_pay;
    @InjectView(R.id.tv_right)
    TextView tv_right;
    @InjectView(R.id.tv_confirm_order_not_bind_card)
    TextView tv_confirm_order_not_bind_card;
    @InjectView(R.id.lv_order_goods)
    NoScrollListView lv_order_goods;
    @InjectView(R.id.rl_confirm_order_buy_card)
    RelativeLayout rl_confirm_order_buy_card;
    @InjectView(R.id.sv_content)
    View sv_content;
    @InjectView(R.id.tip_info)
    TipInfoLayout tip_info;
    /**
     * Taken from the "orderId" extra; every request on this screen sends it, under "orderNo" when
     * confirming and "orderId" otherwise.
     */
    private String orderId;
    /**
     * Set only when getOrderDes succeeds; the unbind click and confirmOrder's success both read
     * it.
     */
    private SellOrder sellOrder;
    /**
     * The card chosen on the picker or bind screen, or null when none; it decides whether
     * confirmOrder sends prefAccount and bindType.
     */
    private Card ret_card;
    /**
     * Read from the "type" extra; when the extra is missing it is null, which doBack treats like
     * FROM_CREATE and cancels the order.
     */
    private FROM_TYPE fromType;

    /**
     * Only FROM_LIST is tested; every other value, null included, takes the create path.
     */
    public enum FROM_TYPE {
        FROM_CREATE, FROM_LIST
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_confirm_goods_order;
    }

    @Override
    protected void initViewsAndEvents() {
        // Hidden until getOrderDes succeeds, so no prices show before sellOrder exists.
        sv_content.setVisibility(View.GONE);
        setTitleName("确认订单");
        initListener();
        // ORing the underline flag into the existing paint flags keeps antialiasing and other
        // flags already set.
        tv_confirm_order_not_bind_card.getPaint()
                .setFlags(tv_confirm_order_not_bind_card.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tv_confirm_order_bind_card.getPaint()
                .setFlags(tv_confirm_order_bind_card.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // 下划线
    }

    private void initListener() {
        tv_pay.setOnClickListener(this);
        rl_confirm_order_buy_card.setOnClickListener(this);
        tv_confirm_order_bind_card.setOnClickListener(this);
        tv_confirm_order_not_bind_card.setOnClickListener(this);
        tip_info.setOnClickListener(this);

        // The unbind link stays hidden until onActivityResult stores a card.
        tv_confirm_order_not_bind_card.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        fromType = (FROM_TYPE) getIntent().getSerializableExtra("type");
        // Only orders opened from the list get a top-right cancel button, and it asks for
        // confirmation before cancelling.
        if (fromType == FROM_TYPE.FROM_LIST) {
            tv_right.setText("取消");
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(this);
        }
        et_order_phone.setText(GloableParams.user.getMemberPhone());
        getOrderDes();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The error layout doubles as a retry button for the order load.
            case R.id.tip_info:
                getOrderDes();
                break;
            case R.id.tv_pay:
                confirmOrder();
                break;
            case R.id.rl_confirm_order_buy_card:
                // Uses request code 0, the same code as the bind screen, so onActivityResult
                // handles both the same way; the current card code is passed only when a card is
                // already chosen.
                Intent intent = new Intent(ConfirmSellOrderActivity.this, MineMyCardActivity.class);
                intent.putExtra("orderNo", orderId);
                intent.putExtra("type", 11);
                if (ret_card != null) {
                    intent.putExtra("CardCode", ret_card.getCardCode());
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_confirm_order_not_bind_card:
                // Clearing the card puts back the order's own total and discounted price. Prices
                // are in cents, so a goodsDisPrice of 2550 shows as ￥25.5.
                ret_card = null;
                tv_confirm_order_not_bind_card.setVisibility(View.GONE);
                tv_card_name.setText(R.string.tip_order_card);
                tv_order_sum.setText("￥" + sellOrder.goodsPrice * 1.0 / 100);
                tv_order_sum_actual.setText("￥" + sellOrder.goodsDisPrice * 1.0 / 100);
                tv_difference.setText("(已优惠￥" + (sellOrder.goodsPrice - sellOrder.goodsDisPrice) / 100.0 + ")");
                break;
            case R.id.tv_confirm_order_bind_card:
                // Also request code 0, so a card returned from binding is applied just like one
                // from the picker.
                startActivityForResult(BindCardActivity.class, 0);
                break;
            case R.id.tv_right: // 调用取消订单接口
                // The "否" button has a null listener and only closes the dialog; "是" cancels the
                // order.
                DialogHelp.getConfirmDialog(this, "提醒", "您是否取消订单", "否", "是",
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder();

                            }
                        }).create().show();
                break;
        }
    }

    /**
     * 确认订单
     */
    private void confirmOrder() {
        // Both callbacks dismiss this dialog.
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderId);
        // With no card, only member, cinema and order number are sent.
        if (ret_card != null) {  // 绑定票券
            params.put("prefAccount", ret_card.getCardCode());
            params.put("bindType", "0");  //绑定类型
        }

        executeRequest(Api.GOODS_ORDER_BINGDING, params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                // Each amount is parsed on its own and stays 0 when missing, so resultData of
                // {"actualPayment":2550} gives actualPayment 2550 and cardPayment 0, and payment
                // still starts.
                int actualPayment = 0;
                try {
                    JSONObject object = new JSONObject(data);
                    JSONObject object_data = object.getJSONObject("resultData");
                    actualPayment = object_data.getInt("actualPayment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                int cardPayment = 0;
                try {
                    JSONObject object = new JSONObject(data);
                    JSONObject object_data = object.getJSONObject("resultData");
                    cardPayment = object_data.getInt("cardPayment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The server's amounts are written onto sellOrder before it is serialized into the
                // payment screen's bundle.
                sellOrder.cardPayment = cardPayment;
                sellOrder.actualPayment = actualPayment;
                Intent intent = new Intent(mContext, PaySellOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", sellOrder);
                // ret_card may be null here when no card was chosen.
                bundle.putSerializable("card_order", ret_card);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent leaves the card and prices unchanged.
        if (data != null)
            switch (requestCode) {
                case 0:
                    ret_card = (Card) data.getSerializableExtra("card");
                    tv_card_name.setText(ret_card.getCardName());
                    // Card prices are in cents too; a total of 3000 shows as "30.0元", while the
                    // other two fields use the ￥ prefix.
                    tv_order_sum.setText((ret_card.getTotalPrice() / 100.0) + "元");
                    tv_order_sum_actual.setText("￥" + ret_card.getPaymentAmount() / 100.0);
                    // The discount is taken from the card's own preferential price rather than
                    // computed from the two amounts.
                    tv_difference.setText("(已优惠￥" + ret_card.getPreferentialPrice() / 100.0 + ")");
                    tv_confirm_order_not_bind_card.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
    }

    /**
     * 商品此订单描述
     */
    public void getOrderDes() {
        // Called from initData and again from the error layout's retry click.
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderId", orderId);

        executeRequest(Api.SELLORDER, params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                ResultObjectData<SellOrder> result = new ResultObjectData<SellOrder>(data);
                sellOrder = result.getResultData(SellOrder.class);
                sv_content.setVisibility(View.VISIBLE);
                tip_info.setVisibility(View.GONE);
                // The dialog is dismissed before the views are filled.
                dismissDialog();
                setOrderInfo();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                // Shows the error state; tapping it calls this method again.
                tip_info.setVisibility(View.VISIBLE);
                tip_info.setLoadError();
            }
        });
    }

    /**
     * Prices are in cents: goodsPrice 3000 and goodsDisPrice 2550 show as ￥30.0, ￥25.5 and
     * (已优惠￥4.5); multiplying by 1.0 first keeps the division from dropping the cents.
     */
    private void setOrderInfo() {
        et_order_phone.setText(GloableParams.user.getMemberPhone());
        tv_order_sum.setText("￥" + sellOrder.goodsPrice * 1.0 / 100); // 总价
        tv_order_sum_actual.setText("￥" + sellOrder.goodsDisPrice * 1.0 / 100);// 优惠后价录
        tv_difference.setText("(已优惠￥" + (sellOrder.goodsPrice - sellOrder.goodsDisPrice) * 1.0 / 100 + ")");// 优惠
        // A new adapter is built on each successful load, so a retry replaces the goods list.
        lv_order_goods.setAdapter(new SellOrderGoodsAdapter(mContext, sellOrder.sellRecords));
    }

    /**
     * 如果是从创建的页面进入取消此订单， 如果是从订单列表进入则直接关闭即可
     */
    @Override
    public void doBack() {
        // Matches the comment above: a freshly created order is cancelled on back, while one from
        // the list is just closed.
        if (fromType == FROM_TYPE.FROM_LIST)
            finish();
        else
            cancelOrder();
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // On success the screen closes; on failure it only dismisses the dialog, so the user stays
        // on the order with no message.
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        // Uses the orderId the screen was opened with, so it works before the details load.
        params.put("orderId", orderId);

        executeRequest(Api.REMOVE_ORDER, params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }
}

/*
 * Shows an existing ticket order for confirmation, lets the member apply one card or coupon to it,
 * then binds that choice to the order and moves on to payment. On start it reads orderNo and an
 * origin tag from the extras, fetches the order and fills the views. While loading it swaps
 * between the content and a loading/error layout, and tapping that layout retries the fetch. The
 * card and coupon pickers are opened for a result: onActivityResult stores the chosen code in
 * prefAccount and its kind in bindType, and confirmOrder later sends both. When the origin tag
 * equals Constants.FROM_ORDER, a title button offers to cancel the order after a confirmation
 * dialog.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Card;
import com.ralnozo.mplus.bean.Coupon;
import com.ralnozo.mplus.bean.FilmOrder;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.adapter.OrderGoodsAdapter;
import com.ralnozo.mplus.util.CommonUtils;
import com.ralnozo.mplus.util.DialogHelp;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.widget.TipInfoLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单
 * 
 */
public class ConfirmOrderActivity extends BaseActivity {
    /**
     * Origin tag read from the extras; it only decides whether the cancel-order title button
     * appears.
     */
    int fromTag;

    @InjectView(R.id.tip_info)
    TipInfoLayout mTipInfoLayout;
    @InjectView(R.id.tv_confirm_order_bind_card)
    TextView tv_confirm_order_bind_card;
    @InjectView(R.id.tv_order_sum)
    TextView tv_order_sum;
    @InjectView(R.id.et_order_phone)
    TextView et_order_phone;
    @InjectView(R.id.tv_order_discount)
    TextView tv_order_discount;
    @InjectView(R.id.tv_order_sum_actual)
    TextView tv_order_sum_actual;
    @InjectView(R.id.tv_coupon_name)
    TextView tv_coupon_name;
    @InjectView(R.id.tv_card_name)
    TextView tv_card_name;
    @InjectView(R.id.tv_date)
    TextView tv_date;
    @InjectView(R.id.tv_room)
    TextView tv_room;
    @InjectView(R.id.tv_seats)
    TextView tv_seats;
    @InjectView(R.id.lv_order_goods)
    ListView lv_order_goods;
    @InjectView(R.id.sv_content)
    ScrollView sv_content;

    /**
     * orderNo identifies the order in every request made here and is also passed to the card and
     * coupon list screens.
     */
    String orderNo;
    /**
     * bindType is 0 for a card and 1 for a coupon, as set in onActivityResult. It starts at 0, and
     * prefAccount starts at null, until a picker returns a selection.
     */
    int bindType;
    String prefAccount;
    FilmOrder filmOrder;

    @Override
    protected void getBundleExtras(Bundle extras) {
        orderNo = extras.getString("orderNo");
        fromTag = extras.getInt("from_tag");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("确认订单");
        
        // Only screens opened with FROM_ORDER get the cancel action, and cancelOrder runs only
        // after the member confirms the dialog.
        if(fromTag == Constants.FROM_ORDER){
            setTitleRightName("取消订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelp.getConfirmDialog(ConfirmOrderActivity.this, "提醒", "您是否取消订单", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelOrder();
                        }
                    }, null).create().show();
                }
            });
            
           
        }

        // Tapping the tip layout reruns the whole fetch; after a failed load this is the only way
        // to retry.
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
    }

    private void requestData() {
        // The content stays hidden until onSuccess finishes filling the views. On failure it stays
        // hidden and the tip layout switches to its error state.
        hideContent(true);
        mTipInfoLayout.setLoading();

        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderNo);
        executeRequest(Api.HOST + "/app/trade/order", params, new CallbackListener() {

            @Override
            public void onSuccess(String data) {
                // filmOrder stays null until this first success; confirmOrder() passes it on as it
                // is.
                filmOrder = JSONUtils.string2Bean2(data, FilmOrder.class);

                lv_order_goods.setAdapter(new OrderGoodsAdapter(ConfirmOrderActivity.this, filmOrder));
                tv_order_sum.setText(filmOrder.getOrderPrice() + "元");
                tv_order_sum_actual.setText(filmOrder.getFavorPrice() + "元");
                // The discount is the difference of the two prices, e.g. an order price of 80 and
                // a favor price of 65 show a discount of 15.
                tv_order_discount.setText((filmOrder.getOrderPrice() - filmOrder.getFavorPrice()) + "元");
                et_order_phone.setText(filmOrder.getOrderMobile());
                tv_date.setText(CommonUtils.getFormatDate(filmOrder.getShowStartTime(), "yyyy-MM-dd HH:mm"));
                tv_room.setText(filmOrder.getHallName());
                tv_seats.setText(filmOrder.getSeatInfo());

                hideContent(false);

            }

            @Override
            public void onFailure(String message) {
                mTipInfoLayout.setLoadError();
            }
        });
    }

    /**
     * Keeps exactly one of the scroll view and the tip layout visible.
     */
    private void hideContent(boolean hide) {
        sv_content.setVisibility(hide ? View.GONE : View.VISIBLE);
        mTipInfoLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tv_pay)
    public void confirm() {
        // The order is bound and payment opened only when the phone field holds a valid mobile
        // number; otherwise the tap does nothing.
        String phone = et_order_phone.getText().toString();
        if (CommonUtils.isMobileNum(phone)) {
        	confirmOrder();
        }
    }

    /**
     * Sends the current prefAccount and bindType to the binding endpoint; with no selection made
     * these are null and 0. ticketDisPrice is always sent empty.
     */
    private void confirmOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderNo);
        params.put("prefAccount", prefAccount);
        params.put("bindType", bindType + "");
        params.put("ticketDisPrice", "");
        executeRequest(Api.HOST + "/app/trade/orderBinding", params, new CallbackListener() {

            @Override
            public void onSuccess(String data) {
                // The chosen card or coupon is copied onto filmOrder before it goes to the pay
                // screen, so that screen sees the binding this request just confirmed.
                filmOrder.setBindType(bindType);
                filmOrder.setPrefAccount(prefAccount);
                UIHelper.toPayOrderActivity(ConfirmOrderActivity.this, filmOrder);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /**
     * Request code 0 marks the card screens and 1 marks the coupon screens. onActivityResult uses
     * these codes, not the result code, to decide which extra to read.
     */
    @OnClick(R.id.tv_confirm_order_bind_card)
    public void bindCard() {
        startActivityForResult(BindCardActivity.class, 0);
    }

    @OnClick(R.id.tv_confirm_order_bind_coupon)
    public void bindCoupon() {
        startActivityForResult(MineBindCouponActivity.class, 1);
    }

    @OnClick(R.id.rl_confirm_order_coupon)
    public void toCouponList() {
        Intent intent = new Intent(this, CouponListActivity.class);
        intent.putExtra("orderNo", orderNo);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.rl_confirm_order_buy_card)
    public void toCardList() {
        Intent intent = new Intent(this, MineMyCardActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 0);
    }
    
    /**
     * Cancels the order on the server. On success it posts an EVENT_REFRESH event carrying 1 on
     * the default EventBus so subscribers can reload, then closes this screen. A failure is
     * ignored and the screen stays open.
     */
    private void cancelOrder(){
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderNo);
        executeRequest(Api.HOST + "/app/trade/cancelOrder", params, new CallbackListener() {

            @Override
            public void onSuccess(String data) {
                showToast("取消订单成功");
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_REFRESH, Integer.valueOf(1)));
                finish();
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that finishes without a result intent, for example after the back button,
        // leaves the current selection unchanged.
        if (data == null) {
            return;
        }
        // A later selection of either kind replaces the earlier one, because both cases write the
        // same prefAccount and bindType; only the label for the newest kind is updated.
        switch (requestCode) {
        case 1:
            Coupon coupon = (Coupon) data.getSerializableExtra("coupon");
            if (coupon != null) {
                prefAccount = coupon.getVoucherCode();
                bindType = 1;
                tv_coupon_name.setText(coupon.getVoucherName());
            }
            break;
        case 0:
            Card card = (Card) data.getSerializableExtra("card");
            if (card != null) {
                prefAccount = card.getCardCode();
                bindType = 0;
                tv_card_name.setText(card.getCardName());
            }
            break;
        default:
            break;
        }
    }
}

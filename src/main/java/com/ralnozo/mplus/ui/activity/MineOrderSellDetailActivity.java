/*
 * Shows one sale order, received as a serialized SellOrder under the "order" extra. initData reads
 * the order, and setOrder fills in the cinema, pickup code, time, order number, price and item
 * list and renders a QR code. The order state decides whether the pickup section or the error
 * notice is visible.
 */
package com.ralnozo.mplus.ui.activity;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.SellOrder;
import com.ralnozo.mplus.util.CommonUtils;

/**
 * 小卖部订单详情
 */
public class MineOrderSellDetailActivity extends BaseActivity {


    @InjectView(R.id.tv_cinemaName)
    public TextView tv_cinemaName;
    @InjectView(R.id.tv_food)
    public TextView tv_food;
    @InjectView(R.id.tv_goods_code)
    public TextView tv_goods_code;
    @InjectView(R.id.tv_showTime)
    public TextView tv_showTime;
    @InjectView(R.id.tv_orderNo)
    public TextView tv_orderNo;
    @InjectView(R.id.tv_orderPrice)
    public TextView tv_orderPrice;
    @InjectView(R.id.tv_order_error)
    public TextView tv_order_error;
    @InjectView(R.id.ll_des)
    public LinearLayout ll_des;
    @InjectView(R.id.iv_code)
    public ImageView iv_code;
    public SellOrder sellOrder;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_order_sell_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("订单详情");
    }

    @Override
    protected void initData() {
        sellOrder = (SellOrder) getIntent().getExtras().getSerializable("order");
        setOrder();
    }

    private void setOrder() {
        // States "1001" and "6" show the pickup code, QR image and description. "1002" shows the
        // error notice instead. Any other state leaves visibility as the layout set it. orderState
        // must not be null.
        if (sellOrder.orderState.equals("1001") || sellOrder.orderState.equals("6")) {
            tv_order_error.setVisibility(View.GONE);
            tv_goods_code.setVisibility(View.VISIBLE);
            iv_code.setVisibility(View.VISIBLE);
            ll_des.setVisibility(View.VISIBLE);
        } else if (sellOrder.orderState.equals("1002")) {
            tv_order_error.setVisibility(View.VISIBLE);
            tv_goods_code.setVisibility(View.GONE);
            iv_code.setVisibility(View.GONE);
            ll_des.setVisibility(View.GONE);
        }
        tv_cinemaName.setText(sellOrder.cinemaName);
        tv_goods_code.setText("兑换码：" + sellOrder.pickupGoodsCode);
        tv_showTime.setText("下单时间：" + sellOrder.createTime);
        tv_orderNo.setText("订单号：" + sellOrder.orderCode);
        // The price is divided by 100 in double arithmetic, so 1250 shows as 12.5元 and 1200 as
        // 12.0元.
        tv_orderPrice.setText((double)sellOrder.totalPrice / 100 + "元");
        // The QR content is a query-style string of the current cinema code and the order number.
        // It is Base64-encoded without padding before being drawn.
        String codeText = "cinemaCode=" + GloableParams.cinema_code
                        + "&orderNo=" + sellOrder.orderCode;
        Bitmap bitmap = CommonUtils.create2QR(Base64.encodeToString(codeText.getBytes(), Base64.NO_PADDING));
        // If create2QR returns null, the image view keeps whatever it showed before.
        if (bitmap != null) {
            iv_code.setImageBitmap(bitmap);
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Builds one line per record as name×count followed by unit. For example, name Cola, count
        // 2 and unit 杯 give Cola×2杯. Line breaks go only between records, so the text has no
        // trailing newline.
        for (int i = 0; i < sellOrder.sellRecords.size(); i++) {
            stringBuffer.append(sellOrder.sellRecords.get(i).sellName);
            stringBuffer.append("×");
            stringBuffer.append(sellOrder.sellRecords.get(i).sellCount);
            stringBuffer.append(sellOrder.sellRecords.get(i).sellUnit);
            if (i < sellOrder.sellRecords.size() - 1) {
                stringBuffer.append("\n");
            }
        }
        tv_food.setText(stringBuffer.toString());
    }
}

/*
 * Shows one merchandise order in detail. initData only calls getData, which hides the scroll view
 * sv and posts the cinema code, member code and the intent's "orderNo" extra to /app/mall/order.
 * On a successful result the callback stores the GoodsOrder, shows sv and calls setData, then sets
 * iv_code to a QR code of the plain order number. setData fills the text views, shows or hides the
 * deduction and points rows, and first draws a QR from a JSON object holding the order number.
 * Because the callback draws its QR after setData, iv_code ends with the plain-number QR whenever
 * create2QR returns one.
 */
package com.ralnozo.mplus.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.GoodsOrder;
import com.ralnozo.mplus.bean.ResultObjectData;
import com.ralnozo.mplus.util.CommonUtils;
import com.ralnozo.mplus.util.DensityUtils;
import com.ralnozo.mplus.util.ImageLoaderHelper;
import com.ralnozo.mplus.util.zxing.EncodingHandler;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 商品订单详情
 */
public class MineOrderGoodsDetailActivity extends BaseActivity {

    @InjectView(R.id.iv_goodsImg)
    ImageView iv_goodsImg;  // 商品图片
    @InjectView(R.id.iv_state)
    ImageView iv_state;
    @InjectView(R.id.iv_code)
    ImageView iv_code;
    @InjectView(R.id.tv_goodsName)
    TextView tv_goodsName;  // 商品名称
    @InjectView(R.id.tv_goodsAmount)
    TextView tv_goodsAmount;  // 商品数量
    @InjectView(R.id.tv_goodsDelivery)
    TextView tv_goodsDelivery;  // 商品配送
    @InjectView(R.id.tv_orderNo)
    TextView tv_orderNo;  // 订单号
    @InjectView(R.id.tv_deductionPrice)
    TextView tv_deductionPrice;  // 抵扣金额
    @InjectView(R.id.tv_creditPoints)
    TextView tv_creditPoints;  // 积分
    @InjectView(R.id.tv_orderTime)
    TextView tv_orderTime;  // 下单时间
    @InjectView(R.id.tv_address)
    TextView tv_address;  // 收货人信息
    /**
     * Null until a successful fetch; setData runs only after it has been assigned.
     */
    GoodsOrder goodsOrder;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_order_goods_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("订单详情");
    }

    @Override
    protected void initData() {
        getData();

    }

    private void getData() {
        showProgressDialog();
        findViewById(R.id.sv).setVisibility(View.GONE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.user.getMemberCode());
        // getStringExtra returns null when the intent has no "orderNo" extra.
        params.put("orderNo", getIntent().getStringExtra("orderNo"));
        executeRequest(Api.HOST + "/app/mall/order", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                ResultObjectData<GoodsOrder> resultObjectData = new ResultObjectData<GoodsOrder>(data);
                // When the result is not successful, sv stays hidden and no field is filled in.
                if (resultObjectData.isSucess()) {
                    goodsOrder = resultObjectData.getResultData(GoodsOrder.class);
                    findViewById(R.id.sv).setVisibility(View.VISIBLE);
                    setData();
                    // This replaces the JSON-based QR that setData just drew. If create2QR returns
                    // null, that earlier QR stays.
                    Bitmap qrCode = CommonUtils.create2QR(goodsOrder.getOrderNo());
                    if (qrCode != null) {
                        iv_code.setImageBitmap(qrCode);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }

    private void setData() {
        // The image URL is built from the order's image name, and the image loader fills
        // iv_goodsImg.
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(goodsOrder.getGoodsImg()), iv_goodsImg);
        tv_goodsName.setText(goodsOrder.getGoodsName());
        // Amount 3 shows "× 3".
        tv_goodsAmount.setText("× " + goodsOrder.getGoodsAmount());
        tv_orderNo.append(goodsOrder.getOrderNo());
        // Only an exact 0.0 counts as no deduction; that case hides both the divider and the
        // deduction row.
        if(goodsOrder.getDeductionPrice()!=0.0) {
            // The pattern adds grouping and at most two
            // decimals, so 1234.5 shows "1,234.5", then "元" is appended.
            tv_deductionPrice.setText(new DecimalFormat("###,###,###.##").format(goodsOrder.getDeductionPrice()));
           tv_deductionPrice.append("元");
        }else{
            findViewById(R.id.line_money).setVisibility(View.GONE);
            findViewById(R.id.ll_money).setVisibility(View.GONE);
        }
        // A zero value hides the points divider and row. A value of 150 shows "150积分".
        if(goodsOrder.getCreditPoints()!=0) {
            tv_creditPoints.setText(goodsOrder.getCreditPoints() + "");
            tv_creditPoints.append("积分");
        }else{
            findViewById(R.id.line_integral).setVisibility(View.GONE);
            findViewById(R.id.ll_integral).setVisibility(View.GONE);
        }
        // append keeps the layout's existing text as a prefix, as it does for the order number
        // above.
        tv_orderTime.append(goodsOrder.getOrderTime());
        tv_address.setText(goodsOrder.getReceiverAddress());
        // The QR content is a JSON object with the single key "OrderNo". Its side is 180dp
        // converted to pixels. If encoding fails, the trace is printed and iv_code keeps its
        // previous image.
        try {
            JSONObject codeJson = new JSONObject();
            codeJson.put("OrderNo", goodsOrder.getOrderNo());
            Bitmap qrCode = EncodingHandler.createQRCode(codeJson.toString(), DensityUtils.dp2px(mContext, 180));
            iv_code.setImageBitmap(qrCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Shows one film order in detail and lets the user share it. initData reads a FilmOrder from the
 * intent, starts getData and puts a QR code of the order number into iv_code. getData hides the
 * scroll view sv and posts the cinema code, member code and order number to /app/trade/order. On a
 * successful result it replaces filmOrder with the server's copy, shows sv and calls setData,
 * which fills every text view and redraws iv_code from a JSON object holding the ticket number.
 * The injected view fields must be bound before initData runs, because initData and the callbacks
 * write to them.
 */
package com.ralnozo.mplus.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.FilmOrder;
import com.ralnozo.mplus.bean.ResultObjectData;
import com.ralnozo.mplus.bean.ShareModel;
import com.ralnozo.mplus.util.CommonUtils;
import com.ralnozo.mplus.util.DensityUtils;
import com.ralnozo.mplus.util.ImageLoaderHelper;
import com.ralnozo.mplus.util.ShareSDKUtils;
import com.ralnozo.mplus.util.zxing.EncodingHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 观影订单详情
 */
public class MineOrderFilmDetailActivity extends BaseActivity {

    @InjectView(R.id.tv_filmName)
    TextView tv_filmName;
    @InjectView(R.id.tv_cinemaName)
    TextView tv_cinemaName;
    @InjectView(R.id.tv_seatInfo)
    TextView tv_seatInfo;
    @InjectView(R.id.tv_orderTime)
    TextView tv_orderTime;
    @InjectView(R.id.tv_des)
    TextView tv_des;
    @InjectView(R.id.tv_orderNo)
    TextView tv_orderNo;
    @InjectView(R.id.tv_orderPrice)
    TextView tv_orderPrice;
    @InjectView(R.id.tv_food)
    TextView tv_food;
    @InjectView(R.id.tv_tivked)
    TextView tv_tivked;
    @InjectView(R.id.tv_filmposter)
    TextView tv_filmposter;
    @InjectView(R.id.tv_goodsposter)
    TextView tv_goodsposter;
    @InjectView(R.id.tv_showTime)
    TextView tv_showTime;

    @InjectView(R.id.iv_code)
    ImageView iv_code;
    /**
     * Starts as the copy passed in the intent, which only supplies the order number. A successful
     * fetch replaces it, and setData reads only that replacement.
     */
    FilmOrder filmOrder;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_order_film_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("订单详情");
    }

    @Override
    protected void initData() {
        // The launching intent must carry a Serializable FilmOrder under "filmorder". If the
        // intent has no extras, getExtras() returns null and this line throws.
        filmOrder = (FilmOrder) getIntent().getExtras().getSerializable("filmorder");
        getData();
        // create2QR may return null. In that case iv_code keeps whatever image it already has.
        Bitmap qrCode = CommonUtils.create2QR(filmOrder.getOrderNo());
        if (qrCode != null) {
            iv_code.setImageBitmap(qrCode);
        }
    }

    private void setData() {
        tv_filmName.setText(filmOrder.getFilmName());
        tv_cinemaName.setText(filmOrder.getCinemaName());
        tv_seatInfo.setText(filmOrder.getHallName() + " " + filmOrder.getSeatInfo());
        // getGoods() must not be null. Each good becomes name×amount, joined by "+", so goods A
        // with amount 2 and B with amount 1 give "A×2+B×1". tv_food is rewritten on each pass and
        // ends with the full string. An empty list hides tv_food.
        if (filmOrder.getGoods().size() != 0) {
            StringBuffer sb_food = new StringBuffer();
            for (int i = 0; i < filmOrder.getGoods().size(); i++) {
                FilmOrder.Good good = filmOrder.getGoods().get(i);
                sb_food.append(good.getGoodsName());
                sb_food.append("×");
                sb_food.append(good.getAmount());
                // The last item gets no trailing "+".
                if (i != filmOrder.getGoods().size() - 1) {
                    sb_food.append("+");
                }
                tv_food.setText(sb_food.toString());
            }
        } else {
            tv_food.setVisibility(View.GONE);
        }
        tv_showTime.setText(filmOrder.getShowTime());
        // append keeps the view's existing text from the layout as a prefix and adds the value
        // after it. The same holds for the order time and order number below.
        tv_tivked.append(filmOrder.getTicketNo());
        tv_orderTime.append(filmOrder.getOrderTime());
        tv_des.setText("请到" + filmOrder.getCinemaName() + "自动取票");
        tv_orderNo.append(filmOrder.getOrderNo());
        // The ticket part is the order total minus the goods total. A total of 80 with goods of 30
        // shows 50 followed by 元, printed in the getters' numeric format.
        tv_filmposter.setText((filmOrder.getOrderPrice() - filmOrder.getGoodsPrice()) + "元");
        tv_goodsposter.setText(filmOrder.getGoodsPrice() + "元");
        tv_orderPrice.setText(filmOrder.getOrderPrice() + "元");

        // The QR content is a JSON object with the single key "TickedNo". Its side is 180dp
        // converted to pixels. If encoding fails, the trace is printed and iv_code keeps its
        // earlier image.
        try {
            JSONObject codeJson = new JSONObject();
            codeJson.put("TickedNo", filmOrder.getTicketNo());
            Bitmap qrCode = EncodingHandler.createQRCode(codeJson.toString(), DensityUtils.dp2px(mContext, 180));
            iv_code.setImageBitmap(qrCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The share content is fixed and does not depend on the order shown.
     */
    @OnClick(R.id.ll_share)
    public void share() {
        ShareModel model = new ShareModel();
        model.title = "title";
        model.text = "content1";
        model.textSina = "content2";
        model.url = "http://www.baidu.com/";
        model.imgUrl = ImageLoaderHelper.getImageUrl("20151021112527868456p.jpg");
        ShareSDKUtils.getInstance().share(this, model);
    }


    private void getData() {
        // sv stays hidden until a successful result arrives. GloableParams.user must be set, or
        // building the parameters fails.
        showProgressDialog();
        findViewById(R.id.sv).setVisibility(View.GONE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("orderNo", filmOrder.getOrderNo());
        executeRequest(Api.HOST + "/app/trade/order", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                ResultObjectData<FilmOrder> resultObjectData = new ResultObjectData<FilmOrder>(data);
                // When the result is not successful, the dialog is still dismissed but sv stays
                // hidden and nothing is filled in.
                if (resultObjectData.isSucess()) {
                    filmOrder = resultObjectData.getResultData(FilmOrder.class);
                    findViewById(R.id.sv).setVisibility(View.VISIBLE);
                    setData();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
            }
        });
    }


}

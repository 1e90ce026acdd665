/*
 * Shows the outcome of a completed seat purchase: the ticket exchange code, the time left until
 * the showing, a QR code built from the ticket number, and a grid of nearby places loaded from the
 * server. The order arrives through the launching bundle in getBundleExtras, and both
 * initViewsAndEvents and initData read it afterwards, skipping the order parts when it is null.
 * Tapping any nearby item opens the main screen on its discount tab, while back always returns to
 * MainActivity.
 */
package com.ralnozo.mplus.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.FilmOrder;
import com.ralnozo.mplus.bean.Nears;
import com.ralnozo.mplus.bean.ShareModel;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.adapter.RestaurantAdapter;
import com.ralnozo.mplus.util.CommonUtils;
import com.ralnozo.mplus.util.ImageLoaderHelper;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.ShareSDKUtils;
import com.ralnozo.mplus.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 选座购票成功
 */

public class PurchaseSuccessActivity extends BaseActivity {

    @InjectView(R.id.gv_nearby)
    GridView gv_nearby;
    @InjectView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @InjectView(R.id.tv_exchange)
    TextView tv_exchange;
    @InjectView(R.id.tv_time)
    TextView tv_time;

    FilmOrder filmOrder;
    private List<Nears> nears = new ArrayList<Nears>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_purchase_success;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If the bundle has no "order" entry the field stays null, and the ticket code, countdown
        // and QR image are left unset.
        filmOrder = (FilmOrder) extras.getSerializable("order");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(getString(R.string.title_purchase_success));
        if (filmOrder != null) {
            tv_exchange.setText("兑票码:" + filmOrder.getTicketNo());

            // Milliseconds until the show starts, negative once it has begun; for a show starting
            // 90,000 ms from now, formatTime receives 90000.
            long time = (filmOrder.getShowStartTime() - System.currentTimeMillis());
            tv_time.setText(CommonUtils.formatTime(time));
        }
    }

    @Override
    protected void initData() {
        requestData();
        // The null check on the result also covers create2QR returning no bitmap, in which case
        // the image view keeps whatever it showed before.
        Bitmap qrCode = filmOrder == null ? null : CommonUtils.create2QR(filmOrder.getTicketNo());
        if (qrCode != null) {
            iv_qr_code.setImageBitmap(qrCode);
        }
    }

    /**
     * Asks for the first page of places near the current cinema; on failure nothing happens and
     * the grid stays empty.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("pageNo", "1");
        String nearbyUrl = Api.HOST + "/app/nearby/nears";
        executeRequest(nearbyUrl, params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // The parsed "nears" array replaces the list, and the grid's adapter is built only
                // after this response.
                nears = JSONUtils.string2Array(JSONUtils.getString2(data, "nears"), Nears.class);
                fillNearbyAdapter();
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    private void fillNearbyAdapter() {
        RestaurantAdapter adapter = new RestaurantAdapter(this, nears);
        gv_nearby.setAdapter(adapter);
        // Every item leads to the same place whatever its position: the main activity on the
        // discount tab, plus an event on the default EventBus carrying that tab.
        gv_nearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIHelper.toMainActivity(PurchaseSuccessActivity.this, Constants.TAB_DISCOUNT);
                EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_SUCCESS, Constants.TAB_DISCOUNT));
            }
        });
        gv_nearby.setFocusable(false);
    }

    @OnClick(R.id.tv_check_order)
    public void toOrderList() {
        startActivity(MineOrderListActivity.class);
    }

    /**
     * Hands a fixed title, texts, link and image to ShareSDKUtils; nothing here depends on the
     * order being shown.
     */
    @OnClick(R.id.ll_share)
    public void share() {
        ShareModel mShareModel = new ShareModel();
        mShareModel.title = "title";
        mShareModel.text = "content1";
        mShareModel.textSina = "content2";
        mShareModel.url = "http://www.baidu.com/";
        mShareModel.imgUrl = ImageLoaderHelper.getImageUrl("20151021112527868456p.jpg");
        ShareSDKUtils.getInstance().share(this, mShareModel);
    }

    @Override
    public void doBack() {
        startActivity(MainActivity.class);
    }
}

/*
 * Lists the member's vouchers and binds the one tapped to an order. The order number arrives in
 * extras; initData attaches the adapter and requests one page of vouchers, appending the results
 * to coupons, which the adapter shows. Tapping an item calls prepay, which sends that voucher's
 * code for the order and, on success, returns the coupon to the caller with result code 1 and
 * closes.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Coupon;
import com.ralnozo.mplus.ui.adapter.CouponAdapter;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：选择优惠券
 */
public class CouponListActivity2 extends BaseActivity implements
        AdapterView.OnItemClickListener {
    @InjectView(R.id.lv_coupon)
    ListView lv_coupon;
    CouponAdapter couponAdapter;
    /**
     * Shared with the adapter and indexed directly by onItemClick, so list positions match adapter
     * positions.
     */
    List<Coupon> coupons = new ArrayList<Coupon>();
    /**
     * Page 0 and voucher type -1 are sent as "0" and "-1"; neither field changes in this class.
     */
    int pageNo = 0;
    int type = -1;
    String orderNo;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_coupon_list2;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Read from extras and sent as orderNo when binding a voucher.
        orderNo = extras.getString("orderNo");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_coupon);
        lv_coupon.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        couponAdapter = new CouponAdapter(this, coupons);
        lv_coupon.setAdapter(couponAdapter);
        lv_coupon.setOnItemClickListener(this);
        requestData(pageNo, type);
    }

    private void requestData(int page, int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("pageNo", page + "");
        params.put("voucherType", type + "");
        executeRequest(Api.VOUCHERS_BY_MEMBER, params, new CallbackListener() {

            @Override
            public void onSuccess(String data) {
                List<Coupon> loaded = JSONUtils.string2Array(
                        JSONUtils.getString2(data,
                                "vouchers"), Coupon.class);
                // A null or empty result leaves coupons as it was; results are appended, not
                // swapped.
                if (!ListUtils.isEmpty(loaded)) {
                    coupons.addAll(loaded);
                }
                couponAdapter.replaceAll(coupons);
            }

            // Failure is ignored, leaving the list empty with no message.
            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        final Coupon coupon = coupons.get(position);
        prepay(coupon);
    }

    private void prepay(final Coupon coupon) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderNo);
        params.put("prefAccount", coupon.getVoucherCode());
        // bindType "1" binds a voucher, where ConfirmSellOrderActivity sends "0" for a card.
        params.put("bindType", "1");
        executeRequest(Api.TRADE_PREPAID, params, new CallbackListener() {

            @Override
            public void onSuccess(String data) {
                Intent intent = new Intent();
                intent.putExtra("coupon", coupon);
                // Result code 1 is used rather than RESULT_OK (-1), so callers must check for 1.
                setResult(1, intent);
                finish();
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
}

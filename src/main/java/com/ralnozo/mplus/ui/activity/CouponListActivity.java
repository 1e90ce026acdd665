/*
 * Lists the member's coupons and lets one be applied to the order passed in as orderNo. initData
 * attaches an adapter over the shared coupons list and fetches the first page. Tapping a row asks
 * the server to prepay the order with that coupon. On success the screen returns the coupon to the
 * caller with result code 1 and closes.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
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
 * 优惠券列表
 * 
 */
public class CouponListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.lv_coupon)
    ListView lv_coupon;

    /**
     * Backing list shared with couponAdapter; fetched pages are appended to it, so list positions
     * match adapter rows.
     */
    List<Coupon> coupons = new ArrayList<>();
    /**
     * Only page 0 of voucher type 1 is requested by this screen.
     */
    int pageNo = 0;
    int type = 1;

    CouponAdapter couponAdapter;
    String orderNo;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_coupon_list;
    }

	@Override
	protected void getBundleExtras(Bundle extras) {
		this.orderNo = extras.getString("orderNo");
	}
	
    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_coupon);
        lv_coupon.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        couponAdapter = new CouponAdapter(CouponListActivity.this, coupons);
        lv_coupon.setAdapter(couponAdapter);
        lv_coupon.setOnItemClickListener(this);
        requestData(pageNo, type);
    }

    private void requestData(int page, int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("pageNo", "" + page);
        params.put("voucherType", "" + type);

        executeRequest(Api.HOST + "/app/voucher/vouchersByMember", params, new CallbackListener() {

            @Override
            public void onSuccess(String data) {
                // An empty or missing vouchers array adds nothing, but the adapter is still
                // refreshed with the current list.
                List<Coupon> loaded = JSONUtils.string2Array(JSONUtils.getString2(data, "vouchers"), Coupon.class);
                if (!ListUtils.isEmpty(loaded)) {
                    coupons.addAll(loaded);
                }
                couponAdapter.replaceAll(coupons);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes coupons directly because the adapter is built over this same list.
        Coupon coupon = coupons.get(position);
        prepay(coupon);
    }

    private void prepay(final Coupon coupon) {
        Map<String, String> params = new HashMap<>();
        params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", orderNo);
        params.put("prefAccount", coupon.getVoucherCode());
        // bindType 1 marks a coupon, matching the value ConfirmOrderActivity stores for a coupon
        // selection.
        params.put("bindType", "1");
        executeRequest(Api.HOST + "/app/trade/prepaid", params, new CallbackListener() {

            @Override
            public void onSuccess(String data) {
            	// ConfirmOrderActivity reads this extra as "coupon" with getSerializableExtra
            	// under its coupon request code. If prepay fails, no result is set and this screen
            	// stays open.
            	Intent intent = new Intent();
            	intent.putExtra("coupon", coupon);
            	setResult(1, intent);
            	finish();
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }
}

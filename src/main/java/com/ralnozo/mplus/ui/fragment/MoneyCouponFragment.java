/*
 * Lists a member's coupons page by page in a SlideFrgment list. LastData posts the cinema code,
 * member code, current page number and the fragment's tag as voucher type to the voucher endpoint.
 * A successful reply clears the list first when it is page 1, appends the "vouchers" array and
 * advances pageNo, while an unsuccessful or failed reply sets a load error. BindItemData fills
 * each row from a Coupon, and Refresh starts again from page 1.
 */
package com.ralnozo.mplus.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.SlideFrgment;
import com.ralnozo.mplus.bean.Coupon;
import com.ralnozo.mplus.bean.ResultPageArrayData;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment to show general coupon.
 *
 */
public class MoneyCouponFragment  extends SlideFrgment<Coupon>
{

	/**
	 * The page number.
	 */
	private int pageNo = 1;

	@Override
	public int getItemLayoutID()
	{
		return R.layout.item_coupon;
	}

	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState)
	{
		super.initViewsAndEvents(savedInstanceState);
	}
	
	@Override
	public void BindItemData(View converView, Coupon data, int position)
	{
		TextView tv_coupon_name = (TextView) converView.findViewById(R.id.tv_coupon_name);
		TextView tv_coupon_instruction_1 = (TextView) converView.findViewById(R.id.tv_coupon_instruction_1);
		TextView tv_coupon_instruction_2 = (TextView) converView.findViewById(R.id.tv_coupon_instruction_2);
		TextView tv_coupon_instruction_3 = (TextView) converView.findViewById(R.id.tv_coupon_instruction_3);
		TextView tv_coupon_price_tag = (TextView) converView.findViewById(R.id.tv_coupon_price_tag);
		TextView tv_coupon_price = (TextView) converView.findViewById(R.id.tv_coupon_price);
		LinearLayout ll_item_root = (LinearLayout) converView.findViewById(R.id.ll_item_root);
		ImageView iv_coupon_expired_tag = (ImageView) converView.findViewById(R.id.iv_coupon_expired_tag);

		int bgId = (getTag()=="0") ? R.drawable.bg_coupon_discount : ((getTag()=="1") ? R.drawable.bg_coupon_coupon : R.drawable.bg_coupon_arrived);
		ll_item_root.setBackground(mContext.getResources().getDrawable(bgId));
		
		iv_coupon_expired_tag.setVisibility(View.VISIBLE);
		// 未过期
		iv_coupon_expired_tag.setVisibility(View.GONE);
		tv_coupon_price.setText(data.getVoucherPar());
		tv_coupon_name.setText(data.getVoucherName());
		tv_coupon_instruction_1.setText(data.getVoucherPolicy());
		tv_coupon_instruction_2.setText("数据待确定");
		// The validity line is the start time, then 至, then the end time, each in its string form.
		tv_coupon_instruction_3.setText(data.getStartTime()+"至"+data.getEndTime());
	}

	@Override
	protected void initData()
	{
	}

	
	@Override
	public void LastData()
	{
		Map<String, String> params = new HashMap<>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.user.getMemberCode());
		// pageNo goes out as a decimal string and only advances after a successful reply, so after
		// a failure the next LastData call asks for the same page again.
		params.put("pageNo", "" + pageNo);
		// The fragment's tag is sent as the voucher type, so the same class lists a different set
		// of vouchers for each tag it is added with.
		params.put("voucherType", getTag());
		executeRequest(Api.HOST + "/app/voucher/vouchersByMember", params, new CallbackListener(){

			@Override
			public void onSuccess(String data)
			{
				// Clearing waits for the reply, so on a refresh the old rows stay visible until
				// page 1 arrives; pageNo is still 1 here because it is only incremented below.
				if(MoneyCouponFragment.this.pageNo ==1)
				{
					MoneyCouponFragment.this.clearData();
				}
				ResultPageArrayData<Coupon> resultArray = new ResultPageArrayData<Coupon>(data);

				if (resultArray.isSucess())
				{
				    MoneyCouponFragment.this.pageNo++;
				    MoneyCouponFragment.this.addData(resultArray.getResultData(Coupon.class,"vouchers"));
					// The size is checked after appending and counts all loaded pages, so the
					// empty message shows only when no page so far brought any vouchers.
					if(MoneyCouponFragment.this.getData().size()==0){
						MoneyCouponFragment.this.setEmpty("还没有优惠券");
					}
					// The reply's last-page flag ends paging through LoadAll.
					if(resultArray.isLast()) MoneyCouponFragment.this.LoadAll();
				} else
				{
					// A reply whose success flag is off is handled like a network failure, with no
					// message passed.
					MoneyCouponFragment.this.setLoadError(null);
				}
			}

			@Override
			public void onFailure(String message)
			{
				MoneyCouponFragment.this.setLoadError(null);
			}
			
		});
	}
	
	/**
	 * Reloads the list from its first page (MineCouponActivity, after a coupon is bound).
	 */
	public void Refresh()
	{
		// Resetting pageNo before LastData makes the reply clear the current rows instead of
		// appending to them.
		pageNo = 1;
		LastData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}
	
    @Override
	public boolean IsSlide()
	{
		return false;
	}

	@Override
	public boolean IsLastData()
	{
		return false;
	}
}

/*
 * Shows the member's delivery addresses for the current cinema in a slide list, lets the user pick
 * one, and turns the goods passed in the extras plus that address into a mall order.
 * getBundleExtras stores the goods, and initData sets up the title, a top spacer and a "next"
 * footer, then fetches addresses through LastAddData. Row taps and the first loaded entry both
 * write the shared address field, which createOrder reads. createOrder sends the goods code, buy
 * count and address code, then opens payment on success. The title's add icon goes to the
 * add-address screen and closes this one.
 */
package com.ralnozo.mplus.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseSliderListActivity;
import com.ralnozo.mplus.bean.Address;
import com.ralnozo.mplus.bean.GoodsInfo;
import com.ralnozo.mplus.bean.GoodsOrder;
import com.ralnozo.mplus.bean.ResultArrayData;
import com.ralnozo.mplus.util.DialogHelp;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.ToastUtil;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.widget.sliderlistview.SlideView;

import java.util.HashMap;
import java.util.Map;

public class SelectAddressActivity extends BaseSliderListActivity<Address> implements View.OnClickListener{

	/**
	 * Address the order goes to. It is null until a non-empty list loads or a row is tapped, and
	 * createOrder will not send anything while it is null.
	 */
	private Address address;
	/**
	 * Goods being bought, read from the "goods" extra. createOrder reads its code and buy count,
	 * and addAddress passes it on.
	 */
	GoodsInfo goods;
	@Override
	protected void getBundleExtras(Bundle extras) {
		goods = (GoodsInfo) extras.getSerializable("goods");
	}
	@Override
	public void LastAddData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.user.getMemberCode());
		executeRequest(Api.HOST + "/app/mall/addrs", params, new CallbackListener() {

			@Override
			public void onSuccess(String data) {
				ResultArrayData<Address> resultArrayData = new ResultArrayData<Address>(data);
				if (resultArrayData.isSucess()) {
					if (resultArrayData.getResultData(Address.class).isEmpty()) {
						mTipInfoLayout.setEmptyData("尚未添加地址");
					} else {
						add(resultArrayData.getResultData(Address.class));
						getAdapter().setSeclection(0);
						address = getAdapter().getItem(0);
					}
				} else {
					ToastUtil.show(resultArrayData.getResultDesc());
				}
				// Reached after either branch of a parsed reply; onFailure does not reach it.
				setLastAddData(false);
			}

			@Override
			public void onFailure(String message) {
			}
		});
	}
	@Override
	public void BindItem(SlideView convertView, final Address data, final int position) {
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getAdapter().setSeclection(position);
				address = data;
			}
		});
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
		TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
		ImageView iv_isSelect = (ImageView) convertView.findViewById(R.id.iv_isSelect);
		if (data.getIsDefault().equals("1")) {
			iv_isSelect.setVisibility(View.VISIBLE);
		} else {
			iv_isSelect.setVisibility(View.INVISIBLE);
		}
		
		// This check runs after the default-address check and sets the same view, so the tick
		// finally shown depends only on whether this row is the adapter's current selection.
		if (getAdapter().getClickTemp() == position) {
			iv_isSelect.setVisibility(View.VISIBLE);
		} else {
			iv_isSelect.setVisibility(View.INVISIBLE);
		}
		
		tv_name.setText(data.getReceiver());
		tv_phone.setText(data.getPhone());
		tv_address.setText(data.getAddress());
	
	}

	@Override
	public int getItemLayout() {
		return R.layout.item_select_address_list;
	}

	@Override
	protected void initData() {
		setTitleName("确认收货地址");
		setTitleRightIcon(R.drawable.icon_add);
		setLastAddData(false);
		LastAddData();
		reMovemFooter();
		//列表顶部留出间距
		View view = new TextView(mContext);
		// The header is an empty TextView whose height is 16dp converted to pixels, for example
		// 32px on a density-2.0 screen.
		view.setLayoutParams(new AbsListView.LayoutParams(10, DensityUtil.dip2px(mContext, 16)));
		getListView().addHeaderView(view); 
		
		// The footer holds the "下一步" (next) button, and this activity's own onClick handles it.
		View footview = LayoutInflater.from(mContext).inflate(R.layout.include_button, null);
		TextView tv_next = (TextView) footview.findViewById(R.id.tv_next);
		tv_next.setText("下一步");
		tv_next.setOnClickListener(this);
		
		addFooter(footview); 
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next:
			createOrder();
			break;
		}
	}
	
	/**
	 * Opens the add-address screen with the same goods and finishes this activity, so it is not
	 * left on the back stack.
	 */
	@OnClick(R.id.title_right)
	public void addAddress(){
		UIHelper.toAddAdressActivity(SelectAddressActivity.this,goods);
		 finish();
	}
	 /**
     * 创建订单
     */
    private void createOrder() {
    	// With no chosen address, no request is sent and the user is asked to add one first.
    	if (address == null) {
    		showToast("请先添加收货地址");
			return;
		}
        // The wait dialog stays up until either callback dismisses it.
        DialogHelp.getWaitDialog(this, getString(R.string.tip_handling)).show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.user.memberCode);
        params.put("goodsCode", goods.getGoodsCode());
        params.put("addressCode", address.getAddressCode());
        // goodsAmount is the buy count carried in the goods object, sent as the string it is
        // stored as.
        params.put("goodsAmount", goods.getBuyNum());
        executeRequest(Api.HOST + "/app/mall/createOrder", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                DialogHelp.dismissWaitDialog();
                showToast("订单创建成功");
                // The reply is parsed as a GoodsOrder and handed to the payment screen, and then
                // this activity finishes.
                GoodsOrder goodsOrder = JSONUtils.string2Bean2(data, GoodsOrder.class);
                  UIHelper.toPayGoodsOrderActivity(SelectAddressActivity.this,goodsOrder);
                 finish();
            }

            @Override
            public void onFailure(String message) {
                DialogHelp.dismissWaitDialog();
            }
        });
    }

}

/*
 * Lists a member's goods orders page by page in the same way as the film order list, posting
 * cinema code, member code and pageNo to the mall orders endpoint and clearing the list when page
 * 1 arrives. BindItemData fills a row with name, order number, image, a points or money amount,
 * and a status label chosen by both the delivery mode and the state code. Tapping a row opens
 * payment for state "0" and otherwise a detail screen chosen by delivery mode. deleteItem and the
 * refresh event with tag 1 work like their film order counterparts.
 */
package com.ralnozo.mplus.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.SlideFrgment;
import com.ralnozo.mplus.bean.GoodsOrder;
import com.ralnozo.mplus.bean.ResultPageArrayData;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.activity.MineOrderGoodsDetailActivity;
import com.ralnozo.mplus.ui.activity.MineOrderGoodsDetailActivity2;
import com.ralnozo.mplus.util.ImageLoaderHelper;
import com.ralnozo.mplus.util.ToastUtil;
import com.ralnozo.mplus.util.UIHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGoodsFragment extends SlideFrgment<GoodsOrder>
{
    /**
	 * The page number.
	 */
	private int pageNo = 1;

	@Override
	public int getItemLayoutID()
	{
	    return R.layout.item_mine_order;
	}
	
	@Override
	public void BindItemData(View converView, GoodsOrder data, int position)
	{
	    ImageView iv_img = (ImageView) converView.findViewById(R.id.iv_img);
        TextView tv_discount_name = (TextView) converView.findViewById(R.id.tv_discount_name);
        TextView tv_discount_address = (TextView) converView.findViewById(R.id.tv_discount_address);
        TextView tv_discount_price = (TextView) converView.findViewById(R.id.tv_discount_price);
        TextView tv_discount_discount = (TextView) converView.findViewById(R.id.tv_discount_discount);
        TextView tv_discount_distance = (TextView) converView.findViewById(R.id.tv_discount_distance);
        
	    tv_discount_address.setText(data.getOrderTime());
	    tv_discount_name.setText(data.getGoodsName());
	    tv_discount_price.setText("订单编号：" + data.getOrderNo());
	    // The image field is passed whole to ImageLoaderHelper.getImageUrl, unlike film posters,
	    // which are split on commas.
	    ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(data.getGoodsImg()), iv_img);

	    // A non-zero points value takes precedence: 300 points show "300积分" and the price is not
	    // shown, while with 0 points a deduction price of 1234.5 shows "1,234.5元".
	    if(data.getCreditPoints() != 0)
	    {
	        tv_discount_discount.setText(data.getCreditPoints() + "积分");
	    }
	    else
	    {
	        tv_discount_discount.setText(new DecimalFormat("###,###,###.##").format(data.getDeductionPrice()) + "元");
	    }
	    // Blue text and a blue frame are the default on every bind, and only state "0" switches
	    // both to orange, so a reused row from an unpaid order is reset here first.
	    tv_discount_distance.setTextColor(getResources().getColor(R.color.blue));
	    tv_discount_distance.setBackgroundResource(R.drawable.rect_blue);
	    // goodsDelivery must be non-null for this equals call. Mode "0" shows 待自提 for states "1"
	    // and "2" and 查看订单 for "3" to "5", while mode "1" shows 查看订单 for every state from "1" to
	    // "5". Other modes and unlisted states leave the label text as the reused view had it.
	    if(data.getGoodsDelivery().equals("0"))
	    {
    	    switch(data.getOrderState())
    	    {
    	        case "0":
    	            tv_discount_distance.setText("待支付");
    	            tv_discount_distance.setTextColor(getResources().getColor(R.color.orange));
    	            tv_discount_distance.setBackgroundResource(R.drawable.rect_orange);
    	            break;
                case "1":
                    tv_discount_distance.setText("待自提");
                    break;
                case "2":
                    tv_discount_distance.setText("待自提");
                    break;
                case "3":
                    tv_discount_distance.setText("查看订单");
                    break;
                case "4":
                    tv_discount_distance.setText("查看订单");
                    break;
                case "5":
                    tv_discount_distance.setText("查看订单");
                    break;
    	        default:
    	            
    	            break;
    	    }
	    }
	    
	    else if(data.getGoodsDelivery().equals("1"))
	    {
            switch(data.getOrderState())
            {
                case "0":
                    tv_discount_distance.setText("待支付");
                    tv_discount_distance.setTextColor(getResources().getColor(R.color.orange));
                    tv_discount_distance.setBackgroundResource(R.drawable.rect_orange);
                    break;
                case "1":
                    tv_discount_distance.setText("查看订单");
                    break;
                case "2":
                    tv_discount_distance.setText("查看订单");
                    break;
                case "3":
                    tv_discount_distance.setText("查看订单");
                    break;
                case "4":
                    tv_discount_distance.setText("查看订单");
                    break;
                case "5":
                    tv_discount_distance.setText("查看订单");
                    break;
                default:
                    
                    break;
            }   
	    }
	}

	@Override
	protected void initData()
	{
	}

	@Override
	public void deleteItem(int position){
		getListView().closeOpenedItem();
		Map<String, String> params = new HashMap<>();

		params.put("cinemaCode", GloableParams.cinema_code);

		params.put("memberCode", GloableParams.user.getMemberCode());

		params.put("orderNo", getData().get(position).getOrderNo());
		// The order is captured before the request, so the callback removes that object even if
		// the list changed in the meantime.
		final GoodsOrder order = getData().get(position);
		executeRequest(Api.HOST + "/app/mall/delete", params,
				new CallbackListener() {
					@Override
					public void onSuccess(String data) {
						try {
							JSONObject json = new JSONObject(data);
							// Only resultCode "0" shows the toast and removes the row; other codes
							// change nothing, and a JSON parse error is only printed.
							if(json.getString("resultCode").equals("0")) {
								ToastUtil.show("删除成功！");
								reMoveData(order);
							}
						}catch (JSONException e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String message)
					{
						// A transport failure puts the list in its load-error state instead of
						// showing a toast.
						setLoadError(null);
					}

				});
	}
	
	@Override
	public void LastData()
	{
		Map<String, String> params = new HashMap<>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.user.getMemberCode());
		// pageNo advances only after a successful reply, so a failed page is requested again with
		// the same number.
		params.put("pageNo", "" + pageNo);
		executeRequest(Api.HOST + "/app/mall/orders", params, new CallbackListener()
		{

			@Override
			public void onSuccess(String data)
			{
			    // Clearing happens in the callback, so existing rows stay visible until the new
			    // first page arrives.
			    if(OrderGoodsFragment.this.pageNo ==1)
                {
                    OrderGoodsFragment.this.clearData();
                }

				ResultPageArrayData<GoodsOrder> result = new ResultPageArrayData<GoodsOrder>(data);
					
				if (result.isSucess())
				{

					OrderGoodsFragment.this.pageNo++;
                    OrderGoodsFragment.this.addData(result.getResultData(GoodsOrder.class,"orders"));
					// A last page calls LoadAll and any other page calls stopLastData.
					if(result.isLast()) OrderGoodsFragment.this.LoadAll();
					else OrderGoodsFragment.this.stopLastData();
				} else
				{
					// An unsuccessful reply is treated like a transport failure and keeps pageNo
					// unchanged.
					OrderGoodsFragment.this.setLoadError(null);
				}
			}

			@Override
			public void onFailure(String message)
			{
				OrderGoodsFragment.this.setLoadError(null);
			}
			
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		GoodsOrder goodsOrder=getData().get(position);

		// State "0" opens the payment screen with the whole order and the value 7; every other
		// state, listed or not, falls through to the detail screen.
		switch (goodsOrder.getOrderState())
		{
		    case "0" :
		        UIHelper.toPayGoodsOrderActivity(getActivity(), goodsOrder, 7);
		        break;
		    case "1" :
		    case "2" :
		    case "3" :
		    case "4" :
		    case "5" :
		    default:
                Class<?> cls;
                // Delivery mode "0" opens MineOrderGoodsDetailActivity and any other value opens
                // MineOrderGoodsDetailActivity2; only the order number is passed, not the whole
                // order as in the film list.
                if(goodsOrder.getGoodsDelivery().equals("0"))
                {
                    cls = MineOrderGoodsDetailActivity.class;
                }
                else
                {
                    cls = MineOrderGoodsDetailActivity2.class;
                }
                Intent intent=new Intent(mContext, cls);
                intent.putExtra("orderNo", goodsOrder.getOrderNo());
                startActivity(intent);
                break;
		}
	}

	@Override
	protected boolean isBindEventBusHere()
	{
	    // Returning true opts this fragment into event delivery through onEventComming.
	    return true;
    }
	
	@Override
    protected void onEventComming(EventCenter eventCenter)
    {
        if (eventCenter.getEventCode() == Constants.EVENT_REFRESH)
        {
            // The event data must be an Integer for this cast; a tag of 1 resets pageNo so the
            // reply replaces the list, and other tags do nothing.
            int tag = (int) eventCenter.getData();
            if (tag == 1)
            {
                this.pageNo = 1;
                LastData();
            }
        }
    }
}

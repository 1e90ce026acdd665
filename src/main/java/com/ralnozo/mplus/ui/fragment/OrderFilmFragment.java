/*
 * Lists a member's film orders page by page and lets a row be opened or deleted. LastData posts
 * cinema code, member code and pageNo to the orders endpoint; on success page 1 replaces the list,
 * pageNo advances, and the reply's last-page flag chooses between LoadAll and stopLastData.
 * BindItemData shows each order, maps its state code to a label and runs a payment countdown for
 * orders waiting to pay. When that countdown ends, or a refresh event with tag 1 arrives, pageNo
 * goes back to 1 and the list reloads. deleteItem removes a row only after the server confirms.
 */
package com.ralnozo.mplus.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.ralnozo.mplus.bean.FilmOrder;
import com.ralnozo.mplus.bean.ResultPageArrayData;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.activity.MineOrderFilmDetailActivity;
import com.ralnozo.mplus.util.ImageLoaderHelper;
import com.ralnozo.mplus.util.ToastUtil;
import com.ralnozo.mplus.util.UIHelper;
import cn.iwgang.countdownview.CountdownView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFilmFragment extends SlideFrgment<FilmOrder>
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
    public void BindItemData(View converView, FilmOrder data, int position)
    {
        ImageView iv_img = (ImageView) converView.findViewById(R.id.iv_img);
        TextView tv_discount_name = (TextView) converView.findViewById(R.id.tv_discount_name);
        TextView tv_discount_address = (TextView) converView.findViewById(R.id.tv_discount_address);
        TextView tv_discount_price = (TextView) converView.findViewById(R.id.tv_discount_price);
        TextView tv_discount_discount = (TextView) converView.findViewById(R.id.tv_discount_discount);
        TextView tv_discount_distance = (TextView) converView.findViewById(R.id.tv_discount_distance);
        CountdownView cv_time = (CountdownView) converView.findViewById(R.id.cv_time);
        View ll_time = converView.findViewById(R.id.ll_time);
        
        tv_discount_name.setText(data.getFilmName());
        
        // Only the first entry of the comma-separated poster list is loaded: "a.jpg,b.jpg" loads
        // a.jpg, and a value without commas is used whole.
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(data.getFilmPoster().split(",")[0]), iv_img);
        
        tv_discount_address.setText(data.getOrderTime());
        tv_discount_price.setText("数量：" + data.getFilmCount());
        // The pattern groups thousands and keeps at most two decimals with no forced zeros, so
        // 1234.5 shows as "1,234.5元" and 20 as "20元".
        tv_discount_discount.setText(new DecimalFormat("###,###,###.##").format(data.getOrderPrice()) + "元");
        
        // Blue is set on every bind before the label, so each reused row starts from the same
        // colour; setOrderState changes only the text.
        tv_discount_distance.setTextColor(getContext().getResources().getColor(R.color.blue));
        setOrderState(data.getOrderState(), tv_discount_distance);
        
        // The order state must be non-null, since both this equals call and the switch in
        // setOrderState dereference it.
        if(data.getOrderState().equals(Constants.STATE_WAITING_PAY))
        {
            ll_time.setVisibility(View.VISIBLE);
            // The order's timeout value is passed straight to CountdownView.start as the remaining
            // time.
            cv_time.start(data.getOrderTimeOut());
            cv_time.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                
                @Override
                public void onEnd(CountdownView cv)
                {
                    // When the countdown ends the list is requested again from the first page, so
                    // the expired order shows its new state.
                    OrderFilmFragment.this.pageNo = 1;
                    LastData();
                }
            });
        }
        else
        {
            // Other states hide the countdown row, so a reused row that last showed a waiting
            // order does not keep its timer visible.
            ll_time.setVisibility(View.GONE);
        }
    }

	@Override
	protected void initData()
	{
	}

	@Override
	public void deleteItem(int position){
		// Any row swiped open is closed before the request is sent, whatever its outcome.
		getListView().closeOpenedItem();
		Map<String, String> params = new HashMap<>();

		params.put("cinemaCode", GloableParams.cinema_code);

		params.put("memberCode", GloableParams.user.getMemberCode());

		params.put("orderNo", getData().get(position).getOrderNo());
		// The order object is captured now and handed to reMoveData in the callback, so removal
		// goes by that object rather than by a position that may have shifted while the request
		// ran.
		final FilmOrder order = getData().get(position);
		executeRequest(Api.HOST + "/app/trade/delete", params,
				new CallbackListener() {
					@Override
					public void onSuccess(String data) {
						try {
							JSONObject json = new JSONObject(data);
							// Only resultCode "0" shows the toast and removes the row; any other
							// code leaves the list unchanged with no message, and unparsable JSON
							// is only printed.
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
						// A transport failure is reported through the list's load-error state, not
						// a toast.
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
		// pageNo is the next page to fetch: it starts at 1 and grows by one per successful reply,
		// so after two successful loads the third request sends "3".
		params.put("pageNo", "" + pageNo);
		executeRequest(Api.HOST + "/app/trade/orders", params, new CallbackListener()
		{

			@Override
			public void onSuccess(String data)
			{
			    // Page 1 is cleared inside the callback, so the old rows stay on screen until the
			    // new first page arrives.
			    if(OrderFilmFragment.this.pageNo ==1)
                {
                    OrderFilmFragment.this.clearData();
                }
                
				ResultPageArrayData<FilmOrder> result = new ResultPageArrayData<FilmOrder>(data);
                
					
				if (result.isSucess())
				{
                    OrderFilmFragment.this.pageNo++;
                    OrderFilmFragment.this.addData(result.getResultData(FilmOrder.class,"orders"));
					// A last page calls LoadAll and any other page calls stopLastData, so the list
					// is told the outcome of each successful load.
					if(result.isLast()) OrderFilmFragment.this.LoadAll();
					else OrderFilmFragment.this.stopLastData();
				} else
				{
					// An unsuccessful reply leaves pageNo as it was, so the next load asks for the
					// same page again.
					OrderFilmFragment.this.setLoadError(null);
				}
			}

			@Override
			public void onFailure(String message)
			{
				OrderFilmFragment.this.setLoadError(null);
			}
			
		});
	}
	
	/**
	 * Sets the order state text.
	 *
	 */
	private void setOrderState(String orderState, TextView textView)
	{
	    // Starts as null so an unlisted code such as "9999" reaches setText(null) and the label
	    // shows empty.
	    String displayText = null;
	    // Codes map to labels as strings: "1000" gives 待支付, "1001" gives 支付成功, "1002" to "1004"
	    // give 已取消, and each of the other listed codes gives 未知状态.
	    switch(orderState)
	    {
	        case "1000":
	            displayText = "待支付";
	            break;
	        case "1001":
	            displayText = "支付成功";
	            break;
	        case "1002":
	        case "1003":
	        case "1004":
	            displayText = "已取消";
	            break;
	        case "1005":
	        case "1006":
	        case "1101":
	        case "1102":
	        case "1103":
	        case "1104":
	        case "1105":
	        case "1201":
	        case "1202":
	        case "1301":
	        case "1302":
	        case "1303":
	        case "1401":
	        case "1402":
	        case "1403":
	        case "1404":
	        case "1405":
	        case "1406":
	            displayText = "未知状态";
	            break;
	        default:
	                
	            break;
	    }
	    textView.setText(displayText);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		FilmOrder filmOrder=getData().get(position);
		// Orders waiting for payment open the confirm screen with from_tag FROM_ORDER. All other orders
		// open the detail screen with the whole order passed as a Serializable.
		if (Constants.STATE_WAITING_PAY.equals(filmOrder.getOrderState()))
		{
		    UIHelper.toConfirmOrderActivity(getActivity(), filmOrder.getOrderNo(), Constants.FROM_ORDER);
		}
		else
		{
			Intent intent=new Intent(mContext, MineOrderFilmDetailActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("filmorder", filmOrder);
			intent.putExtras(bundle);
			startActivity(intent);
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
		// The event data must be an Integer for this unboxing cast; only tag 1 reloads from page
		// 1, and other tags are ignored.
		int tag = (int) eventCenter.getData();
		if (tag == 1)
		{
			this.pageNo = 1;
		LastData();
		}
		}
		}
}

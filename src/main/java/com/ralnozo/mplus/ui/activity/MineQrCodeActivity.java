/*
 * Shows a member card's QR code and refreshes it about once a minute. initData asks for the
 * member's cards. An empty list switches to the empty view; otherwise the spinner is filled and a
 * background loop starts. Selecting a card stores its id and fetches that card's code, which
 * setCode draws. The loop sleeps until sixty seconds have passed since reFreshTime, then fetches
 * again. getCardCode resets reFreshTime, so a manual selection also restarts the wait.
 */
package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.InjectView;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Card;
import com.ralnozo.mplus.bean.ResultPageArrayData;
import com.ralnozo.mplus.ui.adapter.MineQrCodeSpandAdapter;
import com.ralnozo.mplus.util.CommonUtils;
import com.ralnozo.mplus.util.TaskUtil;
import com.ralnozo.mplus.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineQrCodeActivity extends BaseActivity {

    @InjectView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @InjectView(R.id.rl_empty)
    View rl_empty;
    @InjectView(R.id.sv_content)
    View sv_content;
    @InjectView(R.id.sp_card)
    Spinner sp_card;
    /**
     * Filled by getCardList. Spinner positions index into this list.
     */
    List<Card> cardList;
    MineQrCodeSpandAdapter adapter;

    /**
     * Time of the last code request. The refresh loop measures its waits from this value; it is
     * volatile because the main thread sets it while the loop's thread reads it.
     */
    private volatile long reFreshTime = 0;

    /**
     * Refresh period in milliseconds: 60 000.
     */
    private final int interValTime = 60 * 1000;

    /**
     * Id of the card selected in the spinner. getCardCode sends it, including when the refresh
     * loop calls it.
     */
    private String cardId;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_qrcode;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(GloableParams.cinema);
    }

    @Override
    protected void initData() {
        getCardList();
        // Once its adapter is set, a Spinner reports the first item as selected, so the first
        // card's code is fetched without a tap.
        sp_card.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                adapter.setSelectItem(position);
                CommonUtils.showProgressDialog(mContext);//弹出加载dialog
                cardId = cardList.get(position).getCardId();
                getCardCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 获取用户的会员卡列表
     */
    private void getCardList() {
        CommonUtils.showProgressDialog(mContext);//弹出加载dialog
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        // Requests only the first page of cards.
        params.put("pageNo", "1");
        params.put("version", "2.0");
        executeRequest(Api.CARD_CARDSBYMEMBER, params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                ResultPageArrayData<Card> resultPageArrayData = new ResultPageArrayData<Card>(data);
                // Cards are read from the "orders" array of the result.
                cardList = resultPageArrayData.getResultData(Card.class, "orders");
                if (cardList.size() == 0) {
                    CommonUtils.dismissDialog();
                    rl_empty.setVisibility(View.VISIBLE);
                    sv_content.setVisibility(View.GONE);
                } else {
                    adapter = new MineQrCodeSpandAdapter(mContext, cardList);
                    sp_card.setAdapter(adapter);
                    // Stamping the time before starting the loop makes its first wait a full
                    // interval. With the initial 0, the loop would see a huge gap and refetch at
                    // once.
                    reFreshTime = System.currentTimeMillis();
                    refresh();
                }
            }

            @Override
            public void onFailure(String message) {
                CommonUtils.dismissDialog();
            }
        });
    }

    private void getCardCode() {
        // Resetting the stamp before the request makes the loop's next refresh fall a full minute
        // from now, whether a selection or the loop itself made this call.
        reFreshTime = System.currentTimeMillis();
        Map<String, String> param = new HashMap<>();
        param.put("memberId", GloableParams.getMemberCode());
        param.put("cardId", cardId);
        executeRequest(Api.CARD_QRCODE, param, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                CommonUtils.dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // resultData holds the QR content string. If it is missing, the exception is
                    // caught and the previous image stays.
                    setCode(jsonObject.getString("resultData"));
                    ToastUtil.show("二维码已更新");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                CommonUtils.dismissDialog();
            }
        });
    }

    /**
     * 根据二维码内容生成二维码图片
     */
    private void setCode(String qrCode) {
        Bitmap qrBitmap = CommonUtils.create2QR(qrCode);
        if (qrBitmap != null) {
            iv_qrcode.setImageBitmap(qrBitmap);
        }
    }

    /**
     * 一分钟刷新一次二维码
     */
    private void refresh() {
        TaskUtil.back(new Runnable() {
            @Override
            public void run() {
                // Keeps looping until the activity is finishing.
                while (mContext != null && !((Activity) mContext).isFinishing()) {
                    try {
                        // Remaining wait: if the last request was 45 000 ms ago, time is 60 000 −
                        // 45 000 = 15 000 ms. Zero or a negative value skips the sleep.
                        long time = interValTime - System.currentTimeMillis() + reFreshTime;
                        if (time > 0)
                            Thread.sleep(time);
                        // Checked again after the sleep because a selection during it moves
                        // reFreshTime forward. The gap is then under a minute, so the loop waits
                        // again instead of refetching.
                        if (System.currentTimeMillis() - reFreshTime > interValTime) {
                            getCardCode();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}

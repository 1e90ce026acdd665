/*
 * Shows the card bill screen as two swipeable pages, recharge records and consumption records.
 * Each page is a CardRecordsFragment with its own endpoint and list key. Above the ViewPager is a
 * row of text tabs built at runtime, with a small indicator view under it. initViewsAndEvents must
 * run before initData, because initData fills the adapter created there. Swiping recolours the
 * tabs and slides the indicator, and tapping a tab switches to its page.
 */
package com.ralnozo.mplus.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.ui.adapter.ViewPagerAdapter;
import com.ralnozo.mplus.ui.fragment.CardRecordsFragment;
import com.ralnozo.mplus.util.DensityUtils;

import java.util.Arrays;
import java.util.List;

public class MineCardBillActivity extends BaseActivity {

    @InjectView(R.id.vp_content)
    ViewPager vp_content;
    @InjectView(R.id.vp_paint)
    View vp_paint;
    @InjectView(R.id.ll_title)
    LinearLayout ll_title;

    /**
     * Created in initViewsAndEvents and filled with fragments in initData.
     */
    private ViewPagerAdapter mAdapter;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_card_bill;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("卡账单");
        initListener();
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        vp_content.setAdapter(mAdapter);
    }

    private void initListener() {
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (int i = 0; i < ll_title.getChildCount(); i++) {
                    TextView view = (TextView) ll_title.getChildAt(i);
                    // The highlighted tab is the page nearest the scroll: position plus the
                    // rounded offset. For example, scrolling from page 0 with offset 0.6 already
                    // highlights tab 1.
                    if (i != (position + Math.round(positionOffset))) {
                        view.setTextColor(getResources().getColor(R.color.gray));
                    } else {
                        view.setTextColor(getResources().getColor(R.color.title_color));
                    }
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vp_paint.getLayoutParams();
                // position is the left page of the pair being scrolled between, so the indicator
                // is measured from that tab.
                View tab = ll_title.getChildAt(position);
                // Keeps the indicator centred between the tab centres. With 200px tabs, position
                // 0, offset 0.5 and a 40px indicator: 0 + 1.0 × 200 − 20 = 180, so the indicator's
                // centre sits at 200, halfway between 100 and 300.
                params.leftMargin = tab.getLeft() + (int) ((positionOffset + 0.5) * tab.getWidth()) - vp_paint.getWidth() / 2;
                vp_paint.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

        // Tab order must match the fragment order below, because a tab's child index is used as
        // its page index.
        setTabTitles(Arrays.asList("购买充值", "订单消费"));
        mAdapter.setData(Arrays.<Fragment>asList(new CardRecordsFragment().setUrl(Api.CARD_RECHARGERECORD, "cardOrderList"), new CardRecordsFragment().setUrl(Api.CARD_CONSUMPTION, "cardConsumeList")));
    }

    private void setTabTitles(List<String> list) {
        // Clears the old tabs, so calling this again rebuilds the row instead of adding to it.
        ll_title.removeAllViews();
        for (String str : list) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(80), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            ll_title.addView(textView);
            textView.setPadding(0, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(0));
            textView.setTextSize(16);
            textView.setText(str);
            textView.setTextColor(getResources().getColor(R.color.gray));
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // indexOfChild gives the tapped tab's index, which is also its page. Tapping
                    // the current tab does nothing.
                    if (vp_content.getCurrentItem() != ll_title.indexOfChild(v)) {
                        vp_content.setCurrentItem(ll_title.indexOfChild(v));
                    }
                }
            });
        }
        // With at least one tab, start on page 0 with its title highlighted. An empty list leaves
        // the row empty and the indicator where it was.
        if (ll_title.getChildCount() != 0) {
            TextView view = (TextView) ll_title.getChildAt(0);
            view.setTextColor(getResources().getColor(R.color.title_color));
            vp_content.setCurrentItem(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vp_paint.getLayoutParams();
            // Puts the indicator centre 40dp in, which is half of the 80dp tab width set above.
            params.leftMargin = DensityUtils.dp2px(40) - vp_paint.getWidth() / 2;
            vp_paint.setLayoutParams(params);
        }
    }
}

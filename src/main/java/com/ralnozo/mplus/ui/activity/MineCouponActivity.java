/*
 * Coupon screen with three tabs sharing one container, each backed by its own MoneyCouponFragment.
 * All three fragments are added once at start. A tab click then shows the chosen fragment and
 * hides the others in one transaction, and a new intent makes every fragment refresh. The add-card
 * entry opens a separate binding screen.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.ui.fragment.MoneyCouponFragment;

public class MineCouponActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.ll_bandcard)
    LinearLayout ll_bandcard;
    @InjectView(R.id.ll_discount)
    View ll_discount;
    @InjectView(R.id.ll_coupon)
    View ll_coupon;
    @InjectView(R.id.ll_arrived)
    View ll_arrived;
    FragmentManager mFM;
    /**
     * Indexed like the tabs in changeState: 0 discount, 1 coupon, 2 arrived.
     */
    MoneyCouponFragment[] fragments = new MoneyCouponFragment[3];


    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_coupon;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("优惠券管理");
        mFM = getSupportFragmentManager();
        FragmentTransaction ft = mFM.beginTransaction();
        fragments[0] = new MoneyCouponFragment();

        fragments[1] = new MoneyCouponFragment();
        fragments[2] = new MoneyCouponFragment();

        // Fragment 0 is added last, so it sits on top in fl_content; nothing is hidden here, so
        // the other two stay underneath until the first tab click.
        ft.add(R.id.fl_content, fragments[1], "1");
        ft.add(R.id.fl_content, fragments[2], "2");
        ft.add(R.id.fl_content, fragments[0], "0");
        ft.commit();


    }

    @Override
    protected void initData() {
        ll_discount.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        ll_arrived.setOnClickListener(this);
        ll_bandcard.setOnClickListener(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Relies on initViewsAndEvents having filled all three slots; a null slot would throw
        // here.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i].Refresh();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_discount:
                changeState(0);
                break;
            case R.id.ll_coupon:
                changeState(1);
                break;
            case R.id.ll_arrived:
                changeState(2);
                break;

            case R.id.ll_bandcard:
                startActivity(MineBindCouponActivity.class);
                break;
        }
    }

    /**
     * Example: type 1 greys the coupon tab and shows fragments[1], while tabs 0 and 2 turn white
     * and their fragments are hidden.
     */
    private void changeState(int type) {
        FragmentTransaction ft = mFM.beginTransaction();
        View[] tabs = {ll_discount, ll_coupon, ll_arrived};
        for (int i = 0; i < tabs.length; i++) {
            if (i == type) {
                tabs[i].setBackgroundResource(R.drawable.round_light_gray);
                ft.show(fragments[type]);
            } else {
                tabs[i].setBackgroundResource(R.drawable.round_white);
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
    }
}

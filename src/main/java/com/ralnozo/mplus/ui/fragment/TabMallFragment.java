/*
 * Hosts a two-tab mall screen that switches between SellFragment and BuyCardFragment inside
 * fl_mall, using the child fragment manager with hide and show so each child is created once and
 * keeps its state while hidden. The title shows a cinema name, read from saved preferences in
 * initData and updated by EVENT_CINEMA events, and the left title button opens cinema selection. A
 * tab click restyles both buttons and removes the click listener of the now-active tab, so tapping
 * it again does nothing.
 */
package com.ralnozo.mplus.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseFragment;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.activity.SelectCinemaActivity;
import com.ralnozo.mplus.util.SPUtils;

public class TabMallFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Both children are created lazily by their getters, or recovered from the child manager when
     * the fragment is recreated.
     */
    SellFragment leftFragment;
    BuyCardFragment rightFragment;
    @InjectView(R.id.title_tab_left)
    TextView tv_left;
    @InjectView(R.id.title_tab_right)
    TextView tv_right;
    @InjectView(R.id.title_tab)
    View title_tab;
    @InjectView(R.id.tv_cinema)
    TextView tv_cinema;


    /**
     * 获取左侧Fragment，首次调用时创建
     */
    private Fragment getLeftFragment() {
        if (leftFragment == null) {
            leftFragment = new SellFragment();

        }
        return leftFragment;
    }

    private Fragment getRightFragment() {
        if (rightFragment == null) {
            rightFragment = new BuyCardFragment();
        }
        return rightFragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true opts this fragment into EventBus delivery to onEventComming.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case Constants.EVENT_CINEMA:
                String cinema = (String) eventCenter.getData();
                // A null or empty cinema name keeps the previous text.
                if (!TextUtils.isEmpty(cinema)) {
                    tv_cinema.setText("" + cinema);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 碎片切换函数
     */
    public void switchContent(Fragment from, Fragment to) {
        // Switching to the fragment already shown opens no transaction. A fragment already added
        // is only shown, so it is never added twice.
        if (from != to) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            //先判断是否被add过
            if (!to.isAdded()) {
                //隐藏当前的fragment，add下一个到Activity中
                if (from != null && from.isAdded())
                    ft.hide(from).add(R.id.fl_mall, to).commit();
                else
                    ft.add(R.id.fl_mall, to).commit();

            } else {
                //隐藏当前的fragment，显示下一个

                if (from != null && from.isAdded())
                    ft.hide(from).show(to).commit();
                else
                    ft.show(to).commit();
            }
        }

    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        title_tab.setVisibility(View.VISIBLE);
        // Passing null as from adds the left fragment without hiding anything, making goods the
        // first visible tab. A recreated tab gets its children back from the child manager, so
        // they are picked up there and not added again.
        if (savedInstanceState == null) {
            switchContent(null, getLeftFragment());
        } else if (getChildFragmentManager().getFragments() != null) {
            // instanceof is false for null entries, so those are skipped.
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof SellFragment)
                    leftFragment = (SellFragment) f;
                else if (f instanceof BuyCardFragment)
                    rightFragment = (BuyCardFragment) f;
            }
        }
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_left.setText(" 卖品");
        tv_right.setText("会员卡");
        initTitleListener();
            }

    /**
     * 初始化标题栏上面的事件监听
     */
    private void initTitleListener() {


        //左边按钮点击进入选择影院页面
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(SelectCinemaActivity.class);
            }
        });

    }

    @Override
    protected void initData() {
        // The stored cinema name, or an empty string when none is saved, is written both to the
        // global and to the title.
        GloableParams.cinema = (String) SPUtils.get("cinema", "");

           if (tv_cinema!=null)
              tv_cinema.setText(GloableParams.cinema);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tab_left:
                tv_left.setBackground(getResources().getDrawable(R.drawable.title_left_press));
                tv_left.setTextColor(getResources().getColor(R.color.title_color));
                tv_right.setBackground(getResources().getDrawable(R.drawable.title_right_normal));
                tv_right.setTextColor(getResources().getColor(R.color.title_color1));
                // Detaching the active tab's listener stops it from switching again, and the other
                // tab is re-armed.
                tv_left.setOnClickListener(null);
                tv_right.setOnClickListener(this);
                // from may not have been added yet, which switchContent handles by adding or
                // showing to alone.
                switchContent(getRightFragment(), getLeftFragment());
                break;
            case R.id.title_tab_right:
                tv_right.setBackground(getResources().getDrawable(R.drawable.title_right_press));
                tv_right.setTextColor(getResources().getColor(R.color.title_color));
                tv_left.setBackground(getResources().getDrawable(R.drawable.title_left_normal));
                tv_left.setTextColor(getResources().getColor(R.color.title_color1));
                tv_right.setOnClickListener(null);
                tv_left.setOnClickListener(this);
                // The first tap on the right tab creates BuyCardFragment on demand and adds it.
                switchContent(getLeftFragment(), getRightFragment());
                break;
            default:
                break;
        }
    }
}

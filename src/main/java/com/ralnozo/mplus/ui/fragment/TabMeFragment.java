/*
 * Shows the me tab: a header with the user's name and avatar, and seven rows that each open a
 * personal page. All seven rows report to one onClick, which maps the view id to an activity class
 * and sends a visitor with no GloableParams.user to login instead. The header is redrawn from
 * GloableParams.user on each onResume, so a login or logout made on another screen shows when the
 * tab comes back.
 */
package com.ralnozo.mplus.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseFragment;
import com.ralnozo.mplus.ui.activity.MineFollowActivity;
import com.ralnozo.mplus.ui.activity.MineHistoryActivity;
import com.ralnozo.mplus.ui.activity.MineInfoActivity;
import com.ralnozo.mplus.ui.activity.MineMessageActivity;
import com.ralnozo.mplus.ui.activity.MineMoneyActivity;
import com.ralnozo.mplus.ui.activity.MineOrderListActivity;
import com.ralnozo.mplus.ui.activity.MineRecommendActivity;
import com.ralnozo.mplus.util.ImageLoaderHelper;
import com.ralnozo.mplus.util.UIHelper;

/**
 * 我的
 */
public class TabMeFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.ll_history)
    LinearLayout ll_history;
    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.ll_order)
    LinearLayout ll_order;

    @InjectView(R.id.ll_money)
    LinearLayout ll_money;

    @InjectView(R.id.title_left)
    View ll_back;
    @InjectView(R.id.ll_follow)
    LinearLayout ll_follow;


    @InjectView(R.id.ll_message)
    LinearLayout ll_message;
    @InjectView(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @InjectView(R.id.iv_head)public ImageView iv_head;
    @InjectView(R.id.ll_head)
    public RelativeLayout ll_head;
    @InjectView(R.id.tv_name)
    TextView tv_name;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        tv_title.setText(R.string.title_me);
        setTitleRightIcon(R.drawable.icon_setting);
        // The tab is a root screen, so its back button is hidden and the right title icon opens
        // settings.
        ll_back.setVisibility(View.GONE);
        initOnTouch();
        initTitleListener();
    }

    private void initTitleListener() {

        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.toMineSettingActivity(getActivity());
            }
        });
    }

    /**
     * Nothing to load here; the shown data comes from GloableParams.user in onResume.
     */
    @Override
    protected void initData() {

    }


    private void initOnTouch() {

        ll_history.setOnClickListener(this);
        ll_order.setOnClickListener(this);
        ll_money.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        ll_recommend.setOnClickListener(this);
        ll_head.setOnClickListener(this);
    }


    @Override
    protected void onUserVisible() {
        super.onUserVisible();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so the header follows the current login state.
        if(GloableParams.user != null){
            tv_name.setText(GloableParams.user.getName());
            // The stored avatar path is turned into an image URL by ImageLoaderHelper before
            // ImageLoader fetches it into iv_head.
            ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(GloableParams.user.getMemberHeadImg()),iv_head);
        }else{
            // Logged out: a prompt and the default logo replace any name and avatar left from an
            // earlier user.
            tv_name.setText("请登录");
            iv_head.setImageResource(R.drawable.login_logo);
        }
    }

    @Override
    public void onClick(View v) {

        // Stays null for any id not in the switch, so unknown clicks do nothing.
        Class cls = null;
        switch (v.getId()){
            case R.id.ll_head:
                cls = MineInfoActivity.class;
                break;
            case R.id.ll_history:
                cls = MineHistoryActivity.class;
                break;
            case R.id.ll_order:
                cls = MineOrderListActivity.class;
                break;
            case R.id.ll_money:
                cls = MineMoneyActivity.class;
                break;
            case R.id.ll_follow:
                cls = MineFollowActivity.class;
                break;
            case R.id.ll_message:
                cls = MineMessageActivity.class;
                break;
            case R.id.ll_recommend:
                cls = MineRecommendActivity.class;
                break;
        }

       if(cls != null){
           // Every listed page needs a user; without one the login screen opens in place of the
           // chosen page.
           if(GloableParams.user == null) {
               UIHelper.toLoginActivity(mContext);
           }else{
               startActivity(cls);
           }
       }
    }
}

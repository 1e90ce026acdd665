/*
 * Home screen that hosts four tab fragments in a pager with swiping turned off, so the bottom
 * radio group is the user's way to change tabs. initViewsAndEvents sizes the tab icons and maps
 * each radio id to a pager index, and initData attaches the adapter and starts a version check.
 * EVENT_SUCCESS posts can also switch tabs. The back key must be pressed twice within two seconds
 * to close the screen. A drop-down popup lets the user pick a cinema, which is stored globally and
 * broadcast.
 */
package com.ralnozo.mplus;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.base.BaseFragment;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.fragment.TabActivityFragment;
import com.ralnozo.mplus.ui.fragment.TabDiscountFragment;
import com.ralnozo.mplus.ui.fragment.TabFilmFragment;
import com.ralnozo.mplus.ui.fragment.TabMeFragment;
import com.ralnozo.mplus.util.DensityUtils;
import com.ralnozo.mplus.util.ToastUtil;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.util.VersionManager;
import com.ralnozo.mplus.widget.XViewPager;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {
    /**
     * Offscreen page limit for the pager; 5 exceeds the four tabs, so each tab fragment stays
     * alive once created instead of being destroyed when the user leaves it.
     */
    int cacheFragments = 5;
    @InjectView(R.id.vp_content)
    XViewPager vpHome;
    @InjectView(R.id.rg_bottom)
    RadioGroup rgBottom;
    MainAdapter mainAdapter;
    BaseFragment mFragment;
    FragmentTransaction ft;
    private PopupWindow popupWindow;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewsAndEvents() {
        setDrawableSize();
        ft = this.getSupportFragmentManager().beginTransaction();
        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any unknown id falls back to index 0, the film tab.
                int currentItem = 0;
                switch (checkedId) {
                    case R.id.rb_movie:
                        currentItem = 0;
                        break;
                    case R.id.rb_near:
                        currentItem = 1;
                        break;
                    case R.id.rb_heart:
                        currentItem = 2;
                        break;
                    case R.id.rb_me:
                        currentItem = 3;
                        break;
                    default:
                        break;
                }
                // false skips the page animation; each radio button's position equals its pager
                // index.
                vpHome.setCurrentItem(currentItem, false);
            }
        });
        ((RadioButton) rgBottom.getChildAt(0)).setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == Constants.EVENT_SUCCESS) {
            // The cast unboxes the event data, so a post with this code must carry an Integer; a
            // different type throws ClassCastException and null throws NullPointerException.
            int tabId = (int) eventCenter.getData();
            // Only 1 to 3 select a tab here, because 0 is skipped and larger values have no radio
            // child to check.
            if (tabId != 0) {
                vpHome.setCurrentItem(tabId, false);
                ((RadioButton) rgBottom.getChildAt(tabId)).setChecked(true);
            }
        }
    }

    private void setDrawableSize() {
        // 23 dp is turned into pixels for this screen's density. setCompoundDrawables draws with
        // the drawable's own bounds, so each top icon is bounded to that square before it is set
        // back.
        int mDrawableSize = DensityUtils.dp2px(this, 23);
        for (int i = 0; i < rgBottom.getChildCount(); i++) {
            // Index 1 of the compound drawables is the top one; a button without a top drawable
            // would give null here.
            Drawable drawable = ((RadioButton) rgBottom.getChildAt(i)).getCompoundDrawables()[1];
            drawable.setBounds(0, 0, mDrawableSize, mDrawableSize);
            ((RadioButton) rgBottom.getChildAt(i)).setCompoundDrawables(null, drawable, null, null);
        }
    }

    private void setUpViewPager() {
        mainAdapter = new MainAdapter(getSupportFragmentManager(), this);
        vpHome.setEnableScroll(false);
        vpHome.setAdapter(mainAdapter);
        vpHome.setOffscreenPageLimit(cacheFragments);
    }

    @Override
    protected void initData() {
        setUpViewPager();
        VersionManager versionManager = new VersionManager(mContext);
        versionManager.CheckVersion();
    }

    private long exitTime = 0;

    public void doExitApp() {
        // exitTime starts at 0, so the first press always shows the hint. Presses at 0 ms and 1500
        // ms exit; presses at 0 ms and 2500 ms only show the hint again and reset the time.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.show(R.string.press_again_exit_app);
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 退出应用程序
        doExitApp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //处理扫描结果（在界面上显示）
            if (requestCode == 612) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result");
                ToastUtil.show(scanResult);
            }
        }
    }

    /**
     * 底部导航view适配器
     */
    class MainAdapter extends FragmentPagerAdapter {
        /**
         * Array order defines the tab index: positions 0 to 3 are film, discount, activity and me,
         * matching the TAB_ constants.
         */
        private Class[] mFragments = {
                TabFilmFragment.class,
                TabDiscountFragment.class,
                TabActivityFragment.class,
                TabMeFragment.class
        };
        private Context mContext;

        public MainAdapter(android.support.v4.app.FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is built by class name with no arguments; FragmentPagerAdapter calls
            // this only when the manager holds no fragment for that position yet.
            return Fragment.instantiate(mContext, mFragments[position].getName());
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }


    protected void initPopuptWindow(View v) {

        View pop_view = View.inflate(this, R.layout.pop_cinema, null);
        popupWindow = new PopupWindow(pop_view, DensityUtils.dp2px(this, 130), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ListView lv_cinema = (ListView) pop_view.findViewById(R.id.lv_cinema);
        final String[] cinemas = {"影城1", "影城2", "影城3"};
        lv_cinema.setAdapter(new ArrayAdapter(this, R.layout.item_cinema, cinemas));
        lv_cinema.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is stored in GloableParams.cinema before EVENT_CINEMA is posted, so
                // receivers can read either the event data or the global.
                GloableParams.cinema = cinemas[position];
                EventBus.getDefault().post(new EventCenter<String>(Constants.EVENT_CINEMA, GloableParams.cinema));
                popupWindow.dismiss();
            }
        });
        // A transparent background is set together with outside-touchable, so a touch outside the
        // popup closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);
    }

    public void getPopupWindow(View v) {
        // The popup is built on the first call and only toggled afterwards, so its fixed cinema
        // list is created once.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(v);
            }
        } else {//如果其为空的话则初始化PopupWindow
            initPopuptWindow(v);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On request code 111 a grant opens the capture screen; a denial or an empty result shows
        // a hint to grant camera access and retry.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UIHelper.toCaptureActivity(this);
            } else {
                ToastUtil.show("请授予调用相机权限后重试");
            }
        }
    }

}

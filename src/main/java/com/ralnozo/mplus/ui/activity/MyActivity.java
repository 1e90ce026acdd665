/*
 * Test list screen built on SlideActivity with String items: each load request adds numbered items
 * after a one-second delay until the list holds 20, after which loading reports an error. Clicking
 * any item opens the about screen, and deleting an item runs the base class's handling before
 * removing the item from the data.
 */
package com.ralnozo.mplus.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SlideActivity;

public class MyActivity extends SlideActivity<String> {
    /**
     * Next number for generated item text; it keeps counting up across loads, so labels continue
     * from where the previous batch stopped.
     */
    int index;
    protected void initData() {
        setTitleName("测试");
    }

    /**
     * Posts the load to a Handler, so the list is changed one second later on the thread that
     * created that Handler. Example: from an empty list, each call adds four items, so after five
     * calls the list holds items 0 to 19 and the sixth call shows the reload error.
     */
    public void LastData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getData().size() < 20) {
                    addData("this is item " + index++);
                    addData("this is item " + index++);
                    addData("this is item " + index++);
                    addData("this is item " + index++);
                    stopLastData();
                } else {
                    setLoadError("加载失败，点击重新加载！");
                }
            }
        }, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(MineAboutActivity.class);
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.item_mine_message;
    }

    @Override
    public void BindItemData(View convertView, String data, int position) {
        TextView tv = (TextView) convertView.findViewById(R.id.tv_type);
        tv.setText(data);
    }

    @Override
    public void deleteItem(int position) {
        // The base class handles the deletion first, then the item at that position is removed
        // from the data list.
        super.deleteItem(position);
        reMoveData(position);
    }
}

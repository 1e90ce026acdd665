/*
 * Lists the selected meals, each with a name, a line total and an editable amount with minus and
 * plus buttons. bindData reads the row's Meal, then wires both buttons and a TextWatcher to the
 * same EditText, and writes amount changes back into the Meal. Other components learn of changes
 * through EventBus. Event 1006 carries a meal the minus button lowered, and a refresh event
 * follows each text change.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.Meal;
import com.ralnozo.mplus.manager.EventCenter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 选中套餐   adapter
 */
public class MealAdapter extends SimpleBaseAdapter<Meal> {

    public MealAdapter(Context context, List<Meal> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_goods_selected;
    }

    @Override
    public void bindData(int position, View convertView, final ViewHolder holder) {
        // Each bind drops the TextWatcher an earlier bind left on a recycled EditText and adds its
        // own once the amount is shown, so only this row's meal hears the user's edits.
        final Meal meal = getDataList().get(position);
        TextView tv_meal_name = (TextView) holder.findView(R.id.tv_meal_name);
        TextView tv_meal_price = (TextView) holder.findView(R.id.tv_meal_price);
        final ImageView iv_meal_delete = (ImageView) holder.findView(R.id.iv_meal_delete);
        final ImageView iv_meal_add = (ImageView) holder.findView(R.id.iv_meal_add);
        final EditText et_meal_number = (EditText) holder.findView(R.id.et_meal_number);
        // The earlier watcher is found through the keyed tag that the end of this method sets.
        et_meal_number.removeTextChangedListener((TextWatcher) et_meal_number.getTag(R.id.et_meal_number));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = et_meal_number.getText().toString();
                if (!TextUtils.isEmpty(num)) {
                    // A leading zero is dropped: "07" is reset to "7", which fires this watcher
                    // again for "7", and parseInt("07") still gives 7. Empty text leaves the
                    // amount as it was.
                    if (num.startsWith("0") && num.length() > 1) {
                        et_meal_number.setText(num.substring(1));
                    }
                    meal.setAmount(Integer.parseInt(num));
                }
                // Event 1003 is posted on every text change after the bind, typed or set by the
                // buttons.
                EventBus.getDefault().post(new EventCenter(Constants.EVENT_REFRESH));
                // This refresh binds again, which sets the text before its watcher is added, so it
                // does not come back here.
                notifyDataSetChanged();
            }
        };
        // Minus lowers the amount by one. At 0 or below, the meal is removed from the list and
        // event 1006 is posted with it. The setText also fires the watcher, whose refresh makes
        // the removed row disappear.
        iv_meal_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_meal_number.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    int number = Integer.parseInt(s);
                    number--;
                    meal.setAmount(number);
                    et_meal_number.setText(String.valueOf(number));
                    if (number <= 0) {
                        getDataList().remove(meal);
                    }
                    EventBus.getDefault().post(new EventCenter(1006, meal));
                }
            }
        });
        iv_meal_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_meal_number.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    int number = Integer.parseInt(s);
                    // The amount stops at 99: from 99, number becomes 100 and nothing changes.
                    // Below that, setText fires the watcher, which posts the refresh event.
                    if (++number <= 99) {
                        meal.setAmount(number);
                        et_meal_number.setText(String.valueOf(number));

                    }
                }
            }
        });

        tv_meal_name.setText(meal.getGoodsName());
        // Line total = goods price × amount / 100.0, so a price of 1500 with amount "2" shows
        // "30.0". getAmount is parsed as an integer here, so it must hold digits.
        tv_meal_price.setText(meal.getGoodsPrice() * Integer.parseInt(meal.getAmount()) / 100.d + "");
        et_meal_number.setText(meal.getAmount() + "");
        et_meal_number.addTextChangedListener(watcher);
        // The watcher is kept under a keyed tag so that the plain tag set next does not overwrite
        // it.
        et_meal_number.setTag(R.id.et_meal_number, watcher);
        // The tag records the position; nothing reads it.
        et_meal_number.setTag(position);

    }
}

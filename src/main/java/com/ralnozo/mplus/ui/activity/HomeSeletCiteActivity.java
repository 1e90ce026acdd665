/*
 * Lists city names from a string-array resource; a tap returns RESULT_OK with a SortModel under
 * "city", built from the tapped name and the code at the same index.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.widget.sort.SortModel;

/**
 * 选择城市: the cities that have cinemas; a tap returns the city under "city".
 */
public class HomeSeletCiteActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    String[] cityNames;
    String[] cityCodes;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("选择城市");
        cityNames = getResources().getStringArray(R.array.city_names);
        // city_codes must match city_names in order and be at least as long, because onItemClick
        // pairs them by position and a shorter array throws there.
        cityCodes = getResources().getStringArray(R.array.city_codes);
        ListView lv_city = (ListView) findViewById(R.id.lv_city);
        // With this three-argument ArrayAdapter constructor, item_cinema must be a layout whose
        // root is a TextView.
        lv_city.setAdapter(new ArrayAdapter<String>(this, R.layout.item_cinema, cityNames));
        lv_city.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("city", new SortModel(cityNames[position], cityCodes[position]));
        setResult(RESULT_OK, data);
        finish();
    }
}

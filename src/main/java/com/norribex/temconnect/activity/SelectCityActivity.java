/*
 * Lists the names from the city_list array and returns the tapped one to the caller with
 * RESULT_OK, then closes. Pressing back leaves the result canceled.
 */
package com.norribex.temconnect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.R;

/**
 * 选择城市, 选中的城市以 "defualt_city" 返回
 */
public class SelectCityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.select_city);
        // Final so the click lambda indexes the same array the adapter shows, which keeps position
        // and name in step.
        final String[] cities = getResources().getStringArray(R.array.city_list);
        ListView listView = findViewById(R.id.city_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // The key is spelled defualt_city, and callers must read it with exactly that
            // spelling.
            data.putExtra("defualt_city", cities[position]);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_select_city;
    }
}

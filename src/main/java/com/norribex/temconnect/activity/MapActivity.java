/*
 * Sets the map title and nothing else: setPresenter is empty, and createLayout returns 0 instead
 * of a layout resource.
 */
package com.norribex.temconnect.activity;

import android.os.Bundle;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.R;

/**
 * 设备地图 (地图控件不在本应用中, 只有标题栏)
 */
public class MapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.map);
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    protected int createLayout() {
        return 0;
    }
}

/*
 * Lets the user pick Fahrenheit or Celsius and writes the choice both to MeterBoxPorConfig and to
 * the static TemUtils.tempUnit, so the stored setting and the in-memory unit change together.
 */
package com.norribex.temconnect.fragment;

import android.widget.RadioGroup;

import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.MeterBoxPorConfig;
import com.norribex.temconnect.tools.TemUtils;

/**
 * 温度单位设置: 摄氏度 / 华氏度, 保存在 MeterBoxPorConfig
 */
public class UnitSetFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @Override
    public int setContentView() {
        return R.layout.fragment_unit_set;
    }

    @Override
    public void onInitView() {
        RadioGroup unitGroup = findViewById(R.id.unit_group);
        // A stored 0 selects Fahrenheit and any other value Celsius; the button is checked before
        // the listener is attached, so restoring the saved value does not write it back.
        unitGroup.check(MeterBoxPorConfig.getInstance().getUnitType() == 0 ? R.id.unit_f : R.id.unit_c);
        unitGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean fahrenheit = checkedId == R.id.unit_f;
        MeterBoxPorConfig.getInstance().setUnitType(fahrenheit ? 0 : 1);
        TemUtils.tempUnit = fahrenheit ? TemUtils.TempUnit.FUnit : TemUtils.TempUnit.CUnit;
    }
}

/*
 * Shows the application version by filling tv_version from the R.string.version format resource.
 */
package com.norribex.temconnect.fragment;

import android.widget.TextView;

import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.SystemActionHelp;

/**
 * 关于: 应用名称和版本
 */
public class AboutFragment extends BaseFragment {

    @Override
    public int setContentView() {
        return R.layout.fragment_about;
    }

    @Override
    public void onInitView() {
        TextView tv_version = findViewById(R.id.tv_version);
        // getString with an argument formats the resource, so R.string.version needs a placeholder
        // for the version text.
        tv_version.setText(getString(R.string.version, SystemActionHelp.getVersion()));
    }
}

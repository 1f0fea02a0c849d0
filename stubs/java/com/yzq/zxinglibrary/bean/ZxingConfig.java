package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Stand-in for the zxing scanner library (not on a registry here): the scan screen's options.
 */
public class ZxingConfig implements Serializable {
    private boolean showbottomLayout = true;

    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }
}

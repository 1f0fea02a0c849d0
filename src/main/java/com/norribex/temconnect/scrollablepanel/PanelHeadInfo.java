/*
 * Plain holder for one header text, read and written through its getter and setter.
 */
package com.norribex.temconnect.scrollablepanel;

/**
 * 表格的一列表头
 */
public class PanelHeadInfo {
    private String headInfo;

    public String getHeadInfo() {
        return headInfo;
    }

    public void setHeadInfo(String headInfo) {
        this.headInfo = headInfo;
    }
}

/*
 * Cell-based data source for ScrollablePanel, which asks for counts and a view type per cell, then
 * creates and binds a fresh holder for every cell each time a row is bound, so holders are not
 * reused between cells.
 */
package com.norribex.temconnect.scrollablepanel;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * ScrollablePanel 的数据: 第 0 行是表头, 第 0 列固定在左边
 */
public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract int getItemViewType(int row, int column);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);
}

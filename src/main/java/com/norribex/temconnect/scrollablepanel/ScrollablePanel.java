/*
 * Table view with a fixed header row over a RecyclerView of body rows, each filled cell by cell
 * from a PanelAdapter. Every row from newRow pairs a fixed first-column cell with a
 * HorizontalScrollView. All these scroll views sit in one list and share scrollX, so scrolling one
 * row moves the others and rows bound later open at the same offset. With no adapter, rows stay
 * empty and the list has no items.
 */
package com.norribex.temconnect.scrollablepanel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格: 第一行 (表头) 固定在上面, 第一列固定在左边, 其余单元格可上下滚动, 各行一起左右滚动
 */
public class ScrollablePanel extends FrameLayout {
    private final LinearLayout headerRow;
    private final RecyclerView rows;
    /**
     * Holds the scroll view of the header and of every row view the RecyclerView creates; each is
     * added once, in newRow.
     */
    private final List<HorizontalScrollView> scrollers = new ArrayList<>();
    private PanelAdapter panelAdapter;
    /**
     * Last horizontal offset seen from any row; new and rebound rows scroll to it.
     */
    private int scrollX;

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        headerRow = newRow();
        rows = new RecyclerView(context);
        rows.setLayoutManager(new LinearLayoutManager(context));
        rows.setAdapter(new RowAdapter());
        content.addView(headerRow);
        // Height 0 with weight 1 lets the list take whatever height the header row leaves.
        content.addView(rows, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(content);
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        bindRow(headerRow, 0);
        rows.getAdapter().notifyDataSetChanged();
    }

    /**
     * 一行: 第一列的单元格 + 可左右滚动的其余单元格
     */
    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        HorizontalScrollView scroller = new HorizontalScrollView(getContext()) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // Comparing with scrollX stops echoes: when the other rows are moved by scrollTo,
                // their own callbacks see l equal to scrollX and do not broadcast again.
                if (l != scrollX) {
                    scrollX = l;
                    for (HorizontalScrollView other : scrollers) {
                        if (other != this) {
                            other.scrollTo(l, 0);
                        }
                    }
                }
            }
        };
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.addView(new LinearLayout(getContext()));
        scrollers.add(scroller);
        row.addView(new FrameLayout(getContext()));
        row.addView(scroller);
        return row;
    }

    private void bindRow(LinearLayout row, int rowIndex) {
        if (panelAdapter == null) {
            return;
        }
        // Relies on the layout made by newRow: child 0 is the first-column frame, child 1 the
        // scroll view wrapping the cell container.
        ViewGroup first = (ViewGroup) row.getChildAt(0);
        ViewGroup cells = (ViewGroup) ((HorizontalScrollView) row.getChildAt(1)).getChildAt(0);
        first.removeAllViews();
        cells.removeAllViews();
        for (int column = 0; column < panelAdapter.getColumnCount(); column++) {
            ViewGroup parent = column == 0 ? first : cells;
            RecyclerView.ViewHolder holder = panelAdapter.onCreateViewHolder(parent, panelAdapter.getItemViewType(rowIndex, column));
            panelAdapter.onBindViewHolder(holder, rowIndex, column);
            parent.addView(holder.itemView);
        }
        // Without this, freshly filled or recycled rows would start at their old offset instead of
        // lining up with the rest.
        row.getChildAt(1).scrollTo(scrollX, 0);
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(newRow()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // List position 0 is adapter row 1, because row 0 is bound to the fixed header
            // instead.
            bindRow((LinearLayout) holder.itemView, position + 1);
        }

        @Override
        public int getItemCount() {
            // One item fewer than the adapter's row count, for the header: 5 rows give 4 list
            // items, and 0 rows give 0 rather than -1.
            return panelAdapter == null ? 0 : Math.max(0, panelAdapter.getRowCount() - 1);
        }
    }
}

/*
 * Shows AMap input tips as rows with name and district, and reports the tapped Tip to an optional
 * listener. setmListTips replaces the list reference without notifying, so the caller must trigger
 * the redraw.
 */
package com.norribex.temconnect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.norribex.temconnect.R;

import java.util.List;

/**
 * 地址搜索提示列表
 */
public class InputTipsAdapter extends RecyclerView.Adapter<InputTipsAdapter.ViewHolder> {
    private final Context context;
    private List<Tip> mListTips;
    private ItemClickListener itemClickListener;

    public InputTipsAdapter(Context context, List<Tip> tips) {
        this.context = context;
        this.mListTips = tips;
    }

    public void setmListTips(List<Tip> tips) {
        this.mListTips = tips;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_input_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Tip tip = mListTips.get(position);
        holder.tv_name.setText(tip.getName());
        // The district string fills the address line; the tip's own address is not shown.
        holder.tv_address.setText(tip.getDistrict());
        // A new listener is set on every bind, so a recycled row always reports the tip it
        // currently shows. itemClickListener is read at click time, so a listener set after
        // binding still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(tip);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null tip list counts as empty, so the adapter can be created with null.
        return mListTips == null ? 0 : mListTips.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name, tv_address;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }

    public interface ItemClickListener {
        void onItemClick(Tip tip);
    }
}

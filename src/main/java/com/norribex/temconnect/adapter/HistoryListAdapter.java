/*
 * Binds TemDataBean records to history rows, converting each stored temperature into the unit
 * selected in TemUtils at bind time. The list is held by reference, and setList only swaps it, so
 * the caller must notify the adapter to redraw. A tap on a row's photo sends that photo's URL to
 * the optional ItemClickListener.
 */
package com.norribex.temconnect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norribex.temconnect.R;
import com.norribex.temconnect.bean.TemDataBean;
import com.norribex.temconnect.tools.TemUtils;

import java.util.List;

/**
 * 历史数据列表: 温度 (按当前单位), 时间, 正常/异常, 有人脸照片时显示照片, 点击照片回调 showImage
 */
public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.ViewHolder> {
    private final Context context;
    private final String deviceType;
    private List<TemDataBean> list;
    private ItemClickListener itemClickListener;

    public HistoryListAdapter(Context context, List<TemDataBean> list, String deviceType) {
        this.context = context;
        this.list = list;
        this.deviceType = deviceType;
    }

    public void setList(List<TemDataBean> list) {
        this.list = list;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TemDataBean bean = list.get(position);
        // Float.valueOf throws NumberFormatException on a non-numeric temperature string. The
        // value is shown unrounded, for example 36.5 followed by the unit name.
        float temperature = Float.valueOf(bean.getTemperature());
        if (TemUtils.tempUnit == TemUtils.TempUnit.FUnit) {
            temperature = TemUtils.cToF(temperature);
        }
        holder.tv_tem.setText(temperature + TemUtils.tempUnit.getUnitName());
        holder.tv_time.setText(bean.getTime());
        // Only state code 1 counts as normal; any other code, including 0, gets the alarm text and
        // background.
        boolean normal = bean.getStateCode() == 1;
        holder.tv_state.setText(normal ? R.string.normal : R.string.unnormal321);
        holder.tv_state.setBackgroundResource(normal ? R.drawable.status_nomal : R.drawable.status_alarm);
        // Both branches set visibility because rows are recycled; without the GONE branch, a
        // reused row would keep showing an earlier photo.
        if (TextUtils.isEmpty(bean.getFaceUrl())) {
            holder.iv_face.setVisibility(View.GONE);
        } else {
            holder.iv_face.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getFaceUrl()).into(holder.iv_face);
            // The listener is set only on rows with a photo. A GONE view receives no clicks, so a
            // leftover listener on a recycled row never fires.
            holder.iv_face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.showImage(bean.getFaceUrl());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_tem, tv_time, tv_state;
        private final ImageView iv_face;

        ViewHolder(View itemView) {
            super(itemView);
            tv_tem = itemView.findViewById(R.id.tv_tem);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
            iv_face = itemView.findViewById(R.id.iv_face);
        }
    }

    public interface ItemClickListener {
        void showImage(String url);
    }
}

/*
 * Shows scanned Bluetooth devices in a RecyclerView, one row per ScannerDeviceObj with its name
 * and MAC, and reports row taps to an OnItemClickListener. The adapter keeps the caller's list
 * itself, so each bind reads whatever that list holds at the time. The listener can be set or
 * replaced at any point, because it is looked up only when a row is tapped.
 */
package com.norribex.temconnect.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norribex.temconnect.R;
import com.norribex.temconnect.bean.ScannerDeviceObj;

import java.util.List;

/**
 * 扫描到的蓝牙设备列表, 点击回调设备的 MAC 和名称
 */
public class ScannerDeviceAdapter extends RecyclerView.Adapter<ScannerDeviceAdapter.ViewHolder> {
    private List<ScannerDeviceObj> scannerDeviceObjList;
    private OnItemClickListener onItemClickListener;

    public ScannerDeviceAdapter(List<ScannerDeviceObj> scannerDeviceObjList) {
        this.scannerDeviceObjList = scannerDeviceObjList;
    }

    /**
     * Only swaps the list reference; rows are redrawn once the RecyclerView is told through the
     * adapter's notify methods.
     */
    public void setScannerDeviceObjList(List<ScannerDeviceObj> scannerDeviceObjList) {
        this.scannerDeviceObjList = scannerDeviceObjList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while still
        // taking the parent's layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scanner_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ScannerDeviceObj obj = scannerDeviceObjList.get(position);
        holder.tv_name.setText(obj.getName());
        holder.tv_mac.setText(obj.getMac());
        // A fresh listener per bind captures this position's device, so a recycled row reports the
        // device it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(obj.getMac(), obj.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return scannerDeviceObjList == null ? 0 : scannerDeviceObjList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name, tv_mac;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row and kept for reuse when the row is
            // recycled.
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mac = itemView.findViewById(R.id.tv_mac);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String mac, String name);
    }
}

/*
 * Shows a list of device summaries in a RecyclerView and picks one of five row layouts from the
 * text of each device's type. updateData supplies the list, getItemViewType maps each entry to a
 * view-type constant, and onCreateViewHolder inflates the matching layout and holder.
 * onBindViewHolder then fills that holder with the name, the test counts, the latest reading and a
 * two-slice pie of normal versus abnormal results. Temperatures follow the shared
 * TemUtils.tempUnit setting at bind time. Rows of the 806 family also show a Bluetooth link state
 * read from BleSDK and start a connection when tapped in the reconnect state, while icon and row
 * taps go out through an optional ItemClickListener.
 */
package com.norribex.temconnect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bluetooth.ble.jni.BleSDK;
import com.bluetooth.blueble.BleDevice;
import com.bluetooth.blueble.BleDeviceState;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.DensityUtils;
import com.norribex.temconnect.tools.SystemActionHelp;
import com.norribex.temconnect.tools.TemUtils;
import com.norribex.temconnect.view.ConnectPieView;
import com.example.cem.temyunhttp.bean.NewDataBean;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is held by reference and is null until updateData runs. getItemCount reports 0 in that
 * case, so the RecyclerView never asks getItemViewType or onBindViewHolder for a position while it
 * is null.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context used to inflate every row layout and to look up the string resources placed in row
     * text.
     */
    private Context mContext;

    /**
     * Set only by updateData and kept as the caller's own list, so later changes the caller makes
     * show on screen only after another notify.
     */
    private List<NewDataBean.DeviceInfo> infoList;
    /**
     * May stay null; each click handler checks it when the tap happens, so taps are dropped while
     * no listener is set.
     */
    private ItemClickListener itemClickListener;
    /**
     * View-type codes returned by getItemViewType. TYPE_8816 is 0, the same value
     * RecyclerView.Adapter returns by default, so a device type that matches none of the checks is
     * also reported as TYPE_8816 and gets the 8816 layout.
     */
    public static final int TYPE_8816 = 0;
    public static final int TYPE_321 = 1;
    public static final int TYPE_270 = 2;
    public static final int TYPE_806B = 3;
    public static final int TYPE_8806 = 4;

    /**
     * The handlers read this field at click time rather than at bind time, so a listener set after
     * rows are shown still receives their taps.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public HomeAdapter(Context rcontext) {
        this.mContext = rcontext;
    }

    /**
     * Tests substrings of getDeviceType() in a fixed order, and that order decides the result.
     * "8806" must be tested before "806" because it contains it: "DT-8806" returns TYPE_8806,
     * while "DT-806B" fails that test and returns TYPE_806B. Types containing "321" or "322" share
     * TYPE_321. The device type must be non-null, since contains is called on it directly.
     */
    @Override
    public int getItemViewType(int position) {
        NewDataBean.DeviceInfo info = infoList.get(position);
        if (info.getDeviceType().contains("8816")) {
            return TYPE_8816;
        } else if (info.getDeviceType().contains("321") || info.getDeviceType().contains("322")) {
            return TYPE_321;
        } else if (info.getDeviceType().contains("270")) {
            return TYPE_270;
        } else if (info.getDeviceType().contains("8806")) {
            return TYPE_8806;
        } else if (info.getDeviceType().contains("806")) {
            return TYPE_806B;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Inflates with a null parent, so the root element's layout_ attributes in each XML are not
     * applied. TYPE_806B and TYPE_8806 share one layout and holder, and any other code falls
     * through to item_home with the plain ViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_8816) {
            View view1 = View.inflate(mContext, R.layout.item8816_home, null);
            return new Item8816ViewHolder(view1);
        } else if (viewType == TYPE_321) {
            View view2 = View.inflate(mContext, R.layout.item321_home, null);
            return new Item321ViewHolder(view2);
        } else if (viewType == TYPE_270) {
            View view3 = View.inflate(mContext, R.layout.item270_home, null);
            return new Item270ViewHolder(view3);
        } else if (viewType == TYPE_806B || viewType == TYPE_8806) {
            View view4 = View.inflate(mContext, R.layout.item_806_home, null);
            return new Item806ViewHolder(view4);
        }

        View itemview = View.inflate(mContext, R.layout.item_home, null);
        return new ViewHolder(itemview);
    }

    /**
     * Takes the index from holder.getAdapterPosition() instead of the position argument. It skips
     * the row entirely when the list or its entry is null, which leaves whatever the recycled
     * holder showed before. Each branch asks getItemViewType again so that it casts the holder to
     * the class onCreateViewHolder built for that code.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final int pos = holder.getAdapterPosition();
        if (infoList != null && infoList.get(pos) != null) {
            final NewDataBean.DeviceInfo bean = infoList.get(pos);
            if (getItemViewType(pos) == TYPE_8816) {
                Item8816ViewHolder Item8816ViewHolder = (Item8816ViewHolder) holder;
                Item8816ViewHolder.hospital_name.setText(bean.getDeviceName());
                Item8816ViewHolder.device_id.setText(mContext.getResources().getText(R.string.deviceid_str) + bean.getDeviceId());
                // Both numbers pass through TemUtils.cToF only when the shared unit is FUnit, and
                // the unit label is read from the same setting, so the number and its label are
                // chosen together.
                float maxTem = bean.getMaxTemperature(), temp = bean.getTemperature();
                String unit = TemUtils.tempUnit.getUnitName();
                if (TemUtils.tempUnit == TemUtils.TempUnit.FUnit) {
                    maxTem = TemUtils.cToF(maxTem);
                    temp = TemUtils.cToF(temp);
                }
                int totl = bean.getTotal();

                // A total of zero or below counts as no data. With data, the texts join their
                // label and value with two spaces, and the unit name follows the number directly:
                // a max of 37.5 gives "  37.5" plus the unit name. Without data, each text becomes
                // its label plus "--" and the pie is disabled.
                if (totl > 0) {
                    Item8816ViewHolder.no_data_tv.setVisibility(View.INVISIBLE);
                    Item8816ViewHolder.tem_layout.setVisibility(View.VISIBLE);
                    Item8816ViewHolder.new_tem.setVisibility(View.VISIBLE);
                    Item8816ViewHolder.new_time.setVisibility(View.VISIBLE);
                    Item8816ViewHolder.pieChart.pieEnable(true);
                    Item8816ViewHolder.test_num.setText(mContext.getResources().getString(R.string.deviceid_totle) + "  " + bean.getTotal());
                    Item8816ViewHolder.max_tem.setText(mContext.getResources().getString(R.string.deviceid_high) + "  " + maxTem + unit);
                    Item8816ViewHolder.new_tem.setText(temp + unit);
                    Item8816ViewHolder.new_time.setText(bean.getTime());
                } else {
                    // Unlike the branch above, this one does not set tem_layout, so a recycled
                    // holder keeps whatever visibility it had; no_data_tv is made invisible in
                    // both branches.
                    Item8816ViewHolder.no_data_tv.setVisibility(View.INVISIBLE);
                    Item8816ViewHolder.new_tem.setVisibility(View.VISIBLE);
                    Item8816ViewHolder.new_time.setVisibility(View.VISIBLE);
                    Item8816ViewHolder.pieChart.pieEnable(false);
                    Item8816ViewHolder.test_num.setText(mContext.getResources().getString(R.string.deviceid_totle) + "--");
                    Item8816ViewHolder.max_tem.setText(mContext.getResources().getString(R.string.deviceid_high) + "--");
                    Item8816ViewHolder.new_tem.setText("--");
                    Item8816ViewHolder.new_time.setText("--");

                }

                // The 8816 row uses the ic_dt8806 image, the same one 8806 rows get further down.
                Item8816ViewHolder.item_icon.setImageResource(R.mipmap.ic_dt8806);
                Item8816ViewHolder.devicetype.setText(bean.getDeviceType());

                // Listeners are set again on every bind so that they capture this bind's bean; a
                // recycled holder would otherwise report the device it showed earlier.
                Item8816ViewHolder.item_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onIconClick(bean);
                        }
                    }
                });

                Item8816ViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(bean);
                        }
                    }
                });


                // Slice order and color order must match. The first slice, the normal count, pairs
                // with R.color.normal, and the second, the abnormal count, pairs with
                // R.color.height_fever. The total passed to addDatas is getTotal(), not normal
                // plus abnormal.
                List<PieEntry> mData = new ArrayList<>();
                mData.add(new PieEntry(bean.getNormal(),
                        mContext.getResources().getString(R.string.normal)));

                int status_unnormal = bean.getAbnormal();
                mData.add(new PieEntry(status_unnormal, mContext.getResources().getString(R.string.unnormal321)));

                List<Integer> colors = new ArrayList<>();
                colors.add(Integer.valueOf(Item8816ViewHolder.pieChart.getContext().getResources().getColor(R.color.normal)));
                colors.add(Integer.valueOf(Item8816ViewHolder.pieChart.getContext().getResources().getColor(R.color.height_fever)));
                Item8816ViewHolder.pieChart.addDatas(mData, colors, totl);
            } else if (getItemViewType(pos) == TYPE_321) {
                Item321ViewHolder Item321ViewHolder = (Item321ViewHolder) holder;
                Item321ViewHolder.hospital_name.setText(bean.getDeviceName());
                Item321ViewHolder.device_id.setText(mContext.getResources().getText(R.string.deviceid_str) + bean.getDeviceId());
                float maxTem = bean.getMaxTemperature(), temp = bean.getTemperature();
                String unit = TemUtils.tempUnit.getUnitName();
                if (TemUtils.tempUnit == TemUtils.TempUnit.FUnit) {
                    maxTem = TemUtils.cToF(maxTem);
                    temp = TemUtils.cToF(temp);
                }
                int totl = bean.getTotal();

                if (totl > 0) {
                    Item321ViewHolder.no_data_tv.setVisibility(View.INVISIBLE);
                    Item321ViewHolder.tem_layout.setVisibility(View.VISIBLE);
                    Item321ViewHolder.new_tem.setVisibility(View.VISIBLE);
                    Item321ViewHolder.new_time.setVisibility(View.VISIBLE);
                    Item321ViewHolder.pieChart.pieEnable(true);
                    Item321ViewHolder.test_num.setText(mContext.getResources().getString(R.string.deviceid_totle) + "  " + bean.getTotal());
                    Item321ViewHolder.max_tem.setText(mContext.getResources().getString(R.string.deviceid_high) + "  " + maxTem + unit);
                    Item321ViewHolder.new_tem.setText(temp + unit);
                    Item321ViewHolder.new_time.setText(bean.getTime());
                } else {
                    Item321ViewHolder.no_data_tv.setVisibility(View.INVISIBLE);
                    Item321ViewHolder.new_tem.setVisibility(View.VISIBLE);
                    Item321ViewHolder.new_time.setVisibility(View.VISIBLE);
                    Item321ViewHolder.pieChart.pieEnable(false);
                    Item321ViewHolder.test_num.setText(mContext.getResources().getString(R.string.deviceid_totle) + "--");
                    Item321ViewHolder.max_tem.setText(mContext.getResources().getString(R.string.deviceid_high) + "--");
                    Item321ViewHolder.new_tem.setText("--");
                    Item321ViewHolder.new_time.setText("--");

                }

                Item321ViewHolder.item_icon.setImageResource(R.mipmap.ic_ai321);
                Item321ViewHolder.devicetype.setText(bean.getDeviceType());

                Item321ViewHolder.item_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onIconClick(bean);
                        }
                    }
                });

                Item321ViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(bean);
                        }
                    }
                });


                List<PieEntry> mData = new ArrayList<>();
                mData.add(new PieEntry(bean.getNormal(),
                        mContext.getResources().getString(R.string.normal321)));

                int status_unnormal = bean.getAbnormal();
                mData.add(new PieEntry(status_unnormal, mContext.getResources().getString(R.string.unnormal321)));

                List<Integer> colors = new ArrayList<>();
                colors.add(Integer.valueOf(Item321ViewHolder.pieChart.getContext().getResources().getColor(R.color.normal)));
                colors.add(Integer.valueOf(Item321ViewHolder.pieChart.getContext().getResources().getColor(R.color.height_fever)));
                Item321ViewHolder.pieChart.addDatas(mData, colors, totl);
            } else if (getItemViewType(pos) == TYPE_806B || getItemViewType(pos) == TYPE_8806) {
                Item806ViewHolder Item806ViewHolder = (Item806ViewHolder) holder;
                Item806ViewHolder.hospital_name.setText(bean.getDeviceName());
                Item806ViewHolder.device_id.setText(mContext.getResources().getText(R.string.deviceid_str) + bean.getDeviceId());
                float maxTem = bean.getMaxTemperature(), temp = bean.getTemperature();
                String unit = TemUtils.tempUnit.getUnitName();
                if (TemUtils.tempUnit == TemUtils.TempUnit.FUnit) {
                    maxTem = TemUtils.cToF(maxTem);
                    temp = TemUtils.cToF(temp);
                }
                int totl = bean.getTotal();

                if (totl > 0) {
                    Item806ViewHolder.no_data_tv.setVisibility(View.INVISIBLE);
                    Item806ViewHolder.tem_layout.setVisibility(View.VISIBLE);
                    Item806ViewHolder.new_tem.setVisibility(View.VISIBLE);
                    Item806ViewHolder.new_time.setVisibility(View.VISIBLE);
                    Item806ViewHolder.tv_24hour.setVisibility(View.VISIBLE);
                    Item806ViewHolder.pieChart.pieEnable(true);
                    Item806ViewHolder.test_num.setText(mContext.getResources().getString(R.string.deviceid_totle) + "  " + bean.getTotal());
                    Item806ViewHolder.max_tem.setText(mContext.getResources().getString(R.string.deviceid_high) + "  " + maxTem + unit);
                    Item806ViewHolder.new_tem.setText(temp + unit);
                    Item806ViewHolder.new_time.setText(bean.getTime());
                } else {
                    Item806ViewHolder.no_data_tv.setVisibility(View.INVISIBLE);
                    Item806ViewHolder.new_tem.setVisibility(View.VISIBLE);
                    Item806ViewHolder.new_time.setVisibility(View.VISIBLE);
                    Item806ViewHolder.tv_24hour.setVisibility(View.VISIBLE);
                    // In this family the pie stays enabled even when the total is zero.
                    Item806ViewHolder.pieChart.pieEnable(true);
                    Item806ViewHolder.test_num.setText(mContext.getResources().getString(R.string.deviceid_totle) + "--");
                    Item806ViewHolder.max_tem.setText(mContext.getResources().getString(R.string.deviceid_high) + "--");
                    Item806ViewHolder.new_tem.setText("--");
                    Item806ViewHolder.new_time.setText("--");

                }
                if (getItemViewType(pos) == TYPE_806B) {
                    Item806ViewHolder.item_icon.setImageResource(R.mipmap.ic_dt806b);
                } else {
                    Item806ViewHolder.item_icon.setImageResource(R.mipmap.ic_dt8806);
                }

                Item806ViewHolder.devicetype.setText(bean.getDeviceType());




                // The state text is computed once per bind from BleSDK, so it changes on screen
                // only when the row is bound again, for example after updateData. The background
                // is picked by comparing that text with the reconnect string, so only the
                // reconnect state gets the blue shape.
                String bleDeviceState = getBleDeviceState(bean.getBluetooth(), bean.getMac());
                Item806ViewHolder.tv_connect_state.setText(bleDeviceState);
                if (bleDeviceState.equals(Item806ViewHolder.tv_connect_state.getResources().getString(R.string.reconnect))) {
                    Item806ViewHolder.tv_connect_state.setBackgroundResource(R.drawable.bg_bt_blue_shape1);
                } else {
                    Item806ViewHolder.tv_connect_state.setBackgroundResource(R.color.white);
                }
                // Reads the link state again at click time, because the text on screen may be
                // older than the current connection. Only the reconnect state acts.
                // SystemActionHelp.openBle is called when isOpenBle reports false, then every
                // existing BleSDK connection is dropped before this device is connected. Nothing
                // is connected if newDevice returns null.
                Item806ViewHolder.tv_connect_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String bleState = getBleDeviceState(bean.getBluetooth(), bean.getMac());
                        if (Item806ViewHolder.tv_connect_state.getResources().getString(R.string.reconnect).equals(bleState)) {
                            if (!SystemActionHelp.isOpenBle()) {
                                SystemActionHelp.openBle();
                            }
                            BleDevice device = BleSDK.getInstance().newDevice(bean.getMac(), bean.getBluetooth());
                            if (device != null) {
                                BleSDK.getInstance().disconnectAll();
                                BleSDK.getInstance().Connect(device);
                            }
                        }
                    }
                });

                Item806ViewHolder.item_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onIconClick(bean);
                        }
                    }
                });

                Item806ViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(bean);
                        }
                    }
                });


                List<PieEntry> mData = new ArrayList<>();
                mData.add(new PieEntry(bean.getNormal(),
                        mContext.getResources().getString(R.string.normal321)));

                int status_unnormal = bean.getAbnormal();
                mData.add(new PieEntry(status_unnormal, mContext.getResources().getString(R.string.unnormal321)));

                List<Integer> colors = new ArrayList<>();
                colors.add(Integer.valueOf(Item806ViewHolder.pieChart.getContext().getResources().getColor(R.color.normal)));
                colors.add(Integer.valueOf(Item806ViewHolder.pieChart.getContext().getResources().getColor(R.color.height_fever)));
                Item806ViewHolder.pieChart.addDatas(mData, colors, totl);
            } else if (getItemViewType(pos) == TYPE_270) {
                Item270ViewHolder Item270ViewHolder = (Item270ViewHolder) holder;
            } else {

                ViewHolder viewHolder = (ViewHolder) holder;
            }
        }
    }

    /**
     * Returns 0 while no list has been supplied, so RecyclerView asks for no view types or
     * bindings until updateData runs.
     */
    @Override
    public int getItemCount() {
        return infoList == null ? 0 : infoList.size();
    }

    /**
     * Replaces the list and rebinds every row through notifyDataSetChanged; passing null empties
     * the view, since getItemCount then returns 0.
     */
    public void updateData(List<NewDataBean.DeviceInfo> datas) {
        infoList = datas;
        notifyDataSetChanged();
    }

    /**
     * Fills a pie with fixed sample values: 240 normal, 20 low fever and 40 high fever. Each slice
     * pairs with the color at the same index, and 1 is passed as the total.
     */
    private void initPieChart(ConnectPieView cpv) {
        List<PieEntry> mData = new ArrayList<>();
        mData.add(new PieEntry(240, mContext.getResources().getString(R.string.normal)));
        mData.add(new PieEntry(20, mContext.getResources().getString(R.string.low_fever)));
        mData.add(new PieEntry(40, mContext.getResources().getString(R.string.height_fever)));

        List<Integer> colors = new ArrayList<>();
        colors.add(Integer.valueOf(cpv.getContext().getResources().getColor(R.color.normal)));
        colors.add(Integer.valueOf(cpv.getContext().getResources().getColor(R.color.low_fever)));
        colors.add(Integer.valueOf(cpv.getContext().getResources().getColor(R.color.height_fever)));
        cpv.addDatas(mData, colors, 1);

    }

    /**
     * Holder for item_home rows. The layout must contain pie_chat1, because that view is sized
     * right away and a missing id would throw while the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ConnectPieView pieChart;
        private RelativeLayout tem_layout;
        private ImageView item_icon;
        private TextView devicetype, hospital_name, device_id, new_tem, new_time, test_num, max_tem, no_data_tv, tv_24hour;

        public ViewHolder(View itemView) {
            super(itemView);
            pieChart = itemView.findViewById(R.id.pie_chat1);
            // Makes the chart square by passing the same DensityUtils.dp2px(…, 100) result for
            // both width and height.
            pieChart.setPieWidthAndHeight(DensityUtils.dp2px(pieChart.getContext(), 100), DensityUtils.dp2px(pieChart.getContext(), 100));
            devicetype = itemView.findViewById(R.id.devicetype);
            tem_layout = itemView.findViewById(R.id.tem_layout);
            item_icon = itemView.findViewById(R.id.item_icon);
            hospital_name = itemView.findViewById(R.id.hospital_name);
            device_id = itemView.findViewById(R.id.device_id);
            new_tem = itemView.findViewById(R.id.new_tem);
            new_time = itemView.findViewById(R.id.new_time);
            test_num = itemView.findViewById(R.id.test_num);
            max_tem = itemView.findViewById(R.id.max_tem);
            no_data_tv = itemView.findViewById(R.id.no_data_tv);
            tv_24hour = itemView.findViewById(R.id.tv_24hour);

        }
    }


    /**
     * Holder for item321_home rows. It looks up the same ids as the other pie-chart holders, so
     * onBindViewHolder can fill all three pie layouts with identical steps.
     */
    public class Item321ViewHolder extends RecyclerView.ViewHolder {

        private ConnectPieView pieChart;
        private RelativeLayout tem_layout;
        private ImageView item_icon;
        private TextView devicetype, hospital_name, device_id, new_tem, new_time, test_num, max_tem, no_data_tv,tv_24hour;

        public Item321ViewHolder(View itemView) {
            super(itemView);
            pieChart = itemView.findViewById(R.id.pie_chat1);
            pieChart.setPieWidthAndHeight(DensityUtils.dp2px(pieChart.getContext(), 100), DensityUtils.dp2px(pieChart.getContext(), 100));
            devicetype = itemView.findViewById(R.id.devicetype);
            tem_layout = itemView.findViewById(R.id.tem_layout);
            item_icon = itemView.findViewById(R.id.item_icon);
            hospital_name = itemView.findViewById(R.id.hospital_name);
            device_id = itemView.findViewById(R.id.device_id);
            new_tem = itemView.findViewById(R.id.new_tem);
            new_time = itemView.findViewById(R.id.new_time);
            test_num = itemView.findViewById(R.id.test_num);
            max_tem = itemView.findViewById(R.id.max_tem);
            no_data_tv = itemView.findViewById(R.id.no_data_tv);
            tv_24hour = itemView.findViewById(R.id.tv_24hour);
        }
    }

    /**
     * Holder for item8816_home, which onCreateViewHolder also uses for device types that match no
     * rule, since their view type is 0.
     */
    public class Item8816ViewHolder extends RecyclerView.ViewHolder {

        private ConnectPieView pieChart;
        private RelativeLayout tem_layout;
        private ImageView item_icon;
        private TextView devicetype, hospital_name, device_id, new_tem, new_time, test_num, max_tem, no_data_tv,tv_24hour;

        public Item8816ViewHolder(View itemView) {
            super(itemView);
            pieChart = itemView.findViewById(R.id.pie_chat1);
            pieChart.setPieWidthAndHeight(DensityUtils.dp2px(pieChart.getContext(), 100), DensityUtils.dp2px(pieChart.getContext(), 100));
            devicetype = itemView.findViewById(R.id.devicetype);
            tem_layout = itemView.findViewById(R.id.tem_layout);
            item_icon = itemView.findViewById(R.id.item_icon);
            hospital_name = itemView.findViewById(R.id.hospital_name);
            device_id = itemView.findViewById(R.id.device_id);
            new_tem = itemView.findViewById(R.id.new_tem);
            new_time = itemView.findViewById(R.id.new_time);
            test_num = itemView.findViewById(R.id.test_num);
            max_tem = itemView.findViewById(R.id.max_tem);
            no_data_tv = itemView.findViewById(R.id.no_data_tv);
            tv_24hour = itemView.findViewById(R.id.tv_24hour);
        }
    }

    /**
     * Holder for item270_home. Instead of a pie chart it has its own fields for Wi-Fi and power
     * icons, a device state, a time, and separate in and out temperature and humidity texts.
     */
    public class Item270ViewHolder extends RecyclerView.ViewHolder {

        private ImageView item_icon, item_wifi, item_power;
        private TextView hospital_name, devicetype, device_state, item_time, out_tem, out_rh, in_tem, in_rh, no_data_tv;
        private RelativeLayout tem_layout;

        public Item270ViewHolder(View itemView) {
            super(itemView);
            item_icon = itemView.findViewById(R.id.item_icon);
            item_wifi = itemView.findViewById(R.id.item_wifi);
            item_power = itemView.findViewById(R.id.item_power);
            hospital_name = itemView.findViewById(R.id.hospital_name);
            devicetype = itemView.findViewById(R.id.devicetype);
            tem_layout = itemView.findViewById(R.id.tem_layout);
            device_state = itemView.findViewById(R.id.device_state);
            item_time = itemView.findViewById(R.id.item_time);
            out_tem = itemView.findViewById(R.id.out_tem);
            out_rh = itemView.findViewById(R.id.out_rh);
            in_tem = itemView.findViewById(R.id.in_tem);
            in_rh = itemView.findViewById(R.id.in_rh);
            no_data_tv = itemView.findViewById(R.id.no_data_tv);
        }
    }

    /**
     * Holder for item_806_home, shared by TYPE_806B and TYPE_8806. It adds tv_connect_state, the
     * text that both shows the Bluetooth link state and acts on it.
     */
    public class Item806ViewHolder extends RecyclerView.ViewHolder {

        private ConnectPieView pieChart;
        private RelativeLayout tem_layout;
        private ImageView item_icon;
        private TextView devicetype, hospital_name, device_id, new_tem, new_time, test_num, max_tem, no_data_tv,tv_24hour,tv_connect_state;

        public Item806ViewHolder(View itemView) {
            super(itemView);
            pieChart = itemView.findViewById(R.id.pie_chat1);
            pieChart.setPieWidthAndHeight(DensityUtils.dp2px(pieChart.getContext(), 100), DensityUtils.dp2px(pieChart.getContext(), 100));
            devicetype = itemView.findViewById(R.id.devicetype);
            tem_layout = itemView.findViewById(R.id.tem_layout);
            item_icon = itemView.findViewById(R.id.item_icon);
            hospital_name = itemView.findViewById(R.id.hospital_name);
            device_id = itemView.findViewById(R.id.device_id);
            new_tem = itemView.findViewById(R.id.new_tem);
            new_time = itemView.findViewById(R.id.new_time);
            test_num = itemView.findViewById(R.id.test_num);
            max_tem = itemView.findViewById(R.id.max_tem);
            no_data_tv = itemView.findViewById(R.id.no_data_tv);
            tv_24hour = itemView.findViewById(R.id.tv_24hour);
            tv_connect_state = itemView.findViewById(R.id.tv_connect_state);
        }
    }

    /**
     * Callback for row taps: onIconClick fires from the item icon and onItemClick from the whole
     * row view. Each receives the DeviceInfo that was bound when the listeners were last set.
     */
    public interface ItemClickListener {
        void onIconClick(NewDataBean.DeviceInfo deviceInfo);

        void onItemClick(NewDataBean.DeviceInfo deviceInfo);
    }

    /**
     * Turns a device's stored bluetooth value and MAC into one of three strings from the
     * application context. CONNECTED or INITIALIZED give connected, and CONNECTING or INITIALIZING
     * give connecting. Empty or null input, a null device from newDevice, or any other state gives
     * reconnect. Callers compare the result with R.string.reconnect, so the strings themselves
     * carry the state.
     */
    private String getBleDeviceState(String bluetooth, String deviceMac) {
        if (TextUtils.isEmpty(bluetooth) || TextUtils.isEmpty(deviceMac)) {
            return MyApplication.getMyApplication().getString(R.string.reconnect);
        }
        // newDevice takes the MAC first and the bluetooth value second, the same order the click
        // handler uses when it connects.
        BleDevice device = BleSDK.getInstance().newDevice(deviceMac, bluetooth);
        if (device != null) {
            BleDeviceState deviceState = BleSDK.getInstance().getDeviceState(device);
            if (BleDeviceState.CONNECTED == deviceState || BleDeviceState.INITIALIZED == deviceState) {
                return MyApplication.getMyApplication().getString(R.string.connected);
            } else if (BleDeviceState.CONNECTING == deviceState || BleDeviceState.INITIALIZING == deviceState) {
                return MyApplication.getMyApplication().getString(R.string.connecting);
            }
        }
        return MyApplication.getMyApplication().getString(R.string.reconnect);
    }

}

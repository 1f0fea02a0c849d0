/*
 * Drives a scrollable table panel where row 0 holds column headers, column 0 holds each record's
 * temperature and optional face image, and every other cell shows one field of a TemDataBean. The
 * data for this comes from the headInfoList and temDataBeans lists. Both counts add one for the
 * header row or column, so cell (r, c) reads record r-1 and header c-1. getItemViewType picks the
 * cell kind from the position alone, and onCreateViewHolder and onBindViewHolder both switch on
 * that result. The setters only swap list references and trigger no redraw themselves. Icon taps
 * are passed to the listener given to setItemClickListener.
 */
package com.norribex.temconnect.scrollablepanel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norribex.temconnect.R;
import com.norribex.temconnect.TempColorType;
import com.norribex.temconnect.bean.TemDataBean;
import com.norribex.temconnect.tools.ImageLoader;
import com.norribex.temconnect.tools.TemUtils;
import com.previewlibrary.ZoomMediaLoader;
import com.velvonex.Tools.log;

import java.util.ArrayList;
import java.util.List;

public class ScrollablePanelAdapter extends PanelAdapter {
    /**
     * View type codes returned by getItemViewType and switched on when creating and binding
     * holders; the values only need to be distinct.
     */
    private static final int HEAD_TYPE = 1;
    private static final int TEMPCONTENT_TYPE = 2;
    private static final int TEMP_TYPE = 0;
    private static final int TITLE_TYPE = 4;

    /**
     * Header labels for columns 1 and up, so entry i is shown in column i+1; it starts empty, so
     * the panel has one column until setHeadInfoList is called.
     */
    private List<PanelHeadInfo> headInfoList = new ArrayList<>();
    /**
     * One record per data row, so entry i is shown in row i+1; it starts empty, so only the header
     * row exists at first.
     */
    private List<TemDataBean> temDataBeans = new ArrayList<>();
    private Context context;
    private IconItemClickListener itemClickListener;

    /**
     * Receives the face image URL of a temperature cell whose icon was tapped.
     */
    public interface IconItemClickListener{
        void showImage(String url);
    }


    /**
     * 初始化上下文
     * @param context
     */
    public ScrollablePanelAdapter(Context context) {
        this.context = context;
        // Sets up the shared preview loader with the app's ImageLoader; this runs again every time
        // an adapter is constructed.
        ZoomMediaLoader.getInstance().init(new ImageLoader());
    }

    @Override
    public int getRowCount() {
        // The extra row is the header row, so an empty list still yields 1 and three records yield
        // 4.
        return temDataBeans.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // The extra column is the temperature column at index 0, so seven headers give eight
        // columns.
        return headInfoList.size() + 1;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // The corner test must come first because (0,0) would also pass both later tests; for
        // example (0,3) gives HEAD_TYPE, (5,0) gives TEMP_TYPE and (2,4) gives TEMPCONTENT_TYPE.
        if (row == 0 && column == 0) {
            return TITLE_TYPE;
        } else if (column == 0) {
            return TEMP_TYPE;
        } else if (row == 0) {
            return HEAD_TYPE;
        } else {
            return TEMPCONTENT_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TITLE_TYPE:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_title, parent, false));
            case HEAD_TYPE:
                return new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_head_info, parent, false));
            case TEMP_TYPE:
                return new TempViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_temp_info, parent, false));
            case TEMPCONTENT_TYPE:
                return new TempContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_tempcontent_info, parent, false));
        }
        // Unknown types fall back to a content holder, which matches the default branch in
        // onBindViewHolder that casts to TempContentViewHolder.
        return new TempContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_tempcontent_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // The type is worked out again from the position, which gives the same value used when the
        // holder was created, so each cast below matches the holder's class.
        int itemType = getItemViewType(row, column);
        switch (itemType) {
            case HEAD_TYPE:
                setHeadView(column, (HeadViewHolder) holder);
                break;
            case TEMP_TYPE:
                setTempView(row, (TempViewHolder) holder);
                break;
            case TEMPCONTENT_TYPE:
                setTempContentView(row, column, (TempContentViewHolder) holder);
                break;
            // The title cell binds nothing, so it shows only what its layout defines.
            case TITLE_TYPE:
                break;
            default:
                setTempContentView(row, column, (TempContentViewHolder) holder);
                break;
        }
    }

    private void setHeadView(int column, HeadViewHolder holder) {
        // Header text for column c sits at index c-1; column 1 reads entry 0.
        PanelHeadInfo tempData = headInfoList.get(column - 1);

        if (tempData == null) {
            return;
        }

        if (column > 0) {
            String time = tempData.getHeadInfo();
            holder.dateTextView.setText(time);
        }
    }

    private void setTempView(int row, TempViewHolder holder) {
        // Row r shows record r-1, so row 1 reads the first record.
        final TemDataBean temDataBean = temDataBeans.get(row - 1);

        if (temDataBean == null) {
            return;
        }
        // 温度单位为华氏度时进行转换
        if (row > 0) {
            // The temperature is stored as text in Celsius and must parse as a float. The unit is
            // read from the static TemUtils.tempUnit at bind time, so rows already shown keep
            // the old unit until they are rebound.
            float itemTem = Float.valueOf(temDataBean.getTemperature());
            if (TemUtils.tempUnit == TemUtils.TempUnit.FUnit) {
                itemTem = TemUtils.cToF(itemTem);
            }
            // Shows the float's default string form, so 36.5 is printed as "36.5".
            holder.tv_tem.setText(itemTem + "");

            // Holders are recycled, so the icon is hidden when this record has no face URL;
            // otherwise an image from an earlier row could stay visible.
            if (!TextUtils.isEmpty(temDataBean.getFaceUrl())) {
                holder.icon.setVisibility(View.VISIBLE);
                Glide.with(context).load(temDataBean.getFaceUrl()).into(holder.icon);
                // The click listener is replaced on every bind so the tap reports this record's
                // URL and not that of a row the holder showed before.
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // setItemClickListener must have been called before an icon is tapped,
                        // because the listener is called here without a check.
                        itemClickListener.showImage(temDataBean.getFaceUrl());
                    }
                });
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        }
    }

    public void setItemClickListener(IconItemClickListener listener){
        itemClickListener = listener;
    }

    /**
     * Fills one data cell by column number: 1 status text on a colored background, 2 date, 3 time,
     * 4 name, 5 ID number, 6 code type, 7 color type. Other column numbers leave the holder as it
     * was. Row r reads record r-1, and an index past the end of the list is caught and logged
     * below.
     */
    private void setTempContentView(int row, int column, TempContentViewHolder viewHolder) {
        try {
            TemDataBean temDataBean = temDataBeans.get(row - 1);

            if (temDataBean == null) {
                return;
            }

            switch (column) {
                case 1:
                    // 编码代表的颜色
                    viewHolder.tempContent.setBackground(null);
                    viewHolder.tempContent.setText("");
                    if (temDataBean.getColorType() != null) {
                        // Color types are compared with string resource text, so a stored value
                        // only matches when it equals that resource exactly.
                        if (temDataBean.getColorType().equals(context.getString(R.string.colorType_green))) {
                            // Green cells use state code 1 for the normal text; any other code
                            // shows the unnormal321 string.
                            viewHolder.tempContent.setText(temDataBean.getStateCode() == 1 ? context.getResources().getString(R.string.normal) : context.getResources().getString(R.string.unnormal321));
                            viewHolder.tempContent.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.tempContent.setBackgroundColor(context.getResources().getColor(R.color.codecolor_green));
                        } else if (temDataBean.getColorType().equals(context.getString(R.string.colorType_yellow))) {
                            viewHolder.tempContent.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.tempContent.setBackgroundColor(context.getResources().getColor(R.color.codecolor_yellow));
                            // Yellow cells show the yellow-normal text only when the code type
                            // equals YELLOW's code type, and otherwise the green-compare text.
                            if (temDataBean.getCodeType().equals(TempColorType.YELLOW.getmCodeType())) {
                                viewHolder.tempContent.setText(context.getString(R.string.codeType_yellow_normal));
                            } else {
                                viewHolder.tempContent.setText(context.getString(R.string.codeType_green_compare));
                            }
                        } else if (temDataBean.getColorType().equals(context.getString(R.string.colorType_red))) {
                            viewHolder.tempContent.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.tempContent.setBackgroundColor(context.getResources().getColor(R.color.codecolor_red));
                            // Red cells first check whether the code type is RED's. State code 1
                            // then picks the red-normal or temp-normal text, and any other code
                            // picks the red or temp-unnormal text.
                            if (temDataBean.getCodeType().equals(TempColorType.RED.getmCodeType())) {
                                if (temDataBean.getStateCode() == 1) {
                                    viewHolder.tempContent.setText(context.getString(R.string.codeType_red_normal));
                                } else {
                                    viewHolder.tempContent.setText(context.getString(R.string.codeType_red));
                                }
                            } else {
                                if (temDataBean.getStateCode() == 1) {
                                    viewHolder.tempContent.setText(context.getString(R.string.temp_normal));
                                } else {
                                    viewHolder.tempContent.setText(context.getString(R.string.temp_unnormal));
                                }
                            }
                        } else {
                            // An unrecognised color only changes the text color; the text stays
                            // empty because it was cleared above.
                            viewHolder.tempContent.setTextColor(context.getResources().getColor(R.color.text_gray_666666));
                        }
                    }
                    break;
                // Every field column resets the background and gray text color, since a holder
                // last used for column 1 may still carry a colored background and white text.
                case 2:
                    // 日期
                    viewHolder.tempContent.setBackground(null);
                    viewHolder.tempContent.setTextColor(context.getResources().getColor(R.color.text_gray_666666));
                    // A null field is shown as an empty string, so text from the holder's previous
                    // cell is not left behind.
                    if (temDataBean.getFormatDate() != null) {
                        viewHolder.tempContent.setText(temDataBean.getFormatDate());
                    } else {
                        viewHolder.tempContent.setText("");
                    }
                    break;
                case 3:
                    viewHolder.tempContent.setBackground(null);
                    // 时间
                    viewHolder.tempContent.setTextColor(context.getResources().getColor(R.color.text_gray_666666));
                    if (temDataBean.getFormatTime() != null) {
                        viewHolder.tempContent.setText(temDataBean.getFormatTime());
                    } else {
                        viewHolder.tempContent.setText("");
                    }
                    break;
                case 4:
                    viewHolder.tempContent.setBackground(null);
                    // 名字
                    viewHolder.tempContent.setTextColor(context.getResources().getColor(R.color.text_gray_666666));
                    if (temDataBean.getName() != null) {
                        viewHolder.tempContent.setText(temDataBean.getName());
                    } else {
                        viewHolder.tempContent.setText("");
                    }
                    break;
                case 5:
                    viewHolder.tempContent.setBackground(null);
                    // 身份证号
                    viewHolder.tempContent.setTextColor(context.getResources().getColor(R.color.text_gray_666666));
                    if (temDataBean.getIdCard() != null) {
                        viewHolder.tempContent.setText(temDataBean.getIdCard());
                    } else {
                        viewHolder.tempContent.setText("");
                    }
                    break;
                case 6:
                    viewHolder.tempContent.setBackground(null);
                    // 编码
                    viewHolder.tempContent.setTextColor(context.getResources().getColor(R.color.text_gray_666666));
                    if (temDataBean.getCodeType() != null) {
                        viewHolder.tempContent.setText(temDataBean.getCodeType());
                    } else {
                        viewHolder.tempContent.setText("");
                    }
                    break;
                case 7:
                    viewHolder.tempContent.setBackground(null);
                    // 编码颜色
                    viewHolder.tempContent.setTextColor(context.getResources().getColor(R.color.text_gray_666666));
                    if (temDataBean.getColorType() != null) {
                        viewHolder.tempContent.setText(temDataBean.getColorType());
                    } else {
                        viewHolder.tempContent.setText("");
                    }
                    break;
            }
        } catch (IndexOutOfBoundsException e) {
            // A row past the end of temDataBeans, for example after the list was replaced with a
            // shorter one, is only logged and the cell keeps its old content.
            log.e(e.toString());
        }
    }

    /**
     * 设置表头数据
     * @param headInfoList 表格头部信息
     */
    public void setHeadInfoList(List<PanelHeadInfo> headInfoList) {
        // The caller's list is kept by reference, so later changes to it change getColumnCount
        // without a call to this setter.
        this.headInfoList = headInfoList;
    }

    /**
     * 设置表格内容数据
     * @param temDataBeans 温度对应的所有信息
     */
    public void setTemDataBeans(List<TemDataBean> temDataBeans) {
        // Also kept by reference; getRowCount follows that list's current size.
        this.temDataBeans = temDataBeans;
    }

    /**
     * Holder for the corner cell; titleTextView is looked up but never written by this adapter.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title);
        }
    }

    private static class HeadViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTextView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            dateTextView = itemView.findViewById(R.id.headinfo);
        }
    }

    /**
     * Holder for column 0: the temperature text and the face image icon.
     */
    private static class TempViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_tem;
        public ImageView icon;
        public TempViewHolder(View itemView) {
            super(itemView);
            tv_tem = itemView.findViewById(R.id.tv_tem);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Holder shared by every field column; tempContent carries both the text and the background
     * color set per column.
     */
    private static class TempContentViewHolder extends RecyclerView.ViewHolder {
        public TextView tempContent;
        public View view;

        public TempContentViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tempContent = itemView.findViewById(R.id.tempcontent);
        }
    }

}

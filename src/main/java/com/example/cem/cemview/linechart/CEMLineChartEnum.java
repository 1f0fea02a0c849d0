package com.example.cem.cemview.linechart;

/**
 * CEMLineChart 的设置: 曲线类型 (History 历史曲线), X 轴格式 (FormatterDate 按日期时间), 所在 Y 轴 (Left)
 */
public enum CEMLineChartEnum {
    History, FormatterDate, Left
}

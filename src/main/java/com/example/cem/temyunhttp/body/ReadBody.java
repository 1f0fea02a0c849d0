/*
 * Stores mid as deviceId and lists the alarm ids to mark as read.
 */
package com.example.cem.temyunhttp.body;

import java.util.List;

/**
 * 标记报警已读请求体: 设备id和报警id
 */
public class ReadBody {

    private String deviceId;
    private List<Long> ids;

    public ReadBody(String mid, List<Long> ids) {
        this.deviceId = mid;
        this.ids = ids;
    }
}

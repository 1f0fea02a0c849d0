/*
 * Stores mid as deviceId and lists the ids of the records to remove.
 */
package com.example.cem.temyunhttp.body;

import java.util.List;

/**
 * 删除体温数据请求体: 设备id和数据id
 */
public class DeleteBody {

    private String deviceId;
    private List<Long> ids;

    public DeleteBody(String mid, List<Long> ids) {
        this.deviceId = mid;
        this.ids = ids;
    }
}

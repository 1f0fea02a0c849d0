/*
 * Byte queue built on ArrayList<Byte>. AddRange appends bytes at the end, and CopyTo takes bytes
 * off the front.
 */
package com.norribex.leyulib;

import java.util.ArrayList;

/**
 * 接收缓冲区
 */
public class ByteArrayList extends ArrayList<Byte> {

    public void AddRange(byte[] bytes) {
        for (byte b : bytes) {
            add(b);
        }
    }

    /**
     * 从 index 开始删除 count 个字节
     */
    public void RemoveRange(int index, int count) {
        // removeRange takes an exclusive end index, so count is converted: index 2 with count 3
        // removes elements 2, 3 and 4.
        removeRange(index, index + count);
    }

    /**
     * 取出前 length 个字节, 取出的字节从缓冲区删除
     */
    public byte[] CopyTo(int length) {
        // length must not exceed size(), or get throws before anything is removed.
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = get(i);
        }
        removeRange(0, length);
        return bytes;
    }
}

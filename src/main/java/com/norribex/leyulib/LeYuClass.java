/*
 * Rebuilds the thermometer's byte stream into frames and builds the fixed four-byte command frames
 * sent to it. AddMeterBuffer appends incoming bytes to one growing buffer and calls parseData.
 * parseData skips to a start byte, reads the payload length at index 3, checks the end byte and
 * hands each complete frame to leyuSDK.LeYuData. Bytes of an incomplete frame stay in the buffer
 * until later calls supply the rest.
 */
package com.norribex.leyulib;

/**
 * 封装的测温仪数据接收
 */

public class LeYuClass {


    /**
     * Length of the frame being parsed. parseData overwrites it from each header, so the initial 4
     * is never used for parsing.
     */
    private int datalength = 4;

    private byte dataStartByte = (byte) 0xd5;

    private byte dataEndByte = (byte) 0x0d;

    private ByteArrayList inputbuffer = new ByteArrayList();

    public void AddMeterBuffer(byte[] buff) {
        if (buff != null) {
            inputbuffer.AddRange(buff);
        } else {
            return;
        }
        if (inputbuffer.size() > 0) {
            if (inputbuffer.get(0) == null)
                inputbuffer.clear();
            else
                parseData();
        }
    }

    private void parseData() {
        if (inputbuffer.size() >= 5) {
            if (inputbuffer.get(0) == dataStartByte) {
                // The byte at index 3 is the payload length, and five more bytes frame it. A value
                // of 2 gives a 7-byte frame whose end byte must sit at index 6.
                int nlen = inputbuffer.get(3) & 0xff;
                datalength = nlen + 5;
                if (datalength > 0) {
                    // With fewer bytes than the frame needs, nothing is consumed and the method
                    // returns to wait for more data.
                    if (inputbuffer.size() >= datalength) {
                        // A wrong end byte means the header was not a real frame start, so leading
                        // bytes are dropped and the scan restarts.
                        if (inputbuffer.get(datalength - 1) != dataEndByte) {
                            inputbuffer.RemoveRange(0, datalength - 1);
                            parseData();
                            return;
                        }
                        byte[] frame = inputbuffer.CopyTo(datalength);
                        leyuSDK.LeYuData(frame);//数据传出
                        // Parses again for any further frame left in the buffer.
                        parseData();
                    }
                } else {
                    inputbuffer.clear();
                }
            } else {
                // Discards bytes until a start byte leads the buffer or the buffer is empty. The
                // recursive call then stops at once if fewer than five bytes remain.
                while (inputbuffer.size() > 0) {
                    if (inputbuffer.get(0) == dataStartByte) {
                        break;
                    }
                    inputbuffer.remove(0);
                }
                parseData();
            }


        }
    }

    /**
     * APP指令相关
     */

    /**
     * 获取测温仪数据日志状态
     */
    public byte[] getDataLogInfo() {

        // Every command frame has the same shape: the start byte, a fixed second byte, the command
        // byte and the end byte.
        return new byte[]{dataStartByte, (byte) 0xfc, leyuSDK.TYPE_LOG_INFO, dataEndByte};

    }

    /**
     * 获取测温仪数据日志
     */
    public byte[] getDataLog() {

        return new byte[]{dataStartByte, (byte) 0xfc, leyuSDK.TYPE_LOG, dataEndByte};

    }


    /**
     * 获取测温仪设备id
     */
    public byte[] getDevID() {

        return new byte[]{dataStartByte, (byte) 0xfc, leyuSDK.TYPE_DEV_ID, dataEndByte};

    }

    /**
     * 获取测温仪版本号
     */
    public byte[] getVersion() {

        return new byte[]{dataStartByte, (byte) 0xfc, leyuSDK.TYPE_VERSION, dataEndByte};

    }

    /**
     * 进入婴儿测量模式
     */
    public byte[] getBaby() {

        return new byte[]{dataStartByte, (byte) 0xfc, (byte) 0xe0, dataEndByte};
    }


    /**
     * 进入表面测量模式
     */
    public byte[] getSurface() {

        return new byte[]{dataStartByte, (byte) 0xfc, (byte) 0xe1, dataEndByte};
    }

    /**
     * 设置测量模式
     */
    public byte[] getTempMode(TempMode tempMode) {
        byte modeByte;
        // Any value other than Surface, including null, selects the second mode byte.
        if (tempMode == TempMode.Surface) {
            modeByte = (byte) 0x98;
        } else {
            modeByte = (byte) 0x89;
        }
        return new byte[]{dataStartByte, (byte) 0xfc, modeByte, dataEndByte};
    }

    /**
     * 体温数据回调
     */
    public void setMultimeterDataCallback(final LeYuDataCallback callback) {
        // The callback is registered with leyuSDK, the same place parseData sends each complete
        // frame.
        leyuSDK.LeYuDataCallback(callback);
    }


}

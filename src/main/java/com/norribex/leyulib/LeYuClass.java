package com.norribex.leyulib;

/**
 * 封装的测温仪数据接收
 */

public class LeYuClass {


    private int datalength = 4;

    private byte dataStartByte = (byte) 0xd5;

    private byte dataEndByte1 = (byte) 0x0d;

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
                possdata();
        }
    }

    private void possdata() {
        if (inputbuffer.size() >= 5) {
            if (inputbuffer.get(0) == dataStartByte) {
                int nlen = inputbuffer.get(3) & 0xff;
                datalength = nlen + 5;
                if (datalength > 0) {
                    if (inputbuffer.size() >= datalength) {
                        if (inputbuffer.get(datalength - 1) != dataEndByte1) {
                            inputbuffer.RemoveRange(0, datalength - 1);
                            possdata();
                            return;
                        }
                        byte[] bb = inputbuffer.CopyTo(datalength);
                        leyuSDK.LeYuData(bb);//数据传出
                        possdata();
                    }
                } else {
                    inputbuffer.clear();
                }
            } else {
                while (inputbuffer.size() > 0) {
                    if (inputbuffer.get(0) == dataStartByte) {
                        break;
                    }
                    inputbuffer.remove(0);
                }
                possdata();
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

        byte[] b = new byte[]{(byte) 0xd5, (byte) 0xfc, (byte) 0xe3, (byte) 0x0d};

        return b;

    }

    /**
     * 获取测温仪数据日志
     */
    public byte[] getDataLog() {

        byte[] b = new byte[]{(byte) 0xd5, (byte) 0xfc, (byte) 0xe2, (byte) 0x0d};

        return b;

    }


    /**
     * 获取测温仪设备id
     */
    public byte[] getDevID() {

        byte[] b = new byte[]{(byte) 0xd5, (byte) 0xfc, (byte) 0xa0, (byte) 0x0d};
        return b;

    }

    /**
     * 获取测温仪版本号
     */
    public byte[] getVersion() {

        byte[] b = new byte[]{(byte) 0xd5, (byte) 0xfc, (byte) 0xb0, (byte) 0x0d};
        return b;

    }

    /**
     * 进入婴儿测量模式
     */
    public byte[] getBaby() {

        byte[] b = new byte[]{(byte) 0xd5, (byte) 0xfc, (byte) 0xe0, (byte) 0x0d};
        return b;
    }


    /**
     * 进入表面测量模式
     */
    public byte[] getSurface() {

        byte[] b = new byte[]{(byte) 0xd5, (byte) 0xfc, (byte) 0xe1, (byte) 0x0d};
        return b;
    }

    /**
     * 设置测量模式
     */
    public byte[] getTempMode(TempMode tempMode) {
        byte b3;
        if (tempMode != null && tempMode == TempMode.Surface) {
            b3 = (byte) 0x98;
        } else {
            b3 = (byte) 0x89;
        }
        byte[] b = new byte[]{(byte) 0xd5, (byte) 0xfc, b3, (byte) 0x0d};
        return b;
    }

    /**
     * 体温数据回调
     */
    public void setMultimeterDataCallback(final LeYuDataCallback callback) {
        leyuSDK.LeYuDataCallback(callback);
    }


}

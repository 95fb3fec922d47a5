package com.ixnomex.onenet.constant;

/**
 * The type codes of a OneNET push message; they are plain ints with a gap between 2 and 7.
 */
public final class OnenetType
{
    /**
     * 设备上传数据点
     * **/
    public static final int DEVICE_UPLOAD_DATA_POINT = 1;
    /**
     * 设备上/下线状态
     * **/
    public static final int DEVICE_ONLINE_STATUS = 2;
    /**
     * 命令下发后，缓存平台（Onenet）返回的数据。
     * **/
    public static final int CACHE_CMD_DOWN_RESULT = 7;
}

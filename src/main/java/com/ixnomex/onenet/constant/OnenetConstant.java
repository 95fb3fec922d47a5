package com.ixnomex.onenet.constant;

import java.time.format.DateTimeFormatter;

/**
 * Onenet相关的常量值
 */
public final class OnenetConstant
{
    /**Event Time date的时间格式**/
    public static final String EVENT_DATE_TIME_FORMAT = "yyyyMMdd'T'HHmmss'Z'";
    /**系统时间格式**/
    public static final String VC_DATE_TIME_FORMAT = "yyyyMMddHHmmss";
    /**系统日期解析器**/
    public static final DateTimeFormatter VC_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern(VC_DATE_TIME_FORMAT);


    /**Onenet返回的错误代码**/
    public static final String RESPONSE_ERROR = "error";
    /**Onenet返回的成功代码**/
    public static final String RESPONSE_OK = "ok";


    /**Onenet返回的当前在线状态**/
    //离线
    public static final int ONENET_STATUS_OFF_LINE = 0;
    //在线
    public static final int ONENET_STATUS_ON_LINE = 1;
}

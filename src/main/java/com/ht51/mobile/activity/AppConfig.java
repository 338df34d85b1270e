/*
 * Static settings read by the update flow. DownloadController downloads from apkUrl into the
 * download folder under apkFileName, and cycles through loadingFrames frames for the loading
 * animation.
 */
package com.ht51.mobile.activity;

/**
 * 用于配置创建App版本检测更新功能所涉及的常量</br>
 * apkUrl：创建软件下载地址
 * apkFileName：创建下载文件名称
 * loadingFrames：加载动画帧数
 *
 */
public class AppConfig {
    public static String apkUrl		= "http://downloads.example/download/android_app/MobileApp.apk";
    public static String versionUrl	= "http://mobile.example/ApkUpdateService/ver/";
    public static String apkFileName	= "mobileapp.apk_1";

    /**
     * Used as the modulus for the loading frame index, so with 24 frames a counter of 25 shows
     * loading_1.
     */
    public static int loadingFrames = 24;
    public static int updateFlag = 0;
}

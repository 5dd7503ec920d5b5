/*
 * Serializable record describing one app. It combines server-side data (id, version, download URL,
 * size, reward counts), the installed copy's versionName and versionCode, and live download
 * progress (state, percentage, speed, remaining time). AppManager fills the package, label,
 * version and size fields when it scans installed packages.
 */
package com.cymebex.download;

import java.io.Serializable;

public class AppItem implements Serializable
{
    /**
     * Fixed explicitly so the serialized form does not depend on a computed default id.
     */
    private static final long serialVersionUID = 782347823478467L;

    /**
     * 应用id
     */
    public int appId;
    
    /**
     * 服务器软件版本号
     */
    public String serverAppVersion;

    /**
     * 应用名称
     */
    public String name;

    public String detail;

    /**
     * 应用大小，单位bytes
     */
    public long appSize;

    /**
     * 下载地址
     */
    public String downloadUrl;

    /**
     * 应用包名
     */
    public String packageName;

    /**
     * 本地的versionName
     */
    public String localVersion;

    /**
     * 本地的versionCode
     */
    public int localVersionCode;

    public int isOpen;

    /**
     * 保存路径
     */
    public String filePath;

    /**
     * 奖励数量
     */
    public long awardCount;

    /**
     * 已完成任务数量
     */
    public long completedCount;

    // 下载方面的数据如下
    public DownloadState state = DownloadState.DISPLAY;
    
    public String iconUrl;
    // 下载进度状态
    public int percentage = 0;

    // 下载时候剩余的时间
    public long remainTime;

    // 下载时候网络速度
    public float speed;

    public int errorCode;

    /**
     * Two items match only when packageName is non-null and equal and localVersionCode is equal,
     * so the same package at another version is a different item; AppManager's list removal relies
     * on this.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o != null && o instanceof AppItem)
        {
            AppItem anotheItem = (AppItem) o;
            return packageName != null && packageName.equals(anotheItem.packageName)
                    && localVersionCode == anotheItem.localVersionCode;
        }
        return false;
    }

    /**
     * Builds the APK file name from the package, e.g. com.example.app gives com.example.app.apk; a
     * null packageName gives null.apk.
     */
    public String makeFileName()
    {
        return packageName + ".apk";
    }

}

package com.cymebex.download;

public class AppInfo extends BaseModel {
    @JsonField(name = "id")
    public int id;
    @JsonField(name = "identify")
    public String identify;
    @JsonField(name = "size")
    public Long size;
    @JsonField(name = "icon")
    public String icon;
    @JsonField(name = "description")
    public String description;
    @JsonField(name = "name")
    public String name;
    @JsonField(name = "version_code")
    public String versionCode;
    @JsonField(name = "is_open")
    public int isOpen;
    @JsonField(name = "download_url")
    public String downloadUrl;

    @JsonField(name = "upgrade")
    public int upgrade;
    @JsonField(name = "adv_award")
    public int advAward;

    public static AppItem toDownloadTask(AppInfo info) {
        AppItem task = new AppItem();
        task.appId = info.id;
        task.packageName = info.identify;
        task.downloadUrl = info.downloadUrl;
        task.iconUrl = info.icon;
        task.name = info.name;
        task.appSize = info.size;
        // The award drops to 0 when upgrade is 1; any other upgrade value keeps adv_award. For
        // example, upgrade 0 with adv_award 50 gives an awardCount of 50, while upgrade 1 gives 0.
        task.awardCount = info.upgrade == 1 ? 0L : info.advAward;
        task.detail = info.description;
        task.serverAppVersion = info.versionCode;
        task.isOpen = info.isOpen;
        return task;
    }
}

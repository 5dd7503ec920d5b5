package com.cymebex.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.zip.ZipException;

class ConfigCallback implements ResultCallback<InitResponse> {
    final Context context;
    final ProviderCenter center;

    ConfigCallback(ProviderCenter providerCenter, Context context) {
        this.center = providerCenter;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        onConfigLoaded((InitResponse) result);
    }

    public void onConfigLoaded(InitResponse rsp) {
        if (rsp != null) {
            this.center.config = rsp;
            if (!TextUtils.isEmpty(this.center.config.installedCallback)) {
                this.center.saveRefreshState(this.context);
            }
            if (!TextUtils.isEmpty(this.center.config.style)) {
                Type themeType = new ConfigTypeToken(this).getType();
                ThemeConfig theme = null;
                try {
                    theme = (ThemeConfig) JsonParser.parse(this.center.config.style, themeType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (theme != null) {
                    this.center.theme = theme.styleId;
                    try {
                        Colors.currentPrimary = FormatUtils.parseHexColor(theme.backButtonPress);
                        Colors.currentPrimaryLight = FormatUtils.parseHexColor(theme.downloadButtonPress);
                        Colors.currentAccent = FormatUtils.parseHexColor(theme.titleBackground);
                    } catch (Exception e) {
                        this.center.resetColors();
                    }
                    // Unpack the theme archive if present, otherwise download it
                    String downloadDir = FileUtils.getDownloadDir(this.center.context);
                    if (!FileUtils.fileExists(downloadDir + this.center.theme)) {
                        if (FileUtils.fileExists(downloadDir + this.center.theme + ".zip")) {
                            try {
                                FileUtils.unzip(downloadDir + this.center.theme + ".zip", downloadDir + this.center.theme);
                            } catch (ZipException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            this.center.resetColors();
                            DownloadTaskManager.getInstance().startDownloadByUrl(this.center.context, theme.themeUrl, this.center.theme + ".zip");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(ResultCode error) {
    }
}

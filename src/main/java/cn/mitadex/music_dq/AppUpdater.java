/*
 * Checks for a newer app build and starts its download. The constructor reads the installed
 * versionCode and versionName. checkUpdate runs UpdateConfigTask only while a network is
 * connected. loadServerVersion parses the server setting's name as an integer into
 * serverVersionCode. startUpdateDownload passes the download URL and file name to DownAppService,
 * either as a start command or as a broadcast.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.mitadex.service.DownAppService;
import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.model.Setting;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class AppUpdater {
    public Activity activity = null;
    public int versionCode = 0;
    public String versionName = "";
    private String updateSummary = "";
    private String latestVersion = "";
    private String platform = "";
    private String channel = "";
    String downloadUrl = "";

    private ApiClient api;
    Setting response;
    int serverVersionCode;

    public AppUpdater(Activity act) {
        activity = act;
        api = new ApiClient(activity);
        loadLocalVersion();
    }

    /**
     * A null active network counts as offline. Any exception from ConnectivityManager, such as a
     * missing permission, is logged and also reported as no network.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;

        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (null != networkInfo && networkInfo.isConnected()) {
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    final void startUpdateDownload(String downloadUrl) {
        // The file name is the last path segment of the downloadUrl field, lowercased; for
        // example, a field ending in /app/Music.APK gives music.apk. With no slash, lastIndexOf
        // returns -1 and the whole string is kept. The url extra carries the parameter instead of
        // the field.
        String fileName = this.downloadUrl.substring(
                this.downloadUrl.lastIndexOf("/") + 1,
                this.downloadUrl.length()
        ).toLowerCase();

        Intent updateIntent = new Intent();
        updateIntent.setAction("cn.mitadex.service");
        updateIntent.putExtra("msg", "UPDATE");
        updateIntent.putExtra("url", downloadUrl);
        updateIntent.putExtra("name", fileName);
        // A service that is not running yet has no receiver: it gets the command with its start.
        if (!AppUtils.isServiceRunning(activity, "cn.mitadex.service.DownAppService")) {
            Intent intent = new Intent(updateIntent);
            intent.setClass(activity, DownAppService.class);
            activity.startService(intent);
        } else {
            activity.sendBroadcast(updateIntent);
        }
    }

    public void checkUpdate() {
        if (isNetworkAvailable(activity)) {
            runCheckTask();
        }
    }

    public void showUpdateDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Both button listeners are built with this updater. The labels read "update now" and
        // "later".
        builder.setMessage(text)
                .setPositiveButton("马上更新", new UpdateConfirmListener(AppUpdater.this))
                .setNegativeButton("以后再说", new UpdateCancelListener(AppUpdater.this))
                .show();
    }

    /**
     * Request or parse errors are only logged. When getName() is null, serverVersionCode keeps its
     * previous value, which is 0 if it was never set.
     */
    public void loadServerVersion(String method, String extra) {
        try {
            api.requestSetting(method, extra);
            response = new Setting();
            response = api.getSetting();
            if (response.getName() != null) {
                serverVersionCode = Integer.parseInt(response.getName());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void runCheckTask() {
        // An AsyncTask can be executed only once, so each check creates a new task.
        new UpdateConfigTask(AppUpdater.this).execute("");
    }

    public void loadLocalVersion() {
        try {
            // If NameNotFoundException is thrown, versionCode stays 0 and versionName stays empty.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

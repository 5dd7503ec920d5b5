/*
 * Runs a shell command and opens the system package installer for an APK file. doInBackground
 * executes the command only when external storage is not mounted, which is when
 * FileUtils.getStorageRoot keeps files under the app's private files directory, and it swallows
 * any exception and returns null. onResult ignores its arguments and starts an ACTION_VIEW intent
 * for the file.
 */
package com.cymebex.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

final class ApkInstaller extends TaskExecutor {

    final String command;
    final String apkPath;
    final Context context;

    ApkInstaller(String command, String apkPath, Context context) {
        this.command = command;
        this.apkPath = apkPath;
        this.context = context;
    }

    @Override
    public void onResult(Object result, String message) {
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_FROM_BACKGROUND);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setAction(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            String status = Environment.getExternalStorageState();
            if (!status.equals(Environment.MEDIA_MOUNTED)) {
                Runtime.getRuntime().exec(command);
            }
        } catch (Exception e) {

        }
        return null;
    }

}

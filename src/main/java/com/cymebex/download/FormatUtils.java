/*
 * Collects small helpers for formatting values and for querying or starting apps. The format
 * methods turn hex colors, bytes per second, byte counts and second counts into ints or display
 * strings. The others query ActivityManager for the front task, launch another app, or pass a file
 * to ApkInstaller, which both changes the file mode and opens the installer.
 */
package com.cymebex.download;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;

import java.text.DecimalFormat;
import java.util.List;

public class FormatUtils {

    public static int parseHexColor(String hexString) {
        // Only the exact form #RRGGBB is accepted, so #0377BD gives Color.rgb(3, 119, 189);
        // non-hex digits make parseInt throw NumberFormatException, itself an
        // IllegalArgumentException.
        if (!hexString.startsWith("#") || hexString.length() != 7) {
            throw new IllegalArgumentException("RGB Argument Illegal!");
        } else {
            Integer argbRed = Integer.parseInt(hexString.substring(1, 3), 16);
            Integer argbGreen = Integer.parseInt(hexString.substring(3, 5), 16);
            Integer argbBlue = Integer.parseInt(hexString.substring(5, 7), 16);
            if (argbRed != null && argbGreen != null && argbBlue != null) {
                return Color.rgb(argbRed.intValue(), argbGreen.intValue(), argbBlue.intValue());
            } else {
                throw new IllegalArgumentException("RGB Argument Illegal!");
            }
        }
    }

    public static String formatSpeed(float speed) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // Bounds are strict: 2048 gives 2.00K/S, exactly 1048576 still gives 1024.00K/S, and zero
        // or negative speeds give an empty string.
        if (speed > 1048576) {
            return df.format(speed / 1024 / 1024) + "M/S";
        } else if (speed > 1024) {
            return df.format(speed / 1024) + "K/S";
        } else if (speed > 0) {
            return df.format(speed) + "B/S";
        } else {
            return "";
        }
    }

    public static String formatSize(long size) {
        // Integer division picks the unit: 1536 gives 1K because the K branch drops the fraction,
        // while 1572864 gives 1.50M.
        if (size / 1024 / 1024 > 0) {
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(size / 1024f / 1024f) + "M";
        } else  if (size / 1024 > 0) {
            return size / 1024 + "K";
        } else {
            return size + "B";
        }
    }

    public static void setFilePermissions(Context context, String targetFile) {
        String commamnd = "chmod 755 " + targetFile;
        // The ApkInstaller that receives this command also builds the install intent for
        // targetFile in its onResult.
        ApkInstaller installer = new ApkInstaller(commamnd, targetFile, context);
        installer.submit();
    }

    public static boolean isLessThanInt(int value, String reference) {
        try {
            // A null or non-numeric reference makes parseInt throw and the method returns false;
            // for example (3, "5") gives true.
            return value < Integer.parseInt(reference);
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Checks whether the top task belongs to this application.
     */
    public static boolean isAppInForeground(Context context) {
        boolean foreground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(Integer.MAX_VALUE);
        if(taskInfoList != null && !taskInfoList.isEmpty()) {
            ComponentName componentName = taskInfoList.get(0).topActivity;
            if(componentName.getPackageName().equals(context.getPackageName())) {
                foreground = true;
            }
        }
        return foreground;
    }

    public static boolean isTopActivity(Context context, String[] activitys) {
        boolean present = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(Integer.MAX_VALUE);
        if(!taskInfoList.isEmpty()) {
            ComponentName componentName = taskInfoList.get(0).topActivity;
            String name = componentName.getClassName();
            // Names must match the top activity's fully qualified class name exactly; an empty
            // array returns false.
            for(String activityName : activitys) {
                if(activityName.equals(name)) {
                    present = true;
                    break;
                }
            }
        }
        return present;
    }

    public static String formatDuration(long duration) {
        // duration is in seconds and bounds are strict, so 3600 reports 60 in the minute branch
        // and 90 reports 1, each followed by that branch's suffix.
        if(duration > 3600L) {
            return String.valueOf((int) (duration / 3600L)) + "\u5c0f\u65f6";
        } else if(duration > 60L) {
            return String.valueOf((int) (duration / 60L)) + "\u5206\u949f";
        } else if(duration > 0L) {
            return String.valueOf((int) (duration)) + "\u79d2";
        } else {
            return "0\u79d2";
        }
    }

    public static void launchApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, so the package must be launchable before this call.
        Intent launchIntentForPackage = pm.getLaunchIntentForPackage(packageName);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity.
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntentForPackage);
    }
}

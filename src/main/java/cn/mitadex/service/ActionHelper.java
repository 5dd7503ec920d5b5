/*
 * Turns server-supplied JSON ad objects into navigation, and stores the user and channel ids.
 * saveChannel writes both ids to UserDataPrefs, sends a "province" broadcast and, if a main screen
 * exists, asks it to check for updates. handleAction reads the "type" string and compares it with
 * each known value. Because type is a single string, at most one branch runs, and a missing or
 * unknown type starts nothing. Branches that use getInt or getString print a JSONException and
 * start nothing, while "appdown" uses optInt and always sends its broadcast.
 */
package cn.mitadex.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.mitadex.music_dq.ActivityViewInfo;
import cn.mitadex.music_dq.AdvActivity;
import cn.mitadex.music_dq.KnowledgeActivityInfo;
import cn.mitadex.music_dq.MainActivity;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionHelper {

    public static void saveChannel(Context context, String userId, String channelId) {
        // The ids are written before the broadcast and the update check run, so both already see
        // the new values in the prefs.
        UserDataPrefs pre = new UserDataPrefs(context);
        pre.putString(userId, "userId");
        pre.putString(channelId, "channelId");


        Intent intent = new Intent();
        intent.setAction("cn.mitadex.music_dq");
        intent.putExtra("msg", "province");
        context.sendBroadcast(intent);

        // MainActivity.instance is a static reference; when no main screen is alive it is null and
        // the update check is skipped.
        if (MainActivity.instance != null) MainActivity.instance.checkUpdates();

    }


    public static void handleAction(Context context, JSONObject ad, String title) {
        String action = ad.optString("type");
        //跳转到app首页
        if (action.equals("open")) {
            // Builds this app's own launcher intent; FLAG_ACTIVITY_CLEAR_TOP closes activities
            // stacked above an existing instance, so the user lands back on the start screen.
            Intent launchIntent = context.getPackageManager().
                    getLaunchIntentForPackage(context.getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);
        }

        //添加活动
        if (action.equals("activity")) {
            try {
                // The numeric id becomes the string extra "aid", e.g. id 42 gives "42"; a missing
                // or non-numeric id throws here, before any intent is built.
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                String aid = ad.getInt("id") + "";
                Intent intent = new Intent("bccsclient.action.RESPONSE");
                intent.putExtra("title", title);
                intent.putExtra("aid", aid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, ActivityViewInfo.class);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        //添加文章
        if (action.equals("article")) {
            try {
                String aid = ad.getInt("id") + "";
                Intent intent = new Intent("bccsclient.action.RESPONSE");
                intent.putExtra("title", title);
                intent.putExtra("aid", aid);
                // Same extras as the activity branch, plus isWeekly set to false for the knowledge
                // screen.
                intent.putExtra("isWeekly", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, KnowledgeActivityInfo.class);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //添加网页3g
        if (action.equals("adment3g")) {
            try {
                String aid = ad.getInt("id") + "";
                Intent intent = new Intent("bccsclient.action.RESPONSE");
                intent.putExtra("title", title);
                intent.putExtra("aid", aid);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, AdvActivity.class);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //添加网页
        if (action.equals("adment")) {
            try {
                // Unlike the other branches this uses a full "url" field, not an id, and lets any
                // app that can view the URI handle it.
                String aid = ad.getString("url");
                Uri uri = Uri.parse(aid);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (action.equals("appdown")) {
            //服务没有启动则启动
            if (!AppUtils.isServiceRunning(context, "cn.mitadex.service.DownAppService")) {
                Intent service = new Intent();
                service.setClass(context, DownAppService.class);
                context.startService(service);
            }
            String aid = ad.optInt("id") + "";
            Intent intent = new Intent();
            intent.setAction("cn.mitadex.service");
            intent.putExtra("msg", "DOWNLOAD");
            intent.putExtra("id", aid);
            context.sendBroadcast(intent);
        }
        //获取h5推广包
        if (action.equals("appdownh5")) {
            try {
                String aid = ad.getInt("id") + "";
                Intent intent = new Intent("bccsclient.action.RESPONSE");
                intent.putExtra("title", title);
                intent.putExtra("aid", aid);
                // Opens the same AdvActivity as "adment3g", told apart only by isAPPDown set to
                // true.
                intent.putExtra("isAPPDown", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, AdvActivity.class);
                context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Handles Frontia push callbacks. Binding stores the IDs the service issues, broadcasts that they
 * are ready and asks a live MainActivity to check for updates. A notification click parses its
 * custom JSON, and the "type" field picks the action: relaunch the app, open a detail screen with
 * the item id, view a URL, or start or notify the download service. Pass-through messages and the
 * tag and unbind callbacks only write to the log under the tag "dq_push".
 */
package cn.mitadex.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.mitadex.music_dq.ActivityViewInfo;
import cn.mitadex.music_dq.AdvActivity;
import cn.mitadex.music_dq.KnowledgeActivityInfo;
import cn.mitadex.music_dq.MainActivity;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.dqlibrary;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {
    /**
     * 绑定请求的结果通过onBind返回。保存获取的channel id和user id。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id。errorCode非0时为null
     * @param userId
     *            应用user id。errorCode非0时为null
     * @param channelId
     *            应用channel id。errorCode非0时为null
     * @param requestId
     *            向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
    	// Stores both IDs through dqlibrary under the names "userId" and "channelId" so other code
    	// can read them back later.
    	dqlibrary prefs=new dqlibrary(context);
    	prefs.save(userId, "userId");
    	prefs.save(channelId, "channelId");
        // Tells listeners for "cn.mitadex.music_dq" that the IDs have been stored.
        Intent intent = new Intent();      
		intent.setAction("cn.mitadex.music_dq");
		// Receivers of this action tell the event apart by the "msg" extra, which here is
		// "province".
		intent.putExtra("msg", "province");
		context.sendBroadcast(intent);
    	// instance is a static field checked for null, so the update check is skipped when it is
    	// unset. It runs only after both IDs have been saved above.
    	if(MainActivity.instance!=null)
    		MainActivity.instance.checkUpdates();				
    }
    /**
     * 接收透传消息的函数。
     * 
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
            String customContentString) {
        // The message is only logged; no other code in this class acts on pass-through messages.
        String messageString = "收到消息\n"
                + "内容是:" + customContentString + "\n" +

                "tags:"
				+ "message:" + message + "\n" ;
        Log.d("dq_push", messageString);
    }

    /**
     * 通知被点击的回调函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {
        String notifyString = "通知被点击\n"
                + "title:" + title + "\n"
                + "description:" + description 
                + "customContentString:" + customContentString + "\n"
                ;
        Log.d("dq_push", notifyString);  
        // 自定义内容中的type决定点击后的动作
        String type = null;
        String aid=null;
        JSONObject customJson = null;
		try {
			// An empty or non-JSON payload, or one without "type", throws here. type then stays
			// null and the click does nothing.
			customJson = new JSONObject(customContentString);
			type = customJson.getString("type");
		} catch (JSONException e) {
		}
		if (type == null) {
			return;
		}

        // Each branch compares type with a different literal, so at most one runs per click. An
        // unrecognised type matches none of them and the click does nothing.
        if (type.equals("open")) {
            // Starts the app's own launch activity; CLEAR_TOP drops any activities above it when
            // it is already in the task.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                    context.getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);
        }
        // getInt throws JSONException when "id" is missing or not numeric; the error is printed
        // and no screen opens. For {"type":"activity","id":42} the screen gets aid "42" and the
        // notification title. NEW_TASK is needed because a receiver context is not an Activity.
        if (type.equals("activity")) {
			try {
				aid = customJson.getInt("id") + "";
				Intent it = new Intent("bccsclient.action.RESPONSE");
				it.putExtra("title", title);
				it.putExtra("aid", aid);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.setClass(context, ActivityViewInfo.class);
				context.startActivity(it);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        // Same pattern as the activity branch, but it opens KnowledgeActivityInfo and passes
        // isWeekly as false.
        if (type.equals("article")) {
			try {
				aid = customJson.getInt("id") + "";
				Intent it = new Intent("bccsclient.action.RESPONSE");
				it.putExtra("title", title);
				it.putExtra("aid", aid);
				it.putExtra("isWeekly", false);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.setClass(context, KnowledgeActivityInfo.class);
				context.startActivity(it);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        // Opens AdvActivity with the item id; appdownh5 below opens the same screen with isAPPDown
        // set to true.
        if (type.equals("adment3g")) {
			try {
				aid = customJson.getInt("id") + "";
				Intent it = new Intent("bccsclient.action.RESPONSE");
				it.putExtra("title", title);
				it.putExtra("aid", aid);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.setClass(context, AdvActivity.class);
				context.startActivity(it);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        if (type.equals("adment")) {
			try {
				// The url is handed to the system as ACTION_VIEW, so whichever app handles that
				// URI opens it. A missing "url" throws, and nothing opens.
				String url = customJson.getString("url");
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//加上就不会报错
				context.startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        if (type.equals("appdown")) {
        	
        	// DownAppService is started only when it is not already running, so repeated clicks do
        	// not start it twice; it has no receiver yet, so the command comes with the start.
        	boolean isServiceRunning=AppUtils.isServiceRunning(context, "cn.mitadex.service.DownAppService");
        	if(!isServiceRunning){
        		Intent downIntent = new Intent();
        		downIntent.setClass(context, DownAppService.class);
        		downIntent.putExtra("msg", "DOWNLOAD");
        		// optInt returns 0 instead of throwing when "id" is missing or not numeric, so
        		// that case sends "0".
        		downIntent.putExtra("id", customJson.optInt("id")+"");
        		context.startService(downIntent);
        	}
			aid=customJson.optInt("id")+"";
			 // The broadcast goes out on every appdown click, whether or not the service was just
			 // started. Any listener for the "cn.mitadex.service" action receives the id even when
			 // the service was already running.
			 Intent intent = new Intent();
		     intent.setAction("cn.mitadex.service");
			 intent.putExtra("msg", "DOWNLOAD");
			 intent.putExtra("id", aid);
		     context.sendBroadcast(intent);	
        	
        }
        if (type.equals("appdownh5")) {
			try {
				// Like the adment3g branch, but isAPPDown tells AdvActivity that this page is for
				// an app download.
				aid = customJson.getInt("id") + "";
				Intent it = new Intent("bccsclient.action.RESPONSE");
				it.putExtra("title", title);
				it.putExtra("aid", aid);
				it.putExtra("isAPPDown", true);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.setClass(context, AdvActivity.class);
				context.startActivity(it);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
    }


	/**
     * setTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param successTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> successTags, List<String> failTags, String requestId) {
        // Only builds and logs a report; no state changes. Each tag in both lists is followed by a
        // newline.
        String responseString = "设置tag成功\n"
                              + "errCode:" + errorCode ;
        StringBuffer stringBuffer = new StringBuffer();
        for (String tmpTag : successTags) {
            stringBuffer.append(tmpTag + "\n");
        }
        responseString += "success tags:" + stringBuffer.toString();
        stringBuffer = new StringBuffer();
        for (String tmpTag : failTags) {
            stringBuffer.append(tmpTag + "\n");
        }
        responseString += "fail tags:" + stringBuffer.toString();
        responseString += "requestId" + requestId + "\n";
        Log.d("dq_push", responseString);  
    }

    /**
     * delTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param successTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            分配给对云推送的请求的id
     */
	@Override
    public void onDelTags(Context context, int errorCode,
            List<String> successTags, List<String> failTags, String requestId) {
        // Uses the same log format as onSetTags, here for deleted tags.
        String responseString = "删除tag成功\n"
                              + "errCode:" + errorCode ;
        StringBuffer stringBuffer = new StringBuffer();
        for (String tmpTag : successTags) {
            stringBuffer.append(tmpTag + "\n");
        }
        responseString += "success tags:" + stringBuffer.toString();
        stringBuffer = new StringBuffer();
        for (String tmpTag : failTags) {
            stringBuffer.append(tmpTag + "\n");
        }
        responseString += "fail tags:" + stringBuffer.toString();
        responseString += "requestId" + requestId + "\n";
        Log.d("dq_push", responseString);  
    }

    /**
     * listTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示列举tag成功；非0表示失败。
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        // Logs every tag currently set, one per line, followed by the request id.
        String responseString = "list tag成功\n"
            + "errCode:" + errorCode ;
        StringBuffer stringBuffer = new StringBuffer();
        for (String tmpTag : tags) {
            stringBuffer.append(tmpTag + "\n");
        }
        responseString += "tags:" + stringBuffer.toString();
        responseString += "requestId" + requestId + "\n";
        Log.d("dq_push", responseString);  
    }
     
    /** 
     *  PushManager.stopWork() 的回调函数。
     *  
     *  @param context
     *                 上下文
     *  @param errorCode 
     *                 错误码。0表示从云推送解绑定成功；非0表示失败。
     *  @param requestId
     *                 分配给对云推送的请求的id 
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Unbinding is only logged; the userId and channelId stored in onBind are left unchanged.
        String responseString = "解绑成功\n"
            + "errCode:" + errorCode ;
        responseString += "requestId" + requestId + "\n";
        Log.d("dq_push", responseString);  
    }
	
}

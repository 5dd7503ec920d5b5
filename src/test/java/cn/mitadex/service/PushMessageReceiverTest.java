/*
 * Drives the push receiver with the broadcasts the push service sends, under Robolectric and a
 * local backend that the test starts and the @After method stops. A bind message stores the user
 * and channel ids in UserDataPrefs and then sends a province request broadcast. A notification
 * click routes its custom_content JSON by type: to an activity, to nothing, or, for appdown, to
 * DownAppService, which downloads the app's apk through DownloadManager. Every broadcast is
 * followed by idling the main looper, because receivers run only then.
 */
package cn.mitadex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import cn.mitadex.music_dq.AdvActivity;
import cn.mitadex.music_dq.KnowledgeActivityInfo;
import cn.mitadex.music_dq.MainActivity;
import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import cn.taldabex.library.UserDataPrefs;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class PushMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every test must set this before stopBackend runs, because stopBackend calls stop on it
     * without a null check.
     */
    private BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A notification click as the push service delivers it. */
    private Intent click(String customContent) {
        // Sends the click broadcast and idles the main looper so the receiver runs, then takes the
        // next started activity. That call consumes the activity, so each click sees only what it
        // started itself, and it returns null when nothing was started.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .putExtra("title", "孕期提醒").putExtra("description", "d").putExtra("custom_content", customContent));
        shadowOf(app.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bindStoresIdsAndClicksOpenTheirTargets() throws Exception {
        // The backend knows one app, id 3, whose apk name is app3.apk. The appdown click at the
        // end must lead to a download of exactly this file.
        backend = Backend.start("{'apps':[{'id':3,'name':'孕期助手','apk':'app3.apk'}]}");
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "bind")
                .putExtra("app_id", "app").putExtra("user_id", "u42").putExtra("channel_id", "c7"));
        shadowOf(app.getMainLooper()).idle();
        UserDataPrefs prefs = new UserDataPrefs(app);
        assertEquals("u42", prefs.getString("userId"));
        assertEquals("c7", prefs.getString("channelId"));
        // getBroadcastIntents lists every broadcast sent on the app, in order. Index 0 is the bind
        // broadcast sent above, and index 1 is the one the receiver sent after storing the ids.
        Intent province = shadowOf(app).getBroadcastIntents().get(1);
        assertEquals("cn.mitadex.music_dq", province.getAction());
        assertEquals("province", province.getStringExtra("msg"));

        // The custom content is single-quoted JSON, which the org.json parser accepts. The numeric
        // id 12 reaches the article screen as the string extra aid.
        Intent article = click("{'type':'article','id':12}");
        assertEquals(KnowledgeActivityInfo.class.getName(), article.getComponent().getClassName());
        assertEquals("12", article.getStringExtra("aid"));
        Intent appPage = click("{'type':'appdownh5','id':3}");
        assertEquals(AdvActivity.class.getName(), appPage.getComponent().getClassName());
        assertTrue(appPage.getBooleanExtra("isAPPDown", false));
        assertEquals(MainActivity.class.getName(), click("{'type':'open'}").getComponent().getClassName());
        // A type the app does not know opens nothing.
        assertNull(click("{'type':'video','id':3}"));

        // appdown: the running download service fetches the app.
        Robolectric.buildService(DownAppService.class).create();
        // Once the service has been created, an appdown click starts no activity.
        assertNull(click("{'type':'appdown','id':3}"));
        // A service not running yet would miss the broadcast: the command also comes with its start.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("DOWNLOAD", start.getStringExtra("msg"));
        assertEquals("3", start.getStringExtra("id"));
        // The apk name of app 3 comes only from the backend, so the download request is awaited
        // rather than checked at once.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        Ui.waitFor(() -> downloads.getRequestCount() == 1);
        assertEquals("http://127.0.0.1:8780/files/app3.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
    }
}

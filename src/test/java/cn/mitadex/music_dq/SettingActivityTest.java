/*
 * Tests the settings hub. Each entry must start its own screen. Rate starts a market view intent,
 * and starts nothing when no app can take it. About loads the server's HTML, and back asks before
 * exiting. Clear cache empties the stored lists and the app folder, then makes the folders again.
 * Share takes its text from the backend and sends it through ShareActivity's ways, or shows a
 * message when the server gives nothing usable. hub() builds a resumed hub, and open() taps an
 * entry and returns what it started.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import cn.taldabex.library.UserDataPrefs;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {
    private BackendServer backend;

    /**
     * The clear-cache test starts no server, so backend can still be null here.
     */
    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    private static SettingActivity hub() {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
    }

    /**
     * Returns the intent the tap started, or null if it started none. Taking the intent also
     * removes it, so each call sees only its own tap.
     */
    private static Intent open(Activity from, int entry) {
        from.findViewById(entry).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreensAboutShowsItsPageAndRateOpensTheMarket() throws Exception {
        backend = Backend.start("{'about':'<p>胎教音乐，陪伴孕期</p>'}");
        SettingActivity hub = hub();
        int[] entries = { R.id.btn_openmore_tx, R.id.btn_openmore_off, R.id.btn_openmore_search,
                R.id.btn_openmore_tool, R.id.btn_openmore_app, R.id.btn_setting_feedback };
        Class<?>[] screens = { MoreTXActivity.class, MoreOffActivity.class, MoreSearchActivity.class,
                MoreToolActivity.class, MoreAPPActivity.class, SettingActivityFanKui.class };
        // The two arrays run in parallel: entry i must start screens[i].
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), open(hub, entries[i]).getComponent().getClassName());
        }
        Intent city = open(hub, R.id.btn_city);
        assertEquals(ActCityActivity.class.getName(), city.getComponent().getClassName());
        // The city picker gets back=true when it is opened from settings.
        assertTrue(city.getBooleanExtra("back", false));

        Intent rate = open(hub, R.id.btn_setting_about);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=cn.mitadex.music_dq", rate.getDataString());
        // With no app for market: links the tap opens nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(open(hub, R.id.btn_setting_about));

        Intent about = open(hub, R.id.btn_about);
        assertEquals(SettingActivityAbout.class.getName(), about.getComponent().getClassName());
        // The page is built from the captured intent. Its HTML arrives from the backend
        // asynchronously, so the wait is for the first loadDataWithBaseURL call.
        SettingActivityAbout page = Robolectric.buildActivity(SettingActivityAbout.class, about).setup().get();
        WebView web = (WebView) page.findViewById(R.id.about);
        Ui.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>胎教音乐，陪伴孕期</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        // Back asks first; 取消 stays on the page.
        hub.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(hub.isFinishing());
    }

    @Test
    public void clearCacheRemovesTheListsAndTheFolderAndMakesTheFoldersAnew() throws Exception {
        // With external storage reported removed, the app's folder is expected under
        // getFilesDir(), which is where the files below are made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        SettingActivity hub = hub();
        UserDataPrefs prefs = new UserDataPrefs(hub);
        // putString and putInt take the value first and the key second. The province int is set so
        // the test can show that clearing leaves it alone.
        prefs.putString("[{\"f_id\":1}]", "AlbumInfoList");
        prefs.putString("[{\"f_id\":2}]", "KnowledgeInfoList");
        prefs.putInt(11, "province");
        File root = new File(hub.getFilesDir(), "amanda");
        File song = new File(root, "music/1.mp3");
        song.getParentFile().mkdirs();
        assertTrue(song.createNewFile());
        assertTrue(new File(root, "logo").mkdirs());

        // After clearing, both lists read back as "none", the province stays, the song file and
        // the logo folder are gone, and music, tmp and album exist again as folders.
        hub.findViewById(R.id.btn_clear_cache).performClick();
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("缓存清理完毕", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("none", prefs.getString("AlbumInfoList"));
        assertEquals("none", prefs.getString("KnowledgeInfoList"));
        assertEquals(11, prefs.getInt("province"));
        assertFalse(song.exists());
        assertFalse(new File(root, "logo").exists());
        for (String dir : new String[] { "music", "tmp", "album" }) {
            assertTrue(dir, new File(root, dir).isDirectory());
        }
    }

    @Test
    public void shareSendsTheServersTextThroughEachWay() throws Exception {
        // The share entry has a title, a url and a picurl; the intent's imageurl is that picurl
        // under the backend's files path.
        backend = Backend.start("{'shares':[{'from':'','id':'','title':'胎教音乐大全','url':'http://m.example/app',"
                + "'picurl':'share.jpg'}]}");
        SettingActivity hub = hub();
        hub.findViewById(R.id.btn_share).performClick();
        Ui.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent share = shadowOf(hub).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("胎教音乐大全", share.getStringExtra("title"));
        assertEquals("http://m.example/app", share.getStringExtra("url"));
        assertTrue(share.getStringExtra("imageurl").endsWith("/files/share.jpg"));

        // Each way finishes its sheet, so every way gets a freshly built ShareActivity from the
        // same intent.
        int[] ways = { R.id.shareWeixin, R.id.shareCircle, R.id.shareQzone, R.id.shareQQ };
        for (int way : ways) {
            ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
            sheet.findViewById(way).performClick();
            assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
            assertTrue(sheet.isFinishing());
        }

        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // Copy puts one clip item holding the title, a newline and the url. The SMS way sends that
        // same text as sms_body to a bare smsto: address, and cancel sets RESULT_CANCELED.
        sheet.findViewById(R.id.shareCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
        // A paste (the clip's first item) gives the title and the link.
        assertEquals(1, clipboard.getPrimaryClip().getItemCount());
        assertEquals("胎教音乐大全\nhttp://m.example/app", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.shareSms).performClick();
        Intent sms = shadowOf(sheet).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertEquals("胎教音乐大全\nhttp://m.example/app", sms.getStringExtra("sms_body"));
        sheet.findViewById(R.id.shareCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
    }

    @Test
    public void shareWithoutServerTextShowsItsMessageOnSettingsAndAdPages() throws Exception {
        // This share entry has no url. The hub shows the no-content toast and starts no
        // ShareActivity.
        backend = Backend.start("{'shares':[{'from':'F','id':'','title':'活动'}]}");
        SettingActivity hub = hub();
        hub.findViewById(R.id.btn_share).performClick();
        Ui.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("没有可分享的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(hub).getNextStartedActivity());

        // The ad page's task button ends in the same toast. Waiting for a second toast makes sure
        // a new one was shown, not the hub's earlier one.
        Intent ad = new Intent(hub, AdvActivity.class).putExtra("aid", "7").putExtra("url", "http://127.0.0.1:8780/files/7.html");
        AdvActivity page = Robolectric.buildActivity(AdvActivity.class, ad).setup().get();
        page.findViewById(R.id.task).performClick();
        Ui.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("没有可分享的内容", ShadowToast.getTextOfLatestToast());
    }
}

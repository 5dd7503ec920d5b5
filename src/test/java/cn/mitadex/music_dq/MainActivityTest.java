/*
 * Starts MainActivity against a backend whose config sets app-download, splash and ad fields. The
 * tests check the tabs, the mini player, the services started on launch, the stored push
 * registration and config, the broadcast telling screens that ads may load, and which screen opens
 * next depending on whether a region is stored. The rate-prompt test starts the app several times
 * within one test. promptAfterStart advances five minutes of looper time and drains the recorded
 * activity starts, so each round begins with no leftover intents. Preferences persist between
 * those starts, which is what lets score decide whether a new dialog appears.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import cn.mitadex.service.DownAppService;
import cn.mitadex.service.OffService;
import cn.mitadex.service.PlayerService;
import cn.taldabex.library.UserDataPrefs;
import com.cymebex.service.cymebexService;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start("{'albums':[{'id':1,'name':'晨曲','songs':[]}],'config':{'appdown_key':'k7',"
                + "'appdown_url':'app1.apk','screen_name':'spring.png','screen_picurl':'spring.png','adbottom':1,'dj':1}}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void startShowsFiveTabsMiniPlayerAndAsksForRegion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work posted during setup before anything is read.
        ShadowLooper.idleMainLooper();

        TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
        // Five tabs, with the album tab current at start.
        assertEquals(5, tabs.getTabWidget().getTabCount());
        assertEquals("album", tabs.getCurrentTabTag());
        LinearLayout panel = (LinearLayout) main.findViewById(R.id.playerPanel);
        assertNotNull(panel.findViewById(R.id.MusicStart));

        // Services are recorded in start order: PlayerService, OffService, DownAppService, then
        // cymebexService. getNextStartedService takes them one at a time, so the assertions must
        // keep that order.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
        assertEquals(OffService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(DownAppService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The ad SDK is initialised: its service runs
        assertEquals(cymebexService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // The push registration of MusicDQApplication is stored
        UserDataPrefs prefs = new UserDataPrefs(main);
        // The stored userId must differ from none, the value that would mean no registration was
        // stored.
        assertNotEquals("none", prefs.getString("userId"));
        assertEquals(JPushInterface.getRegistrationID(main), prefs.getString("userId"));
        assertEquals(JPushInterface.getUdid(main), prefs.getString("channelId"));

        // The server's config is stored, and the screens hear that ads may load
        Ui.waitFor(() -> prefs.getInt("adbottom") == 1);
        assertEquals("k7", prefs.getString("appdown_key"));
        // appdown_url is stored as a full URL: the backend's files path followed by app1.apk.
        assertEquals("http://127.0.0.1:8780/files/app1.apk", prefs.getString("appdown_url"));
        assertEquals(1, prefs.getInt("dj"));
        // screen_name is stored under the key picName.
        assertEquals("spring.png", prefs.getString("picName"));
        // Of all broadcasts with this action, reduce keeps the last one.
        Intent adv = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "cn.mitadex.music_dq".equals(i.getAction())).reduce((a, b) -> b).get();
        assertEquals("adv", adv.getStringExtra("msg"));

        // No province and city are stored yet: the region screen opens, without its close button.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActCityActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so this passes only if back was sent explicitly
        // as false.
        assertFalse(next.getBooleanExtra("back", true));
    }

    @Test
    public void startWithRegionStoredOpensSplash() {
        UserDataPrefs prefs = new UserDataPrefs(RuntimeEnvironment.getApplication());
        // With both province and city stored, the first started activity is the splash, not the
        // region screen.
        prefs.putInt(4, "province");
        prefs.putInt(107, "city");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LogoActvity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratePromptAfterFiveMinutesUntilAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        UserDataPrefs prefs = new UserDataPrefs(app);
        // 以后再说 only closes it
        AlertDialog later = promptAfterStart();
        assertTrue(later.isShowing());
        // The neutral button closes the dialog without writing score, which stays 0.
        later.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(later.isShowing());
        assertEquals(0, prefs.getInt("score"));
        // 前往评价 opens the market page, and the prompt does not come back
        AlertDialog rate = promptAfterStart();
        // Because score is still 0, the second start builds a new dialog.
        assertNotSame(later, rate);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, prefs.getInt("score"));
        // The positive button stores score 1 and starts a view intent for the app's market page.
        assertEquals("market://details?id=cn.mitadex.music_dq", shadowOf(app).getNextStartedActivity().getDataString());
        // With score 1 the next start raises no dialog, so the latest recorded dialog is still
        // rate.
        assertSame(rate, promptAfterStart());
        // 不再提醒 (on a new install) stores the same answer
        prefs.remove("score");
        // With score removed, the next start behaves as on a new install and raises a new dialog.
        AlertDialog never = promptAfterStart();
        assertNotSame(rate, never);
        never.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(never.isShowing());
        assertEquals(1, prefs.getInt("score"));
        // 前往评价 with no app for market: links stores the answer and opens nothing
        prefs.remove("score");
        // checkActivities(true) makes Robolectric refuse to start an intent that no activity
        // resolves, so the market link cannot open; the click must still store score 1 without
        // failing.
        shadowOf(app).checkActivities(true);
        promptAfterStart().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, prefs.getInt("score"));
    }

    /** Starts the app, lets five minutes pass and returns the latest dialog. */
    private AlertDialog promptAfterStart() {
        // The latest dialog from before this start is kept, so the 299-second check can show that
        // no new prompt appeared early.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        // 299 seconds pass with no new dialog and the 300th brings it, so the prompt is due five
        // minutes after start.
        ShadowLooper.idleMainLooper(299, TimeUnit.SECONDS);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Draining every recorded start keeps the region or splash screen opened at start from
        // being read in place of the market intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened at start
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}

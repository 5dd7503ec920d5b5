/*
 * Covers the home tab. Its album grid opens an album's detail screen, and the bottom banner
 * appears once the adbottom preference is set and a broadcast carrying msg adv arrives. Started
 * without a network, the tab shows the network dialog over the albums loaded by the earlier online
 * instance. The backend holds two albums and one ad whose art_id is what the banner's click passes
 * on.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import cn.mitadex.music_dq.testing.*;
import cn.taldabex.library.UserDataPrefs;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class IndexActivityTest {
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start("{'albums':[{'id':1,'name':'晨曲','songs':[]},{'id':2,'name':'自然之声','songs':[]}],"
                + "'ads':[{'id':7,'from':'A','art_id':'1001','title':'孕期','picurl':'ad.png'}]}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void gridOpensAnAlbumAndTheBannerItsTargetAndShowsTheCacheOffline() {
        Context app = RuntimeEnvironment.getApplication();
        Intent tab = new Intent(app, IndexActivity.class);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, tab).setup().get();
        GridView grid = home.findViewById(R.id.albumGridView);
        Ui.waitFor(() -> grid.getAdapter().getCount() == 2);
        // Position 1 is the second album, and the intent carries that album's id and name.
        grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumInfoActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("2", album.getStringExtra("aid"));
        assertEquals("自然之声", album.getStringExtra("title"));

        // dq_config turned the bottom banner on and asks for it again.
        new UserDataPrefs(app).putInt(1, "adbottom");
        // The flag is stored before the broadcast is sent.
        app.sendBroadcast(new Intent("cn.mitadex.music_dq").putExtra("msg", "adv"));
        View ad = home.findViewById(R.id.ad_layout);
        // The banner becomes visible only after the ad request answers, hence the wait.
        Ui.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        ad.findViewById(R.id.ivAdView).performClick();
        Intent target = shadowOf(home).getNextStartedActivity();
        // The banner click opens the article screen with the ad's art_id, 1001, as aid.
        assertEquals(KnowledgeActivityInfo.class.getName(), target.getComponent().getClassName());
        assertEquals("1001", target.getStringExtra("aid"));

        // Offline, the notice shows over the albums loaded last time.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The same tab intent is reused; this new instance starts with no active network.
        IndexActivity offline = Robolectric.buildActivity(IndexActivity.class, tab).setup().get();
        assertEquals("请将您手机的移动数据或WIFI打开", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        GridView cached = offline.findViewById(R.id.albumGridView);
        // lastLoadTime turns nonzero and the grid shows the two albums kept from the online run.
        Ui.waitFor(() -> offline.lastLoadTime != 0 && cached.getAdapter().getCount() == 2);
    }
}

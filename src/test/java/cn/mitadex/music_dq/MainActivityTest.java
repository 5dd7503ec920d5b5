package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.service.DownAppService;
import cn.mitadex.service.OffService;
import cn.mitadex.service.PlayerService;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start("{'albums':[{'id':1,'name':'晨曲','songs':[]}]}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void startShowsFiveTabsMiniPlayerAndAsksForRegion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        assertEquals("album", tabs.getCurrentTabTag());
        LinearLayout panel = (LinearLayout) main.findViewById(R.id.playerPanel);
        assertNotNull(panel.findViewById(R.id.MusicStart));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
        assertEquals(OffService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(DownAppService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // No province and city are stored yet: the region screen opens, without its close button.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActCityActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("back", true));
    }
}

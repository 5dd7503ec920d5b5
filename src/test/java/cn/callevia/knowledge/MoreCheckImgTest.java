/*
 * Opens the picture collection screen under Robolectric with a backend that holds albums of songs
 * and photo sets that refer to those songs by id. It checks that the title and counter follow the
 * pager, and that the play prompt, the popup song list, "add all" and tapping a song all reach the
 * PlayerService play list. It also checks that the prompt returns only on the fifth visit, that a
 * missing id closes the screen, and that a set with no pictures still lists its music.
 */
package cn.callevia.knowledge;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import cn.mitadex.service.PlayerService;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class MoreCheckImgTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /** Opened as AppUtils.openByType("TL", id) opens it. */
    private MoreCheckImg open(String id) {
        // Sets aid and id to the same value, and gives an empty title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreCheckImg.class)
                .putExtra("title", "").putExtra("aid", id).putExtra("id", id);
        MoreCheckImg act = Robolectric.buildActivity(MoreCheckImg.class, intent).setup().get();
        Ui.waitFor(() -> act.pagerAdapter != null);
        return act;
    }

    @Test
    public void collectionShowsItsPagesAndItsMusicReachesThePlayer() throws Exception {
        // Photo set 7 has two captioned pages and refers to songs 101 and 102 of album 1; set 6
        // exists so that lookup by id is tested.
        backend = Backend.start("{'albums':[{'id':1,'name':'晨曲','songs':[{'id':101,'name':'小夜曲','time':'00:05','file':'a.wav'},"
                + "{'id':102,'name':'摇篮曲','time':'00:04','file':'b.wav'}]}],"
                + "'photos':[{'id':6,'items':[{'text':'别的'}]},"
                + "{'id':7,'items':[{'text':'图一'},{'text':'图二'}],'songs':['101','102']}]}");
        // Writes placeholder song files of 5000 bytes into the backend's file folder so that the
        // song downloads find a file.
        Files.write(new File(Backend.files, "a.wav").toPath(), new byte[5000]);
        Files.write(new File(Backend.files, "b.wav").toPath(), new byte[5000]);
        // The service is created before the screen so that the songs sent to it land in its
        // playList.
        PlayerService player = Robolectric.buildService(PlayerService.class).create().get();

        MoreCheckImg act = open("7");
        assertEquals("图一", act.titleView.getText().toString());
        // The counter reads "(page/total)" and follows the pager's current item.
        assertEquals("(1/2)", act.counterView.getText().toString());
        act.viewPager.setCurrentItem(1);
        assertEquals("(2/2)", act.counterView.getText().toString());

        // First visit: the play prompt; confirming plays the first song
        Dialog prompt = ShadowDialog.getLatestDialog();
        // On the first visit the confirm dialog is expected to be showing already.
        assertTrue(prompt instanceof ConfirmDialog && prompt.isShowing());
        prompt.findViewById(R.id.confirm).performClick();
        // Confirming queues only the first song, 小夜曲, which the play list reports through
        // getAuthor.
        Ui.waitFor(() -> player.playList.size() == 1);
        assertEquals("小夜曲", player.playList.get(0).getAuthor());

        act.findViewById(R.id.toggle_button).performClick();
        assertTrue(act.popup.isShowing());
        assertEquals("摇篮曲", ((TextView) act.musicAdapter.getView(1, null, act.musicList).findViewById(R.id.playlist_title)).getText().toString());
        // "Add all" adds the second song as well, bringing the list to two.
        act.popup.getContentView().findViewById(R.id.popup_add_all).performClick();
        Ui.waitFor(() -> player.playList.size() == 2);
        // Tapping the second song in the popup is expected to leave its play list entry loaded.
        act.musicList.performItemClick(act.musicAdapter.getView(1, null, act.musicList), 1, 0);
        Ui.waitFor(() -> player.playList.get(1).isLoaded()); // now playing in the play list

        // Visits two to four ask nothing, the fifth asks again
        for (int visit = 2; visit <= 5; visit++) {
            // Every open counts as a visit, so the same dialog stays the latest until the fifth
            // open shows a new one.
            open("7");
            if (visit < 5) assertSame(prompt, ShadowDialog.getLatestDialog());
        }
        assertNotSame(prompt, ShadowDialog.getLatestDialog());

        Intent noId = new Intent(RuntimeEnvironment.getApplication(), MoreCheckImg.class);
        // Without an id the screen shows a toast and finishes during setup.
        assertTrue(Robolectric.buildActivity(MoreCheckImg.class, noId).setup().get().isFinishing());
        assertEquals("无效的地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectionWithoutPicturesStillOffersItsMusic() throws Exception {
        // Set 8 has songs but no items, so the test waits on the music adapter rather than the
        // pager adapter.
        backend = Backend.start("{'albums':[{'id':1,'songs':[{'id':101,'name':'小夜曲','file':'a.wav'}]}],"
                + "'photos':[{'id':8,'songs':['101']}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreCheckImg.class).putExtra("id", "8");
        MoreCheckImg act = Robolectric.buildActivity(MoreCheckImg.class, intent).setup().get();
        Ui.waitFor(() -> act.musicAdapter != null);
        assertEquals(1, act.musicAdapter.getCount());
        assertFalse(act.isFinishing());
    }
}

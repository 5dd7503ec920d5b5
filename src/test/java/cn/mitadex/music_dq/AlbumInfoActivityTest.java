/*
 * Drives the album detail screen under Robolectric against a backend holding one album with two
 * songs and one empty album, and checks what its buttons do to the shared player queue. Each test
 * starts a fresh backend, starts the player and sets up song 11 as downloaded before any screen
 * opens, and stop shuts the backend down afterwards. The single test carries
 * PlayerService.instance.playList across three opened screens, so each later queue count depends
 * on the count the earlier steps reached.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import cn.mitadex.music_dq.testing.*;
import cn.mitadex.service.PlayerService;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class AlbumInfoActivityTest {
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start("{'albums':[{'id':1,'name':'晨曲','description':'清晨的音乐','songs':["
                + "{'id':11,'name':'小夜曲','time':'00:05'},{'id':12,'name':'摇篮曲','time':'00:05'}]},"
                + "{'id':2,'name':'空专辑','songs':[]}]}");
        Songs.startPlayer();
        // Only song 11 is set up as downloaded; song 12 is left to the player.
        Songs.downloaded("11", "小夜曲", 5);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void albumButtonsAddAndPlayItsSongs() {
        AlbumInfoActivity page = open("1", "晨曲");
        ListView list = page.findViewById(R.id.customListView);
        // The rows fill in after setup returns, so the header checks wait until both songs are
        // listed.
        Ui.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("晨曲", text(page, R.id.textTitle));
        assertEquals("清晨的音乐", text(page, R.id.pro_name));
        // The count line follows the number of songs the backend returns: 2 here, 0 for album 2
        // below.
        assertEquals("共2首歌曲", text(page, R.id.pro_length));
        // Row 1 is song 12, and the album_song_delete button on its row queues just that song, so
        // the queue holds exactly one entry.
        list.getAdapter().getView(1, null, list).findViewById(R.id.album_song_delete).performClick();
        assertEquals("添加播放列表成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PlayerService.instance.playList.size());
        page.findViewById(R.id.customButtonAdd).performClick();
        // Once the progress view is gone the queue holds 2, not 3: queuing the whole album did not
        // add song 12 a second time, and playback has not started.
        Ui.waitFor(() -> page.findViewById(R.id.progressView).getVisibility() == View.GONE);
        assertEquals(2, PlayerService.instance.playList.size());
        assertFalse(PlayerService.mediaPlayer.isPlaying());

        // customButtonShare queues the album and starts the media player, whose playing state is
        // awaited.
        page.findViewById(R.id.customButtonShare).performClick();
        Ui.waitFor(() -> PlayerService.mediaPlayer.isPlaying());
        assertEquals("添加播放列表成功，正在准备播放", ShadowToast.getTextOfLatestToast());
        // The second queued entry reports loaded once playback has begun.
        assertTrue(PlayerService.instance.playList.get(1).isLoaded());

        // 全部播放 on an album without songs changes nothing.
        AlbumInfoActivity empty = open("2", "空专辑");
        Ui.waitFor(() -> "共0首歌曲".equals(text(empty, R.id.pro_length)));
        // Toasts from the first album are cleared so the count below sees only the one raised by
        // the empty album's button.
        ShadowToast.reset();
        empty.findViewById(R.id.customButtonShare).performClick();
        Ui.waitFor(() -> ShadowToast.shownToastCount() == 1);
        // The queue still holds the first album's two entries.
        assertEquals(2, PlayerService.instance.playList.size());

        // An album the server no longer has opens with no songs.
        AlbumInfoActivity gone = open("3", "旧专辑");
        // Album 3 is not in the seeded data: the loading dialog closes and the list stays empty
        // instead of the screen failing.
        Ui.waitFor(() -> !gone.progressDialog.isShowing());
        assertEquals(0, ((ListView) gone.findViewById(R.id.customListView)).getAdapter().getCount());
    }

    /**
     * Puts the title and album id (as aid) into the intent and runs the activity through its whole
     * setup lifecycle, returning the live instance.
     */
    private static AlbumInfoActivity open(String aid, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumInfoActivity.class)
                .putExtra("title", title).putExtra("aid", aid);
        return Robolectric.buildActivity(AlbumInfoActivity.class, intent).setup().get();
    }

    private static String text(AlbumInfoActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}

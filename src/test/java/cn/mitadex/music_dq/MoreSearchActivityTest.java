/*
 * Tests the song search screen against a backend that serves one album of three songs, two of
 * which are marked downloaded. A search with no text lists all three. Searching "曲" narrows the
 * list to the two downloaded songs. In a result row, the add button queues a song without playing
 * it, the play button starts it, and tapping the row itself queues another song. Every check reads
 * the service's live play list and player.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.mitadex.music_dq.testing.*;
import cn.mitadex.service.PlayerService;
import cn.taldabex.model.Article;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class MoreSearchActivityTest {
    private BackendServer backend;

    /**
     * The "曲" filter matches songs 11 and 13, and these are the two set up as downloaded below;
     * song 12 stays only on the server.
     */
    @Before
    public void start() throws Exception {
        backend = Backend.start("{'albums':[{'id':1,'name':'经典','songs':[{'id':11,'name':'小夜曲','time':'00:05'},"
                + "{'id':12,'name':'海浪','time':'00:05'},{'id':13,'name':'摇篮曲','time':'00:05'}]}]}");
        Songs.startPlayer();
        Songs.downloaded("11", "小夜曲", 5);
        Songs.downloaded("13", "摇篮曲", 5);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void searchListsSongsToPlayAndAdd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreSearchActivity.class);
        MoreSearchActivity screen = Robolectric.buildActivity(MoreSearchActivity.class, intent).setup().get();
        EditText input = screen.findViewById(R.id.editText);
        ListView list = screen.findViewById(R.id.pageList);
        // An empty search lists every song.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        input.setText("曲");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitFor(() -> list.getAdapter().getCount() == 2);
        View second = list.getAdapter().getView(1, null, list);
        // The index view counts from 1, so row position 1 shows "2".
        assertEquals("2", ((TextView) second.findViewById(R.id.searchItemIndexView)).getText().toString());
        assertEquals("摇篮曲", ((TextView) second.findViewById(R.id.searchItemTitleView)).getText().toString());

        second.findViewById(R.id.addButton).performClick();
        // This is the service's own list, not a copy, so the later waits see songs added to it.
        ArrayList<Article> queue = PlayerService.instance.playList;
        // In a queued Article, getTitle holds the song id, while getAuthor holds the name, as the
        // last assertion shows.
        assertEquals("13", queue.get(0).getTitle());
        // Adding a song only queues it; playback starts with the play button below.
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        second.findViewById(R.id.playButton).performClick();
        Ui.waitFor(() -> PlayerService.mediaPlayer.isPlaying());
        assertTrue(queue.get(0).isLoaded());

        // Tapping row 0 queues that result's song as a second entry; the wait covers both its
        // arrival and its loading.
        list.performItemClick(null, 0, 0);
        Ui.waitFor(() -> queue.size() == 2 && queue.get(1).isLoaded());
        assertEquals("小夜曲", queue.get(1).getAuthor());
    }
}

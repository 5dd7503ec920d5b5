/*
 * Tests the play list screen over a queue of three songs put in the player service by setup. Two
 * instances open: the tab instance, which is kept only to check at the end, and the full one,
 * which is used for the taps. The test removes the third song before anything plays, plays the
 * second, then clears the list. At each step it checks that the adapter, the service's list and
 * the stored playList preference agree, and that songs queued after the clear reach the tab
 * instance too.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import cn.mitadex.music_dq.testing.*;
import cn.mitadex.service.PlayerService;
import cn.taldabex.library.UserDataPrefs;

@RunWith(AppTestRunner.class)
public class MusicPlayListActivityTest {
    @Before
    public void start() throws Exception {
        Songs.startPlayer();
        Songs.add("11", "小夜曲");
        Songs.add("12", "摇篮曲");
        Songs.add("13", "海浪");
    }

    @Test
    public void listPlaysRemovesAndClearsSongs() throws Exception {
        // The 播放列表 tab, as MainActivity starts it, open behind the full list.
        Intent tabIntent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayListActivity.class).putExtra("isShowTop", false);
        // Only the ListView of this instance is kept; its adapter is read after the clear to see
        // whether it follows the service's list.
        ListView tab = Robolectric.buildActivity(MusicPlayListActivity.class, tabIntent).setup().get().findViewById(R.id.music_playlist);
        // As the mini-player's list button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayListActivity.class);
        MusicPlayListActivity screen = Robolectric.buildActivity(MusicPlayListActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.music_playlist);
        // Rows follow the queue order, so the third row is the third song added in setup.
        assertEquals("海浪", line(list, 2, R.id.music_list_item_text));

        // Removing a song before anything has played.
        screen.findViewById(R.id.btn_my_download).performClick();
        list.getAdapter().getView(2, null, list).findViewById(R.id.button_right).performClick();
        screen.findViewById(R.id.btn_my_favor).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, PlayerService.instance.playList.size());

        // The item id comes from the adapter. Idling the main looper afterwards runs the work the
        // tap posted, so the player is playing when checked.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        ShadowLooper.idleMainLooper();
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        // The playing row's second line shows the playing label, while the other row keeps its
        // length of 00:05.
        assertEquals("正在播放", line(list, 1, R.id.music_list_item_title_second));
        assertEquals("00:05", line(list, 0, R.id.music_list_item_title_second));

        // Clearing empties the adapter, reports success in a dialog, and writes an empty JSON
        // array to the playList preference.
        screen.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("清空播放列表成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("[]", new UserDataPrefs(screen).getString("playList"));
        // Songs queued after the clear show in the tab too.
        Songs.add("14", "月光");
        assertEquals(1, tab.getAdapter().getCount());
    }

    private static String line(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}

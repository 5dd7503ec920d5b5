/*
 * Tests the sleep-timer screen, which pauses playback when its time runs out. Setup creates
 * OffService and starts the player with one downloaded song queued, so the screen finds both
 * services. The first test plays the song, picks 20 minutes on the wheel, switches the timer on,
 * and advances the main looper, checking the state on a freshly opened screen each time. The
 * second test clears both static service instances and shows that the counter, the switch and the
 * play-mode button still respond without them.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

import cn.mitadex.music_dq.testing.*;
import cn.mitadex.service.OffService;
import cn.mitadex.service.PlayerService;
import cn.taldabex.library.WheelView;

@RunWith(AppTestRunner.class)
public class MoreOffActivityTest {
    /**
     * OffService is created before any screen opens so its instance exists. The song's length, 30
     * * 60, is long enough that it is still playing when the 20-minute timer ends.
     */
    @Before
    public void start() throws Exception {
        Robolectric.buildService(OffService.class).create();
        Songs.startPlayer();
        PlayerService.instance.addSong(Songs.downloaded("11", "长夜", 30 * 60));
    }

    @Test
    public void timerPausesPlaybackWhenItRunsOut() {
        // A song plays, as a tap in the play list starts it.
        Songs.send("playZDMusicById", "11");
        // The play command is sent before the screen opens, so the screen starts with playback
        // already running.
        MoreOffActivity screen = open();
        assertTrue(PlayerService.mediaPlayer.isPlaying());

        // Confirming without moving the wheel takes 10 minutes.
        TextView counter = screen.findViewById(R.id.counter);
        // Confirming the picker without touching the wheel sets the 10-minute default; the counter
        // is then tapped again to pick another value.
        counter.performClick();
        screen.findViewById(R.id.pickerConfirm).performClick();
        assertEquals("10分钟", counter.getText().toString());
        counter.performClick();
        ((WheelView) screen.findViewById(R.id.hour)).setCurrentItem(2);
        assertEquals("20分钟", counter.getText().toString());
        screen.findViewById(R.id.pickerConfirm).performClick();
        screen.findViewById(R.id.onoff).performClick();
        // One minute after the switch is turned on. A new screen then reports 18 minutes left with
        // the switch still on.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

        assertShows(true, "18分钟");
        // Nineteen more minutes take the total past the 20 that were set, so the timer has fired.
        // Playback is paused, and a reopened screen shows the switch off at 0 minutes.
        ShadowLooper.idleMainLooper(19, TimeUnit.MINUTES);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        assertShows(false, "0分钟");
    }

    @Test
    public void buttonsWorkBeforeTheServicesRun() {
        // Clearing the static instances makes the screen open as if neither service had started;
        // setup() does not bring them back, or the switch would turn on.
        OffService.instance = null;
        PlayerService.instance = null;
        MoreOffActivity screen = open();
        TextView counter = screen.findViewById(R.id.counter);
        counter.performClick();
        screen.findViewById(R.id.pickerConfirm).performClick();
        assertEquals("10分钟", counter.getText().toString());
        // No timer can run, so the switch stays off.
        CheckBox box = screen.findViewById(R.id.onoff);
        box.performClick();
        assertFalse(box.isChecked());
        screen.findViewById(R.id.MusicPlayType).performClick();
        // The play-mode button still shows a toast naming the mode, even though no player service
        // exists.
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each call builds a new activity. assertShows relies on this, so its values come from state
     * held outside any earlier instance, not from that instance's views.
     */
    private static MoreOffActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreOffActivity.class);
        return Robolectric.buildActivity(MoreOffActivity.class, intent).setup().get();
    }

    /** The switch and the remaining minutes of the screen opened again. */
    private static void assertShows(boolean on, String minutes) {
        MoreOffActivity screen = open();
        assertEquals(on, ((CheckBox) screen.findViewById(R.id.onoff)).isChecked());
        assertEquals(minutes, ((TextView) screen.findViewById(R.id.counter)).getText().toString());
    }
}

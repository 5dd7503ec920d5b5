/*
 * Walks through the first-run setup screen that MainActivity launches, under Robolectric with an
 * empty backend. It picks a province and a city on one shared wheel, checks that saving without a
 * city is refused, and fills in the due date with the date picker. Saving must then store the
 * choices in UserDataPrefs, send a "province" broadcast, and send a device record to the server
 * that holds the region codes and the due date.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Map;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import cn.taldabex.library.UserDataPrefs;
import cn.taldabex.library.WheelView;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class ActCityActivityTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // An empty seed is enough, since the test only reads the device record this screen posts.
        backend = Backend.start("{}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void regionAndDueDateAreStoredAndSent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a fresh install MainActivity starts the setup screen, and that Intent is reused to
        // build it.
        Intent asked = shadowOf(main).getNextStartedActivity();
        ActCityActivity screen = Robolectric.buildActivity(ActCityActivity.class, asked).setup().get();
        // The id_province wheel serves the province list, then the city list, and then the year
        // column of the date picker.
        WheelView wheel = (WheelView) screen.findViewById(R.id.id_province);
        TextView dueDate = (TextView) screen.findViewById(R.id.twInput3);

        // Province: the third of the list, 河北省
        screen.findViewById(R.id.twInput).performClick();
        // Index 2 is the third province in the list.
        wheel.setCurrentItem(2);
        screen.findViewById(R.id.btnChooseTW).performClick();
        // Saving without a city is refused in the message bar
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择城市", ((TextView) screen.findViewById(R.id.message_text)).getText().toString());

        // City: the second of 河北省, 唐山市
        screen.findViewById(R.id.twInput2).performClick();
        // The same wheel now lists the chosen province's cities, and index 1 is the second of
        // them.
        wheel.setCurrentItem(1);
        screen.findViewById(R.id.btnChooseTW).performClick();

        // Due date: the picker opens three months ahead, into next year from October on
        Calendar today = Calendar.getInstance();
        Calendar ahead = Calendar.getInstance();
        ahead.add(Calendar.MONTH, 3);
        String day = "-" + today.get(Calendar.DAY_OF_MONTH);
        screen.findViewById(R.id.twInput3).performClick();
        // The field is filled as soon as the picker opens, with year-month-day three months ahead
        // and no zero padding; a November day, for example, shows February of the next year.
        assertEquals(ahead.get(Calendar.YEAR) + "-" + (ahead.get(Calendar.MONTH) + 1) + day, dueDate.getText().toString());
        // Then today's month and day of next year
        String monthDay = "-" + (today.get(Calendar.MONTH) + 1) + day;
        ((WheelView) screen.findViewById(R.id.id_city)).setCurrentItem(today.get(Calendar.MONTH));
        ((WheelView) screen.findViewById(R.id.id_district)).setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
        // In date mode, wheel index 1 is next year, the month wheel takes today's zero-based
        // month, and the day wheel takes today's day minus one.
        wheel.setCurrentItem(1);
        screen.findViewById(R.id.btnChooseTW).performClick();
        String due = (today.get(Calendar.YEAR) + 1) + monthDay;
        assertEquals(due, dueDate.getText().toString());

        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(screen.isFinishing());
        // The prefs are read back from the screen's context after finishing; the key names,
        // including "bithdayText", are the ones the screen writes.
        UserDataPrefs prefs = new UserDataPrefs(screen);
        assertEquals(4, prefs.getInt("province"));
        assertEquals(107, prefs.getInt("city"));
        assertEquals("河北省", prefs.getString("provinceText"));
        assertEquals("唐山市", prefs.getString("cityText"));
        assertEquals(due, prefs.getString("bithdayText"));
        // Keeps the last broadcast with the app's action, since others may have been sent before
        // it.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "cn.mitadex.music_dq".equals(i.getAction())).reduce((a, b) -> b).get();
        assertEquals("province", sent.getStringExtra("msg"));

        // The device record reaches the server with the region and the due date
        String userId = prefs.getString("userId");
        // The upload to the server is asynchronous, so the test waits for a record under the
        // stored userId.
        Ui.waitFor(() -> backend.store().device(userId) != null);
        Map<String, String> device = backend.store().device(userId);
        assertEquals("4", device.get("province"));
        assertEquals("107", device.get("city"));
        assertEquals(due, device.get("yuchan"));
    }
}

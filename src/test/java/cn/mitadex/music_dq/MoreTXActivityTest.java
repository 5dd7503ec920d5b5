/*
 * Tests the reminder screen, opened from the settings hub with the intent the hub starts, so the
 * same intent serves both visits. The first visit finds nothing stored and shows the defaults. The
 * test then turns the switch on, picks 21:30 and no repeat, and confirms the save prompt on back.
 * The save is checked in the backend's store, keyed by this device's userId. The second visit must
 * show the saved values, and back without changes finishes without asking.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import cn.taldabex.library.UserDataPrefs;
import cn.taldabex.library.WheelView;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class MoreTXActivityTest {
    private BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Waits until the screen's own dialog has closed; the second visit's stored values are on
     * screen only after that, so fields are read only once it is gone.
     */
    private static MoreTXActivity open(Intent intent) {
        MoreTXActivity tx = Robolectric.buildActivity(MoreTXActivity.class, intent).setup().get();
        Ui.waitFor(() -> !tx.dialog.isShowing());
        return tx;
    }

    private static String text(MoreTXActivity tx, int id) {
        return ((TextView) tx.findViewById(id)).getText().toString();
    }

    @Test
    public void reminderIsSavedForThisDeviceAndShownOnTheNextVisit() throws Exception {
        backend = Backend.start("{}");
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        hub.findViewById(R.id.btn_openmore_tx).performClick();
        // Captured once and used for both visits, so each opens exactly as the hub's button does.
        Intent intent = shadowOf(hub).getNextStartedActivity();

        // Nothing stored yet: the defaults stay.
        MoreTXActivity tx = open(intent);
        assertEquals("8:00", text(tx, R.id.counter));
        assertEquals("工作日", text(tx, R.id.tixing));
        assertFalse(((CheckBox) tx.findViewById(R.id.onoff)).isChecked());

        tx.findViewById(R.id.onoff).performClick();
        tx.findViewById(R.id.counter).performClick();
        // The same hour wheel view is reused later, once the repeat picker is open.
        WheelView wheel = (WheelView) tx.findViewById(R.id.hour);
        // Hour item 13 with minute item 2 reads as 21:30, per the assertion after the confirm.
        wheel.setCurrentItem(13);
        ((WheelView) tx.findViewById(R.id.mins)).setCurrentItem(2);
        tx.findViewById(R.id.pickerConfirm).performClick();
        assertEquals("21:30", text(tx, R.id.counter));
        tx.findViewById(R.id.tixing).performClick();
        // With the repeat picker open, item 0 of the same wheel is the no-repeat choice.
        wheel.setCurrentItem(0);
        tx.findViewById(R.id.pickerConfirm).performClick();
        assertEquals("不重复", text(tx, R.id.tixing));

        // Back with changes asks first; 是 saves.
        tx.findViewById(R.id.back_button).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否保存提醒", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(tx::isFinishing);
        // The reminder is stored under the userId kept in UserDataPrefs, so it belongs to this
        // device. The values come back as strings: f_cycle 0 for no repeat, and f_close_notice 0
        // with the switch on.
        Map<String, String> saved = backend.store().reminder(new UserDataPrefs(tx).getString("userId"));
        assertEquals("21", saved.get("f_hour"));
        assertEquals("30", saved.get("f_minute"));
        assertEquals("0", saved.get("f_cycle"));
        assertEquals("0", saved.get("f_close_notice"));

        MoreTXActivity again = open(intent);
        assertEquals("21:30", text(again, R.id.counter));
        assertEquals("不重复", text(again, R.id.tixing));
        assertTrue(((CheckBox) again.findViewById(R.id.onoff)).isChecked());
        // Nothing changed on this visit, so back finishes at once with no prompt.
        again.findViewById(R.id.back_button).performClick();
        assertTrue(again.isFinishing());
    }
}

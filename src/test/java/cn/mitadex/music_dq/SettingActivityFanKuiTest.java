/*
 * Tests the feedback form reached from the settings hub. Submitting with only the email filled
 * shows the empty-feedback alert and sends nothing. Submitting with text stores exactly one entry
 * on the backend, with mail, content and a from value. It then shows the thank-you alert and
 * closes the progress dialog.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class SettingActivityFanKuiTest {
    private BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Message of the most recent alert; the assertions below call it right after each submit.
     */
    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void feedbackNeedsBothFieldsThenIsStoredAndTheReplyShown() throws Exception {
        backend = Backend.start("{}");
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        hub.findViewById(R.id.btn_setting_feedback).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        SettingActivityFanKui form = Robolectric.buildActivity(SettingActivityFanKui.class, intent).setup().get();

        ((EditText) form.findViewById(R.id.edt_email)).setText("mama@example.cn");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("反馈不能为空", latestMessage());
        // The first alert is closed here; otherwise the wait below would pass at once on this old
        // alert, which is still showing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ((EditText) form.findViewById(R.id.edt_feedback)).setText("胎动记录&睡眠曲 1+1");
        form.findViewById(R.id.btn_submit).performClick();
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("感谢您的反馈，我们会尽快处理", latestMessage());
        // Exactly one entry confirms the earlier submit with empty feedback posted nothing.
        assertEquals(1, backend.store().feedback().size());
        Map<String, String> sent = backend.store().feedback().get(0);
        assertEquals("mama@example.cn", sent.get("mail"));
        assertEquals("胎动记录&睡眠曲 1+1", sent.get("content"));
        // The form always sends a from value of 3 with the feedback.
        assertEquals("3", sent.get("from"));
        assertTrue(!form.progressDialog.isShowing());
    }
}

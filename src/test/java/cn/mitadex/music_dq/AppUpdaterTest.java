/*
 * Checks the update prompt the home tab raises from the backend's config. A server version equal
 * to the installed one shows no dialog. A higher one shows its description with two buttons, and
 * accepting starts DownAppService, which queues one DownloadManager request for the new apk.
 * openHome builds the home tab and returns only after its album grid is filled, so the prompt
 * checks run after the screen's startup requests.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import cn.mitadex.service.DownAppService;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class AppUpdaterTest {
    private BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The home tab as MainActivity starts it; returns once its album list has loaded. */
    private static IndexActivity openHome(Application app) {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, new Intent(app, IndexActivity.class)).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.albumGridView);
        Ui.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return home;
    }

    @Test
    public void newerServerVersionAsksAndDownloadsTheUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both configs share this one-album list so that openHome's wait for a non-empty grid can
        // finish each time.
        String albums = "'albums':[{'id':1,'name':'晨曲','songs':[]}]";
        // The server has the installed version (1): nothing is asked.
        backend = Backend.start("{" + albums + ",'config':{'version':1,'downurl':'MusicDQ_V1.APK'}}");
        // The null-dialog check runs only after the grid has loaded.
        openHome(app);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The first backend is stopped here and replaced in the field by one with a newer config;
        // the @After method stops only the one left in the field.
        backend.stop();

        backend = Backend.start("{" + albums + ",'config':{'version':2,'downurl':'MusicDQ_V2.APK','description':'新增胎教故事'}}");
        openHome(app);
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新增胎教故事", shadowOf(dialog).getMessage().toString());
        assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("马上更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's work run before the started service is read.
        shadowOf(app.getMainLooper()).idle();

        // The service starts with the update command and downloads the new apk.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownAppService.class.getName(), start.getComponent().getClassName());
        // Robolectric records started services instead of running them, so the service is built by
        // hand from the recorded intent; startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(DownAppService.class, start).create().startCommand(0, 1);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        // The request's URI is the backend's files path followed by downurl as given, while the
        // title is that file name in lower case.
        assertEquals("http://127.0.0.1:8780/files/MusicDQ_V2.APK", shadowOf(request).getUri().toString());
        assertEquals("musicdq_v2.apk", shadowOf(request).getTitle().toString());
    }
}

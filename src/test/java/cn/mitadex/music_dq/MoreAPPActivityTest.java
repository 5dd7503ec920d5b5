/*
 * Checks the recommended-apps page against a local backend over two visits. On the first visit the
 * test waits for the server's two apps, reads their rows and checks that a tap starts a view
 * intent on the APK link. Before the second visit it starts a server with a different list and
 * holds every AsyncTask, so the page can only show the list it kept from the first visit.
 * Releasing the held tasks then swaps in the new list. open() builds the page the way the tab
 * opens it, and text() renders one row to read a single field.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class MoreAPPActivityTest {
    /**
     * Assigned inside the test and replaced before the second visit; whichever server is current
     * at the end is the one stopBackend stops.
     */
    private BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * setup() runs the activity through create, start and resume, so the first fetch is already
     * started when the list is returned; the assertion proves the isShowTop extra hides the tops
     * view.
     */
    private static ListView open() {
        // MainActivity's intent for the "recom" tab.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MoreAPPActivity.class).putExtra("isShowTop", false);
        MoreAPPActivity page = Robolectric.buildActivity(MoreAPPActivity.class, tab).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.tops).getVisibility());
        return (ListView) page.findViewById(R.id.pageList);
    }

    /**
     * Passing a null convertView makes the adapter inflate and bind a fresh row, so the text is
     * what the adapter gives that position now, whatever the ListView has laid out.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void appsShowCachedFirstThenFromTheServerAndATapOpensTheDownload() throws Exception {
        backend = Backend.start("{'apps':[{'id':3,'name':'孕期助手','description':'记录每一天','apk':'a.apk'},"
                + "{'id':4,'name':'宝宝相册','description':'成长照片','icon':'','apk':'http://dl.example/b.apk'}]}");
        ListView list = open();
        // The rows come from the server asynchronously, so they are read only after the count
        // reaches the two apps in the JSON.
        Ui.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("孕期助手", text(list, 0, R.id.appTitleView));
        assertEquals("成长照片", text(list, 1, R.id.appDescriptionView));
        // Row 1's apk is already an absolute URL, and the assertions below show the started intent
        // carries it unchanged.
        shadowOf(list).performItemClick(1);
        // The list's context is the page activity, so that activity's shadow holds the intent the
        // item click started.
        Intent download = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://dl.example/b.apk", download.getDataString());

        // Next visit: the list kept from the last one shows until the server's new list arrives.
        backend.stop();
        // This server offers one app that differs from both earlier ones, so a count of 1 later
        // can only come from it, not from the kept list.
        backend = Backend.start("{'apps':[{'id':5,'name':'胎动计数','apk':'c.apk'}]}");
        List<Runnable> held = new ArrayList<Runnable>();
        // From here on each task submitted to the AsyncTask executor lands in held and does not
        // run, which keeps the new fetch from reaching the page.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ListView again = open();
        // Two rows, with the second title from the first server, show the earlier list was stored
        // and is shown before any fetch finishes.
        assertEquals(2, again.getAdapter().getCount());
        assertEquals("宝宝相册", text(again, 1, R.id.appTitleView));
        // Running the held tasks lets the fetch go ahead; the wait then covers whatever they post
        // back to the main thread.
        held.forEach(Runnable::run);
        Ui.waitFor(() -> again.getAdapter().getCount() == 1);
        assertEquals("胎动计数", text(again, 0, R.id.appTitleView));
        shadowOf(again).performItemClick(0);
        String link = shadowOf((android.app.Activity) again.getContext()).getNextStartedActivity().getDataString();
        // This apk is a bare file name, so the link is built from the backend's files path, unlike
        // the absolute link on the first visit.
        assertEquals("http://127.0.0.1:8780/files/c.apk", link);
    }
}

/*
 * Starts the backend from the sample data and files on disk, opens MainActivity, waits for the
 * home tab's album grid and prints the tab labels, the album names and the activity MainActivity
 * started next.
 */
package cn.mitadex.music_dq;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Ui;
import localserver.BackendServer;

/**
 * The README's start command: runs the app from MainActivity under Robolectric against the backend
 * stand-in on the sample data, and prints what the first screens show. Not part of the test run.
 */
@RunWith(AppTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(new File("stubs/backend/sample/data.json"),
                new File("stubs/backend/sample/files"));
        // The finally block stops the backend even when a wait or a cast fails, so the server
        // never outlives the run.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
            // The grid is looked up inside the current tab's content view, not from the activity
            // root.
            GridView grid = (GridView) tabs.getCurrentView().findViewById(R.id.albumGridView);
            // Albums arrive after setup; printing before at least one is in would show an empty
            // list.
            Ui.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
            System.out.println("== MainActivity: " + tabs.getTabWidget().getTabCount() + " tabs");
            for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
                System.out.println("   tab: " + ((TextView) tabs.getTabWidget().getChildTabViewAt(i)
                        .findViewById(android.R.id.title)).getText());
            }
            System.out.println("== home tab (" + tabs.getCurrentTabTag() + "): albums");
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Each row view is built fresh from the adapter, with no view to reuse, only to
                // read its albumName text.
                TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.albumName);
                System.out.println("   " + name.getText());
            }
            Intent next = shadowOf(main).getNextStartedActivity();
            System.out.println("== then opens: " + next.getComponent().getShortClassName());
        } finally {
            backend.stop();
        }
    }
}

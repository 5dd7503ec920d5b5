/*
 * Tests the category article list screen under Robolectric against a local backend that holds one
 * ad and a chosen number of articles in category 15, plus two articles in category 16. The start
 * helper opens category 15 the same way the categories page does and waits for the list adapter.
 * The tests then cover tab switching, opening rows and ads, how a read row is coloured, the cached
 * list shown when offline, and paged loading up to the server's total. @After stops the backend
 * started in start.
 */
package cn.callevia.knowledge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.mitadex.music_dq.AdvActivity;
import cn.mitadex.music_dq.KnowledgeActivityInfo;
import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class KnowledgeListActivityTest {
    /**
     * Colour expected both on the selected tab's text and on the title of a row that has been
     * opened.
     */
    private static final int PINK = Color.rgb(242, 102, 133);
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /** Category 15 (with an ad) holds n articles, 16 holds two; opened as the categories page opens 15. */
    private KnowledgeListActivity start(int n) throws Exception {
        // The ad belongs to category 15 and points at article 8; articles 901 and 902 belong to
        // category 16, which is the second tab.
        StringBuilder json = new StringBuilder("{'ads':[{'id':3,'tid':15,'from':'D','art_id':'8','picurl':'ad.png'}],"
                + "'articles':[{'id':901,'tid':16,'title':'孕吐'},{'id':902,'tid':16,'title':'晨吐'}");
        // Appends articles 1..n to category 15, titled 文章1 to 文章n, so article i lands at adapter
        // position i after the ad.
        for (int i = 1; i <= n; i++) json.append(",{'id':").append(i).append(",'tid':15,'title':'文章").append(i).append("'}");
        backend = Backend.start(json + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeListActivity.class)
                .putExtra("aid", "15").putExtra("title", "胎儿发育");
        KnowledgeListActivity act = Robolectric.buildActivity(KnowledgeListActivity.class, intent).setup().get();
        // The adapter is assigned only once the first load finishes, so tests may read it as soon
        // as start returns.
        Ui.waitFor(() -> act.adapter != null);
        return act;
    }

    /**
     * Inflates a fresh row view for the given adapter index and returns its title TextView,
     * without looking at the list's on-screen children.
     */
    private static TextView title(KnowledgeListActivity act, int index) {
        return (TextView) act.adapter.getView(index, null, act.listView).findViewById(R.id.title);
    }

    @Test
    public void tabsSwitchListsRowsOpenAndTurnReadAndOfflineTheCacheShows() throws Exception {
        KnowledgeListActivity act = start(2);
        TextView tab1 = (TextView) act.findViewById(R.id.category_tab_1);
        assertEquals(PINK, tab1.getCurrentTextColor());
        assertEquals(3, act.adapter.getCount()); // the ad, then the articles
        act.listView.performItemClick(act.adapter.getView(2, null, act.listView), 3, 0); // after the pull header and the ad
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(KnowledgeActivityInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("aid"));
        assertEquals("文章2", next.getStringExtra("title"));
        // After the row is opened, its title turns PINK, which marks it as read.
        assertEquals(PINK, title(act, 2).getCurrentTextColor());
        // Position 0 is the ad row; tapping it opens the ad screen.
        act.adapter.getView(0, null, act.listView).performClick();
        assertEquals(AdvActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        act.findViewById(R.id.category_tab_2).performClick();
        // Category 16 has no ad, so its two articles fill positions 0 and 1.
        Ui.waitFor(() -> act.adapter.getCount() == 2);
        assertEquals("晨吐", title(act, 1).getText().toString());

        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no network, switching back to tab 1 shows its earlier list from the cache: the ad
        // at 0 and 文章1 at 1.
        tab1.performClick();
        assertEquals("文章1", title(act, 1).getText().toString());
        act.findViewById(R.id.category_tab_3).performClick();
        // Tab 3 was never loaded, so offline there is nothing to show; a toast appears and the
        // adapter keeps tab 1's three rows.
        assertEquals("请先检查您的网络~", ShadowToast.getTextOfLatestToast());
        assertEquals(3, act.adapter.getCount());
    }

    @Test
    public void categoryWithAnAdAndNoArticlesShowsTheAdAlsoFromTheCache() throws Exception {
        KnowledgeListActivity act = start(0);
        // Only the ad shows when the category has no articles, and the same single row comes back
        // from the cache after switching tabs.
        assertEquals(1, act.adapter.getCount());
        act.findViewById(R.id.category_tab_2).performClick();
        Ui.waitFor(() -> act.adapter.getCount() == 2);
        act.findViewById(R.id.category_tab_1).performClick();
        assertEquals(1, act.adapter.getCount());
    }

    @Test
    public void loadMoreAppendsPagesUntilTheTotal() throws Exception {
        KnowledgeListActivity act = start(25);
        ListAdapter all = act.listView.getAdapter();
        // The last item of the list view's wrapping adapter is the footer, and its first child is
        // the load-more control.
        View more = ((ViewGroup) all.getView(all.getCount() - 1, null, act.listView)).getChildAt(0);
        more.performClick();
        // The expected counts are the ad plus 20, and then the ad plus all 25 articles, so the
        // third tap finds nothing more and only shows a toast.
        Ui.waitFor(() -> act.adapter.getCount() == 21);
        more.performClick();
        Ui.waitFor(() -> act.adapter.getCount() == 26);
        assertEquals("文章25", title(act, 25).getText().toString());
        more.performClick();
        assertEquals("已经到达最后一页了~", ShadowToast.getTextOfLatestToast());
        assertEquals(26, act.adapter.getCount());
    }
}

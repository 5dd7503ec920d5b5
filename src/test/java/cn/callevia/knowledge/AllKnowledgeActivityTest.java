/*
 * Drives the knowledge hub activity under Robolectric against a local backend seeded with JSON. It
 * checks that the home list, the banner, the tab cursor animation, the category list and the week
 * table send each tap to the right screen with the right extras. Every test calls start first,
 * which boots the backend and builds the activity; the @After hook then stops that backend. Each
 * launch is read by popping the next started Intent from the shadow activity. Loads that finish
 * later are awaited with Ui.waitFor before anything is asserted.
 */
package cn.callevia.knowledge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class AllKnowledgeActivityTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    private AllKnowledgeActivity start(String json) throws Exception {
        // The server is up before the activity is built, because setup() runs the lifecycle that
        // begins the loads the assertions below wait for.
        backend = Backend.start(json); // opened as MainActivity's "know" tab opens it
        return Robolectric.buildActivity(AllKnowledgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllKnowledgeActivity.class)).setup().get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one entry of the shadow's started-activity queue, so consecutive calls
     * check consecutive launches in order; the returned Intent lets the caller assert its extras.
     */
    private static Intent next(AllKnowledgeActivity act, Class<?> screen) {
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void bannerAndListOpenTheirTargetsCategoriesOpenTheirListOfflineAsksForNetwork() throws Exception {
        // The home list refers to article 2 and to weekly entry 101, and the flash list holds
        // three banner entries of which only the "Z" and "TL" ones are expected to be kept.
        AllKnowledgeActivity act = start("{'articles':[{'id':2,'title':'产检'}],'weekly':[{'id':101,'title':'第1周'}],"
                + "'home':{'flash':[{'from':'Z','id':'1','title':'胎动'},{'from':'TL','id':'7','title':'图集'},"
                + "{'from':'T','id':'9','title':'x'}],"
                + "'list':[{'from':'Z','id':'2'},{'from':'A','id':'101','weekly':true}]}}");
        ListView list = (ListView) act.findViewById(R.id.listview);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5); // 2 headers, 2 rows, footer
        // Positions 0 and 1 are the two headers, so position 3 is the second home entry (the
        // weekly one) and position 2 is the article.
        View weekly = list.getAdapter().getView(3, null, list);
        assertEquals("【怀孕周期】第1周", text(weekly, R.id.label));
        weekly.performClick();
        // A weekly row opens the article screen with its id and the isWeekly flag set to true; a
        // plain row sends only its id.
        Intent week = next(act, YunKnowledgeActivityInfo.class);
        assertEquals("101", week.getStringExtra("aid"));
        assertTrue(week.getBooleanExtra("isWeekly", false));
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("产检", text(row, R.id.label));
        row.performClick();
        assertEquals("2", next(act, YunKnowledgeActivityInfo.class).getStringExtra("aid"));

        // Banner: two entries ("T" is left out), dots, scrolling, and a tap opens the entry
        KnowledgeFragment page = (KnowledgeFragment) ((MainPagerAdapter) act.viewPager.getAdapter()).getItem(0);
        // The banner adapter is created after the async load, so the test waits for it before
        // reading bannerData, the indicator and the pager.
        Ui.waitFor(() -> page.bannerAdapter != null);
        assertEquals(2, page.bannerData.length());
        assertEquals(View.VISIBLE, page.circleIndicator.getVisibility());
        ((ViewGroup) page.bannerPager.getChildAt(1)).findViewById(R.id.image).performClick();
        // The second banner page is the "TL" entry with id 7, so its image opens MoreCheckImg with
        // that id.
        assertEquals("7", next(act, MoreCheckImg.class).getStringExtra("id"));
        // Advancing the main looper clock by five seconds runs the banner's scheduled auto-scroll,
        // after which the pager is expected on item 1.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, page.bannerPager.getCurrentItem());

        act.findViewById(R.id.secondTab).performClick();
        // The cursor ends one tab, a third of the width, to the right
        Animation moved = act.cursor.getAnimation();
        Transformation at = new Transformation();
        // With zero sizes the expected offset is absolute pixels; the call at time 0 fixes the
        // start time and the call at 1000 ms reads the end state, provided the animation lasts no
        // more than a second. For example, a 1080-pixel-wide screen gives 360 with a tolerance of
        // 1.
        moved.initialize(0, 0, 0, 0);
        moved.getTransformation(0, at);
        moved.getTransformation(1000, at);
        float[] matrix = new float[9];
        at.getMatrix().getValues(matrix);
        assertEquals(act.getResources().getDisplayMetrics().widthPixels / 3f, matrix[Matrix.MTRANS_X], 1);
        ListView categories = (ListView) act.findViewById(R.id.fenlei_listview);
        // The third category entry (position 2) is expected to open its article list with aid 17
        // and its category title.
        categories.performItemClick(categories.getAdapter().getView(2, null, categories), 2, 0);
        Intent opened = next(act, KnowledgeListActivity.class);
        assertEquals("17", opened.getStringExtra("aid"));
        assertEquals("孕期检查", opened.getStringExtra("title"));

        // Offline the hub asks for a network and loads nothing
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A new activity is built after the network is removed, so its own startup sees no
        // connection; the hub shows a dialog and a toast and never sets an adapter on the week
        // table.
        act = Robolectric.buildActivity(AllKnowledgeActivity.class, new Intent(act, AllKnowledgeActivity.class)).setup().get();
        assertEquals("请将您手机的移动数据或WIFI打开", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("请先检查您的网络", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) act.findViewById(R.id.j_listView)).getAdapter());
    }

    @Test
    public void homeWithoutBannersHidesTheBanner() throws Exception {
        // With no flash array in the home data, the banner pager must end up GONE.
        AllKnowledgeActivity act = start("{'articles':[{'id':2,'title':'产检'}],'home':{'list':[{'from':'Z','id':'2'}]}}");
        KnowledgeFragment page = (KnowledgeFragment) ((MainPagerAdapter) act.viewPager.getAdapter()).getItem(0);
        Ui.waitFor(() -> page.bannerPager.getVisibility() == View.GONE);
    }

    @Test
    public void weekTableOpensWhenAStageHasNoPages() throws Exception {
        // Only week 13 exists, so the stages without any weeks give no pages and the week table on
        // the third tab still renders that single week.
        AllKnowledgeActivity act = start("{'weekly':[{'id':113,'week':13,'title':'第13周'}]}");
        act.findViewById(R.id.thirdTab).performClick();
        ListView table = (ListView) act.findViewById(R.id.j_listView);
        Ui.waitFor(() -> table.getAdapter() != null);
        assertEquals("第13周", text(table.getAdapter().getView(0, null, table), R.id.left_title));
    }

    @Test
    public void weekTableMergesTheThreeStagesTwoWeeksARow() throws Exception {
        StringBuilder weeks = new StringBuilder("{'id':101,'week':1,'title':'第1周'}");
        // Weeks 1 to 40 get ids 100 + week, so week 14 has id 114 and week 29 has id 129.
        for (int w = 2; w <= 40; w++) weeks.append(",{'id':").append(100 + w).append(",'week':").append(w).append(",'title':'第").append(w).append("周'}");
        AllKnowledgeActivity act = start("{'weekly':[" + weeks + "]}");
        act.findViewById(R.id.thirdTab).performClick();
        ListView table = (ListView) act.findViewById(R.id.j_listView);
        Ui.waitFor(() -> table.getAdapter() != null);
        // Forty weeks at two per row give 20 rows across the three stages.
        assertEquals(20, table.getAdapter().getCount());
        // Row 6 holds weeks 13 and 14 (2 × 6 + 1 = 13) and starts the middle stage, so it carries
        // that section's title.
        View row = table.getAdapter().getView(6, null, table);
        assertEquals("孕中期注意事项", text(row, R.id.section_title));
        assertEquals("第13周", text(row, R.id.left_title));
        assertEquals("第14周", text(row, R.id.right_title));
        // The right cell opens the right-hand week, 14, as a weekly article with id 114.
        row.findViewById(R.id.right_title).performClick();
        Intent opened = next(act, YunKnowledgeActivityInfo.class);
        assertEquals("114", opened.getStringExtra("aid"));
        assertTrue(opened.getBooleanExtra("isWeekly", false));
        // Row 14 holds weeks 29 and 30 and is the first row of the last stage.
        row = table.getAdapter().getView(14, null, table);
        assertEquals("孕晚期注意事项", text(row, R.id.section_title));
        assertEquals("第29周", text(row, R.id.left_title));
    }
}

package cn.callevia.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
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
        if (backend != null) backend.stop();
    }

    private AllKnowledgeActivity start(String json) throws Exception {
        backend = Backend.start(json);
        // The "know" tab's intent, as MainActivity builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllKnowledgeActivity.class);
        return Robolectric.buildActivity(AllKnowledgeActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendedBannerAndListOpenTheirTargetsAndCategoriesOpenTheirList() throws Exception {
        AllKnowledgeActivity act = start("{'articles':[{'id':1,'tid':15,'title':'胎动'},{'id':2,'tid':15,'title':'产检'}],"
                + "'weekly':[{'id':101,'week':1,'title':'第1周'}],'photos':[{'id':7,'items':[{'text':'图一'}]}],"
                + "'home':{'flash':[{'from':'Z','type':'0','id':'1'},{'from':'TL','type':'0','id':'7','title':'图集'},"
                + "{'from':'T','id':'9','title':'x'}],"
                + "'list':[{'from':'Z','type':'0','id':'2'},{'from':'A','type':'2','id':'101','weekly':true}]}}");
        ListView list = (ListView) act.findViewById(R.id.listview);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        ListAdapter rows = list.getAdapter(); // pull header, banner header, 2 rows, footer
        assertEquals("产检", text(rows.getView(2, null, list), R.id.label));
        assertEquals("【怀孕周期】第1周", text(rows.getView(3, null, list), R.id.label));
        rows.getView(2, null, list).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(YunKnowledgeActivityInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("aid"));

        // Banner: two entries ("T" is left out), dots shown, it scrolls and a tap opens the entry
        KnowledgeFragment page = (KnowledgeFragment) ((MainPagerAdapter) act.viewPager.getAdapter()).getItem(0);
        Ui.waitFor(() -> page.bannerAdapter != null);
        assertEquals(2, page.bannerData.length());
        assertEquals(View.VISIBLE, page.circleIndicator.getVisibility());
        ((ViewGroup) page.bannerPager.getChildAt(1)).findViewById(R.id.image).performClick();
        next = shadowOf(act).getNextStartedActivity();
        assertEquals(MoreCheckImg.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("id"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, page.bannerPager.getCurrentItem());

        // Categories: the third row opens its list with its id and name
        act.findViewById(R.id.secondTab).performClick();
        assertEquals(1, act.viewPager.getCurrentItem());
        ListView categories = (ListView) act.findViewById(R.id.fenlei_listview);
        categories.performItemClick(categories.getAdapter().getView(2, null, categories), 2, 0);
        next = shadowOf(act).getNextStartedActivity();
        assertEquals(KnowledgeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("17", next.getStringExtra("aid"));
        assertEquals("孕期检查", next.getStringExtra("title"));
    }

    @Test
    public void weekTableMergesTheThreeStagesTwoWeeksARow() throws Exception {
        StringBuilder weeks = new StringBuilder();
        for (int w = 1; w <= 40; w++) {
            weeks.append(w == 1 ? "" : ",").append("{'id':").append(100 + w).append(",'week':").append(w)
                    .append(",'title':'第").append(w).append("周'}");
        }
        AllKnowledgeActivity act = start("{'weekly':[" + weeks + "]}");
        act.findViewById(R.id.thirdTab).performClick();
        ListView table = (ListView) act.findViewById(R.id.j_listView);
        Ui.waitFor(() -> table.getAdapter() != null);
        assertEquals(20, table.getAdapter().getCount());
        View row = table.getAdapter().getView(6, null, table); // weeks 13 and 14 open the second stage
        assertEquals("孕中期注意事项", text(row, R.id.section_title));
        assertEquals("第13周", text(row, R.id.left_title));
        assertEquals("第14周", text(row, R.id.right_title));
        row.findViewById(R.id.right_title).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(YunKnowledgeActivityInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("114", next.getStringExtra("aid"));
        assertTrue(next.getBooleanExtra("isWeekly", false));
        assertEquals(View.GONE, table.getAdapter().getView(5, null, table).findViewById(R.id.section_title).getVisibility());
        row = table.getAdapter().getView(14, null, table);
        assertEquals("孕晚期注意事项", text(row, R.id.section_title));
        assertEquals("第29周", text(row, R.id.left_title));
    }

    @Test
    public void offlineTheHubAsksForANetworkAndLoadsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AllKnowledgeActivity act = start("{'home':{'list':[{'from':'Z','id':'1','title':'胎动'}]}}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请将您手机的移动数据或WIFI打开", shadowOf(dialog).getMessage().toString());
        assertEquals("请先检查您的网络", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) act.findViewById(R.id.j_listView)).getAdapter());
    }
}

/*
 * Seeds the backend with one article, one weekly page, one event, a home feed whose slides and
 * list entries point at them by type and id, and one share entry. The test then walks from the
 * list screen into the weekly page, follows an article link inside it, shares and goes back. Last,
 * it checks that the slide timer is cancelled and that the offline dialog shows. The steps must
 * stay in order: the article screen is built from the intent the list click records, and the
 * offline check reuses the destroyed list's context.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.TimerTask;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import cn.taldabex.library.UserDataPrefs;
import localserver.BackendServer;

/** The old knowledge list (started by nothing in the app, kept working) and the article page it opens. */
@RunWith(AppTestRunner.class)
public class KnowledgeActivityTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * getLastLoadDataWithBaseURL is null before any load, so callers wait for a load before
     * reading the page.
     */
    private static String page(KnowledgeActivityInfo info) {
        return shadowOf(info.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void listAndSlidesOpenPagesArticlePageFollowsLinksAndSharesOfflineAsksForNetwork() throws Exception {
        // As the clicks below show, a feed entry of type '1' opens the event screen, and type '2'
        // with weekly opens the article screen in weekly mode.
        backend = Backend.start("{'articles':[{'id':1,'title':'胎动','html':'<p>胎动</p>'}],"
                + "'weekly':[{'id':114,'week':14,'title':'第14周','html':'<p>十四周</p>'}],'events':[{'id':3,'title':'讲座'}],"
                + "'home':{'flash':[{'type':'0','id':'1'},{'type':'1','id':'3'}],"
                + "'list':[{'type':'0','id':'1'},{'type':'2','id':'114','weekly':true}]},"
                + "'shares':[{'from':'A','title':'好文','url':'http://s/a'}]}");
        // Slides cached by an earlier visit: the flipper is never empty when the slide timer ticks
        new UserDataPrefs(RuntimeEnvironment.getApplication()).putString("[{'f_type':'0','f_art_id':'1','f_title':'胎动'},"
                + "{'f_type':'1','f_art_id':'3','f_title':'讲座'}]", "KnowledgeFlashInfoList");
        ActivityController<KnowledgeActivity> started = Robolectric.buildActivity(KnowledgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KnowledgeActivity.class)).setup();
        KnowledgeActivity act = started.get();
        ListView list = (ListView) act.findViewById(R.id.listView1);
        ViewFlipper slides = (ViewFlipper) act.findViewById(R.id.flPlay);
        // Both the list and the flipper must have two entries before any row or slide is touched.
        Ui.waitFor(() -> list.getAdapter().getCount() == 2 && slides.getChildCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        // Weekly entries get a fixed prefix in front of their title.
        assertEquals("【怀孕周期】第14周", ((TextView) row.findViewById(R.id.knowledge_title)).getText().toString());
        // Slide 1 is the type '1' entry, so its id, 3, is passed as aid to the event screen.
        slides.getChildAt(1).findViewById(R.id.ivAdView).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ActivityViewInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("aid"));
        // Row 1 is the weekly entry, so the article screen gets aid 114 and isWeekly true.
        list.performItemClick(row, 1, 1);
        next = shadowOf(act).getNextStartedActivity();
        assertEquals(KnowledgeActivityInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("114", next.getStringExtra("aid"));
        assertTrue(next.getBooleanExtra("isWeekly", false));

        // The intent the list recorded is fed straight to the article screen.
        KnowledgeActivityInfo info = Robolectric.buildActivity(KnowledgeActivityInfo.class, next).setup().get();
        Ui.waitFor(() -> shadowOf(info.webView).getLastLoadDataWithBaseURL() != null);
        // The next checks call the page's WebViewClient directly, as the WebView does when a link
        // is followed; a true return means the page takes the link itself and the WebView does not
        // load it.
        assertEquals("<p>十四周</p>", page(info));
        // An article link in the weekly page loads that article in place
        shadowOf(info.webView).getWebViewClient().shouldOverrideUrlLoading(info.webView, "http://h/article/1");
        Ui.waitFor(() -> "<p>胎动</p>".equals(page(info)));
        info.findViewById(R.id.btn_share).performClick();
        Ui.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent share = shadowOf(info).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Sharing opens ShareActivity with the title of the backend's share entry.
        assertEquals("好文", share.getStringExtra("title"));
        // A link without a slash is taken in the page too
        assertTrue(shadowOf(info.webView).getWebViewClient().shouldOverrideUrlLoading(info.webView, "tel:10086"));
        // The back button finishes the article screen.
        info.findViewById(R.id.title_back).performClick();
        assertTrue(info.isFinishing());
        // Closing the list stops its slide timer
        started.pause().stop().destroy();
        // java.util.Timer throws IllegalStateException on schedule once it has been cancelled,
        // which is how the test shows that destroying the list cancelled slideTimer.
        assertThrows(IllegalStateException.class, () -> act.slideTimer.schedule(new TimerTask() { public void run() {} }, 0));

        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, a new list screen shows the network dialog on setup.
        Robolectric.buildActivity(KnowledgeActivity.class, new Intent(act, KnowledgeActivity.class)).setup();
        assertEquals("请将您手机的移动数据或WIFI打开", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}

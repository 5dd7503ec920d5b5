/*
 * Tests the weekly article screen under Robolectric, with a backend that holds two weekly pages
 * and a share entry for only the first of them. It checks how the page is loaded, how the share
 * button works, and how the WebViewClient sends links by path (article, activity, ad, phone, app
 * download and weekly). A weekly link reloads the page in place, and the second page's share is
 * refused. Back closes the screen.
 */
package cn.callevia.knowledge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.mitadex.music_dq.ActivityViewInfo;
import cn.mitadex.music_dq.AdvActivity;
import cn.mitadex.music_dq.ShareActivity;
import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class YunKnowledgeActivityInfoTest {
    private BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * The article HTML is loaded with loadDataWithBaseURL, so the shadow's last data string is
     * what the WebView shows.
     */
    private static String page(WebView web) {
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void weeklyPageShowsItsLinksRouteByTypeAndShareAndBackWork() throws Exception {
        backend = Backend.start("{'weekly':[{'id':114,'week':14,'title':'第14周','html':'<p>十四周</p>'},"
                + "{'id':115,'week':15,'title':'第15周','html':'<p>十五周</p>'}],"
                + "'shares':[{'from':'Z','id':'114','title':'孕14周'}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YunKnowledgeActivityInfo.class)
                .putExtra("isWeekly", true).putExtra("aid", "114").putExtra("title", "第14周"); // as the week table opens it
        YunKnowledgeActivityInfo act = Robolectric.buildActivity(YunKnowledgeActivityInfo.class, intent).setup().get();
        WebView web = act.webView;
        // The link client is installed asynchronously, so waiting for it also ensures the first
        // page has loaded.
        Ui.waitFor(() -> shadowOf(web).getWebViewClient() instanceof ArticleWebViewClient);
        assertEquals("<p>十四周</p>", page(web));

        // Share looks up the share entry for the current page, "Z" with id 114, and passes its
        // title on to the share screen.
        act.findViewById(R.id.btn_share).performClick();
        Ui.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent share = shadowOf(act).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("孕14周", share.getStringExtra("title"));

        WebViewClient links = shadowOf(web).getWebViewClient();
        // Each pair maps a path segment to the screen it must open; the segment after it becomes
        // the aid extra.
        String[][] routes = { { "article", YunKnowledgeActivityInfo.class.getName() },
                { "activity", ActivityViewInfo.class.getName() }, { "adment3g", AdvActivity.class.getName() } };
        for (String[] route : routes) {
            // A true return means the client handled the link itself and the WebView does not load
            // it.
            assertTrue(links.shouldOverrideUrlLoading(web, "http://h/" + route[0] + "/5"));
            Intent next = shadowOf(act).getNextStartedActivity();
            assertEquals(route[1], next.getComponent().getClassName());
            assertEquals("5", next.getStringExtra("aid"));
        }
        // A tel: link starts an activity whose data is the link itself.
        links.shouldOverrideUrlLoading(web, "tel:10086");
        assertEquals("tel:10086", shadowOf(act).getNextStartedActivity().getDataString());
        links.shouldOverrideUrlLoading(web, "http://h/appdown/7");
        // An app download link first asks for confirmation; confirming sends a broadcast with a
        // DOWNLOAD message and the app id from the link.
        act.findViewById(R.id.confirm).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent download = sent.get(sent.size() - 1);
        assertEquals("cn.mitadex.service", download.getAction());
        assertEquals("DOWNLOAD", download.getStringExtra("msg"));
        assertEquals("7", download.getStringExtra("id"));

        // A weekly link loads in place; that page has no share text, which the server says
        links.shouldOverrideUrlLoading(web, "http://h/weekly/115");
        // The weekly link reloads the same screen's WebView with week 15 instead of starting a new
        // activity.
        Ui.waitFor(() -> "<p>十五周</p>".equals(page(web)));
        act.findViewById(R.id.btn_share).performClick();
        // No share entry exists for 115, so the toast shows the server's reply instead of a share
        // screen.
        Ui.waitFor(() -> "没有可分享的内容".equals(ShadowToast.getTextOfLatestToast()));

        act.findViewById(R.id.title_back).performClick();
        assertTrue(act.isFinishing());
    }
}

/*
 * Tests the app download flow end to end. A link in an article's web view is intercepted, and the
 * confirm button looks the app up on the local backend. The APK is then queued with the
 * DownloadManager. A completion broadcast then opens the installer and reports the download to the
 * backend. Each request gets the next id from the shadow DownloadManager, starting at 0, and the
 * test uses that id to find the request and to name it in the broadcast.
 */
package cn.mitadex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.callevia.knowledge.YunKnowledgeActivityInfo;
import cn.mitadex.music_dq.R;
import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class DownAppServiceTest {
    private BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void appLinksInAnArticleDownloadInstallAndReport() throws Exception {
        // Article 5's body has a link, and apps 3 and 4 name the APK files expected under /files/.
        // No app files are put there, because the shadow DownloadManager never fetches anything.
        backend = Backend.start("{'articles':[{'id':5,'tid':15,'title':'应用','html':'<a href=x>x</a>'}],"
                + "'apps':[{'id':3,'name':'孕期助手','apk':'app3.apk'},{'id':4,'name':'胎动','apk':'app4.apk'}]}");
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity starts the service at the app's start.
        Robolectric.buildService(DownAppService.class).create().startCommand(0, 1);
        // The article screen as AppUtils.openByType("Z") starts it.
        Intent intent = new Intent(app, YunKnowledgeActivityInfo.class).putExtra("title", "").putExtra("aid", "5");
        // The activity loads the article body into the web view after its request returns; the
        // wait below covers that.
        YunKnowledgeActivityInfo article = Robolectric.buildActivity(YunKnowledgeActivityInfo.class, intent).setup().get();
        WebView webView = (WebView) article.findViewById(R.id.webView1);
        ShadowWebView web = shadowOf(webView);
        Ui.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

        // An app the server does not know.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://h/appdown/9");
        // Confirming looks up app 9; no app matches, so an error toast appears and no download is
        // queued.
        article.findViewById(R.id.confirm).performClick();
        Ui.waitFor(() -> "app地址获取出错".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, downloads.getRequestCount());

        // Each row holds the app id, the download title (the app name plus .apk) and the file name
        // on the server.
        String[][] apps = { { "3", "孕期助手.apk", "app3.apk" }, { "4", "胎动.apk", "app4.apk" } };
        for (String[] each : apps) {
            web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://h/appdown/" + each[0]);
            article.findViewById(R.id.confirm).performClick();
            // Read right after the click: the test relies on the lookup not having queued the
            // request yet, then waits for one more.
            int count = downloads.getRequestCount();
            Ui.waitFor(() -> downloads.getRequestCount() > count);
            // Ids count up from 0, so the new request's id equals the earlier count: 0 for app 3
            // and 1 for app 4.
            long id = count;
            DownloadManager.Request request = downloads.getRequest(id);
            assertEquals("http://127.0.0.1:8780/files/" + each[2], shadowOf(request).getUri().toString());
            assertEquals(each[1], shadowOf(request).getTitle().toString());
            // The platform finishes the download.
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The broadcast carries only the id; the status set above is what a query for that id
            // reports.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            // downloads counts the downloads the backend recorded for an app, so 1 means the
            // report was sent once.
            Ui.waitFor(() -> backend.store().downloads(each[0]) == 1);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installer opens the file saved under Download, named by the request title.
            assertTrue(install.getData().getPath().endsWith("/Download/" + each[1]));
        }
    }
}

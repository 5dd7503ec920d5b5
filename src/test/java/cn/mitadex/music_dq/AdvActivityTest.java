package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class AdvActivityTest {
    private static final String DATA = "{'ads':[{'id':7,'from':'D','art_id':'7','title':'课堂','url':'ad7.html'}],"
            + "'apps':[{'id':3,'name':'孕期助手','description':'记录孕期','apk':'app3.apk'}],"
            + "'shares':[{'from':'D','id':'7','title':'孕妈课堂','content':'一起听'}]}";
    private BackendServer backend;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** The screen as AppUtils.openByType("D") starts it. */
    private static AdvActivity open(String aid, boolean appDown, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvActivity.class)
                .putExtra("title", "").putExtra("aid", aid).putExtra("isAPPDown", appDown).putExtra("url", url);
        return Robolectric.buildActivity(AdvActivity.class, intent).setup().get();
    }

    private static String sharedTitle(Activity page) {
        page.findViewById(R.id.task).performClick();
        Ui.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity().getStringExtra("title");
    }

    @Test
    public void adPageLoadsSharesTwiceAndUploadsAPicture() throws Exception {
        backend = Backend.start(DATA);
        AdvActivity page = open("7", false, null);
        ShadowWebView web = shadowOf((WebView) page.webView);
        Ui.waitFor(() -> web.getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:8780/files/ad7.html", web.getLastLoadedUrl());

        // Share twice: both carry the page's id.
        assertEquals("孕妈课堂", sharedTitle(page));
        assertEquals("孕妈课堂", sharedTitle(page));
        // A page link to an article opens it.
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://h/article/12");
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(KnowledgeActivityInfo.class.getName(), article.getComponent().getClassName());
        assertEquals("12", article.getStringExtra("aid"));
        // "musicbox:share" shares too.
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "musicbox:share");
        Ui.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("孕妈课堂", shadowOf(page).getNextStartedActivity().getStringExtra("title"));

        // Upload without a picture: the bridge asks for one.
        JsFileBridge bridge = (JsFileBridge) web.getJavascriptInterface("MusicChooseImages");
        bridge.JsUploadFile("D", "7", "photo");
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        // Choose a picture, then upload it.
        bridge.JsChooserFile();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "baby.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        assertEquals("javascript:MusicSetFilename('baby.png')", web.getLastLoadedUrl());
        bridge.JsUploadFile("D", "7", "photo");
        Ui.waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:MusicUploadCallback("));
        assertEquals(1, backend.store().uploads().size());
        assertEquals("photo", backend.store().uploads().get(0).field);
        assertEquals("7", backend.store().uploads().get(0).id);
    }

    @Test
    public void appDownloadPageRendersHtmlAndAGivenUrlLoads() throws Exception {
        backend = Backend.start(DATA);
        AdvActivity app = open("3", true, null);
        ShadowWebView web = shadowOf((WebView) app.webView);
        Ui.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("孕期助手"));

        // A page given by its url has no id to share: the server's answer says so.
        AdvActivity page = open(null, false, "http://127.0.0.1:8780/files/ad7.html");
        assertEquals("http://127.0.0.1:8780/files/ad7.html", shadowOf((WebView) page.webView).getLastLoadedUrl());
        page.findViewById(R.id.task).performClick();
        Ui.waitFor(() -> "没有可分享的内容".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}

/*
 * Tests the ad and web page screen under Robolectric. The open helper builds it with the extras
 * that the ad router and the push receiver use, and shared taps share and reads the title handed
 * to the share screen. The first test covers how a relative ad url is resolved, sharing by button
 * and by link, article links, and the JavaScript file bridge: picking a picture and uploading it.
 * The second covers app download pages rendered as HTML, pages given only a url, and the refusal
 * to share when there is no id.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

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
    private BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The page as AppUtils.openByType("D") and the push receiver start it. */
    private static AdvActivity open(String aid, boolean appDown, String url) throws Exception {
        // aid, isAPPDown and url choose how the page finds its content; a null aid or url is
        // passed on as a null extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvActivity.class)
                .putExtra("title", "").putExtra("aid", aid).putExtra("isAPPDown", appDown).putExtra("url", url);
        return Robolectric.buildActivity(AdvActivity.class, intent).setup().get();
    }

    /** A tap on the share button (or a musicbox:share link): the title the share screen gets. */
    private static String shared(AdvActivity page, String link) {
        // A null link means the share button, and any other value is fed to the page's
        // WebViewClient as if the page had followed it.
        if (link == null) page.findViewById(R.id.task).performClick();
        else shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, link);
        // Sharing looks the title up on the server, so the launch of the share screen is awaited
        // before it is popped.
        Ui.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity().getStringExtra("title");
    }

    @Test
    public void adPageLoadsSharesTwiceAndUploadsAPicture() throws Exception {
        // Ad 7 has a relative url that is served from the backend's files; ad 8 is an absolute url
        // on another host.
        backend = Backend.start("{'ads':[{'id':7,'from':'D','url':'ad7.html'},{'id':8,'from':'D','url':'http://ads.example/8.html'}],'shares':[{'from':'D','id':'7','title':'孕妈课堂'}]}");
        AdvActivity page = open("7", false, null);
        ShadowWebView web = shadowOf(page.webView);
        Ui.waitFor(() -> web.getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1:8780/files/ad7.html", web.getLastLoadedUrl());
        // Every share sends the page's id.
        assertEquals("孕妈课堂", shared(page, null));
        // Both the button and the share link find the share entry for page id 7.
        assertEquals("孕妈课堂", shared(page, "musicbox:share"));
        // A link to an article opens it.
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://h/article/12");
        assertEquals("12", shadowOf(page).getNextStartedActivity().getStringExtra("aid"));

        // Upload before choosing a picture: the page's bridge asks for one.
        JsFileBridge bridge = (JsFileBridge) web.getJavascriptInterface("MusicChooseImages");
        // Uploading before a picture has been chosen only shows a toast.
        bridge.JsUploadFile("D", "7", "photo");
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        // The chooser starts a picker activity; its result below sends back a real PNG file.
        bridge.JsChooserFile();
        File picture = new File(page.getCacheDir(), "baby.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Once the picture is chosen, the page is told its file name through a javascript: url.
        assertEquals("javascript:MusicSetFilename('baby.png')", web.getLastLoadedUrl());
        bridge.JsUploadFile("D", "7", "photo");
        // The upload is asynchronous, and its completion is reported to the page through
        // MusicUploadCallback.
        Ui.waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:MusicUploadCallback("));
        // The server records the form field and the id that were passed to JsUploadFile.
        assertEquals("photo", backend.store().uploads().get(0).field);
        assertEquals("7", backend.store().uploads().get(0).id);
        // An ad page on another host gets no file bridge.
        ShadowWebView other = shadowOf(open("8", false, null).webView);
        Ui.waitFor(() -> other.getLastLoadedUrl() != null);
        assertEquals("http://ads.example/8.html", other.getLastLoadedUrl());
        assertNull(other.getJavascriptInterface("MusicChooseImages"));
    }

    @Test
    public void appDownloadPageRendersHtmlAndAGivenUrlLoads() throws Exception {
        backend = Backend.start("{'apps':[{'id':3,'name':'孕期助手','apk':'app3.apk'}]}");
        // With isAPPDown set, the page is rendered from HTML that holds the app's name rather than
        // loaded from a url, and it gets no file bridge.
        ShadowWebView app = shadowOf(open("3", true, null).webView);
        Ui.waitFor(() -> app.getLastLoadDataWithBaseURL() != null);
        assertTrue(app.getLastLoadDataWithBaseURL().data.contains("孕期助手"));
        assertNull(app.getJavascriptInterface("MusicChooseImages"));

        // A page given by its url has no id to share: the server says so.
        AdvActivity page = open(null, false, "http://127.0.0.1:8780/files/ad7.html");
        assertEquals("http://127.0.0.1:8780/files/ad7.html", shadowOf(page.webView).getLastLoadedUrl());
        page.findViewById(R.id.task).performClick();
        // With no id, sharing ends in the server's "nothing to share" toast, and no share screen
        // is started.
        Ui.waitFor(() -> "没有可分享的内容".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}

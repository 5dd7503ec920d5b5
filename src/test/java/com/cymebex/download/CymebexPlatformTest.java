/*
 * Exercises the bundled download and offer-wall SDK under Robolectric, against a local packet
 * server. The tests cover the startup handshake and config, the wall's web bridge and
 * download-manager screen, and the layout of request and response packets. They also cover session
 * renewal after a server restart, resending a failed request, balance and download callbacks, the
 * task executor's locking, 3DES round trips, state backgrounds and stored device info. Most tests
 * go through instances obtained from ProviderManager and DownloadTaskManager, so each test first
 * initialises or clears what it relies on. Only tests that need a server start the backend.
 */
package com.cymebex.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import com.cymebex.downloadmanager.cymebexDownloadManager;
import com.cymebex.web.cymebexWebAcitivity;

import cn.mitadex.music_dq.MainActivity;
import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import com.sun.net.httpserver.HttpServer;
import localserver.AdServerHandler;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class CymebexPlatformTest {
    /**
     * The local server's handshake names its own context URL plus /wall as the web URL. Both
     * getWebUrl and the page the wall loads must equal this.
     */
    private static final String WALL = "http://127.0.0.1:8780/index.php/server2/wall";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @After
    public void stopBackend() {
        // Only some tests start a backend; the retry test runs its own server on the same port
        // instead.
        if (backend != null) backend.stop();
    }

    /** The offer wall page opening a bridge URL, as its script does. */
    private static void pageSends(WebView web, String message) throws Exception {
        // The bridge message travels in the params query of a page load that the SDK's
        // WebViewClient sees starting. Its single quotes are turned into double quotes, and the
        // result is URL-encoded first.
        shadowOf(web).getWebViewClient().onPageStarted(web,
                "http://middle/?params=" + URLEncoder.encode(message.replace('\'', '"'), "UTF-8"), null);
    }

    @Test
    public void appStartsTheSdkAndItsScreensShowTheStandIn() throws Exception {
        backend = Backend.start("{}");
        ProviderCenter center = ProviderManager.getProviderCenter();
        // The config is cleared so that the wait below can only end once this start has fetched it
        // again.
        center.config = null;
        // setup creates, starts and resumes the activity, which begins the handshake and the
        // config request; their result arrives later, so it is awaited.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // initialize: handshake, then the server's config; the float icon stays hidden.
        Ui.waitFor(() -> center.config != null);
        assertEquals(WALL, center.getWebUrl());
        CoverImageView icon = CoverImageView.getInstance(app);
        assertFalse(icon.isEnabled());
        assertNull(icon.getParent());

        // The offer wall shows the page the server names.
        shadowOf(main).clearNextStartedActivities();
        cymebexPlatform.showOfferWall(main);
        Intent wallIntent = shadowOf(main).getNextStartedActivity();
        // Robolectric records started activities but does not launch them. The wall, and later the
        // download manager, are therefore built here from their intents.
        ActivityController<cymebexWebAcitivity> wallScreen = Robolectric.buildActivity(cymebexWebAcitivity.class, wallIntent).setup();
        cymebexWebAcitivity wall = wallScreen.get();
        WebView web = cymebexWebAcitivity.getWebView(wall);
        Ui.waitFor(() -> WALL.equals(shadowOf(web).getLastLoadedUrl()));

        // The page sends an act the SDK does not know, then opens the download manager.
        pageSends(web, "{'act':99,'callback':'x','data':''}");
        pageSends(web, "{'act':6,'callback':'','data':''}");
        Ui.waitFor(() -> shadowOf(wall).peekNextStartedActivity() != null);
        Intent managerIntent = shadowOf(wall).getNextStartedActivity();
        assertEquals(cymebexDownloadManager.class.getName(), managerIntent.getComponent().getClassName());
        cymebexDownloadManager manager = Robolectric.buildActivity(cymebexDownloadManager.class, managerIntent).setup().get();
        ExpandableListView list = (ExpandableListView) cymebexDownloadManager.getListView(manager);
        Ui.waitFor(() -> list.getExpandableListAdapter() != null);
        // Group 0 counts running tasks and group 1 finished ones. Both titles are compared as
        // exact text, including the different spacing before the bracket.
        View running = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        View done = list.getExpandableListAdapter().getGroupView(1, true, null, list);
        assertEquals("正在进行 ( 0 )", ((GroupViewHolder) running.getTag()).titleView.getText().toString());
        assertEquals("已完成  ( 0 )", ((GroupViewHolder) done.getTag()).titleView.getText().toString());

        // The wall that asked for the balance hears of no change once it is closed.
        List<String> balances = new ArrayList<>();
        // Asked once from the wall, the handler answers at once, which gives the single result
        // expected below. After destroy, notifyBalance must not reach the closed wall, so no
        // second result arrives.
        JsBridgeMessage ask = new JsBridgeMessage();
        ask.callback = "balance";
        new BalanceHandler().execute(wall, ask, (envelope, result) -> balances.add(result));
        wallScreen.destroy();
        DownloadTaskManager.getInstance().notifyBalance(0);
        assertEquals(1, balances.size());
    }

    @Test
    public void packetHeadersAreWrittenAndReadAsTheServerSpeaksThem() throws Exception {
        String id = "0123456789abcdef0123456789abcdef";
        // The arguments are the body, encoding byte 2, command 2025 and the 32-character session
        // id.
        byte[] packed = PacketCodec.packRequest("body".getBytes(), (byte) 2, 2025, id);
        ByteBuffer head = ByteBuffer.wrap(packed);
        // The header fields come in this order: version short 13, encoding byte, command short,
        // and body length int 4 for the four bytes of body. Together they take 9 bytes, so the
        // session id starts at offset 9.
        assertEquals(13, head.getShort());
        assertEquals(2, head.get());
        assertEquals(2025, head.getShort());
        assertEquals(4, head.getInt());
        // ISO-8859-1 maps each byte to one char. After the 32-character id come 23 zero bytes, so
        // 9 + 32 + 23 puts the body at byte 64.
        assertEquals(id + new String(new byte[23]) + "body", new String(packed, 9, packed.length - 9, "ISO-8859-1"));
        // No session yet: 32 zeros keep the header at 64 bytes.
        assertEquals(64, PacketCodec.packRequest(new byte[0], (byte) 0, 2001, null).length);

        // Response: type 1 is a gzip body; the status is the i32 after the flag.
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write("{}".getBytes());
        }
        // The response header is type byte 1, flag short 0, status int 1004, body length int and
        // 21 reserved bytes: 1 + 2 + 4 + 4 + 21 = 32 header bytes before the gzip data.
        Packet packet = PacketCodec.parsePacket(ByteBuffer.allocate(32 + gzip.size()).put((byte) 1).putShort((short) 0)
                .putInt(1004).putInt(gzip.size()).put(new byte[21]).put(gzip.toByteArray()).array());
        assertEquals(1004, packet.header.status);
        assertEquals("{}", new String(packet.body));
        // A header of zeros, with type 0 and length 0, parses to a packet with no body, and null
        // input gives no packet at all.
        assertNull(PacketCodec.parsePacket(new byte[32]).body);
        assertNull(PacketCodec.parsePacket(null));
    }

    @Test
    public void sessionHandshakeGivesAnIdAndAForgottenSessionIsRenewed() throws Exception {
        backend = Backend.start("{}");
        ProviderManager.getProviderCenter().initWithDefaults(app, 56719, "YOUR_CYMEBEX_APP_KEY", 1001);
        SessionApi sessions = ProviderManager.getSessionApi();
        String first = sessions.getSessionId(app);
        // The local server makes session ids from a random UUID with its dashes removed, which
        // gives 32 lowercase hex digits.
        assertTrue(first.matches("[0-9a-f]{32}"));
        // The server issues a new id on every handshake. Getting the same id on the second call
        // therefore shows that the client kept its session instead of shaking hands again.
        assertEquals(first, sessions.getSessionId(app));

        // The server restarts and no longer knows the session: status 2, a new handshake, the same request again.
        backend.stop();
        // The new server starts with an empty session set, so the notice request carrying the old
        // id gets status 2. The client must shake hands and resend before the callback can hear
        // ok.
        backend = Backend.start("{}");
        assertEquals("ok", noticeResult());
        String second = sessions.getSessionId(app);
        assertTrue(second.matches("[0-9a-f]{32}"));
        assertNotEquals(first, second);
    }

    /** Sends the SDK's notice request and returns what its callback heard: "ok" or "error <code>". */
    private String noticeResult() {
        // A one-element array lets the anonymous callback store its result for this thread to
        // read.
        String[] result = new String[1];
        ApiClient.requestNotice(app, new ResultCallback<EmptyResponse>() {
            public void onError(ResultCode status) { result[0] = "error " + status.code; }
            public void onSuccess(Object data) { result[0] = "ok"; }
        });
        // The callback runs later, so its result is awaited before it is read.
        Ui.waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void aRequestThatFailsOnceIsSentAgainOnlyUntilItSucceeds() throws Exception {
        AtomicInteger notices = new AtomicInteger();
        // This binds the port the backend uses, so the test starts no backend of its own and must
        // free the port in its finally block.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", BackendServer.PORT), 0);
        // Subclassing keeps the handler's handshake and session checks and changes only the answer
        // for command 2027.
        server.createContext("/index.php/server2", new AdServerHandler() {
            @Override
            public byte[] answer(Request request, String base) {
                if (request.command != 2027) return super.answer(request, base);
                // A server error first, then a reply with a body.
                return notices.incrementAndGet() == 1 ? packResponse(5000, new byte[0]) : packResponse(STATUS_OK, "{}".getBytes());
            }
        });
        server.start();
        try {
            ProviderManager.getProviderCenter().initWithDefaults(app, 56719, "YOUR_CYMEBEX_APP_KEY", 1001);
            assertEquals("ok", noticeResult());
            // Two requests were sent: the failed one was sent once more, and none was sent after
            // it succeeded.
            assertEquals(2, notices.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aPageAskingTwiceIsAnsweredOnceAndAFinishedDownloadIsNotified() throws Exception {
        FileUtils.ensureDirs(app);
        BalanceStore.getInstance().load(app);
        SdkImageLoader.getInstance().init(app, "/.dianjin/image/");
        DownloadTaskManager tasks = DownloadTaskManager.getInstance();
        List<String> results = new ArrayList<>();
        // Collects every result sent back to the page under callback update, across all the
        // handlers below.
        RequestHandler.Callback page = (envelope, result) -> results.add(result);
        JsBridgeMessage envelope = new JsBridgeMessage();
        envelope.callback = "update";

        // The balance: one answer for each ask, then one for each change.
        new BalanceHandler().execute(app, envelope, page);
        new BalanceHandler().execute(app, envelope, page);
        tasks.notifyBalance(0);
        // Two asks give two immediate answers and the one change gives one more, 2 + 1 = 3. The
        // second ask therefore added no second listener.
        assertEquals(3, results.size());

        // A download asked for again while it runs keeps one listener.
        AppInfo info = new AppInfo();
        info.id = 901;
        info.identify = "com.example.twice";
        info.name = "示例";
        info.size = 1L;
        info.downloadUrl = "http://127.0.0.1:8780/files/twice.apk";
        // The same app is asked for twice while its download is still running.
        new DownloadAppHandler().handle(app, envelope, page, info);
        new DownloadAppHandler().handle(app, envelope, page, info);
        // This finds the task the handlers started. Marking it completed and notifying gives one
        // more result, 3 + 1 = 4, so only one listener was kept.
        AppItem task = tasks.findDownloadingByUrl(info.downloadUrl);
        task.state = DownloadState.COMPLETED;
        tasks.notifyTaskChanged(task);
        assertEquals(4, results.size());

        // Its end leaves the notification that it finished.
        tasks.notifyCompleted(app, task);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The finished notification is posted under the hash code of info.identify.
        assertNotNull(shadowOf(notifications).getNotification(info.identify.hashCode()));
        tasks.cancelTask(app, task, true);
    }

    @Test
    public void aPendingCheckAndAWorkerTakingTheNextWaitingTaskLockInOneOrder() throws Exception {
        // doInBackground does nothing; only the executor's locking and its waiting list are
        // tested.
        TaskExecutor executor = new TaskExecutor(0) {
            public Object doInBackground(Object... args) { return null; }
        };
        // One task named queued waits to run, and no worker has started yet.
        executor.submitNamed("queued");
        Thread worker = new Thread(() -> executor.dispatchNextWaiting(null));
        Thread caller = new Thread(() -> executor.hasWaiting("queued"));
        // This thread is inside isTaskPending (it holds the executor) when the worker starts.
        synchronized (executor) {
            worker.start();
            waitUntilBlockedBy(worker, Thread.currentThread());
            caller.start();
            waitUntilBlockedBy(caller, worker);
            assertFalse(caller.isAlive());
        }
        worker.join();
        // Once released, the worker returns, and its dispatch for null has left the named task
        // still waiting.
        assertTrue(executor.hasWaiting("queued"));
    }

    /** Returns when the thread has ended or waits for a lock that the owner holds. */
    private static void waitUntilBlockedBy(Thread thread, Thread owner) {
        // Polls the JVM's thread info and returns once the thread waits for a lock owned by the
        // given thread, or once the thread ends. A thread that finishes without blocking therefore
        // cannot stall the test.
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        while (thread.isAlive()) {
            ThreadInfo info = threads.getThreadInfo(thread.getId());
            if (info != null && info.getLockOwnerId() == owner.getId()) return;
            Thread.yield();
        }
    }

    @Test
    public void aSecretShorterThanAKeyDecryptsWhatItEncrypted() throws Exception {
        // The secret is 16 bytes, shorter than the 24-byte key triple DES takes. Encrypting and
        // then decrypting with it must give back the same text.
        byte[] secret = "0123456789abcdef".getBytes();
        byte[] sealed = CryptUtils.encrypt3des("{\"balance\":5}".getBytes(), secret);
        assertEquals("{\"balance\":5}", new String(CryptUtils.decrypt3des(sealed, secret)));
    }

    @Test
    public void stateBackgroundsShowEachStatesColour() {
        View colours = new View(app);
        ImageUtils.setColorStateBackground(app, colours, Color.RED, Color.GREEN, Color.BLUE);
        View drawables = new View(app);
        ImageUtils.setDrawableStateBackground(app, drawables, new ColorDrawable(Color.RED), new ColorDrawable(Color.GREEN),
                new ColorDrawable(Color.BLUE));
        // Both helpers must give the same states: plain shows RED, pressed shows GREEN and
        // disabled shows BLUE. Pressed is cleared before disabling, so only the disabled state is
        // set when BLUE is checked.
        for (View view : new View[] {colours, drawables}) {
            assertEquals(Color.RED, ((ColorDrawable) view.getBackground().getCurrent()).getColor());
            view.setPressed(true);
            assertEquals(Color.GREEN, ((ColorDrawable) view.getBackground().getCurrent()).getColor());
            view.setPressed(false);
            view.setEnabled(false);
            assertEquals(Color.BLUE, ((ColorDrawable) view.getBackground().getCurrent()).getColor());
        }
    }

    @Test
    public void deviceInfoReadsTheStoredChannelAndLeavesWifiAsItWas() throws Exception {
        backend = Backend.start("{}");
        new ProviderCenter().init(app, 56719, "YOUR_CYMEBEX_APP_KEY", "market", null, 1001);
        // A new process reads the channel id that the last start stored.
        assertEquals(1001, new ProviderCenter().getChannelId(app));

        // Wi-Fi that was off is off again when no address shows.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // This connection has no MAC address, and Wi-Fi is switched off before the call. Whatever
        // getMacAddress does to read an address, Wi-Fi must be off again afterwards.
        WifiInfo noAddress = ShadowWifiInfo.newInstance();
        shadowOf(noAddress).setMacAddress(null);
        shadowOf(wifi).setConnectionInfo(noAddress);
        wifi.setWifiEnabled(false);
        DeviceUtils.getMacAddress(app);
        assertFalse(wifi.isWifiEnabled());
    }
}

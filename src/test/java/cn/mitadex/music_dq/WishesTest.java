/*
 * Robolectric tests that drive the wish screens against a local backend seeded with two wish types
 * and two wishes. Each test builds WishView, WishSendActivity or WishInfoActivity itself, passing
 * it the Intent the previous screen started. Before asserting on list rows, dialogs or stored
 * data, the tests call Ui.waitFor so the app's network calls can finish and the main looper can
 * run. startBackend and stopBackend bracket every test, so each test starts from the same seeded
 * data, and the list count goes from 2 to 3 only through the wish posted here.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import cn.taldabex.library.WheelView;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class WishesTest {
    /**
     * Server for the current test; stopBackend stops it after every test.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Backend.start turns the single quotes into double quotes. The list shows wishes newest
        // first, so the second wish here becomes row 0 below.
        backend = Backend.start("{'wishtypes':[{'key':'1','name':'健康','childs':['宝宝健康','妈妈健康']},"
                + "{'key':'2','name':'学业','childs':['考上大学','考研成功']}],"
                + "'wishes':[{'name':'张三','type':'健康','content':'平安出生','phone':'13000000001'},"
                + "{'name':'李四','type':'学业','content':'金榜题名','phone':'13000000002'}]}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Reads the newest alert dialog of any activity, so callers must make sure the dialog they
     * expect is the latest one shown.
     */
    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void wishListShowsWishesAndOpensOne() {
        // setup() runs create, start and resume, which starts the list request; the adapter fills
        // only once waitFor lets that request finish.
        WishView view = Robolectric.buildActivity(WishView.class, new Intent()).setup().get();
        ListView list = (ListView) view.findViewById(R.id.wishlistview);
        // Two wishes are seeded, so a count of 2 means the whole list arrived.
        Ui.waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 0 is the second seeded wish: the title view carries its content and the address view
        // its type.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("金榜题名", text(row, R.id.activity_title));
        assertEquals("学业", text(row, R.id.activity_address));

        // Robolectric only records the started Intent, so the test builds WishInfoActivity from it
        // itself.
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(view).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("aid"));
        WishInfoActivity info = Robolectric.buildActivity(WishInfoActivity.class, open).setup().get();
        // The info screen puts the wish into its web view as data with a base URL, after its
        // request returns.
        Ui.waitFor(() -> shadowOf(info.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(info.webView).getLastLoadDataWithBaseURL().data.contains("金榜题名"));

        // Back asks for confirmation; the positive button moves the task to the back instead of
        // finishing the activity.
        view.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(view).isTaskMovedToBack());

        // With no active network, the next WishView shows the network prompt at start instead of
        // loading.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(WishView.class, new Intent()).setup();
        assertEquals("请将您手机的移动数据或WIFI打开", dialogMessage());
        // The types could not load: tapping the type field asks for the network again, no picker opens
        WishSendActivity send = Robolectric.buildActivity(WishSendActivity.class, new Intent()).setup().get();
        // The send screen shows the same prompt when it starts; dismissing it means isShowing
        // below is true only if the tap shows the prompt again.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        send.typeView.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("请将您手机的移动数据或WIFI打开", dialogMessage());
        // picker_lay holds the wheel; it stays hidden because no types were loaded.
        assertEquals(View.GONE, send.findViewById(R.id.picker_lay).getVisibility());
    }

    @Test
    public void postWishSendsFieldsAndShowsItInTheList() {
        // Starting from the list's send button gives WishSendActivity exactly the Intent the list
        // builds.
        WishView view = Robolectric.buildActivity(WishView.class, new Intent()).setup().get();
        view.findViewById(R.id.btn_sendwish).performClick();
        WishSendActivity send = Robolectric.buildActivity(WishSendActivity.class,
                shadowOf(view).getNextStartedActivity()).setup().get();
        // wishTypes is set when the type request returns; the wheel has nothing to show before
        // then.
        Ui.waitFor(() -> send.wishTypes != null);
        // No view has focus when the type and wish fields are tapped
        send.findViewById(R.id.submit_button).performClick();
        // With every field empty, the phone message is the one shown.
        assertEquals("电话号码不能为空", dialogMessage());

        send.phoneInput.setText("13900002222");
        // The plus in the name and the ampersand in the content check that both reach the server
        // unchanged, not read as form syntax.
        send.nameInput.setText("王+芳");
        send.typeView.performClick();
        WheelView wheel = (WheelView) send.findViewById(R.id.wv1);
        // wv1 is the single wheel shared by the type and subtype pickers, and button1 confirms its
        // current item; the test reads the chosen type back instead of assuming which name item 1
        // is.
        wheel.setCurrentItem(1);
        send.findViewById(R.id.button1).performClick();
        String type = send.typeView.getText().toString();
        send.subtypeView.performClick();
        // Item 0 of the subtypes is the first child of whichever type was chosen, hence the two
        // possible expected values.
        wheel.setCurrentItem(0);
        send.findViewById(R.id.button1).performClick();
        String wish = send.subtypeView.getText().toString();
        assertEquals(type.equals("健康") ? "宝宝健康" : "考上大学", wish);
        send.contentInput.setText("希望宝宝健康&快乐");
        send.findViewById(R.id.submit_button).performClick();
        // Two seeded wishes plus this one make three; the wait also needs the success dialog.
        Ui.waitFor(() -> backend.store().wishes().size() == 3 && dialogMessage().equals("愿望发布成功"));
        // Index 2 is the new wish, stored after the two seeded ones.
        Map<String, String> stored = backend.store().wishes().get(2);
        assertEquals("王+芳", stored.get("name"));
        assertEquals("13900002222", stored.get("phone"));
        assertEquals(type, stored.get("type"));
        assertEquals("希望宝宝健康&快乐", stored.get("content"));
        // The cleared phone field shows that the form was reset after the success.
        assertEquals("", send.phoneInput.getText().toString());

        // The next wish starts from an empty form: confirming the type wheel unmoved takes the first type.
        send.typeView.performClick();
        send.findViewById(R.id.button1).performClick();
        send.subtypeView.performClick();
        assertTrue(send.typeView.getText().length() > 0);
        // The subtype picker opened, so the first type was taken from the unmoved wheel.
        assertEquals(View.VISIBLE, send.findViewById(R.id.picker_lay).getVisibility());

        WishView again = Robolectric.buildActivity(WishView.class, new Intent()).setup().get();
        ListView list = (ListView) again.findViewById(R.id.wishlistview);
        // A new list screen fetches again; the new wish is row 0 because the list shows newest
        // first.
        Ui.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("希望宝宝健康&快乐", text(list.getAdapter().getView(0, null, list), R.id.activity_title));
    }
}

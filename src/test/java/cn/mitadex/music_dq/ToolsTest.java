/*
 * Tests the tool list and four calculator screens. The backend serves three tools with ids 3, 4
 * and 7, and both lists show these followed by four built-in web tools, seven rows in all. Because
 * activity checking is on for every test, a tool whose id has no screen starts nothing. The
 * helpers build screens, tap rows and read results, while alertOn taps a button and returns the
 * new alert's message after closing it. The calculator tests check that empty inputs are refused
 * in order, pick values on the wheels, and compare results worked out by hand.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowWebView;

import java.util.Calendar;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import cn.taldabex.library.ProgressWebView;
import cn.taldabex.library.WheelView;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class ToolsTest {
    private BackendServer backend;

    /**
     * With activity checking on, a tap that would start an unresolvable intent records nothing, so
     * the tap for id 4 returns null.
     */
    @Before
    public void startBackend() throws Exception {
        backend = Backend.start("{'tools':[{'id':3,'title':'胎儿体重','description':'B超估重'},"
                + "{'id':4,'title':'孕期食谱','description':'没有页面'},{'id':7,'title':'预产期','description':'末次月经'}]}");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Settings opens the tools list; it shows the server's tools, then the four web tools. */
    private static MoreToolActivity toolsList() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_openmore_tool).performClick();
        MoreToolActivity tools = Robolectric.buildActivity(MoreToolActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = (ListView) tools.findViewById(R.id.list);
        Ui.waitFor(() -> list.getAdapter().getCount() == 7);
        return tools;
    }

    /**
     * The rendered row view is passed, and the row number is used as both the position and the id.
     * Returns the started intent, or null if nothing was started.
     */
    private static Intent tap(Activity screen, ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Taps the button and answers the message of the alert it brings up (then closes it). */
    private static String alertOn(View button) {
        // The wait compares dialog objects, not messages, so two alerts in a row with the same
        // text are still told apart.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        button.performClick();
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Closing the alert before returning leaves the screen ready for the next tap.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return shadowOf(alert).getMessage().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void toolsListOpensEachToolsScreen() {
        MoreToolActivity tools = toolsList();
        ListView list = (ListView) tools.findViewById(R.id.list);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("胎儿体重", ((TextView) first.findViewById(R.id.more_tools_item_title)).getText().toString());
        assertEquals("B超估重", ((TextView) first.findViewById(R.id.more_tools_item_memo)).getText().toString());
        // Server tools come first and web tools after, so the last web tool sits at row 6.
        View last = list.getAdapter().getView(6, null, list);
        assertEquals("铁摄入计算器", ((TextView) last.findViewById(R.id.more_tools_item_title)).getText().toString());

        assertEquals(ToolActivityTZ.class.getName(), tap(tools, list, 0).getComponent().getClassName());
        // Rows follow the server's order: row 0 is id 3 and opens ToolActivityTZ, and row 2 is id
        // 7 and opens ToolActivityYCQ.
        assertEquals(ToolActivityYCQ.class.getName(), tap(tools, list, 2).getComponent().getClassName());
        // id 4 has no screen: the tap opens nothing
        assertNull(tap(tools, list, 1));
        // A web tool opens ToolWebActivity and passes its title and page url as extras.
        Intent web = tap(tools, list, 6);
        assertEquals(ToolWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("铁摄入计算器", web.getStringExtra("title"));
        assertEquals("http://app.api.example/tools/tie.htm", web.getStringExtra("url"));
    }

    @Test
    public void toolActivityWhenStartedListsAndOpensTools() {
        // Started on its own, ToolActivity fetches and builds the same seven rows, so row 3 is the
        // first web tool.
        ToolActivity tools = start(ToolActivity.class);
        ListView list = (ListView) tools.findViewById(R.id.toolListView);
        Ui.waitFor(() -> list.getAdapter().getCount() == 7);
        assertEquals(ToolActivityYCQ.class.getName(), tap(tools, list, 2).getComponent().getClassName());
        assertNull(tap(tools, list, 1));
        assertEquals("锌摄入计算器", tap(tools, list, 3).getStringExtra("title"));
    }

    @Test
    public void webToolLoadsItsPageWithProgressAndReloads() {
        MoreToolActivity tools = toolsList();
        // Row 4 is the second web tool, whose page the rest of the test loads.
        Intent web = tap(tools, (ListView) tools.findViewById(R.id.list), 4);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // The connected network info is saved before it is cleared, so the later page can be
        // opened online again.
        NetworkInfo connected = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, the page shows the turn-on-data alert and loads no url at all.
        network.setActiveNetworkInfo(null);
        ToolWebActivity offline = Robolectric.buildActivity(ToolWebActivity.class, web).setup().get();
        assertEquals("请将您手机的移动数据或WIFI打开",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(offline.webView).getLastLoadedUrl());

        network.setActiveNetworkInfo(connected);
        ToolWebActivity page = Robolectric.buildActivity(ToolWebActivity.class, web).setup().get();
        assertEquals("钙摄入计算器", text(page, R.id.title_text));
        ProgressWebView view = page.webView;
        ShadowWebView shadow = shadowOf(view);
        assertEquals("http://app.api.example/tools/gai.htm", shadow.getLastLoadedUrl());
        // The chrome client drives the progress bar: at 40 the bar is visible and set to 40, and
        // at 100 it is hidden.
        shadow.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, view.getProgressBar().getVisibility());
        assertEquals(40, view.getProgressBar().getProgress());
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, view.getProgressBar().getVisibility());
        page.findViewById(R.id.refresh_btn).performClick();
        // The refresh button reloads the web view exactly once.
        assertEquals(1, shadow.getReloadInvocations());
    }

    @Test
    public void fetalWeightFromBpdAcFl() {
        // Each empty field is refused with its own alert, and the first one refused is the
        // diameter.
        ToolActivityTZ tz = start(ToolActivityTZ.class);
        View calc = tz.findViewById(R.id.calc_button);
        assertEquals("双顶径不能为空", alertOn(calc));
        ((EditText) tz.findViewById(R.id.diameterInput)).setText("9.0");
        ((EditText) tz.findViewById(R.id.waistInput)).setText("30");
        ((EditText) tz.findViewById(R.id.femurInput)).setText("7.0");
        // Hadlock by hand: log10 g = 1.335 - 0.0034*30*7 + 0.0316*9 + 0.0457*30 + 0.1623*7 = 3.4125,
        // g = 2585 = 5.17 jin
        assertEquals("5.17斤", alertOn(calc));
    }

    @Test
    public void childBloodTypesFromParentsTypes() {
        // The parent's own type is checked first. After that, the partner's wheel is turned to
        // item 3, which reads as O.
        ToolActivityXX xx = start(ToolActivityXX.class);
        View submit = xx.findViewById(R.id.submit_button);
        assertEquals("您的血型不能为空", alertOn(submit));
        // The wheel opens on B; confirmed unmoved, B is what the field gets
        xx.findViewById(R.id.blood_item).performClick();
        xx.findViewById(R.id.button1).performClick();
        assertEquals("B", text(xx, R.id.blood_item));
        xx.findViewById(R.id.male_blood_item).performClick();
        ((WheelView) xx.findViewById(R.id.wv1)).setCurrentItem(3);
        xx.findViewById(R.id.button1).performClick();
        assertEquals("O", text(xx, R.id.male_blood_item));
        // By hand: B (BB or BO) with O (OO) gives BO or OO
        assertEquals("孩子可能的血型：B、O；不可能的血型：A、AB", alertOn(submit));
    }

    @Test
    public void deliveryDateFromWeekOnAPickedDate() {
        // The check date is refused first and the week second. Date fields show no zero padding,
        // while the result pads its month and day, as in "-05-10" against "-3-1".
        ToolActivityFMQ fmq = start(ToolActivityFMQ.class);
        View calc = fmq.findViewById(R.id.calc_button);
        assertEquals("检查日期不能为空", alertOn(calc));
        // Wheels confirmed unmoved give today, month counted from 1
        fmq.findViewById(R.id.bloodType).performClick();
        fmq.findViewById(R.id.fmq_confirm).performClick();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        assertEquals(year + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH), text(fmq, R.id.bloodType));
        assertEquals("孕周不能为空", alertOn(calc));

        // 1 March of last year; each wheel is moved from another entry first
        fmq.findViewById(R.id.bloodType).performClick();
        WheelView years = (WheelView) fmq.findViewById(R.id.fmq_year);
        years.setCurrentItem(0);
        // Year items count from 1980, so year - 1 - 1980 picks last year.
        years.setCurrentItem(year - 1 - 1980);
        ((WheelView) fmq.findViewById(R.id.fmq_month)).setCurrentItem(0);
        ((WheelView) fmq.findViewById(R.id.fmq_month)).setCurrentItem(2);
        ((WheelView) fmq.findViewById(R.id.fmq_day)).setCurrentItem(1);
        ((WheelView) fmq.findViewById(R.id.fmq_day)).setCurrentItem(0);
        fmq.findViewById(R.id.fmq_confirm).performClick();
        // Month and day items count from zero: month item 2 reads as 3 and day item 0 as 1.
        assertEquals((year - 1) + "-3-1", text(fmq, R.id.bloodType));
        ((EditText) fmq.findViewById(R.id.partnerBloodType)).setText("30");
        // By hand: week 30 on 1 March, 10 weeks (70 days: 31 + 30 + 9) to go: 10 May
        assertEquals("预计分娩日期：" + (year - 1) + "-05-10", alertOn(calc));
        // Reopened, the wheels are back on today: turning only the day keeps today's year and month
        fmq.findViewById(R.id.bloodType).performClick();
        ((WheelView) fmq.findViewById(R.id.fmq_day)).setCurrentItem(27);
        // The field updates while the wheel turns, without a confirm: day item 27 reads as 28.
        assertEquals(year + "-" + (now.get(Calendar.MONTH) + 1) + "-28", text(fmq, R.id.bloodType));
    }

    @Test
    public void dueDateFromCycleAndLastPeriod() {
        // The cycle is refused first, and the last period date second.
        ToolActivityYCQ ycq = start(ToolActivityYCQ.class);
        View submit = ycq.findViewById(R.id.submit_button);
        assertEquals("月经周期不能为空", alertOn(submit));
        // The cycle wheel opens on 4周; confirmed unmoved, 4周 is what the field gets
        ycq.findViewById(R.id.blood_item).performClick();
        ycq.findViewById(R.id.button1).performClick();
        assertEquals("4周", text(ycq, R.id.blood_item));
        assertEquals("末次月经日期不能为空", alertOn(submit));

        // 10 February 2024; each wheel is moved from another entry first
        ycq.findViewById(R.id.male_blood_item).performClick();
        WheelView years = (WheelView) ycq.findViewById(R.id.wv1);
        years.setCurrentItem(0);
        // The year wheel counts from 1980, as on the delivery-date screen.
        years.setCurrentItem(2024 - 1980);
        ((WheelView) ycq.findViewById(R.id.wv2)).setCurrentItem(0);
        ((WheelView) ycq.findViewById(R.id.wv2)).setCurrentItem(1);
        ((WheelView) ycq.findViewById(R.id.wv3)).setCurrentItem(0);
        ((WheelView) ycq.findViewById(R.id.wv3)).setCurrentItem(9);
        // Month item 1 reads as 2 and day item 9 as 10, both counted from zero.
        ycq.findViewById(R.id.button1).performClick();
        assertEquals("2024-2-10", text(ycq, R.id.male_blood_item));
        // Naegele by hand, 4-week cycle: 10 Feb 2024 + 1 year - 3 months + 7 days = 17 Nov 2024
        assertEquals("您的预产期是：2024-11-17", alertOn(submit));
        // Reopened, the wheels are back on today: turning only the day keeps today's year and month
        ycq.findViewById(R.id.male_blood_item).performClick();
        ((WheelView) ycq.findViewById(R.id.wv3)).setCurrentItem(27);
        Calendar now = Calendar.getInstance();
        // As on the delivery-date screen, turning the day alone changes the field at once: day
        // item 27 reads as 28, and today's year and month stay.
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-28", text(ycq, R.id.male_blood_item));
    }
}

/*
 * Exercises the events screens against a backend seeded with two events, one ad aimed at event 9
 * and one share entry. The tests cover the list screen with its rows, item clicks and banner
 * flipper, the detail page with its web content, ad, share and sign-up buttons, and the sign-up
 * form with its date wheels and SMS-code round trip. A fresh backend is started before each test
 * and stopped after it. Screens hand each other the event id as the aid extra, so the tests check
 * the intents that clicks record instead of following them.
 */
package cn.mitadex.music_dq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import cn.mitadex.music_dq.testing.AppTestRunner;
import cn.mitadex.music_dq.testing.Backend;
import cn.mitadex.music_dq.testing.Ui;
import cn.taldabex.library.WheelView;
import localserver.BackendServer;

@RunWith(AppTestRunner.class)
public class EventsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Only event 7 carries a picurl and is_address '1'; the ad's art_id '9' is the aid that
        // the detail page's ad opens below.
        backend = Backend.start("{'events':[{'id':7,'title':'孕妇瑜伽','address':'北京','time':'12月20日','picurl':'b.png',"
                + "'is_address':'1','html':'<p>瑜伽课</p>'},{'id':9,'title':'育儿讲座','address':'上海','time':'12月27日','html':'<p>讲座</p>'}],"
                + "'ads':[{'id':3,'from':'F','art_id':'9','picurl':'ad.png'}],"
                + "'shares':[{'from':'F','title':'好活动','content':'一起来','url':'http://x/7'}]}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * java.util.Timer names its threads Timer- plus a number by default, so the timers a screen
     * creates show up as the set difference around its creation.
     */
    private static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-"))
                .collect(Collectors.toSet());
    }

    @Test
    public void eventsListShowsRowsAndBannerAndOpensEvents() throws Exception {
        // Whatever is left after removeAll is the timer thread that the list screen started for
        // its banner.
        Set<Thread> before = timers();
        ActivityController<ActivityView> screen = Robolectric.buildActivity(ActivityView.class, new Intent()).setup();
        ActivityView view = screen.get();
        Set<Thread> banner = timers();
        banner.removeAll(before);
        ListView list = (ListView) view.findViewById(R.id.ListView01);
        Ui.waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the second event; the address and time views add fixed prefixes to the raw
        // values.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("育儿讲座", ((TextView) row.findViewById(R.id.activity_title)).getText().toString());
        assertEquals("地址：上海", ((TextView) row.findViewById(R.id.activity_address)).getText().toString());
        assertEquals("时间：12月27日", ((TextView) row.findViewById(R.id.activity_time)).getText().toString());

        // The detail intent's aid, 9, is the event's id, not the row position.
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(view).getNextStartedActivity();
        assertEquals(ActivityViewInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("aid"));

        ViewFlipper flipper = (ViewFlipper) view.findViewById(R.id.textflipper);
        // The flipper holds a single page, and its image opens event 7, the only event with a
        // picture.
        assertEquals(1, flipper.getChildCount());
        flipper.getChildAt(0).findViewById(R.id.adimage).performClick();
        assertEquals("7", shadowOf(view).getNextStartedActivity().getStringExtra("aid"));
        // Leaving the screen stops its banner timer.
        assertEquals(1, banner.size());
        // Destroying the screen must end the banner timer's thread; join waits at most ten
        // seconds, so a timer left running fails the assertion instead of hanging the test.
        Thread timer = banner.iterator().next();
        screen.destroy();
        timer.join(10000);
        assertFalse(timer.isAlive());

        // Without a network only the dialog shows, and a swipe before any banner is drawn does nothing
        // (the refresh that onResume starts is held back, so none is).
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // From here on the executor discards AsyncTask work without running it.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ActivityView offline = Robolectric.buildActivity(ActivityView.class, new Intent()).setup().get();
        assertEquals("请将您手机的移动数据或WIFI打开", dialogMessage());
        // A drag from x 300 to x 100 over 40 ms is a 200-pixel leftward swipe; currentPage stays 1
        // because there are no banner pages to move to.
        offline.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        offline.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
        offline.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(1, offline.currentPage);
    }

    @Test
    public void eventDetailShowsPageAdShareAndSignUp() {
        // aid 7 selects the event that has a picture and is_address set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityViewInfo.class)
                .putExtra("title", "孕妇瑜伽").putExtra("aid", "7");
        ActivityViewInfo info = Robolectric.buildActivity(ActivityViewInfo.class, intent).setup().get();
        WebView web = (WebView) info.findViewById(R.id.webview);
        // The wait covers both the HTML load and the ad container becoming visible, since the
        // checks below use both.
        Ui.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && info.findViewById(R.id.adcontainer).getVisibility() == View.VISIBLE);
        // The event's html is loaded into the WebView unchanged, as data.
        assertEquals("<p>瑜伽课</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        info.findViewById(R.id.adcontainer).findViewById(R.id.adimage).performClick();
        // The ad's art_id, 9, becomes the aid of the screen it opens.
        assertEquals("9", shadowOf(info).getNextStartedActivity().getStringExtra("aid"));

        info.findViewById(R.id.shareDetail).performClick();
        // The share intent is started some time after the click; peekNextStartedActivity leaves it
        // in place for getNextStartedActivity to take.
        Ui.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent share = shadowOf(info).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("好活动", share.getStringExtra("title"));

        // Sign-up receives event 7's title and aid, and its is_address value as f_is_address.
        info.findViewById(R.id.actreg).performClick();
        Intent reg = shadowOf(info).getNextStartedActivity();
        assertEquals(ActivityViewInfoReg.class.getName(), reg.getComponent().getClassName());
        assertEquals("孕妇瑜伽", reg.getStringExtra("title"));
        assertEquals("7", reg.getStringExtra("aid"));
        assertEquals("1", reg.getStringExtra("f_is_address"));
    }

    @Test
    public void signUpAsksForCodeThenSignsUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityViewInfoReg.class)
                .putExtra("title", "孕妇瑜伽").putExtra("aid", "7").putExtra("f_is_address", "1");
        ActivityViewInfoReg reg = Robolectric.buildActivity(ActivityViewInfoReg.class, intent).setup().get();
        assertEquals("孕妇瑜伽", ((TextView) reg.findViewById(R.id.text_bar)).getText().toString());
        // With the phone number empty, submit stops at a dialog.
        reg.findViewById(R.id.submit).performClick();
        assertEquals("手机号码不能为空", dialogMessage());

        // No view has focus when the date field is tapped
        reg.f_mob.setText("13800001111");
        // The name contains a space and a plus sign and the address an ampersand; the sign-up
        // stored by the backend must hold them exactly as typed.
        reg.f_user.setText("李 娜+");
        reg.f_address.setText("朝阳区1号&2号");
        // Tapping the due-date field opens the wheel picker.
        reg.f_duedate.performClick();
        // Confirmed unmoved, the wheels give today (on 1 January no wheel moves when the picker opens)
        reg.findViewById(R.id.f_duedate_picker_button).performClick();
        // Calendar.MONTH is zero-based, so March (index 2) prints as 3, and no part of the date is
        // zero-padded.
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        String monthDay = "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DATE);
        assertEquals(year + monthDay, reg.f_duedate.getText().toString());
        // The picker is reopened and the year wheel moved: item 0 is 1980 and item n is 1980 + n,
        // so item year + 1 - 1980 is next year.
        reg.f_duedate.performClick();
        ((WheelView) reg.findViewById(R.id.year)).setCurrentItem(year + 1 - 1980);
        reg.findViewById(R.id.f_duedate_picker_button).performClick();
        // Confirming hides the picker and writes the wheels' date into the field.
        assertEquals(View.GONE, reg.findViewById(R.id.f_duedate_picker).getVisibility());
        assertEquals((year + 1) + monthDay, reg.f_duedate.getText().toString());
        // Reopened, the wheels are back on today: turning only the day (to another than today's) keeps today's year and month
        reg.f_duedate.performClick();
        // Today's day of month mod 28 plus 1 always lies in 1..28 and never equals today: the 5th
        // gives 6, and the 28th gives 1.
        int day = today.get(Calendar.DATE) % 28 + 1;
        ((WheelView) reg.findViewById(R.id.day)).setCurrentItem(day - 1);
        String otherDay = "-" + (today.get(Calendar.MONTH) + 1) + "-" + day;
        // The field changes as soon as the day wheel turns, before any confirmation.
        assertEquals(year + otherDay, reg.f_duedate.getText().toString());
        ((WheelView) reg.findViewById(R.id.year)).setCurrentItem(year + 1 - 1980);
        // Next year is chosen and confirmed again, so the stored date is next year with the other
        // day.
        reg.findViewById(R.id.f_duedate_picker_button).performClick();

        // The first complete submit asks for an SMS code: the captcha field appears and the phone
        // field locks, so the number cannot change between the two submits.
        reg.findViewById(R.id.submit).performClick();
        Ui.waitFor(() -> reg.f_captcha.getVisibility() == View.VISIBLE);
        assertEquals("验证码已发送到您的手机，请填写验证码完成报名！", dialogMessage());
        assertFalse(reg.f_mob.isEnabled());
        // The backend's store returns the code it issued for that number, which is typed in here.
        reg.f_captcha.setText(backend.store().smsCode("13800001111"));
        reg.findViewById(R.id.submit).performClick();
        // Waits for both the stored sign-up and the success dialog.
        Ui.waitFor(() -> !backend.store().signUps().isEmpty() && dialogMessage().equals("报名成功"));
        Map<String, String> signUp = backend.store().signUps().get(0);
        assertEquals("7", signUp.get("topicid"));
        assertEquals("李 娜+", signUp.get("name"));
        // expected holds the due date exactly as the field showed it.
        assertEquals((year + 1) + otherDay, signUp.get("expected"));
        assertEquals("朝阳区1号&2号", signUp.get("address"));
    }
}

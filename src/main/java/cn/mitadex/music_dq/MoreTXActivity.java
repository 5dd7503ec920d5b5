/*
 * Reminder settings screen with an on/off checkbox, a time of day and a repeat cycle, loaded from
 * and saved to a server. onCreate sets defaults, then loadSettings runs MoreTXLoadTask while a
 * CustomAlertDialog is shown. showTimeWheel and showCycleWheel reuse the shared picker layout.
 * They set hourSelecting and cycleSelecting to mark which picker is open and attach wheel and
 * confirm listeners that receive this activity. saveSettings builds a query fragment from the
 * hour, minute, cycle and close fields, copies them into the saved fields and hands the fragment
 * to submitSettings, which runs MoreTXSaveTask.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitadex.service.PlayerPanel;
import cn.taldabex.library.ArrayWheelAdapter;
import cn.taldabex.library.CustomAlertDialog;
import cn.taldabex.library.TitleBarController;
import cn.taldabex.library.WheelView;

import com.baidu.mobstat.StatService;

public class MoreTXActivity extends Activity {
    private TitleBarController helper;
    Activity activity;
    CheckBox enableBox;
    TextView timeView;
    TextView cycleView;
    boolean hourSelecting, cycleSelecting, cyclePicked;
    String hour, minute, cycle, close;
    String savedHour, savedMinute, savedCycle, savedClose;
    private MoreTXLoadTask loadTask;
    private MoreTXSaveTask saveTask;
    /**
     * Holds the progress dialog shown by loadSettings and submitSettings; being a package field,
     * it is reachable from the tasks and listeners that receive this activity.
     */
    CustomAlertDialog dialog;
    /**
     * Static helper showing a message with a single "确定" button.
     */
    public static void showMessage(Activity activity,String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton("确定",new MoreTXAlertCancelListener()).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni == null || !ni.isConnected()) {
            return false;
        }
        return true;
    }
    /**
     * close is "0" when the box is checked and "1" when unchecked. For example, checked with hour
     * "9", minute "30" and cycle "1" gives "&close=0&hour=9&m=30&cycle=1". The saved copies are
     * taken before the request is sent, whatever its outcome.
     */
    public void saveSettings(){
        if(enableBox.isChecked())close="0";else close="1";
        String data = "&close=" + close
                + "&hour=" + hour
                + "&m=" + minute
                + "&cycle=" + cycle;
        savedClose=close;
        savedHour=hour;
        savedMinute=minute;
        savedCycle=cycle;
        submitSettings(data);
    }
    /**
     * With no network, no dialog or task is started and only the warning dialog appears.
     */
    public void submitSettings(String data){
        if (isNetworkAvailable(activity)) {
            dialog=new CustomAlertDialog(activity);
            dialog.show();
            saveTask=new MoreTXSaveTask(this);
            saveTask.execute(new String[]{data});
        } else {
            new AlertDialog.Builder(activity).setTitle(
                    activity.getResources().getText(R.string.tuling)).setMessage("请将您手机的移动数据或WIFI打开").setPositiveButton("确定", new MoreTXDialogCancelListener(this)).show();
        }
    }
    public void loadSettings(){
        if (isNetworkAvailable(activity)) {
            dialog=new CustomAlertDialog(activity);
            dialog.show();
            loadTask=new MoreTXLoadTask(this);
            loadTask.execute(new String[]{""});
        } else {
            new AlertDialog.Builder(activity).setTitle(
                    activity.getResources().getText(R.string.tuling)).setMessage("请将您手机的移动数据或WIFI打开").setPositiveButton("确定", new MoreTXDialogDismissListener(this)).show();
        }
    }
    /**
     * The hour wheel lists 8 through 24, which is 17 entries. The loop selects the entry equal to
     * hour; for example "13" selects index 5. A value with no match leaves the wheel where it was.
     */
    public void showTimeWheel(){
        hourSelecting = true;
        cycleSelecting = false;
        WheelView hours = (WheelView) activity.findViewById(R.id.hour);
        WheelView mins = (WheelView) activity.findViewById(R.id.mins);
        WheelView secs = (WheelView) activity.findViewById(R.id.secs);
        mins.setVisibility(View.VISIBLE);
        secs.setVisibility(View.GONE);
        LinearLayout pickerLayout = (LinearLayout) activity.findViewById(R.id.pickerLayout);
        Button pickerConfirm = (Button) activity.findViewById(R.id.pickerConfirm);
        pickerLayout.setVisibility(View.VISIBLE);
        String[] hourArray = new String[] { "8", "9", "10", "11", "12", "13", "14",
                "15", "16","17","18","19","20","21","22","23","24" };
        hours.setVisibleItems(5);
        hours.setAdapter(new ArrayWheelAdapter(hourArray));
        for(int i=0;i< hourArray.length;i++){
            if(hourArray[i].equals(hour)){
                hours.setCurrentItem(i);
            }
        }
        MoreTXHourWheelListener hourListener=new MoreTXHourWheelListener(this,hourArray);
        hours.addChangedListener(hourListener);
        // Quarter-hour choices; "00" is index 0 and "45" is index 3.
        String[] minuteArray = new String[] { "00", "15", "30", "45" };
        mins.setVisibleItems(5);
        mins.setAdapter(new ArrayWheelAdapter(minuteArray));
        MoreTXMinuteWheelListener minuteListener=new MoreTXMinuteWheelListener(this,minuteArray);
        mins.addChangedListener(minuteListener);
        for(int i=0;i<minuteArray.length;i++){
            if(minuteArray[i].equals(minute)){
                mins.setCurrentItem(i);
            }
        }
        // The confirm listener gets the picker layout, all three wheels and the hour listener.
        pickerConfirm.setOnClickListener(new MoreTXTimeConfirmListener(this, pickerLayout, mins, secs, hours, hourListener));
    }
    /**
     * Reuses the R.id.hour wheel for the cycle choices and always opens at index 1 ("工作日"),
     * whatever the current cycle is. cyclePicked is reset to false on each opening.
     */
    public void showCycleWheel(){
        hourSelecting = false;
        cycleSelecting = true;
        cyclePicked = false;
        WheelView hours = (WheelView) activity.findViewById(R.id.hour);
        WheelView mins = (WheelView) activity.findViewById(R.id.mins);
        WheelView secs = (WheelView) activity.findViewById(R.id.secs);
        mins.setVisibility(View.GONE);
        secs.setVisibility(View.GONE);
        LinearLayout pickerLayout = (LinearLayout) activity.findViewById(R.id.pickerLayout);
        Button pickerConfirm = (Button) activity.findViewById(R.id.pickerConfirm);
        pickerLayout.setVisibility(View.VISIBLE);
        String[] cycleArray = new String[] { "不重复", "工作日", "周末" };
        hours.setVisibleItems(5);
        hours.setAdapter(new ArrayWheelAdapter(cycleArray));
        hours.setCurrentItem(1);
        MoreTXCycleWheelListener cycleListener=new MoreTXCycleWheelListener(this,cycleArray);
        hours.addChangedListener(cycleListener);
        pickerConfirm.setOnClickListener(new MoreTXCycleConfirmListener(this, pickerLayout, mins, secs, cycleArray, hours, cycleListener));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tx_module);
        PlayerPanel marqueeService = new PlayerPanel(this);
        marqueeService.setup();
        helper=new TitleBarController(this);
        helper.setService(marqueeService);
        activity=this;
        enableBox=(CheckBox)activity.findViewById(R.id.onoff);
        timeView=(TextView)activity.findViewById(R.id.counter);
        cycleView=(TextView)activity.findViewById(R.id.tixing);
        Button tixingBtn=(Button)activity.findViewById(R.id.TX_Button);
        enableBox.setOnClickListener(new MoreTXSwitchListener(this));
        timeView.setText("8:00");
        tixingBtn.setOnClickListener(new MoreTXSaveListener(this));
        timeView.setOnClickListener(new MoreTXTimeClickListener(this));
        cycleView.setOnClickListener(new MoreTXCycleClickListener(this));
        // These defaults feed saveSettings, and the view texts set around them match them.
        hour="8";minute="00";cycle="1";close="1";
        timeView.setText("8:00");
        cycleView.setText("工作日");
        // Called after the defaults are assigned and the listeners are attached.
        loadSettings();
        ((Button)activity.findViewById(R.id.back_button)).setOnClickListener(new MoreTXBackPressListener(this));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.closeService();
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(activity);
    }
}

/*
 * Lets the user view and change a minute-based timer kept in OffService. onCreate wires a checkbox
 * and a countdown label to listener classes and reflects the service's state. The box is checked
 * only when OffService.instance exists and is enabled, and the label shows remainingMinutes
 * followed by "分钟". setupWheels opens the shared picker layout with a single wheel of minute
 * choices. Its change listener and confirm listener both receive this activity and the choices
 * array, so they handle the pick.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitadex.service.OffService;
import cn.mitadex.service.PlayerPanel;
import cn.taldabex.library.ArrayWheelAdapter;
import cn.taldabex.library.TitleBarController;
import cn.taldabex.library.WheelView;

import com.baidu.mobstat.StatService;

public class MoreOffActivity extends Activity {
    private TitleBarController helper;
    TextView countdownView;
    CheckBox checkBox;
    private Activity activity;
    int minutes;
    /**
     * Only the wheel R.id.hour is used. It holds minute choices 10 to 60 in steps of 5 (11
     * entries), starting at "10"; mins and secs stay hidden.
     */
    public void setupWheels() {
        WheelView timerWheel = (WheelView) activity.findViewById(R.id.hour);
        WheelView mins = (WheelView) activity.findViewById(R.id.mins);
        WheelView secs = (WheelView) activity.findViewById(R.id.secs);
        mins.setVisibility(View.GONE);
        secs.setVisibility(View.GONE);
        LinearLayout pickerLayout = (LinearLayout) activity.findViewById(R.id.pickerLayout);
        Button pickerConfirm = (Button) activity.findViewById(R.id.pickerConfirm);
        pickerLayout.setVisibility(View.VISIBLE);
        // Index 0 maps to "10" and index 10 to "60"; each step adds 5 minutes.
        String[] minuteChoices = new String[] { "10", "15", "20", "25","30","35","40","45","50","55","60" };
        timerWheel.setVisibleItems(5);
        timerWheel.setAdapter(new ArrayWheelAdapter(minuteChoices));
        // The wheel always opens at "10", whatever value the service currently holds.
        timerWheel.setCurrentItem(0);
        MoreOffWheelListener wheelListener=new MoreOffWheelListener(this,minuteChoices);
        timerWheel.addChangedListener(wheelListener);
        // The confirm listener gets the picker layout, all three wheels and the change listener
        // that tracked the choice.
        pickerConfirm.setOnClickListener(new MoreOffPickerConfirmListener(this,pickerLayout,mins,secs,timerWheel,wheelListener));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_off);
        PlayerPanel playerPanel = new PlayerPanel(this);
        playerPanel.setup();
        helper=new TitleBarController(this);
        helper.setService(playerPanel);
        helper.bindBackButton();
        activity=this;
        checkBox=(CheckBox) activity.findViewById(R.id.onoff);
        countdownView=(TextView) activity.findViewById(R.id.counter);
        // The checkbox and label share this activity through their listeners; checkBox and
        // countdownView are package fields so those listeners can update them.
        checkBox.setOnClickListener(new MoreOffSwitchListener(this));
        countdownView.setOnClickListener(new MoreOffButtonListener(this));
        // The null check comes first, so a service that has not started shows as unchecked instead
        // of throwing.
        checkBox.setChecked(OffService.instance != null && OffService.instance.enabled);
        if(OffService.instance!=null){
            // When the service is absent the label keeps the text from the layout.
            countdownView.setText(OffService.instance.remainingMinutes + "分钟");
        }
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

/*
 * Collects a check date, chosen on year, month and day wheels, and a week count. Once both are
 * filled and a network is connected, it starts FmqQueryTask while a progress dialog is shown.
 * onCreate sets up the player panel and title bar, finds the two fields, and binds the calc button
 * and the date field to their listeners. initDatePicker builds the wheels, moves each one to
 * today, and binds a confirm listener that receives all three wheels, the Calendar and the year
 * listener. The selected date strings, result and the picker flags are fields left for those
 * listeners, each of which is given this activity.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitadex.service.PlayerPanel;
import cn.taldabex.library.ApiClient;
import cn.taldabex.library.ArrayWheelAdapter;
import cn.taldabex.library.CustomAlertDialog;
import cn.taldabex.library.TitleBarController;
import cn.taldabex.library.WheelView;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.Calendar;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ToolActivityFMQ extends Activity {
	
	Activity activity;

	private FmqQueryTask loadTask;
	private ApiClient dataStore;
    private TitleBarController helper;
    
	CustomAlertDialog progressDialog;
	
	String result;
	String selectedYear;
	String selectedMonth;
	String selectedDay;
	TextView dateView;
	TextView weekView;

	/**
	 * initDatePicker resets these three flags each time it runs: not dirty, not busy, enabled.
	 */
	private boolean pickerDirty;
	private boolean pickerBusy;
	boolean pickerEnabled;
	
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null)
        {
            return false;
        }

        return networkInfo.isConnected();

    }
    
    /**
     * Sends method and extra through dataStore.submit and returns the response's "fmq" value. Any
     * of the three caught exceptions gives null instead, so callers must expect null.
     */
    public String fetchResult( String method, String extra ) {
    	try {
    		dataStore.submit(method, extra);
    		return dataStore.getValue( "fmq" );
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

    	return null;
    }
    
    /**
     * Can run more than once. Each run resets the flags, makes the picker and wheels visible,
     * replaces the adapters and calls addChangingListener on each wheel again.
     */
    public void initDatePicker() {

		this.pickerBusy = false;
		this.pickerEnabled = true;
		this.pickerDirty = false;

    	final Calendar calendar = Calendar.getInstance();
		// The year wheel's listener comes after it is set to today, so the year starts there; month
		// and day follow their wheels' listeners, or keep the value their wheel already shows.
		this.selectedYear = calendar.get(Calendar.YEAR) + "";

    	final WheelView year = (WheelView) activity.findViewById(R.id.fmq_year);
    	final WheelView month = (WheelView) activity.findViewById(R.id.fmq_month);
    	final WheelView day = (WheelView) activity.findViewById(R.id.fmq_day);

    	month.setVisibility(View.VISIBLE);
		day.setVisibility(View.VISIBLE);
    	
        final LinearLayout picker = (LinearLayout) activity.findViewById(R.id.fmq_picker);
        final Button confirmButton = (Button) activity.findViewById(R.id.fmq_confirm);

        picker.setVisibility(View.VISIBLE);

    	// Years from 1980 to next year, so the current year is always there.
    	String[] years = new String[calendar.get(Calendar.YEAR) - 1978];
    	// Slot i holds 1980 + i; in 2024 that gives 2024 - 1978 = 46 slots, covering 1980 to 2025.
    	for( int i = 0; i < years.length; i++ ) years[i] = "" + (1980 + i);
    	
    	// 年选择器
        year.setVisibleItems(5);
        year.setAdapter(new ArrayWheelAdapter(years));
        
        // 选择当前年
        for( int i = 0; i < years.length; i++ ) {
        	// Only one entry can match, so the loop needs no break; in 2024 it selects index 44.
        	if( years[i].equals("" + calendar.get(Calendar.YEAR)) ) {
        		year.setCurrentItem(i);
        	}
        }

        // The year listener gets the same years array and Calendar used here, and is also handed
        // to the confirm button below.
        final FmqYearChangeListener yearChangeListener = new FmqYearChangeListener(this, years, calendar);

        year.addChangingListener(yearChangeListener);

    	String[] months = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };

    	// 月选择器
        month.setVisibleItems(5);
        month.setAdapter(new ArrayWheelAdapter(months));
        
        final FmqMonthChangeListener monthChangeListener = new FmqMonthChangeListener(this, months, calendar);

        month.addChangingListener(monthChangeListener);

        // 选择当前月
        for( int i = 0; i < months.length; i++ ) {
        	// Calendar.MONTH counts from 0, hence the + 1; in January it yields "1" and selects
        	// index 0.
        	if( months[i].equals("" + (calendar.get(Calendar.MONTH) + 1)) ) {
        		month.setCurrentItem(i);
        	}
        }
        
    	// The day wheel lists 31 days whatever the month. DAY_OF_MONTH counts from 1, so day d
    	// sits at index d - 1.
    	String[] days = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15",
    			"16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"  };

    	// 日选择器
        day.setVisibleItems(5);
        day.setAdapter(new ArrayWheelAdapter(days));

        day.addChangingListener(new FmqDayChangeListener(this, days, calendar));

        // 选择当前日
        for( int i = 0; i < days.length; i++ ) {
        	if( days[i].equals("" + calendar.get(Calendar.DAY_OF_MONTH)) ) {
        		day.setCurrentItem(i);
        	}
        }

        // The confirm listener receives the picker layout, all three wheels, the Calendar and the
        // year listener, in that argument order.
        confirmButton.setOnClickListener( new FmqPickerConfirmListener(this, picker, month, day, calendar, year, yearChangeListener) );
    }
    
	/**
	 * Checks run in a fixed order: network, date (dateView), week (weekView).
	 * Only the first failure is reported, and the query starts only when all pass.
	 */
	public void validateAndSubmit() {
		if( isNetworkAvailable(activity) ) {
			
			if( dateView.getText().length() == 0 ) {
				DialogInterface.OnClickListener cancelListener = new FmqDateCancelListener(this);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getResources().getText(R.string.dialog_title));
				builder.setMessage("检查日期不能为空");
				builder.setPositiveButton("确定", cancelListener);

				builder.show();
			} else if( weekView.getText().length() == 0 ) {
				DialogInterface.OnClickListener cancelListener = new FmqWeekCancelListener(this);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getResources().getText(R.string.dialog_title));
				builder.setMessage("孕周不能为空");
				builder.setPositiveButton("确定", cancelListener);

				builder.show();
			} else {
				// Each press that passes every check creates a new progress dialog and a new task.
				// The dialog is stored in progressDialog and shown before the task starts.
				progressDialog = new CustomAlertDialog(activity);
				progressDialog.show();
				
				loadTask = new FmqQueryTask(this);
				loadTask.execute("");
			}
		} else {
			DialogInterface.OnClickListener cancelListener = new FmqNetworkCancelListener(this);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getResources().getText(R.string.dialog_title));
			builder.setMessage("请将您手机的移动数据或WIFI打开");
			builder.setPositiveButton("确定", cancelListener);

			builder.show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_fmq);

	    activity = this;
	    dataStore = new ApiClient(activity);

	    // The player panel is set up and then handed to the title bar controller, whose
	    // closeService call in onDestroy pairs with it.
	    PlayerPanel player = new PlayerPanel(this);
	    player.setup();
	    
        helper = new TitleBarController(this);
        helper.setService(player);
        helper.bindBackButton();
	    
	    TextView title = (TextView) activity.findViewById(R.id.title);
	    title.setText("分娩期自测");
        
	    // The date goes to a TextView and the week to an EditText, both found under the ids shown.
	    // validateAndSubmit checks only whether each one has text.
	    dateView = (TextView) activity.findViewById(R.id.bloodType);
	    weekView = (EditText) activity.findViewById(R.id.partnerBloodType);

	    Button recheck = (Button) activity.findViewById(R.id.calc_button);
	    recheck.setOnClickListener(new FmqButtonClickListener(this));
	    
	    // The date field (bloodType) is clicked to pick a value, so this listener handles that click
	    // rather than text entry.
	    dateView.setOnClickListener(new FmqKeyboardHideClickListener(this));
	}
	
	@Override
	public void onPause(){
		super.onPause();
		StatService.onPause(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(activity);	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// helper is set in onCreate, so this call relies on onCreate having completed.
		helper.closeService();
	}
}

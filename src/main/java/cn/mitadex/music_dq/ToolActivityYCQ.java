/*
 * Runs a due-date form: the user picks a cycle length from a one-wheel list of 3, 4 or 5 weeks and
 * a last-period date from three wheels, then submits. Both pickers reuse one panel (picker_lay
 * with wv1 to wv3); showWeekPicker hides the second and third wheels, and showDatePicker shows
 * them again. isWeekMode and isDateMode record which picker opened last. submit validates and
 * starts a ToolYcqExpectTask behind a progress dialog, and requestMessage is the blocking request
 * that returns the "ycq" field of the reply.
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

/**
 * Due-date calculator. It reuses the view ids blood_item and male_blood_item: cycleView
 * (blood_item) holds the cycle, lastPeriodView (male_blood_item) the last period's date.
 */
public class ToolActivityYCQ extends Activity {

	/**
	 * Replaced with a new task on each submit that passes validation.
	 */
	private ToolYcqExpectTask submitTask;
	Activity activity;
	private ApiClient client;
	private TitleBarController pageHelper;

	TextView cycleView;
	TextView lastPeriodView;
	/**
	 * All three are kept as text; selectedYear is set again from the clock on every showDatePicker
	 * call.
	 */
	String selectedYear;
	String selectedDay;
	String selectedMonth;
	String result;

	/**
	 * Created anew on each valid submit and kept in a field so it outlives the submit call.
	 */
	CustomAlertDialog progressDialog;
	boolean isWeekMode;
	boolean isDateMode;
	/**
	 * Cleared by both pickers when they open.
	 */
	boolean wheelReady;
	
	/**
	 * True only when an active network exists and is connected; no active network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
	
	// Sends the request and returns the "ycq" field of the response, or null on failure
	public String requestMessage(String method, String extra) {
		// Returns null when any caught exception occurs; each exception is only printed.
		String outResult = null;
		try {
			client.request(method, extra);
			outResult = client.getValue("ycq");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outResult;
	}
	
	/**
	 * Uses only the first wheel; wv2 and wv3 are hidden because the date picker may have left them
	 * visible.
	 */
	public void showWeekPicker(){
		this.isWeekMode = true;
		this.isDateMode = false;
		this.wheelReady = false;
		final WheelView wv1 = (WheelView) activity.findViewById(R.id.wv1);
		final WheelView wv2 = (WheelView) activity.findViewById(R.id.wv2);
		final WheelView wv3 = (WheelView) activity.findViewById(R.id.wv3);
		wv2.setVisibility(View.GONE);
		wv3.setVisibility(View.GONE);
		final LinearLayout pickerLayout = (LinearLayout) activity.findViewById(R.id.picker_lay);
		Button buttonConfirm = (Button) activity.findViewById(R.id.button1);
		pickerLayout.setVisibility(View.VISIBLE);
		String[] items = {"3周", "4周", "5周"};
		wv1.setVisibleItems(5);
		wv1.setAdapter(new ArrayWheelAdapter(items));
		// Index 1 preselects "4周", the middle of the three choices, before the listener is
		// attached.
		wv1.setCurrentItem(1);
		ToolYcqWheelListener wheelListener = new ToolYcqWheelListener(this, items);
		wv1.addChangeListener(wheelListener);
		buttonConfirm.setOnClickListener(new ToolYcqPickerConfirmListener(this, pickerLayout, wv2, wv3, items, wv1, wheelListener));
	}
	
	/**
	 * Opens three wheels for year, month and day. The year (selectedYear) starts at this year on every
	 * open, as its wheel's listener comes after the wheel is set; month and day follow their wheels. One
	 * Calendar instance is read for the preselection and passed to every listener and to the
	 * confirm listener, so they all share it.
	 */
	public void showDatePicker(){
		this.isWeekMode = false;
		this.isDateMode = true;
		this.wheelReady = false;
		// Read once, so the year range and the three preselections all come from the same moment.
		Calendar c=Calendar.getInstance(); 
		this.selectedYear = c.get(Calendar.YEAR) + "";
		final WheelView wv1 = (WheelView) activity.findViewById(R.id.wv1);
		final WheelView wv2 = (WheelView) activity.findViewById(R.id.wv2);
		final WheelView wv3 = (WheelView) activity.findViewById(R.id.wv3);
		wv2.setVisibility(View.VISIBLE);
		wv3.setVisibility(View.VISIBLE);
		final LinearLayout pickerLayout = (LinearLayout) activity.findViewById(R.id.picker_lay);
		Button buttonConfirm = (Button) activity.findViewById(R.id.button1);
		pickerLayout.setVisibility(View.VISIBLE);
		// Years from 1980 to next year, so the current year is always there.
		String[] items = new String[c.get(Calendar.YEAR) - 1978];
		// For a current year Y, the array holds Y - 1978 entries, and the last one is 1980 + (Y -
		// 1979) = Y + 1.
		for (int y = 0; y < items.length; y++) items[y] = String.valueOf(1980 + y);
		wv1.setVisibleItems(5);
		wv1.setAdapter(new ArrayWheelAdapter(items));
		// Preselect the wheel entries matching the current date
		int i = 0;
		// The scan runs over every entry without breaking, but years are distinct, so
		// setCurrentItem runs once.
		while(i < items.length){
			if(items[i].equals(String.valueOf(c.get(Calendar.YEAR)))){
				wv1.setCurrentItem(i);
			}
			i++;
		}
		ToolYcqYearWheelListener wheelListener = new ToolYcqYearWheelListener(this, items, c);
		wv1.addChangeListener(wheelListener);
		String[] items2 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
		wv2.setVisibleItems(5);
		wv2.setAdapter(new ArrayWheelAdapter(items2));
		// The month and day listeners are attached before their preselection, and the year
		// listener after it; keep that order when editing.
		wv2.addChangeListener(new ToolYcqMonthWheelListener(this, items2, c));
		i = 0;
		while (i < items2.length) {
			// Calendar.MONTH counts from 0, so adding 1 matches the labels 1 to 12; for example,
			// month 0 becomes "1" at index 0.
			if (items2[i].equals(String.valueOf(c.get(Calendar.MONTH) + 1))) {
				wv2.setCurrentItem(i);
			}
			i++;
		}
		// Days 1 to 31 are offered whatever the month, so the wheel itself allows a 31st in a
		// shorter month.
		String[] items3 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
		wv3.setVisibleItems(5);
		wv3.setAdapter(new ArrayWheelAdapter(items3));
		wv3.addChangeListener(new ToolYcqDayWheelListener(this, items3, c));
		i = 0;
		while (i < items3.length) {
			// DAY_OF_MONTH counts from 1, so it compares directly with the labels; day 15 matches
			// index 14.
			if (items3[i].equals(String.valueOf(c.get(Calendar.DAY_OF_MONTH)))) {
				wv3.setCurrentItem(i);
			}
			i++;
		}
		// The confirm listener gets the shared Calendar and the year wheel's listener, but not the
		// month or day listeners.
		buttonConfirm.setOnClickListener(new ToolYcqDateConfirmListener(this, pickerLayout, wv2, wv3, c, wv1, wheelListener));
	}
	
	/**
	 * Same check order as the blood type form: network, then the cycle field, then the last-period
	 * field. The task starts only when both fields are non-empty.
	 */
	public void submit(){
		if(isNetworkAvailable(activity)){
			if(cycleView.getText().length() == 0){
				new AlertDialog.Builder(activity)
						.setTitle(this.activity.getResources().getText(R.string.app_name))
						.setMessage("月经周期不能为空")
						.setPositiveButton("确定", new ToolYcqCycleCancelDialogListener(this))
						.show();
			}
			else if(lastPeriodView.getText().length() == 0){
				new AlertDialog.Builder(activity)
						.setTitle(this.activity.getResources().getText(R.string.app_name))
						.setMessage("末次月经日期不能为空")
						.setPositiveButton("确定", new ToolYcqDateCancelDialogListener(this))
						.show();
			}
			else{
				// Starting the task comes only after both fields have passed their checks.
				progressDialog = new CustomAlertDialog(this.activity);
				progressDialog.show();
				submitTask = new ToolYcqExpectTask(this);
				submitTask.execute("");
			}
		}
		else{
			new AlertDialog.Builder(activity)
					.setTitle(this.activity.getResources().getText(R.string.app_name))
					.setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定", new ToolYcqNetworkCancelDialogListener(this))
					.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the view lookups; it reuses the blood-type ids described
		// on the class.
		setContentView(R.layout.ycq_detail_layout);
		activity = this;
		client = new ApiClient(this.activity);
		PlayerPanel player = new PlayerPanel(this);
		player.setup();
		pageHelper = new TitleBarController(this);
		pageHelper.setService(player);
		pageHelper.bindBackButton();
		
		TextView title = (TextView) activity.findViewById(R.id.title_text);
		title.setText("预产期计算");
		cycleView = (TextView) activity.findViewById(R.id.blood_item);
		lastPeriodView = (TextView) activity.findViewById(R.id.male_blood_item);
		cycleView.setOnClickListener(new ToolYcqKeyboardCycleListener(this));
		lastPeriodView.setOnClickListener(new ToolYcqKeyboardDateListener(this));
		
		Button submitButton = (Button) activity.findViewById(R.id.submit_button);
		// Validation happens inside submit, reached from this listener.
		submitButton.setOnClickListener(new ToolYcqSubmitListener(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the player panel that onCreate handed to the title bar controller.
		pageHelper.closeService();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Matched by StatService.onResume below.
		StatService.onPause(this.activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this.activity);
	}

}

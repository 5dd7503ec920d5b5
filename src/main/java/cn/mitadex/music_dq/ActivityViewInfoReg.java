/*
 * Collects an event sign-up form and hands it to SignUpTask once it passes validation. onCreate
 * binds the fields, the ApiClient, the player panel and the title bar, and reads the "aid",
 * "title" and "f_is_address" extras, so it must run before submit, datePickerInit or fetch. submit
 * checks the network and then each required field in a fixed order, and stops at the first failure
 * with a dialog. datePickerInit fills three wheels for the due date; their listeners and the
 * confirm button receive this activity. fetch performs one request through requestHelper and
 * returns the parsed Progress.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitadex.service.PlayerPanel;
import cn.taldabex.library.ApiClient;
import cn.taldabex.library.ArrayWheelAdapter;
import cn.taldabex.library.CustomAlertDialog;
import cn.taldabex.library.TitleBarController;
import cn.taldabex.library.WheelView;
import cn.taldabex.model.Progress;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.Calendar;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ActivityViewInfoReg extends Activity {

	// 声明页面变量
	Activity activity;
	/**
	 * A new dialog is created and shown on every submit that passes all checks, and the previous
	 * reference is replaced.
	 */
	CustomAlertDialog progressDialog;
	
	private ApiClient requestHelper;	// 声明接口通信工具类
	/**
	 * Read from the "aid" intent extra in onCreate.
	 */
	String aid;							// 声明活动ID
	EditText f_mob;						// 声明电话号码
	EditText f_captcha;					// 声明验证码输入框
	EditText f_user;					// 声明姓名
	TextView f_duedate;					// 声明预产期
	/**
	 * datePickerInit sets year to the current year; this class never assigns month or day, but the
	 * wheel listeners built in datePickerInit receive this activity.
	 */
	String year;						// 声明年
	String month;						// 声明月
	String day;							// 声明日
	EditText f_address;					// 声明收件地址
	private TitleBarController pageHelper;	// 声明标题栏控制工具类
	private SignUpTask signUpTask;		// 声明报名异步任务
	Progress regInfo;					// 声明活动报名接口实体类
	/**
	 * While false, submit skips the captcha check and fetch passes false to getSignUpResult.
	 */
	boolean f_captcha_need = false;		// 声明需要验证码的标识
	/**
	 * True only when the "f_is_address" extra equals "1"; when false the address field is hidden
	 * and not required.
	 */
	private boolean f_is_address;		// 声明需要收件地址标识

	/**
	 * 提交报名
	 */
	public void submit() {
		
		// 获取当前设备的网络状态
		boolean isConnected = isNetworkConnected(activity);
		
		// Checks run in this order and only the first failing one is reported: with both phone and
		// name empty, only the phone dialog appears. The address is checked only when f_is_address
		// is true, and the captcha only when f_captcha_need is true.
		if (isConnected) {
			// 判断手机号码的控件是否为空
			if (f_mob.getText().length() == 0) {
				
				// 显示提示框
				new AlertDialog.Builder(activity)
						.setTitle(activity.getResources().getText(R.string.information))
						.setMessage("手机号码不能为空")
						.setPositiveButton("确定", new RegPhoneDialogCancelListener(this))
						.show();
				
			} else if (f_user.getText().length() == 0) {
				
				// 显示提示框
				new AlertDialog.Builder(activity)
						.setTitle(activity.getResources().getText(R.string.information))
						.setMessage("姓名不能为空")
						.setPositiveButton("确定", new RegNameDialogCancelListener(this))
						.show();
				
			} else if (f_duedate.getText().length() == 0) {
				
				// 显示提示框
				new AlertDialog.Builder(activity)
						.setTitle(activity.getResources().getText(R.string.information))
						.setMessage("预产期不能为空")
						.setPositiveButton("确定", new RegDueDateDialogCancelListener(this))
						.show();
				
			} else if (f_address.getText().length() == 0 && f_is_address) {
				
				// 显示提示框
				new AlertDialog.Builder(activity)
					.setTitle(activity.getResources().getText(R.string.information))
					.setMessage("收件地址不能为空")
					.setPositiveButton("确定", new RegAddressDialogCancelListener(this))
					.show();
				
			} else if (f_captcha_need && f_captcha.getText().length() == 0) {
				
				// 显示提示框
				new AlertDialog.Builder(activity)
						.setTitle(activity.getResources().getText(R.string.information))
						.setMessage("验证码不能为空")
						.setPositiveButton("确定", new RegCaptchaDialogCancelListener(this))
						.show();
				
			} else {
				
				// 显示加载对话框
				progressDialog = new CustomAlertDialog(activity);
				// The loading dialog is shown before the task starts so that it covers the whole
				// request.
				progressDialog.show();
				
				// 执行异步线程
				signUpTask = new SignUpTask(this);
				// The task gets a single empty string as its argument.
				signUpTask.execute("");
				
			}
		} else {
			
			// 显示提示框
			new AlertDialog.Builder(activity)
					.setTitle(activity.getResources().getText(R.string.information))
					.setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定", new RegNetworkDialogCancelListener(this))
					.show();
			
		}

	}

	/**
	 * 背景线程获取报名结果数据实体类
	 * 
	 * @param method
	 *            接口地址
	 * @param query
	 *            the sign-up step and its parameters, the event id among them
	 * @return 活动报名接口实体类
	 */
	public Progress fetch(String method, String query) {
		
		// Starts as an empty Progress, so if any of the three caught exceptions is thrown a
		// non-null object is still returned.
		Progress f = new Progress();
		
		// getSignUpResult takes no request data, so it reads what the preceding request call left
		// in requestHelper; the two calls must keep this order.
		try {

			// 执行接口通信方法
			requestHelper.request(method, query);

			// 获取接口返回的实体类
			f = requestHelper.getSignUpResult(f_captcha_need);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return f;
		
	}

	/**
	 * 判断当前设备的网络状态
	 * 
	 * @param context
	 *            上下文
	 * @return 是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		
		// getActiveNetworkInfo returns null when no network is active, and that case yields false
		// instead of a NullPointerException.
		return (info != null && info.isConnected());
		
	}

	
	/**
	 * 日期选择控件的实现
	 */
	public void datePickerInit(){
		
		// Year starts at this year, as its wheel's listener comes after the wheel is set. Month and
		// day are not set here: their wheels' listeners follow them.
		year = Calendar.getInstance().get(Calendar.YEAR) + "";
		
		// Today's date sets the preselected item on every wheel and is passed to each wheel
		// listener.
		Calendar c = Calendar.getInstance();
		
		// 绑定控件
		WheelView wvYears = (WheelView) activity.findViewById(R.id.year);
		WheelView wvMonths = (WheelView) activity.findViewById(R.id.month);
		WheelView wvDays = (WheelView) activity.findViewById(R.id.day);
		wvMonths.setVisibility(View.VISIBLE);
		wvDays.setVisibility(View.VISIBLE);
		
		LinearLayout f_duedate_picker = (LinearLayout) activity.findViewById(R.id.f_duedate_picker);
		Button f_duedate_picker_button = (Button) activity.findViewById(R.id.f_duedate_picker_button);
		f_duedate_picker.setVisibility(View.VISIBLE);
		
		// 年的数据
		final String[] years = new String[c.get(Calendar.YEAR) - 1980 + 2];
		// Entry i holds the text of 1980 + i. The length is this year − 1980 + 2, so the last
		// entry is next year and this year sits at index this year − 1980.
		for (int i = 0; i < years.length; i++) years[i] = 1980 + i + "";
		
		wvYears.setVisibleItems(5);
		// ArrayWheelAdapter wraps the string array, and five rows are visible at once.
		wvYears.setAdapter(new ArrayWheelAdapter(years));
		
		// Selects the wheel item that matches today's year (the list runs from 1980 to next year).
		for(int i=0;i<years.length;i++){
			
			if(years[i].equals(c.get(Calendar.YEAR)+"")){
				wvYears.setCurrentItem(i);
			}
			
		}

		// Kept in a variable because the confirm button listener is given this same listener
		// instance.
		RegYearWheelListener yearListener = new RegYearWheelListener(this,years,c);
		wvYears.addChangingListener(yearListener);

		// 月的数据
		String months[] = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };
		
		wvMonths.setVisibleItems(5);
		wvMonths.setAdapter(new ArrayWheelAdapter(months));
		// Unlike the year wheel, this wheel gets its listener before the preselect loop runs.
		wvMonths.addChangingListener(new RegMonthWheelListener(this, months, c));
		
		// Calendar.MONTH 从0开始
		for(int i=0;i<months.length;i++){
			// For example, January gives MONTH 0, so the text "1" is matched at index 0.
			if(months[i].equals(((c.get(Calendar.MONTH) + 1)+"")))
				wvMonths.setCurrentItem(i);
		}

		// 日的数据
		String days[] = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25",
				"26", "27", "28", "29", "30", "31" };
		
		wvDays.setVisibleItems(5);
		wvDays.setAdapter(new ArrayWheelAdapter(days));
		wvDays.addChangingListener(new RegDayWheelListener(this, days, c));
		
		
		// The day list is 1 to 31 whatever the month; day 15 of the month matches "15" at index
		// 14.
		for(int i=0;i<days.length;i++){
			if(days[i].equals((c.get(Calendar.DAY_OF_MONTH)+"")))
				wvDays.setCurrentItem(i);
		}
		
		// The confirm listener is given the picker layout, all three wheels, today's date and the
		// year listener created above.
		f_duedate_picker_button.setOnClickListener(new RegDatePickConfirmListener(this,f_duedate_picker,wvMonths,wvDays,c,wvYears,yearListener));
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 呼出activity_view_info_reg.xml。
		setContentView(R.layout.activity_view_info_reg);

		// 绑定目前页面
		activity = this;

		// 构建接口通信工具类
		requestHelper = new ApiClient(activity);

		// 播放器控件设定
		PlayerPanel service = new PlayerPanel(this);
		// setup configures the player panel before it is handed to the title bar controller.
		service.setup(); // 设定播放器控件
		
		// 标题栏控件设定
		pageHelper = new TitleBarController(this);
		// Giving the panel to pageHelper lets onDestroy release it through
		// pageHelper.closeService.
		pageHelper.setService(service);
		pageHelper.bindBackButton();
		
		// 绑定控件
		TextView title = (TextView) activity.findViewById(R.id.textTitle);	// 页面标题
		TextView viewTitle = (TextView) activity.findViewById(R.id.text_bar);			// 标题 
		f_mob = (EditText) activity.findViewById(R.id.f_mob);				// 电话号码输入框
		f_captcha = (EditText) activity.findViewById(R.id.f_captcha);		// 验证码输入框
		f_user = (EditText) activity.findViewById(R.id.f_user);				// 姓名输入框
		f_duedate = (TextView) activity.findViewById(R.id.f_duedate);		// 预产期输入框
		f_address = (EditText) activity.findViewById(R.id.f_address);		// 收件地址输入框
		Button submit = (Button) activity.findViewById(R.id.submit);		// 提交按钮
		
		// 提交按钮添加点击监听
		submit.setOnClickListener(new RegSubmitClickListener(this));
		
		// 显示日期选择控件
		f_duedate.setOnClickListener(new RegKeyboardHideClickListener(this));

		// 设置页面标题
		viewTitle.setText(getIntent().getStringExtra("title"));
		title.setText("活动报名");
		aid = getIntent().getStringExtra("aid");
		
		String isAddr = getIntent().getStringExtra("f_is_address");
		
		// The "f_is_address" extra must be present, because equals is called on it directly; any
		// value other than "1" hides the address field.
		if(isAddr.equals("1")){
			f_is_address = true;
		}else{
			f_is_address = false;
			// 隐藏收件地址
			f_address.setVisibility(View.GONE);
		}
		

	}
	
	@Override
	public void onDestroy(){
		// closeService runs after super.onDestroy and relies on the pageHelper set in onCreate.
		super.onDestroy();
		// 关闭控件服务
		pageHelper.closeService();
	}
	
	// 百度统计
	@Override
	public void onResume() {
		super.onResume();
		// StatService.onResume here and StatService.onPause below are paired, so each visible
		// period of the page is reported.
		StatService.onResume(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(activity);
	}	

}

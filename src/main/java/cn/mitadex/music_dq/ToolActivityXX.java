/*
 * Runs a form where the user picks their own and their mate's blood type and sends them to a
 * server. onCreate builds the page, wires both fields and the submit button, and keeps itself in
 * `activity` for later view lookups and dialogs. Both fields open one shared wheel panel, and the
 * mode flags record which field that panel is filling. submit checks the network, then the own
 * field, then the mate field, and starts a ToolXxQueryTask behind a progress dialog only when all
 * three checks pass. requestMessage is the blocking request that returns the "msg" field.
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

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ToolActivityXX extends Activity {

	/**
	 * A new task is created on every submit that passes the checks, so this holds only the latest
	 * one.
	 */
	private ToolXxQueryTask bloodTypeTask;
	/**
	 * Set to this in onCreate, so every findViewById and dialog call through it needs onCreate to
	 * have run first.
	 */
	Activity activity;
	private ApiClient client;
	private TitleBarController pageHelper;

	TextView bloodTypeView;
	TextView mateBloodTypeView;
	String result;
	CustomAlertDialog progressDialog;
	/**
	 * Exactly one of these two flags is true after either picker opens, and it names the field the
	 * shared panel is filling.
	 */
	boolean isBloodTypeMode;
	boolean isMateBloodTypeMode;
	/**
	 * Reset to false each time a picker opens.
	 */
	boolean wheelReady;
	
	/**
	 * Returns true only when there is an active network that reports itself connected; with no
	 * active network, getActiveNetworkInfo gives null and the result is false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
	
	// Sends the request and returns the "msg" field of the response, or null on failure
	public String requestMessage(String method, String extra) {
		// Stays null when any of the three exceptions is caught; each is only printed, so a caller
		// must read null as failure.
		String outResult = null;
		try {
			client.request(method, extra);
			outResult = client.getValue("msg");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outResult;
	}
	
	public void submit(){
		if(isNetworkAvailable(activity)){
			// Only the first empty field is reported, because each check ends in its own dialog
			// and the request starts only in the last branch.
			if(bloodTypeView.getText().length() == 0){
				new AlertDialog.Builder(activity)
						.setTitle(this.activity.getResources().getText(R.string.app_name))
						.setMessage("您的血型不能为空")
						.setPositiveButton("确定", new ToolXxOwnCancelDialogListener(this))
						.show();
			}
			else if(mateBloodTypeView.getText().length() == 0){
				new AlertDialog.Builder(activity)
						.setTitle(this.activity.getResources().getText(R.string.app_name))
						.setMessage("配偶的血型不能为空")
						.setPositiveButton("确定", new ToolXxMateCancelDialogListener(this))
						.show();
			}
			else{
				// Kept in a field rather than a local, so the dialog stays reachable after submit
				// returns; a new one is made on each submit.
				progressDialog = new CustomAlertDialog(this.activity);
				progressDialog.show();
				bloodTypeTask = new ToolXxQueryTask(this);
				bloodTypeTask.execute("");
			}
		}
		else{
			new AlertDialog.Builder(activity)
					.setTitle(this.activity.getResources().getText(R.string.app_name))
					.setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定", new ToolXxNetworkCancelDialogListener(this))
					.show();
		}
	}
	
	/**
	 * Shows only the first wheel of the shared panel, filled with the four blood types, and binds
	 * the confirm button to the own-type listener.
	 */
	public void showBloodTypePicker(){
		this.isBloodTypeMode = true;
		this.isMateBloodTypeMode =false;
		this.wheelReady = false;
		final WheelView wv1 = (WheelView) activity.findViewById(R.id.wv1);
		final WheelView wv2 = (WheelView) activity.findViewById(R.id.wv2);
		final WheelView wv3 = (WheelView) activity.findViewById(R.id.wv3);
		wv2.setVisibility(View.GONE);
		wv3.setVisibility(View.GONE);
		final LinearLayout pickerLayout = (LinearLayout) activity.findViewById(R.id.picker_lay);
		Button buttonConfirm = (Button) activity.findViewById(R.id.button1);
		pickerLayout.setVisibility(View.VISIBLE);
		String[] items = {"A", "B", "AB", "O"};
		wv1.setVisibleItems(5);
		wv1.setAdapter(new ArrayWheelAdapter(items));
		// Index 1 preselects "B" from {A, B, AB, O}; this runs before the listener below is
		// attached.
		wv1.setCurrentItem(1);
		ToolXxOwnWheelListener wheelListener = new ToolXxOwnWheelListener(this, items);
		wv1.addChangeListener(wheelListener);
		// This picker pairs ToolXxOwnWheelListener with ToolXxOwnPickerConfirmListener, while the
		// mate picker pairs ToolXxMateWheelListener with ToolXxMatePickerConfirmListener. Keep these
		// pairings together when editing either method.
		buttonConfirm.setOnClickListener(new ToolXxOwnPickerConfirmListener(this, pickerLayout, wv2, wv3, items, wv1, wheelListener));
	}
	
	/**
	 * Same panel and items as the own picker, but it flips the mode flags the other way.
	 */
	public void showMateBloodTypePicker(){
		this.isBloodTypeMode =false;
		this.isMateBloodTypeMode = true;
		this.wheelReady = false;
		final WheelView wv1 = (WheelView) activity.findViewById(R.id.wv1);
		final WheelView wv2 = (WheelView) activity.findViewById(R.id.wv2);
		final WheelView wv3 = (WheelView) activity.findViewById(R.id.wv3);
		wv2.setVisibility(View.GONE);
		wv3.setVisibility(View.GONE);
		final LinearLayout pickerLayout = (LinearLayout) activity.findViewById(R.id.picker_lay);
		Button buttonConfirm = (Button) activity.findViewById(R.id.button1);
		pickerLayout.setVisibility(View.VISIBLE);
		String[] items = {"A", "B", "AB", "O"};
		wv1.setVisibleItems(5);
		wv1.setAdapter(new ArrayWheelAdapter(items));
		wv1.setCurrentItem(1);
		ToolXxMateWheelListener wheelListener = new ToolXxMateWheelListener(this, items);
		wv1.addChangeListener(wheelListener);
		buttonConfirm.setOnClickListener(new ToolXxMatePickerConfirmListener(this, pickerLayout, wv2, wv3, items, wv1, wheelListener));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before any findViewById below, or the lookups find nothing.
		setContentView(R.layout.blood_detail_layout);
		activity = this;
		client = new ApiClient(this.activity);
		PlayerPanel player = new PlayerPanel(this);
		player.setup();
		pageHelper = new TitleBarController(this);
		// The player panel is handed to the title bar controller, which releases it again in
		// onDestroy.
		pageHelper.setService(player);
		pageHelper.bindBackButton();
		
		TextView title = (TextView) activity.findViewById(R.id.title_text);
		title.setText("胎儿血型测试");
		bloodTypeView = (TextView) activity.findViewById(R.id.blood_item);
		mateBloodTypeView = (TextView) activity.findViewById(R.id.male_blood_item);
		bloodTypeView.setOnClickListener(new XxHideKeyboardClickListener(this));
		mateBloodTypeView.setOnClickListener(new ToolXxMateHideKeyboardListener(this));
		
		Button submitButton = (Button) activity.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new ToolXxSubmitListener(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with setService in onCreate.
		pageHelper.closeService();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// StatService.onPause and onResume are called in matching pairs around the time the page
		// is visible.
		StatService.onPause(this.activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this.activity);
	}

}

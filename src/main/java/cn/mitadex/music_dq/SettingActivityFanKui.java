/*
 * Collects an email address and feedback text and submits them. submit checks, in order, for a
 * network, a non-empty email and non-empty feedback, and shows a dialog for the first check that
 * fails. When all pass it shows a loading dialog and starts a submit task. submitFeedback hands
 * the method and extra to the data store, posts them, and returns the reply. The submit button's
 * click listener and every dialog listener receive this activity.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.mitadex.service.PlayerPanel;
import cn.taldabex.library.DataStore;
import cn.taldabex.library.LoadingDialog;
import cn.taldabex.library.PanelHelper;

import com.baidu.mobstat.StatService;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SettingActivityFanKui extends Activity {

	Activity activity;
	
	private DataStore dataStore;
	
	private PanelHelper helper;
	
	private SettingFeedbackSubmitTask submitTask;
	
	/**
	 * Created only when a submission starts.
	 */
	LoadingDialog progressDialog;
	
	EditText emailInput;
	EditText feedbackInput;

	String result;
	
	public static boolean isNetworkConnected(Context context) {
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
	
	/**
	 * Sends the method and its extra query (the encoded email and feedback) with post type "fk".
	 * Returns null on any request or parse failure.
	 */
	public String submitFeedback(String method,String extra) {
		// Stays null if any of the three caught exceptions is thrown.
		String result = null;

		try {
			dataStore.setParams(method, extra);
			result = dataStore.post("fk");
		} catch (ClientProtocolException e) {
			e.printStackTrace();

		} catch (JSONException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		}
		
		return result;
	}
	
	public void submit(){
		// The network is checked before the inputs, so with no connection even an empty form gets
		// the network dialog.
		if(isNetworkConnected(activity)){
			// Only emptiness is checked, so "a" passes as an email. Each failed check shows one
			// dialog and stops; when both fields are empty only the email message appears.
			if(emailInput.getText().length()==0){
				new AlertDialog.Builder(activity)
				.setTitle(
						activity.getResources().getText(
								R.string.info))
				.setMessage("E-Mail不能为空")
				.setPositiveButton("确定",
						new SettingFeedbackCancelListener(this))
				.show();
			}else if(feedbackInput.getText().length()==0){
				new AlertDialog.Builder(activity)
				.setTitle(
						activity.getResources().getText(
								R.string.info))
				.setMessage("反馈不能为空")
				.setPositiveButton("确定",
						new SettingFeedbackErrorCancelListener(this))
				.show();
			}else{
				// The loading dialog is shown before the task starts, so it covers the submission.
				progressDialog = new LoadingDialog(activity);
				progressDialog.show();
				
				submitTask = new SettingFeedbackSubmitTask(this);
				// Started with a single empty string argument; a new task replaces any earlier
				// reference on each valid submit.
				submitTask.execute("");
			}
		}else{
			new AlertDialog.Builder(activity)
			.setTitle(
					activity.getResources().getText(
							R.string.info))
			.setMessage("请将您手机的移动数据或WIFI打开")
			.setPositiveButton("确定",
					new SettingFeedbackWarnCancelListener(this))
			.show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_feedback);

		activity = this;
		
		dataStore = new DataStore(activity);

		// The panel is set up before the helper receives it and binds the back button.
		PlayerPanel playerPanel = new PlayerPanel(this);
		
		playerPanel.setup();
		
		helper = new PanelHelper(this);
		helper.setService(playerPanel);
		
		helper.bindBackButton();
		

		TextView textView = (TextView) activity.findViewById(R.id.list_head_title);
	
		textView.setText("意见反馈");
		
		// Both inputs are looked up here; submit reads them and will not work if it runs before
		// onCreate.
		emailInput = (EditText) activity.findViewById(R.id.edt_email);
		
		feedbackInput = (EditText) activity.findViewById(R.id.edt_feedback);
		
		Button submitbutton = (Button) activity.findViewById(R.id.btn_submit);
		
		submitbutton.setOnClickListener(new SettingFeedbackClickListener(this));
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// Closes the service that onCreate set on the helper.
		helper.closeService();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// 用户离开当前Activity页面.
		StatService.onPause(activity);
 	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    
	    // 用户回到当前Activity页面时.
		StatService.onResume(activity);
	}
}

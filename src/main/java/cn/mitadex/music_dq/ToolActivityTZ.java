/*
 * Collects three fetal measurements as text: biparietal diameter, abdominal circumference and
 * femur length. It checks that a network is connected and that each field is filled, then starts
 * TzCalcTask under a progress dialog. onCreate sets up the player panel and title bar, finds the
 * three inputs, and binds the calc button to TzCalcClickListener, which is given this activity.
 * fetchResult sends a method and extra through ApiClient and reads the "value" field of the
 * response, or gives null on any of its three caught exceptions. The lifecycle hooks pair the
 * StatService pause and resume calls and close the title bar's service on destroy.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.mitadex.service.PlayerPanel;
import cn.taldabex.library.ApiClient;
import cn.taldabex.library.CustomAlertDialog;
import cn.taldabex.library.TitleBarController;

import com.baidu.mobstat.StatService;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ToolActivityTZ extends Activity {
	
	Activity activity;

	private TzCalcTask loadTask;
	private ApiClient dataStore;
    private TitleBarController helper;
    
	CustomAlertDialog progressDialog;
	
	String result;
    
	/**
	 * Here these are read only to test for emptiness, in the order diameter, waist, femur.
	 */
	EditText diameterInput;
	EditText waistInput;
	EditText femurInput;
	
    /**
     * Returns false when there is no active network, and otherwise whether that network is
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null)
        {
            return false;
        }

        return networkInfo.isConnected();

    }
    
    public String fetchResult( String method, String extra ) {
    	try {
    		dataStore.submit(method, extra);
    		// The value is read only after submit returns normally; null means one of the three
    		// exceptions was caught.
    		return dataStore.getValue( "value" );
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
	 * Checks run in a fixed order: network first, then diameterInput, waistInput and femurInput.
	 * Only the first failure gets a dialog, each with its own listener, and the task starts only
	 * when all checks pass. For example, with the network up and only the waist field empty, the
	 * waist message shows and nothing is sent.
	 */
	public void validateAndSubmit() {
		if( isNetworkAvailable(activity) ) {
			
			if( diameterInput.getText().length() == 0 ) {
				DialogInterface.OnClickListener cancelListener = new TzDiameterCancelListener(this);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getResources().getText(R.string.dialog_title));
				builder.setMessage("双顶径不能为空");
				builder.setPositiveButton("确定", cancelListener);

				builder.show();
			} else if( waistInput.getText().length() == 0 ) {
				DialogInterface.OnClickListener cancelListener = new TzWaistCancelListener(this);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getResources().getText(R.string.dialog_title));
				builder.setMessage("腹围不能为空");
				builder.setPositiveButton("确定", cancelListener);

				builder.show();
			} else if( femurInput.getText().length() == 0 ) {
				DialogInterface.OnClickListener cancelListener = new TzFemurCancelListener(this);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getResources().getText(R.string.dialog_title));
				builder.setMessage("股骨长不能为空");
				builder.setPositiveButton("确定", cancelListener);

				builder.show();
			} else {
				// Each passing press makes a new dialog and a new task; the dialog is kept in the
				// package-visible progressDialog field.
				progressDialog = new CustomAlertDialog(activity);
				progressDialog.show();

				loadTask = new TzCalcTask(this);
				loadTask.execute("");
			}
		} else {
			DialogInterface.OnClickListener cancelListener = new TzNetworkCancelListener(this);
			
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
	    setContentView(R.layout.activity_tz);

	    activity = this;
	    dataStore = new ApiClient(activity);

	    // The player panel is set up before the title bar controller takes it; closeService in
	    // onDestroy pairs with this.
	    PlayerPanel player = new PlayerPanel(this);
	    player.setup();
	    
        helper = new TitleBarController(this);
        helper.setService(player);
        helper.bindBackButton();
	    
	    TextView title = (TextView) activity.findViewById(R.id.title);
	    title.setText("胎儿体重测试");
        
	    // The three inputs must be found before the calc button can be pressed, since
	    // validateAndSubmit reads all of them.
	    diameterInput = (EditText) activity.findViewById(R.id.diameterInput);
	    waistInput = (EditText) activity.findViewById(R.id.waistInput);
	    femurInput = (EditText) activity.findViewById(R.id.femurInput);

	    Button calculate = (Button) activity.findViewById(R.id.calc_button);
	    calculate.setOnClickListener(new TzCalcClickListener(this));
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
		helper.closeService();
	}
}

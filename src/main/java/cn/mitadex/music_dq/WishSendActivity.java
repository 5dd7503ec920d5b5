/*
 * Runs a wish form with name, phone and content fields and two wheel-picked fields, a type and a
 * subtype. onCreate wires the fields and calls loadWishTypes, which starts a WishConfigLoadTask
 * behind a progress dialog when online. showTypePicker reads wishTypes as a map from key to
 * display name, and showSubtypePicker reads wishSubtypes as a map from type key to an array of
 * subtype names, looked up by selectedType. submitWish passes its method argument to a
 * WishSubmitTask.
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

import com.baidu.mobstat.StatService;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class WishSendActivity extends Activity {

	private WishSubmitTask submitTask;
	private WishConfigLoadTask loadTask;
	Activity activity;
	private ApiClient client;
	private TitleBarController pageHelper;
	private String wishId;
	
	/**
	 * Null until the types are assigned; while it is null, opening the type picker starts another
	 * load instead.
	 */
	JSONObject wishTypes;
	JSONObject wishSubtypes;
	EditText nameInput;
	EditText phoneInput;
	EditText contentInput;
	TextView typeView;
	TextView subtypeView;
	/**
	 * Holds a key of wishTypes, not its display name; it must be non-null before the subtype
	 * picker fills its wheel.
	 */
	String selectedType;
	/**
	 * One of these two is true after either picker opens, naming the field that the shared panel
	 * is filling.
	 */
	boolean isTypeMode;
	boolean isSubtypeMode;
	CustomAlertDialog progressDialog;
	
	/**
	 * A dialog with no title and only one button; it is static, so any caller can use it with its
	 * own Activity.
	 */
	public static void showMessageDialog(Activity context, String message) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setNegativeButton("确定", new WishSendMessageCancelListener())
				.show();
	}
	
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
	
	public void showTypePicker() {
		// The types failed to load: load them again (or show why not) instead of opening the picker
		if (this.wishTypes == null) {
			this.loadWishTypes();
			return;
		}
		this.isTypeMode = true;
		this.isSubtypeMode = false;
		final WheelView typeWheel = (WheelView) activity.findViewById(R.id.wv1);
		final LinearLayout pickerLayout = (LinearLayout) activity.findViewById(R.id.picker_lay);
		final WheelView wv2 = (WheelView) activity.findViewById(R.id.wv2);
		final WheelView wv3 = (WheelView) activity.findViewById(R.id.wv3);
		wv2.setVisibility(View.GONE);
		wv3.setVisibility(View.GONE);
		Button buttonConfirm = (Button) activity.findViewById(R.id.button1);
		pickerLayout.setVisibility(View.VISIBLE);
		// Both arrays are sized from the same length, so wheel index i maps to wishTypeNames[i]
		// for display and to wishTypeKeys[i] for the key.
		String[] wishTypeNames = new String[this.wishTypes.length()];
		final String[] wishTypeKeys = new String[this.wishTypes.length()];
		// Split the type map into parallel arrays of display names and keys
		int i = 0;
		Iterator it = this.wishTypes.keys();
		// The loop is bounded by length(), which matches the number of keys the iterator yields,
		// so next() is called once per key.
		while(i < this.wishTypes.length()){
			String itemName = it.next().toString();
			wishTypeNames[i] = this.wishTypes.optString(itemName);
			wishTypeKeys[i] = itemName;
			i++;
		}
		typeWheel.setVisibleItems(5);
		typeWheel.setAdapter(new ArrayWheelAdapter(wishTypeNames));
		WishSendTypeWheelListener wheelListener = new WishSendTypeWheelListener(this, wishTypeNames, wishTypeKeys);
		typeWheel.addChangeListener(wheelListener);
		// The confirm listener receives both arrays, so it can turn the selected wheel index back
		// into a type key.
		buttonConfirm.setOnClickListener(new WishSendPickerConfirmListener(this, pickerLayout, wishTypeNames, wishTypeKeys, typeWheel, wheelListener));
	}
	
	/**
	 * The method string is passed to the task unchanged; offline, nothing is sent and only a
	 * dialog is shown.
	 */
	public void submitWish(String method){
		if(isNetworkAvailable(activity)){
			progressDialog = new CustomAlertDialog(this.activity);
			progressDialog.show();
			submitTask = new WishSubmitTask(this);
			submitTask.execute(method);
		}
		else{
			new AlertDialog.Builder(activity)
					.setTitle(this.activity.getResources().getText(R.string.app_name))
					.setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定", new WishSendSubmitCancelListener(this))
					.show();
		}
	}
	
	public void showSubtypePicker() {
		this.isTypeMode = false;
		this.isSubtypeMode = true;
		final WheelView subtypeWheel = (WheelView) activity.findViewById(R.id.wv1);
		final LinearLayout pickerLayout = (LinearLayout) activity.findViewById(R.id.picker_lay);
		final WheelView wv2 = (WheelView) activity.findViewById(R.id.wv2);
		final WheelView wv3 = (WheelView) activity.findViewById(R.id.wv3);
		wv2.setVisibility(View.GONE);
		wv3.setVisibility(View.GONE);
		Button buttonConfirm = (Button) activity.findViewById(R.id.button1);
		pickerLayout.setVisibility(View.VISIBLE);
		// The panel was already made visible above, so it is showing in both branches.
		if(this.selectedType != null){
			// The subtypes come from the entry for the chosen type key; for example, key k yields
			// the names stored under k in wishSubtypes.
			JSONArray subtypes = this.wishSubtypes.optJSONArray(this.selectedType);
			String[] subtypeNames = new String[subtypes.length()];
			int j = 0;
			while(j < subtypes.length()){
				subtypeNames[j] = subtypes.optString(j);
				j++;
			}
			subtypeWheel.setVisibleItems(5);
			subtypeWheel.setAdapter(new ArrayWheelAdapter(subtypeNames));
			WishSendSubtypeWheelListener wheelListener = new WishSendSubtypeWheelListener(this, subtypeNames);
			subtypeWheel.addChangeListener(wheelListener);
			buttonConfirm.setOnClickListener(new WishSendFillListener(this, pickerLayout, subtypeNames, subtypeWheel, wheelListener));
		}
		else{
			WishSendActivity.showMessageDialog(activity, "请先选择愿望类型");
		}
	}
	
	/**
	 * Called from onCreate and again from showTypePicker while wishTypes is still null.
	 */
	public void loadWishTypes() {
		if (isNetworkAvailable(activity)) {
			progressDialog = new CustomAlertDialog(this.activity);
			progressDialog.show();
			loadTask = new WishConfigLoadTask(this);
			loadTask.execute("");
		} else {
			new AlertDialog.Builder(activity)
					.setTitle(this.activity.getResources().getText(R.string.app_name))
					.setMessage("请将您手机的移动数据或WIFI打开")
					.setPositiveButton("确定", new WishSendLoadCancelListener(this))
					.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wish_activity_layout);
		activity = this;
		client = new ApiClient(activity);
		PlayerPanel player = new PlayerPanel(this);
		player.setup();
		pageHelper = new TitleBarController(this);
		pageHelper.setService(player);
		pageHelper.bindBackButton();
		
		TextView title = (TextView) activity.findViewById(R.id.title_text);
		this.wishId = this.getIntent().getStringExtra("aid");
		title.setText("许愿树");
		
		Button submitButton = (Button) activity.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new WishSendSubmitListener(this));
		nameInput = (EditText) activity.findViewById(R.id.name_input);
		phoneInput = (EditText) activity.findViewById(R.id.phone_input);
		typeView = (TextView) activity.findViewById(R.id.start_date_item);
		subtypeView = (TextView) activity.findViewById(R.id.end_date_item);
		contentInput = (EditText) activity.findViewById(R.id.address_input);
		typeView.setOnClickListener(new WishSendKeyboardTypeListener(this));
		subtypeView.setOnClickListener(new WishSendKeyboardSubtypeListener(this));
		
		// Runs last, once every view and listener is wired.
		this.loadWishTypes();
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
		StatService.onPause(this.activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this.activity);
	}
}

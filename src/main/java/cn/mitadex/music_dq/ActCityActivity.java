/*
 * Drives a picker screen in which one wheel container serves three modes: province and city lists
 * read from the em_territory table of a bundled SQLite database, and a three-wheel year, month and
 * day picker. onCreate binds the three input fields and the save button to listener objects that
 * receive this activity. Each load method resets the mode flags, fills the wheels and hands the
 * same arrays to a wheel listener and a confirm listener. State is shared through package-visible
 * fields such as parentId, the mode flags and the wheel references; loadCities queries by
 * parentId, which stays 0 until some other code sets it.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.taldabex.library.AppUtils;
import cn.taldabex.library.ArrayWheelAdapter;
import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.TerritoryDbHelper;
import cn.taldabex.library.TitleBarController;
import cn.taldabex.library.WheelView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 地区选择
 */
public class ActCityActivity extends Activity {

    /** 公共属性*/
    Activity mActivity;
    
    EditText inputYear;
    EditText inputMonth;
    EditText inputDay;
    /**
     * The same three wheels are reused by every mode: the province and city lists fill only
     * mViewProvince and hide the other two, while the date picker shows all three as year, month
     * and day.
     */
    WheelView mViewProvince;
    WheelView mViewCity;
    WheelView mViewDistrict;
    /**
     * Holds only the listener added by the most recent load method.
     */
    OnWheelChangedListener listener;
    /**
     * Territory id used as the parent in the city query; it starts at 0 and is read by loadCities
     * as its bind argument.
     */
    int parentId = 0;
    int cityId = 0;
    String year;
    String month;
    String day;
    /**
     * After a load method runs, exactly one of these is true; all three are null until then, since
     * they are Boolean objects with no initial value.
     */
    Boolean provinceMode;
    Boolean cityMode;
    Boolean pregnancyMode;

    /**
     * Parses text as yyyy-MM-dd and returns it in the longer timestamp pattern, or returns null
     * after showing a message when parsing fails. SimpleDateFormat is lenient by default, so an
     * out-of-range day rolls over instead of failing: "2024-02-30" becomes March 1. With no time
     * in the input the clock part is zero, so "2024-05-07" yields "2024-05-07   00:00:00     "
     * with its padding spaces.
     */
    final String formatDueDate(String text) {
    	String formatted = null;
    	Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
			date = format.parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	
		// A null date here only comes from a failed parse, and the caller then gets null back.
		if(date==null){
			AppUtils.showMessage(mActivity, "\u60a8\u7684\u9884\u4ea7\u671f\u4e0d\u5bf9\uff0c\u8bf7\u60a8\u4ed4\u7ec6\u786e\u8ba4\u518d\u586b\u5199~");
		}
		else{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss     ");
			formatted = formatter.format(date); 	
		}
        return formatted;
    }
    
    
    /** 载入省份*/
    public void loadProvinces() {
        // Top-level mode: only the province wheel is shown, filled with the rows whose f_parent_id
        // is 1.
        provinceMode = true;
        cityMode = false;
        pregnancyMode = false;
        mViewProvince = (WheelView) mActivity.findViewById(R.id.id_province);
        LinearLayout layout = (LinearLayout)mActivity.findViewById(R.id.wcontainer);
        mViewCity = (WheelView) mActivity.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) mActivity.findViewById(R.id.id_district);
        mViewCity.setVisibility(View.GONE);
        mViewDistrict.setVisibility(View.GONE);
        Button btnChooseTW = (Button)mActivity.findViewById(R.id.btnChooseTW);
        layout.setVisibility(View.VISIBLE);
        // createDataBase runs before openDataBase on every call; an IOException from it is
        // rethrown as an unchecked Error.
        TerritoryDbHelper dbHelper = new TerritoryDbHelper(mActivity);
        try {
            dbHelper.createDataBase();
        }  catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        SQLiteDatabase db;
        try {
            db = dbHelper.openDataBase();
        }catch(SQLException sqle)  {
            throw sqle;
        }

        Cursor cursor = db.rawQuery(
                "select f_id,f_description from em_territory where f_parent_id = 1",null);
        // data and id are parallel arrays sized by the row count, so index i holds the description
        // and the id of the same row. With no rows both arrays are empty and the wheel shows
        // nothing.
        final String[] data = new String[cursor.getCount()];
        final String[] id = new String[cursor.getCount()];
        for(int i=0; i<cursor.getCount(); i++) {
            // The first pass puts the cursor on row 0 and each later pass advances one row, so
            // three rows are read at positions 0, 1 and 2.
            if(i==0)
                cursor.moveToFirst();
            else
                cursor.moveToNext();
                data[i] = cursor.getString(cursor.getColumnIndex("f_description"));
                id[i] = cursor.getString(cursor.getColumnIndex("f_id"));
        }
        mViewProvince.setVisibleItems(5); // Scroll 5 items
        ArrayWheelAdapter adapter =
            new ArrayWheelAdapter(data);
        mViewProvince.setAdapter(adapter);
        // Both listeners receive this activity together with the same parallel arrays, so a wheel
        // position can be looked up in either array.
        listener = new ActCityProvinceWheelListener(this, data, id);
        mViewProvince.addChangingListener(listener);
        btnChooseTW.setOnClickListener(new ActCityProvinceConfirmListener(this, layout, data, id));
        // The arrays already hold every value passed to the wheel and the listeners, so the
        // cursor, helper and database can close here.
        cursor.close();
        dbHelper.close();
        db.close();
    }
       
    /** 载入城市*/
    public void loadCities()  {
        // City mode reuses the province wheel for the children of parentId; the other two wheels
        // stay hidden.
        provinceMode = false;
        cityMode = true;
        pregnancyMode = false;
        mViewProvince = (WheelView) mActivity.findViewById(R.id.id_province);
        final LinearLayout layout = (LinearLayout)mActivity.findViewById(R.id.wcontainer);
        mViewCity = (WheelView) mActivity.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) mActivity.findViewById(R.id.id_district);
        mViewCity.setVisibility(View.GONE);
        mViewDistrict.setVisibility(View.GONE);
        Button btnChooseTW = (Button)mActivity.findViewById(R.id.btnChooseTW);
        layout.setVisibility(View.VISIBLE);
        TerritoryDbHelper dbHelper = new TerritoryDbHelper(mActivity);
        try {
            dbHelper.createDataBase();
          }  catch (IOException ioe) {
           throw new Error("Unable to create database");
          }
        SQLiteDatabase db;
        try {
            db = dbHelper.openDataBase();
         }catch(SQLException sqle)  {
            throw sqle;
         }

        // parentId is bound as a string argument; with its initial value 0 the query returns the
        // rows whose parent id is 0.
        Cursor cursor = db.rawQuery(
                "select f_id,f_description from em_territory where f_parent_id = ?",
                new String[]{String.valueOf(parentId)});
        final String[] data = new String[cursor.getCount()];
        final String[] id = new String[cursor.getCount()];
        for(int i=0; i<cursor.getCount(); i++) {
            if(i==0)
                cursor.moveToFirst();
            else
                cursor.moveToNext();
                data[i] = cursor.getString(cursor.getColumnIndex("f_description"));
                id[i] = cursor.getString(cursor.getColumnIndex("f_id"));
            }
        // Setting a new adapter replaces whatever list the wheel showed before, such as the
        // provinces.
        mViewProvince.setVisibleItems(5); // Scroll 5 items
        ArrayWheelAdapter adapter =
            new ArrayWheelAdapter(data);
        mViewProvince.setAdapter(adapter);
        listener =  new ActCityCityWheelListener(this, data, id);
        mViewProvince.addChangingListener(listener);
        btnChooseTW.setOnClickListener(new ActCityCityConfirmListener(this, layout, data, id));
        cursor.close();
        dbHelper.close();
        db.close();
        }
    
    /** 载入日期选择*/
    public void loadBirthDate() {
        // Date mode: all three wheels show, as year, month and day, and each is preselected from
        // today's date.
        provinceMode = false;
        cityMode = false;
        pregnancyMode = true;
        // This one Calendar is shared by the year, month, day and confirm listeners.
        final Calendar today  = Calendar.getInstance();
        mViewProvince = (WheelView) mActivity.findViewById(R.id.id_province);
        mViewCity     = (WheelView) mActivity.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) mActivity.findViewById(R.id.id_district);
        mViewCity.setVisibility(View.VISIBLE);
        mViewDistrict.setVisibility(View.VISIBLE);
        LinearLayout layout = (LinearLayout)mActivity.findViewById(R.id.wcontainer);
        Button btnChooseTW = (Button)mActivity.findViewById(R.id.btnChooseTW);
        layout.setVisibility(View.VISIBLE);

        //--years-//
        // A due date lies ahead, so the years run from the current one on.
        final String[] years = new String[10];
        // Ten entries run from the current year at index 0 up to nine years later. The int sum is
        // taken before the "" concatenation, so each entry is the year as text.
        for(int i=0; i<years.length; i++) years[i] = today.get(Calendar.YEAR) + i + "";
        mViewProvince.setVisibleItems(5); // Scroll 5 items
        ArrayWheelAdapter adapter =new ArrayWheelAdapter(years);
        mViewProvince.setAdapter(adapter);
        // Preselects the current year, the first item.
        for(int i=0; i<years.length; i++) 
        	if(years[i].equals(today.get(Calendar.YEAR)+""))
        		mViewProvince.setCurrentItem(i);
        listener = new ActCityYearWheelListener(this, years, today);
        mViewProvince.addChangingListener(listener);

        //--months --//
        final String[] months = {"1","2","3","4","5","6",
        		"7","8","9","10","11","12"};
        mViewCity.setVisibleItems(5); // Scroll 5 items
        adapter = new ArrayWheelAdapter(months);
        mViewCity.setAdapter(adapter);
        // Month index i stands for month i+1, which matches Calendar.MONTH plus 1 in the
        // preselection below.
        mViewCity.addChangingListener(new ActCityMonthWheelListener(this, months, today));
        // The month wheel starts three months ahead of today. For May (i = 4) this selects item 7,
        // month "8". From October (i = 9) on it wraps into next year: for November (i = 10) the else
        // branch gives 10 + 3 - 12 = 1, month "2", and the year wheel moves to next year.
        for(int i=0; i<months.length; i++) 
        	if(months[i].equals(today.get(Calendar.MONTH)+1+""))
        		if(i<=8)
        			mViewCity.setCurrentItem(i+3);
        		else {
        			mViewCity.setCurrentItem(i+3-12);
        			mViewProvince.setCurrentItem(1);
        		}
        
        //--days--//
        final String[] days =  {"1","2","3","4","5","6",
        		"7","8","9","10","11","12",
        		"13","14","15","16","17","18",
        		"19","20","21","22","23","24",
        		"25","26","27","28","29","30","31"};
        // The day list always has 31 entries, whatever month is chosen.
        mViewDistrict.setVisibleItems(5); // Scroll 5 items
        adapter =new ArrayWheelAdapter(days);
        mViewDistrict.setAdapter(adapter);
        mViewDistrict.addChangingListener(new ActCityDayWheelListener(this, days, today));
        // Selects today's day of the month: on the 15th this is item 14.
        for(int i=0; i<days.length; i++) 
        	if(days[i].equals(today.get(Calendar.DAY_OF_MONTH)+""))
        		mViewDistrict.setCurrentItem(i);
 
        //-- 设置按钮动作 --//
        btnChooseTW.setOnClickListener(new ActCityDueDateConfirmListener(this, layout, today));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_city);
        mActivity = this;
        Intent startIntent = getIntent();
        // The back extra defaults to true, which binds the title bar's close button. When it is
        // false the close button is hidden, and because onKeyDown also swallows Back, the screen
        // then offers no close control of its own.
        Boolean back = startIntent.getBooleanExtra("back", true);
        if(back){
	        TitleBarController titleBar = new TitleBarController(this);
	        titleBar.bindCloseButton();
        }else{
        	ImageButton closeButton = (ImageButton)mActivity.findViewById(R.id.close_button);
        	closeButton.setVisibility(View.GONE);
        }
        
        //-- 默认选择年月 --//
        year = Calendar.getInstance().get(Calendar.YEAR) + "";
        // year defaults to the current year and month to "1" until a picker changes them; day gets
        // no default here.
        month = "1";
        
        //-- 获取控件对象 --//
        inputYear = (EditText)mActivity.findViewById(R.id.twInput);
        inputMonth = (EditText)mActivity.findViewById(R.id.twInput2);
        inputDay = (EditText)mActivity.findViewById(R.id.twInput3);
        ImageView saveButton = (ImageView)mActivity.findViewById(R.id.btn_save);
        
        
        //-- 设置控件事件 --//
        inputYear.setOnClickListener(new ActCityProvinceClickListener(this));
        inputMonth.setOnClickListener(new ActCityCityClickListener(this));
        inputDay.setOnClickListener(new ActCityDueDateClickListener(this));
        
        // The save action goes to ActCitySaveListener, which receives this activity and with it
        // the fields set above.
        saveButton.setOnClickListener(new ActCitySaveListener(this));
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Returning true marks these keys as consumed, so Back, call, volume and the other listed
		// keys do nothing on this screen; every other key gets the default handling.
		switch(keyCode){
			case KeyEvent.KEYCODE_CALL: 
			case KeyEvent.KEYCODE_SYM: 
			case KeyEvent.KEYCODE_VOLUME_UP: 
			case KeyEvent.KEYCODE_VOLUME_DOWN: 
			case KeyEvent.KEYCODE_HOME: 
			case KeyEvent.KEYCODE_BACK: 
			case KeyEvent.KEYCODE_STAR: 
				return true; 
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
    
}

/*
 * Shows a list of recommended apps. onCreate fills items from ApiClient's cache, falling back to
 * an empty list, and calls loadApps. When a network is available, loadApps starts MoreAppLoadTask
 * and binds the current items to the list view at once; otherwise it shows a dialog asking to turn
 * on mobile data or Wi-Fi. fetchList sends a request through the same ApiClient and returns the
 * parsed apps. The isShowTop extra, which MainActivity sets to false, hides the top bar.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.mitadex.service.PlayerPanel;
import cn.taldabex.library.ApiClient;
import cn.taldabex.library.TitleBarController;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class MoreAPPActivity extends Activity {
    private ApiClient dataSource;
    ArrayList items;
    private ListView listView;
    public boolean showTop;
    MoreAppAdapter adapter;
    private TitleBarController pageManager;
    private MoreAppLoadTask appListTask;
    Activity activity;

    /**
     * Returns true only when there is an active network that reports itself connected; with no
     * active network the info is null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni == null || !ni.isConnected()) {
            return false;
        }
        return true;
    }
    /**
     * Request errors are only printed, and an empty list is returned. The fetched apps are
     * returned, not stored.
     */
    public ArrayList fetchList(String method,String extra){
        // Starting with an empty list means any caught exception yields an empty result rather
        // than null.
        ArrayList apps = new ArrayList();
        try {
            dataSource.request(method, extra);
            apps = dataSource.getApps();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return apps;
    }
    public void loadApps(){
        if (isNetworkAvailable(activity)) {
            appListTask = new MoreAppLoadTask(this);
            appListTask.execute(new String[]{""});
            // Runs right after execute, before the task finishes, so the list first shows the
            // cached items loaded in onCreate.
            showList(items);
        } else {
            new AlertDialog.Builder(activity).setTitle(
                    activity.getResources().getText(R.string.tuling)).setMessage("请将您手机的移动数据或WIFI打开").setPositiveButton("确定", new MoreCancelListener(this)).show();
        }
    }
    /**
     * Each call builds a new adapter and click listener, and both get the same list object that is
     * passed in.
     */
    public void showList(ArrayList items){
        listView = (ListView) activity.findViewById(R.id.pageList);
        adapter=new MoreAppAdapter(this,activity,items,listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppItemClickListener(this,items));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_list);
        // The panel is set up here and handed to TitleBarController, whose closeService is called
        // from onDestroy.
        PlayerPanel marqueeService = new PlayerPanel(this);
        marqueeService.setup();
        // Defaults to true, so when opened on its own the screen shows its top bar.
        showTop=this.getIntent().getBooleanExtra("isShowTop",true);
        pageManager=new TitleBarController(this);
        pageManager.setService(marqueeService);
        pageManager.bindBackButton();
        activity=this;
        dataSource=new ApiClient(activity);
        try {
            items=dataSource.getCachedApps();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getCachedApps can leave items null, and a parse error skips the assignment; this keeps
        // items non-null before showList.
        if(items==null){
            items=new ArrayList();
        }
        if(!showTop)
            ((LinearLayout)findViewById(R.id.tops)).setVisibility(View.GONE);
        loadApps();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        pageManager.closeService();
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

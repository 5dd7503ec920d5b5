/*
 * Search screen for songs. A MoreSearchEditorListener holding this activity and the text field is
 * attached in onCreate. startSearch checks the network, logs the query, runs MoreSearchTask with
 * it and binds the list to the current results at once. search sends a request through ApiClient
 * and returns the parsed results, or an empty list on any request or parse error. queueSong only
 * adds an Article to PlayerService's list. playSong also broadcasts a "playZDMusicById" message on
 * action "cn.mitadex.service".
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import cn.mitadex.service.PlayerPanel;
import cn.mitadex.service.PlayerService;
import cn.taldabex.library.ApiClient;
import cn.taldabex.library.TitleBarController;
import cn.taldabex.model.Article;

import com.baidu.mobstat.StatService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class MoreSearchActivity extends Activity {
    ArrayList results;
    private ApiClient dataSource;
    private ListView listView;
    MoreSearchAdapter adapter;
    Activity activity;
    private TitleBarController pageManager;
    private MoreSearchTask searchTask;

    /**
     * True only when an active network exists and reports connected; a null network info gives
     * false.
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
     * Request errors are only printed, and an empty list is returned. The fetched list is returned,
     * not stored.
     */
    public ArrayList search(String method,String query){
        // Empty by default, so every caught exception ends in an empty list, never null.
        ArrayList found = new ArrayList();
        try {
            dataSource.request(method, query);
            found = dataSource.getResults();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return found;
    }
    /**
     * Needs PlayerService.instance to be non-null, which holds once the service has started. The
     * article is added before the broadcast, and the "id" extra carries the article's title, not a
     * numeric id.
     */
    public void playSong(Article article){
        PlayerService.instance.addSong(article);
        Intent intent = new Intent();
        intent.setAction("cn.mitadex.service");
        intent.putExtra("msg", "playZDMusicById");
        intent.putExtra("id",article.getTitle());
        activity.sendBroadcast(intent);
    }
    public void startSearch(String startText){
        if (isNetworkAvailable(activity)) {
            // Logs the query at error level under the tag "search_text".
            Log.e("search_text",startText);
            searchTask = new MoreSearchTask(this);
            searchTask.execute(new String[]{startText});
            // Binds the results field right away, before the task completes; the list starts out
            // empty because onCreate set results to an empty list.
            showResults(results);
        } else {
            new AlertDialog.Builder(activity).setTitle(
                    activity.getResources().getText(R.string.tuling)).setMessage("请将您手机的移动数据或WIFI打开").setPositiveButton("确定", new MoreSearchDialogCancelListener(this)).show();
        }
    }
    public void showResults(ArrayList items){
        listView = (ListView) activity.findViewById(R.id.pageList);
        adapter=new MoreSearchAdapter(this,activity,items,listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MoreSearchItemClickListener(this,items));
    }
    /**
     * Unlike playSong, no broadcast is sent, so playback is not told to switch to this article.
     */
    public void queueSong(Article article){
        PlayerService.instance.addSong(article);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_search);
        PlayerPanel playerPanel = new PlayerPanel(this);
        playerPanel.setup();
        pageManager=new TitleBarController(this);
        pageManager.setService(playerPanel);
        pageManager.bindBackButton();
        activity=this;
        dataSource=new ApiClient(activity);
        // results is only null on first creation, so the list is always non-null before
        // startSearch runs.
        if(results==null){
            results=new ArrayList();
        }
        EditText editText=(EditText)activity.findViewById(R.id.editText);
        editText.setOnEditorActionListener(new MoreSearchEditorListener(this, editText));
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

/*
 * Clears cached data in the background. onPreExecute shows the progress layer. clearCache then
 * removes seven cached list entries from user preferences and wipes the amanda folder, recreating
 * empty music, tmp and album subfolders. Finally onPostExecute hides the layer and shows a
 * finished notice. progressLayer is set in onPreExecute and read in showCacheCleared, so the task
 * relies on execute running those callbacks in that order.
 */
package cn.mitadex.music_dq;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;

import cn.taldabex.library.UserDataPrefs;

class SettingCacheClearTask extends AsyncTask {
    final SettingActivity activity;
    RelativeLayout progressLayer;

    SettingCacheClearTask(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    protected void showCacheCleared(final String p1) {
        progressLayer.setVisibility(View.GONE);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity.activity)
                .setTitle(activity.activity.getResources().getText(R.string.dic_notice))
                .setMessage("缓存清理完毕")
                .setPositiveButton("确定", new SettingCacheClearDialogListener(this));

        alertDialogBuilder.show();
    }

    protected String clearCache(final String... p1) {
    	final UserDataPrefs prefs = new UserDataPrefs(activity.activity);
		// The preference entries are removed before the files, so they are gone even when no
		// amanda folder exists.
		prefs.remove("AlbumInfoList");
		prefs.remove("KnowledgeFlashInfoList");
		prefs.remove("KnowledgeInfoList");
		prefs.remove("KnowledgeWeeklyList");
		prefs.remove("ActivityFlashInfoList");
		prefs.remove("ActivityInfoList");
		prefs.remove("ReceiveToolInfoList");
    	
    	String basePath;
		String externalStorageState = Environment.getExternalStorageState();
		// External storage is used only when it is mounted; otherwise the app's internal files
		// directory is used. The folder cleared is therefore either the external root plus amanda
		// or the files directory plus amanda.
		if(externalStorageState.equals(Environment.MEDIA_MOUNTED)){
			basePath = Environment.getExternalStorageDirectory() + "/";
		}else{
			basePath = activity.activity.getFilesDir().toString() + "/";
		}
    	
		final File root = new File(basePath + "amanda");
		// When no amanda folder exists, nothing is deleted and no subfolders are created.
		if(root.exists()){

			SettingActivity.deleteRecursively(root);
			// recreate the empty working folders
			String amandaPath = basePath + "amanda/";
			File music=new File(amandaPath+"music");
			if(!music.exists()){				
				music.mkdirs();
			}
			
			File tmp=new File(amandaPath+"tmp");
			if(!tmp.exists()){				
				tmp.mkdirs();
			}

			File album=new File(amandaPath+"album");
			if(!album.exists()){				
				album.mkdirs();
			}
			
		}
		// Always null; showCacheCleared ignores the value it receives.
		return null;
    }

    protected Object doInBackground(final Object... params) {
        return this.clearCache((String[]) params);
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPostExecute(final Object result) {
        this.showCacheCleared((String) result);
    }

    protected void onPreExecute() {
        progressLayer = (RelativeLayout) activity.activity.findViewById(R.id.progressLayer);
        progressLayer.setVisibility(View.VISIBLE);
    }
}

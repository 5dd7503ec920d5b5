/*
 * Sends the crontab settings to the API in the background. On the UI thread, it dismisses the
 * activity's dialog, then finishes the screen on success or shows the response's msg otherwise.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.UserDataPrefs;

class MoreTXSaveTask extends AsyncTask {
    final MoreTXActivity activity;
    JSONObject info;

    MoreTXSaveTask(MoreTXActivity activity)
    {
        this.activity = activity;
    }

    protected String saveSchedule(String params[])
    {
        ApiClient apiClient = new ApiClient(activity.activity);
        try {
            // params[0] is appended directly after the user id, so it must carry its own parameter
            // separators.
            info = apiClient.request("dq_crontab&token=" + (new UserDataPrefs(activity.activity)).getString("userId") + params[0], (MultipartEntity) null);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onSaveFinished(String result)
    {
        activity.dialog.dismiss();
        // A failed request leaves info null, so the dialog closes and nothing else happens. A
        // missing error key reads as 0 and finishes the screen.
        if(info != null)
        {
            String msg = info.optString("msg");
            if(info.optInt("error") == 0)
            {
                activity.activity.finish();
                return;
            }
            MoreTXActivity.showMessage(activity.activity, msg);
            return;
        }
    }

    protected Object doInBackground(Object params[])
    {
        // params must be a String array with at least one element, which saveSchedule appends to
        // the query.
        return saveSchedule((String[])params);
    }

    protected void onCancelled()
    {
        super.onCancelled();
    }

    protected void onPostExecute(Object result)
    {
        onSaveFinished((String)result);
    }

    protected void onPreExecute()
    {
    }
}

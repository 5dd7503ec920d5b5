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

    MoreTXSaveTask(MoreTXActivity moretxactivity)
    {
        activity = moretxactivity;
    }

    protected String saveSchedule(String as[])
    {
        ApiClient apiclient = new ApiClient(activity.activity);
        try {
            // as[0] is appended directly after the user id, so it must carry its own parameter
            // separators.
            info = apiclient.request((new StringBuilder("dq_crontab&token=")).append((new UserDataPrefs(activity.activity)).getString("userId")).append(as[0]).toString(), (MultipartEntity) null);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onSaveFinished(String s)
    {
        activity.dialog.dismiss();
        if(info != null)
        {
            String s1 = info.optString("msg");
            // An error of 0 closes the screen. Any other code shows the server's msg and keeps the
            // screen open. If info is null, only the dialog is dismissed.
            if(info.optInt("error") == 0)
            {
                activity.activity.finish();
                return;
            }
            MoreTXActivity.showMessage(activity.activity, s1);
            return;
        }
    }

    protected Object doInBackground(Object aobj[])
    {
        return saveSchedule((String[])aobj);
    }

    protected void onCancelled()
    {
        super.onCancelled();
    }

    protected void onPostExecute(Object obj)
    {
        onSaveFinished((String)obj);
    }

    protected void onPreExecute()
    {
    }
}

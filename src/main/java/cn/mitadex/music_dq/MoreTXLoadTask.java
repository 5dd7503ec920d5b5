/*
 * Fetches the crontab settings from the API in the background. On the UI thread, it dismisses the
 * activity's dialog and copies the hour, minute, cycle and close-notice fields into both the
 * current and the saved fields of MoreTXActivity. It then updates the switch, the time text and
 * the cycle label. Keeping both copies lets MoreTXBackPressListener detect edits. The response is
 * held in the info field between the two steps.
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

class MoreTXLoadTask extends AsyncTask {
    final MoreTXActivity activity;
    JSONObject info;

    MoreTXLoadTask(MoreTXActivity activity)
    {
        this.activity = activity;
    }

    protected String loadSchedule(String as[])
    {
        ApiClient apiClient = new ApiClient(activity.activity);
        try {
            // The token is the stored userId. Any request or parse failure is only printed, which
            // leaves info unset.
            info = apiClient.request("dq_crontabget&token=" + (new UserDataPrefs(activity.activity)).getString("userId"), (MultipartEntity) null);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void showSchedule(String s)
    {
        activity.dialog.dismiss();
        // A null response or a non-zero error skips every update, but the dialog has already been
        // dismissed. A missing error key reads as 0 and counts as success.
        if(info != null && info.optInt("error") == 0)
        {
            JSONObject object = info.optJSONObject("info");
            activity.hour = object.optString("f_hour");
            activity.minute = object.optString("f_minute");
            activity.cycle = object.optString("f_cycle");
            activity.close = object.optString("f_close_notice");
            activity.savedHour = object.optString("f_hour");
            activity.savedMinute = object.optString("f_minute");
            activity.savedCycle = object.optString("f_cycle");
            activity.savedClose = object.optString("f_close_notice");
            // Only "0" checks the box; any other value leaves the box as it was rather than
            // unchecking it.
            if(activity.close.equals("0"))
            {
                activity.enableBox.setChecked(true);
            }
            activity.timeView.setText(activity.hour + ":" + activity.minute);
            // "0", "1" and "2" set a cycle label. Any other value leaves cycleView unchanged.
            if(activity.savedCycle.equals("0"))
            {
                activity.cycleView.setText("\u4E0D\u91CD\u590D");
                return;
            }
            if(activity.savedCycle.equals("1"))
            {
                activity.cycleView.setText("\u5DE5\u4F5C\u65E5");
                return;
            }
            if(activity.savedCycle.equals("2"))
            {
                activity.cycleView.setText("\u5468\u672B");
                return;
            }
        }
    }

    protected Object doInBackground(Object params[])
    {
        return loadSchedule((String[])params);
    }

    protected void onCancelled()
    {
        super.onCancelled();
    }

    protected void onPostExecute(Object result)
    {
        showSchedule((String)result);
    }

    protected void onPreExecute()
    {
    }
}

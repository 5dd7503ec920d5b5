/*
 * Uploads the photo the ad screen has selected to the webupload endpoint and passes the reply to
 * the page's JavaScript. uploadPhoto downsamples the file at selectedFilePath and saves it under a
 * generated name. It then posts the saved file with the from, id and field values given to the
 * constructor. The ApiClient is created in onPreExecute, which AsyncTask runs before
 * doInBackground uses it. On success, onPostExecute calls MusicUploadCallback with the reply and
 * clears selectedFilePath.
 */
package cn.mitadex.music_dq;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.BitmapUtils;

class PhotoUploadTask extends AsyncTask<String, Void, String> {
    final AdvActivity activity;

    private ApiClient api;
    private String id;
    private String from;
    private String field;
    private JSONObject response;

    public PhotoUploadTask(AdvActivity activity, String from, String id, String field) {
        this.activity = activity;
        this.from = from;
        this.id = id;
        this.field = field;
    }

    protected String uploadPhoto(String... params) {
        MultipartEntity requestEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        Bitmap decodedBitmap = BitmapUtils.decodeSampledFile(activity.selectedFilePath);

        // A file that fails to decode skips the upload and leaves response null, so onPostExecute
        // shows nothing.
        if (decodedBitmap != null) {
            try {
                String uploadFileName = AppUtils.saveBitmap(
                        AppUtils.generateImageName(),
                        decodedBitmap,
                        activity.activity
                );

                requestEntity.addPart("from", new StringBody(from, Charset.forName("UTF-8")));
                requestEntity.addPart("id", new StringBody(id, Charset.forName("UTF-8")));
                requestEntity.addPart("field", new StringBody(field, Charset.forName("UTF-8")));
                // The re-saved, downsampled bitmap is sent, not the original file at
                // selectedFilePath.
                requestEntity.addPart("cFileName", new FileBody(new File(uploadFileName)));
                response = api.submitJson("webupload", requestEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return uploadPhoto(params);
    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected void onPreExecute() {
        api = new ApiClient(activity.activity);
    }

    @Override
    protected void onPostExecute(String result) {
        if (response != null) {
            // The path is checked again after the upload. If it was cleared while the task ran,
            // the user gets a toast meaning "choose a photo first" instead of the callback.
            if (activity.selectedFilePath == null) {
                AppUtils.showToast(activity.activity, "请先选择照片");
            } else if (response.optInt("error") != 0) {
                AppUtils.showToast(activity.activity, response.optString("msg"));
            } else {
                // pass the response as a quoted JS string literal
                String script = "javascript:MusicUploadCallback(" + JSONObject.quote(response.toString()) + ")";
                activity.webView.loadUrl(script);
                activity.selectedFilePath = null;
            }
        }
    }
}

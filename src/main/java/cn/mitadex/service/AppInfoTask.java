package cn.mitadex.service;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;

class AppInfoTask extends AsyncTask<String, Void, Void> {
	final DownAppService service;
	JSONObject appInfo;
	AppInfoTask(DownAppService service) {
		this.service = service;
	}

	@Override
	protected Void doInBackground(String... arg0) {
		ApiClient client = new ApiClient(service.service);
		MultipartEntity entity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			entity.addPart("id", new StringBody(service.pendingAppId,
					Charset.forName("UTF-8")));
			service.prefs.putString(service.pendingAppId," appId");
			appInfo = client.postForJson("AppGetById", entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null; 
	}
    protected void onPreExecute()  {
    	super.onPreExecute();
    }
	protected void onPostExecute(Void value) { 
		super.onPostExecute(value);
		if(appInfo!=null)
		{
			int errCode = -1;
			if(appInfo.opt("info")!=null)
			{
				try {
					errCode =appInfo.getInt("error");
				} catch (JSONException e) {
 				e.printStackTrace();
				}
			}
			if (errCode == 0) {
				JSONObject info = null;
				try {
					info = appInfo.getJSONObject("info");
					DownAppService.downloadUrl = info.getString("downurl");
					DownAppService.downloadTitle = info.getString("name") + ".apk";
					DownAppService.downloadIconUrl = info.getString("picurl");
					AppUtils.showToast(service.service, DownAppService.downloadTitle + "开始下载");
					service.enqueueDownload();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				AppUtils.showToast(service.service, "app地址获取出错");
			}
		}
	}
	 
}

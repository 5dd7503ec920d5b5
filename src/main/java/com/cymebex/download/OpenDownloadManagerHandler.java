/*
 * Opens the cymebexDownloadManager activity in response to a bridge request. It never calls the
 * callback, so the page gets no result.
 */
package com.cymebex.download;

import android.content.Context;
import android.content.Intent;

import com.cymebex.downloadmanager.cymebexDownloadManager;

public class OpenDownloadManagerHandler extends RequestHandler
{
  protected void openDownloadManager(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, BaseModel request)
  {
    // With a null context nothing happens, silently.
    if (context != null) {
      Intent downloadManager = new Intent(context, cymebexDownloadManager.class);
      context.startActivity(downloadManager);
    }
  }

  @Override
  protected void handle(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, Object request)
  {
    openDownloadManager(context, envelope, callback, (BaseModel)request);
  }
}

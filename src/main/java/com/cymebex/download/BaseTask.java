/*
 * Runs a request in the background and delivers the outcome to a ResultCallback. doInBackground
 * calls runTask up to three times. Each run warms up the init provider, obtains a session id, then
 * calls the prepare and doRequest hooks, which subclasses override and which do nothing by
 * default. Failures are recorded on the shared RequestData as a ResultCode, and onResult sends
 * SUCCEED to onSuccess with data.result and any other status to onError.
 */
package com.cymebex.download;

import android.content.Context;

import java.util.HashMap;

public abstract class BaseTask extends TaskExecutor {
  private void runTask(RequestData requestData) {
    Context context = requestData.context;
    int code = requestData.code;
    HashMap params = requestData.params;
    ResultCallback callback = requestData.callback;
    // Reset on every attempt. Only a NetworkException sets it back to true, so session errors and
    // other errors end the retry loop at once.
    requestData.failed = false;
    try {
      ProviderManager.getInitProvider().warmUp(context);
      String token = ProviderManager.getSessionApi().getSessionId(context);
      prepare(requestData);
      // runTask never sets SUCCEED itself, so doRequest must set the status for onResult to report
      // success.
      doRequest(context, token, requestData, params, code, callback);
    } catch (NetworkException e) {
      requestData.status = ResultCode.NET_DISCONNECT;
      requestData.failed = true;
    } catch (SessionException e) {
      // SessionException carries a ResultCode number; a number with no matching constant becomes
      // UNKNOWN.
      requestData.status = ResultCode.getInstance(e.getErrorCode());
    } catch (Exception e) {
      e.printStackTrace();
      requestData.status = ResultCode.UNKNOWN;
    }
  }

  protected void prepare(RequestData requestData) {

  }

  protected void doRequest(Context context, String sessionId,
      RequestData requestData, HashMap params, int code, ResultCallback callback) {
  }

  @Override
  public void onResult(Object result, String name) {
    RequestData data = (RequestData) result;
    ResultCallback callback = data.callback;
    if (callback != null) {
      if (data.status == ResultCode.SUCCEED) {
        callback.onSuccess(data.result);
      } else {
        callback.onError(data.status);
      }
    }
  }

  // retries up to three times while the network is unavailable
  @Override
  public Object doInBackground(Object... args) {
    RequestData requestData = (RequestData) args[0];
    // Example: two network failures followed by a normal run make three calls and stop; three
    // network failures return with status NET_DISCONNECT.
    for (int i = 0; i < 3; i++) {
      runTask(requestData);
      if (!requestData.failed) {
        break;
      }
    }
    return requestData;
  }
}

/*
 * Turns each server call into a RequestData and hands it to one shared RequestTask. The public
 * methods fill a raw HashMap of parameters and pass a request code to request, which always
 * chooses payload type 2. dispatch then copies context, code, callback, params, type and extra
 * arguments into the RequestData before submitting it. RequestTask later calls resolveResponseType
 * to learn which type the JSON body should be parsed into.
 */
package com.cymebex.download;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ApiClient {

    /**
     * One RequestTask instance serves every call from this class; each request carries its own
     * state in a separate RequestData.
     */
    private static RequestTask requestTask = new RequestTask();

    private static void dispatch(final Context context, final int code, final byte type, final HashMap params,
            final ResultCallback callback, final Object... args) {
        RequestData config = new RequestData();
        config.context = context;
        config.code = code;
        config.callback = callback;
        config.params = params;
        config.type = type;
        config.args = args;
        // The RequestData goes in as the single element of the argument array, and the name
        // argument is null.
        requestTask.submitNamed(null, new Object[]{config});
    }

    public static void requestChannel(Context context, int channelId, ResultCallback callback) {
        HashMap params = new HashMap();
        params.put("channel_id", channelId);
        request(context, 2025, params, callback);
    }

    private static void request(Context context, int code, HashMap params, ResultCallback callback, Object... args) {
        dispatch(context, code, (byte) 2, params, callback, args);
    }

    public static void requestConfig(Context context, ResultCallback callback) {
        HashMap params = new HashMap();
        request(context, 2026, params, callback);
    }

    public static void requestAppList(Context context, List appList, ResultCallback callback) {
        HashMap params = new HashMap();
        params.put("app_list", appList);
        request(context, 2009, params, callback);
    }

    /**
     * Resolves the type argument that the callback declares for its result.
     */
    static Type resolveResponseType(ResultCallback callback) {
        Type resultType = null;

        // Only interfaces that the callback's own class declares are inspected, so an anonymous
        // new ResultCallback<AppInfo>() {} yields AppInfo, while an interface inherited through a
        // superclass is not seen.
        Class<?> type = callback.getClass();
        Type[] genericInterfaces = type.getGenericInterfaces();
        for (int i = 0, length = genericInterfaces.length; i < length; i++) {
            Class<ResultCallback> target = ResultCallback.class;
            Type genericInterface = genericInterfaces[i];
            Class claz = JsonTypeBase.getRawType(genericInterface);
            // The loop stops at the first interface assignable to ResultCallback; if none matches,
            // resultType stays null.
            if (target.isAssignableFrom(claz)) {
                resultType = ((ParameterizedType) genericInterface).getActualTypeArguments()[0];
                break;
            }
        }
        return resultType;
    }

    public static void requestAppInfo(Context context, int appId, ResultCallback callback) {
        HashMap params = new HashMap();
        params.put("app_id", appId);
        // from_id and action are sent as strings, while app_id stays an Integer.
        params.put("from_id", String.valueOf(4));
        request(context, 2003, params, callback);
    }

    public static void requestRecommend(Context context, ResultCallback callback) {
        HashMap params = new HashMap();
        request(context, 2024, params, callback);
    }

    public static void requestAppAction(Context context, int appId, ResultCallback callback) {
        HashMap params = new HashMap();
        params.put("app_id", appId);
        params.put("action", String.valueOf(1));
        params.put("from_id", String.valueOf(4));
        request(context, 2004, params, callback);
    }

    public static void requestUpdate(Context context, ResultCallback callback) {
        HashMap params = new HashMap();
        request(context, 2023, params, callback);
    }

    public static void requestNotice(Context context, ResultCallback callback) {
        HashMap params = new HashMap();
        request(context, 2027, params, callback);
    }
}

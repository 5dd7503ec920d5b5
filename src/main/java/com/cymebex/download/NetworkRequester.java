/*
 * Singleton wrapper that runs one HTTP GET or POST per call through HttpClientFactory and returns
 * the response as a ResponseResult. request first checks that some network is connected.
 * performRequest then builds the result object and the request with the params' headers and body,
 * executes it, and copies the status, the headers and, for status 200 only, the whole body into
 * the result. Non-200 statuses raise ServiceException, and the request is aborted and the client
 * released afterwards in every case.
 */
package com.cymebex.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * 基于HttpClient的网络请求封装
 */
public class NetworkRequester
{
    private static NetworkRequester instance;

    private String cookie = "";

    /**
     * Passed to HttpClientFactory.create for each request.
     */
    private int timeout;

    /**
     * Fallback result type when a caller passes no class; it must be a ResponseResult subclass
     * with an accessible no-argument constructor.
     */
    private Class responseClass;

    private int retryLimit = 3;

    private NetworkRequester()
    {
    }

    /**
     * Returns the first connected entry from getAllNetworkInfo, whatever its type, or null when
     * nothing is connected or context is null.
     */
    private NetworkInfo getActiveNetworkInfo(Context context)
    {
        if (context != null)
        {
            ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netWorkInfos = connectivity.getAllNetworkInfo();
            for (NetworkInfo info : netWorkInfos)
            {
                if (info.isConnected())
                {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Synchronized on the class, so concurrent first calls create one instance.
     */
    public synchronized static NetworkRequester getInstance()
    {
        if (instance == null)
        {
            instance = new NetworkRequester();
        }
        return instance;
    }

    /**
     * The result type is picked in order: the clazz argument, then responseClass, then plain
     * ResponseResult with a warning. A subclass can override onComplete to parse the body.
     */
    private ResponseResult performRequest(String url,
        RequestParams params, String method, RequestCallback caller,
        Class clazz) throws IOException, ServiceException
    {
        ResponseResult result = null;
        try {
            if (clazz != null)
            {
                result = (ResponseResult) clazz.newInstance();
            }
            else if (responseClass != null)
            {
                result = (ResponseResult) responseClass.newInstance();
            }
            else
            {
                Logger.warn(this, "responseClass is null");
                result = new ResponseResult();
            }
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }

        HttpUriRequest httpUriRequest = null;
        HttpClientFactory client = null;
        try
        {
            // Only exact POST and GET are recognised; POST attaches the params' body when it has
            // one.
            if ("POST".equals(method))
            {
                httpUriRequest = new HttpPost(url);
                HttpEntity requestBody = params.getBody();
                if (requestBody != null)
                {
                    ((HttpPost) httpUriRequest).setEntity(requestBody);
                }
            }
            else if ("GET".equals(method))
            {
                httpUriRequest = new HttpGet(url);
            }
            // Headers from params are applied after the request is built; the list must hold
            // Header objects.
            client = HttpClientFactory.create(this.timeout);
            if (params.getHeaders() != null)
            {
                for (Header header : (List<Header>) params.getHeaders())
                {
                    httpUriRequest.setHeader(header);
                }
            }

            HttpResponse httpResponse = client.execute(httpUriRequest);

            // onStart fires once a response exists, before its status is checked.
            if (httpResponse != null && caller != null)
            {
                caller.onStart();
            }
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            result.setStatusCode(statusCode);
            Header[] headers = httpResponse.getAllHeaders();
            for (Header header : headers)
            {
                result.addHeader(header.getName(), header.getValue());
            }
            // Only 200 counts as success; e.g. a 204 or 302 throws ServiceException even though
            // the server answered. The entity is read fully into memory before onComplete and
            // onSuccess run.
            if (statusCode == 200)
            {
                result.setBody(EntityUtils.toByteArray(httpResponse
                    .getEntity()));
                result.onComplete();
                if (caller != null)
                {
                    caller.onSuccess();
                }
            } else
            {
                Logger.error(this, "server error: statusCode=", statusCode);
                throw new ServiceException("server error: statusCode=" + statusCode);
            }
        } finally
        {
            // Runs on success and failure alike. Aborting after success loses nothing, because the
            // body was already copied into a byte array; release returns the client.
            if (httpUriRequest != null)
            {
                httpUriRequest.abort();
            }
            if (client != null)
            {
                client.release();
            }
        }
        return result;
    }

    public ResponseResult post(Context context, String url,
        RequestParams params, Class resultClass) throws NetworkException, ServiceException, IOException
    {
        return request(context, url, params, "POST", resultClass);
    }

    /**
     * Throws NetworkException before any I/O when no network is connected. Otherwise it runs the
     * request with no callback, so RequestCallback hooks never fire from here.
     */
    public ResponseResult request(Context context, String url,
        RequestParams params, String method, Class resultClass)
        throws NetworkException, ServiceException, IOException
    {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null)
        {
            throw new NetworkException("Network Disconnected!");
        }

        return performRequest(url, params, method, null, resultClass);
    }
}

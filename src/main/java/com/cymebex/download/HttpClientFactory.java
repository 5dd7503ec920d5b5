/*
 * Wraps one Apache DefaultHttpClient whose connect timeout and read timeout both take the same
 * value in milliseconds. Callers run execute and then release, which shuts down the client's
 * connection manager and closes its connections.
 */
package com.cymebex.download;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * One HTTP client per request; a timeout of 0 waits without limit.
 */
public class HttpClientFactory {

    private final DefaultHttpClient client = new DefaultHttpClient();

    public static HttpClientFactory create(int timeout) {
        HttpClientFactory factory = new HttpClientFactory();
        HttpParams params = factory.client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        return factory;
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void release() {
        client.getConnectionManager().shutdown();
    }
}

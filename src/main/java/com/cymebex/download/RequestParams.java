/*
 * Carries the optional headers and body for one request. A null headers list means no extra
 * headers; performRequest casts entries to Header and sends the body only with POST.
 */
package com.cymebex.download;

import java.util.List;

import org.apache.http.HttpEntity;

public class RequestParams
{
    protected List headers;

    protected HttpEntity body;

    public List getHeaders()
    {
        return headers;
    }

    public void setBody(HttpEntity body)
    {
        this.body = body;
    }

    public HttpEntity getBody()
    {
        return body;
    }
}

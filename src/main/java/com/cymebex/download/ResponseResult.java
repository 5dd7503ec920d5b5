/*
 * Holds what performRequest copies from an HTTP response: the status code, every header in arrival
 * order, and the raw body bytes for status 200. onComplete is an empty hook called after the body
 * is set, for subclasses created by reflection to override.
 */
package com.cymebex.download;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicHeader;

public class ResponseResult
{
    protected byte[] body;

    protected int statusCode;

    protected List headers;

    public void onComplete()
    {
    }

    public void setStatusCode(int code)
    {
        statusCode = code;
    }

    /**
     * The list is created on the first header, so it stays null for a response with none; repeated
     * names are kept as separate entries.
     */
    public void addHeader(String name, String value)
    {
        if (headers == null)
        {
            headers = new LinkedList();
        }

        headers.add(new BasicHeader(name, value));
    }

    public void setBody(byte[] b)
    {
        body = b;
    }
    
    public byte[] getBody()
    {
        return body;
    }
}

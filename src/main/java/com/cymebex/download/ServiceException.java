/*
 * Raised by performRequest when the server answers with any status other than 200; the message
 * carries the code.
 */
package com.cymebex.download;

public class ServiceException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ServiceException(String string)
    {
        super(string);
    }
}

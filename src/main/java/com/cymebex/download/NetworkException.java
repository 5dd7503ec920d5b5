/*
 * Signals that request found no connected network, so no HTTP call was made.
 */
package com.cymebex.download;

public class NetworkException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NetworkException(String string)
    {
        super(string);
    }
}

package com.cymebex.download;

/**
 * One row of the session table.
 */
public class SessionRecord {
    public String sessionId;
    public long startTime;
    public int duration;
    public int state;
    public int intervalMs;
    public int connected;
}

/*
 * Drives usage-session statistics from messages sent through HandlerHolder's handler. start
 * schedules the first message, and handleMessage, given those messages, updates session state in
 * SessionDatabase and PreferenceUtils. A timed message 1 keeps flushing collected data every five
 * minutes until it has fired twice before any message 2 or 3. startSession opens a new session
 * when more than 30 seconds have passed since the last recorded pause. All state is static and
 * shared by every caller.
 */
package com.cymebex.download;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 统计会话
 */
public final class SessionTracker
{

    /**
     * Current session id, loaded from preferences by start and replaced by startSession for each
     * new session.
     */
    public static String sessionId;

    /**
     * Counts message-1 ticks handled while paused is false; at 2 the five-minute rescheduling
     * stops.
     */
    public static int pauseCount = 0;

    /**
     * Set from elapsedRealtime when message 3 is handled, so wall-clock changes don't affect it;
     * message 2 compares against it.
     */
    private static long lastResumeTime = 0;

    private static boolean paused = false;

    /**
     * 启动统计
     */
    public static void start()
    {
        // Restores the saved session id and stores the first launch time only when none is
        // recorded (stored value 0). It then resets the tick counter and queues message 6 for five
        // seconds later.
        final Context applicationContext = AppContextHolder.context;
        sessionId = PreferenceUtils.getSessionId(applicationContext); // 获取统计id
        if (PreferenceUtils.getFirstLaunchTime(applicationContext) == 0)
        {
            PreferenceUtils.setFirstLaunchTime(applicationContext, System
                .currentTimeMillis());
        }
        pauseCount = 0;
        scheduleMessage(6, 5000);

    }

    /**
     * 添加handler消息
     * 
     * @param what 消息类型
     * @param delay 延迟时间
     */
    public static void scheduleMessage(int what, long delay)
    {
        Handler handler = HandlerHolder.getHandler();
        Message msg = Message.obtain(handler, what);
        // Pending messages with the same what are removed first, so at most one of each is queued
        // and a repeat call restarts its delay; e.g. (1, 5000) followed by (1, 300000) leaves only
        // the five-minute one.
        handler.removeMessages(what);
        handler.sendMessageDelayed(msg, delay);
    }

    public static void handleMessage(Message msg)
    {
        try
        {
            Context applicationContext = AppContextHolder.context;
            // The database is held open for the switch and released before flushing.
            SessionDatabase.acquire(applicationContext);
            boolean autoFlush = true;
            boolean getLocUrl = false;
            switch (msg.what)
            {

            // autoFlush stays true, so this first message flushes and starts the five-minute
            // message-1 cycle.
            case 6: // start()发出的消息
                autoFlush = true;
                break;

            case 2:
                // A pauseCount of 2 or more means the cycle stopped, so it is restarted five
                // seconds from now.
                if (pauseCount >= 2)
                {
                    scheduleMessage(1, 5000);
                }
                pauseCount = 0;
                paused = true;
                startSession(msg);
                // A message 2 within one second of the last message 3 cancels the message 7 that 3
                // queued. Otherwise message 1 is sent at once, unless preferences say reporting is
                // done.
                if (SystemClock.elapsedRealtime() - lastResumeTime < 1000)
                {
                    HandlerHolder.getHandler().removeMessages(7);
                }
                else
                {
                    if (!PreferenceUtils.isReported(applicationContext))
                    {
                        scheduleMessage(1, 0);
                    }
                }
                autoFlush = false;
                break;

            case 3:
                paused = true;
                recordActivityTime(msg);
                // Queues message 7 ten seconds out; a message 2 arriving within one second cancels
                // it.
                scheduleMessage(7, 10000);
                lastResumeTime = SystemClock.elapsedRealtime();
                autoFlush = false;
                break;

            case 7: // 消息3之后10秒的检查
                // Still flushes, but because getLocUrl is set, message 1 is not rescheduled.
                getLocUrl = true;
                break;

            case 1: // 定时消息
                // Ticks count only while paused is false, i.e. before any message 2 or 3 has been
                // handled.
                if (!paused)
                {
                    pauseCount++;
                }
                break;

            default:
                // Unknown messages neither flush nor reschedule.
                autoFlush = false;
                break;
            }
            
            SessionDatabase.release();
            // Example: start queues 6, which flushes and queues 1. The first 1 makes pauseCount 1,
            // flushes and queues again; the second makes it 2, flushes, and no further 1 is
            // queued.
            if (autoFlush)
            {
                HandlerHolder.getInstance().flush();

                if (pauseCount < 2 && !getLocUrl)
                {
                    scheduleMessage(1, 300000); // 5分钟
                }
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    private static void startSession(Message msg)
    {
        // msg.obj must be an Activity; it serves only as the Context for reading the stored start
        // and pause times.
        final Activity resumeActivity = (Activity) msg.obj;
        long now = System.currentTimeMillis();
        long start = PreferenceUtils.getSessionStartTime(resumeActivity);
        long end = PreferenceUtils.getPauseTime(resumeActivity);
        // end is clamped to at least start, so a pause older than the session start gives duration
        // 0.
        end = end > start ? end : start;
        long duration = end - start;
        // Durations under 500 ms become -1000, so they are stored as -1 seconds.
        if (duration < 500)
        {
            duration = -1000;
        }
        long nowToEnd = now - end;
        // Example: start 100000, pause 160000, now 200000 gives a duration of 60000 and a gap of
        // 40000 ms, so 60 is written for the old session and a new one begins. At now 180000 the
        // gap is 20000 and nothing changes.
        if (nowToEnd > 30000) // 大于30秒视为一次新的会话
        {

            if (!TextUtils.isEmpty(sessionId))
            {
                // The cast applies to duration before the division, so 60000 becomes 60 and -1000
                // becomes -1.
                SessionDatabase.updateDuration(sessionId,
                    (int) duration / 1000);
            }
            sessionId = UUID.randomUUID().toString();
            PreferenceUtils.setSessionId(AppContextHolder.context,
                sessionId);
            PreferenceUtils.setSessionStartTime(AppContextHolder.context, now);
            long open = PreferenceUtils.getLastOpenTime(AppContextHolder.context);
            // interval is 0 on the very first open (no stored time); otherwise it is the
            // milliseconds since the previous new session.
            long interval = 0;
            if (0 != open)
            {
                interval = now - open;
            }
            PreferenceUtils.setLastOpenTime(AppContextHolder.context, now);
            // nt is 1 when NetworkUtils reports type 1, else -1.
            long nt = -1;
            if (NetworkUtils.getNetworkType(AppContextHolder.context) == 1)
            {
                nt = 1;
            }
            SessionDatabase.insertSession(sessionId, now, interval, (int)nt);
        }
    }

    private static void recordActivityTime(Message msg)
    {
        final Activity pauseActivity = (Activity) msg.obj;
        long now = System.currentTimeMillis();

        // Stores wall-clock time as the pause time, which startSession later reads as the end of
        // the session.
        PreferenceUtils.setPauseTime(pauseActivity, now);
    }
}

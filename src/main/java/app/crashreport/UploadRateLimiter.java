/*
 * Sends crash reports through a sender at the highest priority and keeps a bounded count that
 * follows how full its task queue is. send wraps each request in an event and a
 * SendResultCallback. For reports sent within two seconds of construction, that callback is told
 * to wait briefly before completing. updateTokens moves the count up while the queue is full and
 * down otherwise, one step per interval taken from the settings.
 */
package app.crashreport;

import C3.y_2;

import E3.B_2;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import j2.a_2;
import j2.d_2;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class UploadRateLimiter
{
    public final A2.c_2 timer;
    public final y_2 sender;
    public final int queueCapacity;
    public final ArrayBlockingQueue pending;
    public final ThreadPoolExecutor executor;
    public final long startTime;
    public final double maxTokens;
    public final double tokenRate;
    public final long intervalMillis;
    public int tokens;
    public long lastUpdate;

    public UploadRateLimiter(y_2 sender, J3.b_2 settings, A2.c_2 timer)
    {
        // settings.d sets maxTokens and, truncated to int, the queue capacity. For example, 10.9
        // gives a capacity of 10. Any value below 1 makes the ArrayBlockingQueue constructor throw
        // IllegalArgumentException.
        double maxTokenCount = settings.d;
        // settings.f is read as seconds, so 60 becomes 60000 ms.
        long intervalMs = settings.f * 1000L;
        this.maxTokens = maxTokenCount;
        this.tokenRate = settings.e;
        this.intervalMillis = intervalMs;
        this.sender = sender;
        this.timer = timer;
        this.startTime = SystemClock.elapsedRealtime();
        this.queueCapacity = (int) maxTokenCount;
        this.pending = new ArrayBlockingQueue(queueCapacity);
        // Uses one worker thread backed by pending. Once pending is full, further submissions go
        // to the default rejection handler.
        this.executor = new ThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                pending);
        this.tokens = 0;
        this.lastUpdate = 0L;
    }

    // Raises the count while the queue is full and lowers it otherwise, one step per elapsed interval.
    public final int updateTokens()
    {
        // The first call only stamps the clock, so elapsed starts at zero.
        if (this.lastUpdate == 0L)
        {
            this.lastUpdate = System.currentTimeMillis();
        }
        // Counts whole intervals only: with 60000 ms intervals, 150000 ms since lastUpdate gives
        // 2. A zero interval makes this division throw ArithmeticException.
        int elapsed = (int) ((System.currentTimeMillis() - this.lastUpdate) / this.intervalMillis);
        int accumulated;
        if (this.pending.size() == this.queueCapacity)
        {
            accumulated = Math.min(100, tokens + elapsed);
        }
        else
        {
            accumulated = Math.max(0, tokens - elapsed);
        }
        // lastUpdate moves only when the count changes, so while the count stays pinned at 0 or
        // 100, elapsed keeps growing across calls.
        if (tokens != accumulated)
        {
            tokens = accumulated;
            lastUpdate = System.currentTimeMillis();
        }
        return accumulated;
    }

    public final void send(C3.b_2 request, TaskCompletionSource source)
    {
        Log.isLoggable("FirebaseCrashlytics", 3);
        // True for the first 2000 ms after construction, measured on the elapsed-realtime clock.
        boolean shouldWait = SystemClock.elapsedRealtime() - startTime < 2000L;
        d_2 priority = d_2.HIGHEST;
        B_2 report = request.a;
        a_2 event = new a_2(null, report, priority, null);
        SendResultCallback callback = new SendResultCallback(this, source, shouldWait, request);
        sender.Q(event, callback);
    }
}

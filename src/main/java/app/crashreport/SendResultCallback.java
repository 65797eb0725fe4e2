/*
 * Completes a TaskCompletionSource for one request when a(Exception) is called: an exception fails
 * the task, and otherwise the task succeeds with the request. When shouldWait is set, success is
 * held back first. A thread running g_2 with the limiter and a fresh latch is started, and the
 * calling thread blocks until the latch opens or two seconds pass. UploadRateLimiter.send creates
 * each instance and sets shouldWait only during its first 2000 ms.
 */
package app.crashreport;

import C3.J_2;
import C3.b_2;

import D0.g_2;

import com.google.android.gms.tasks.TaskCompletionSource;

import j2.h_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class SendResultCallback implements h_2
{
    /**
     * Handed to the g_2 thread together with the latch.
     */
    public final UploadRateLimiter limiter;
    public final TaskCompletionSource taskSource;
    public final boolean shouldWait;
    public final b_2 request;

    public SendResultCallback(UploadRateLimiter limiter, TaskCompletionSource taskSource, boolean shouldWait, b_2 request)
    {
        this.limiter = limiter;
        this.taskSource = taskSource;
        this.shouldWait = shouldWait;
        this.request = request;
    }

    @Override
    public final void a(Exception exception)
    {
        UploadRateLimiter limiter = this.limiter;
        TaskCompletionSource source = taskSource;
        if (exception != null)
        {
            // trySetException does not throw if the task is already complete, unlike setException,
            // so a late or repeated call is ignored.
            source.trySetException(exception);
            return;
        }
        if (shouldWait)
        {
            // The count is one, so a single countDown ends the wait early.
            CountDownLatch latch = new CountDownLatch(1);
            Thread t = new Thread(new g_2(2, limiter, latch));
            t.start();
            TimeUnit unit = TimeUnit.SECONDS;
            ExecutorService executor = J_2.a;
            boolean interrupted = false;
            // Waits up to two seconds for the latch, restoring the interrupt flag afterwards.
            try
            {
                long nanos = unit.toNanos(2L);
                long deadline = System.nanoTime() + nanos;
                for (;;)
                {
                    try
                    {
                        latch.await(nanos, TimeUnit.NANOSECONDS);
                        break;
                    }
                    catch (InterruptedException ie)
                    {
                        interrupted = true;
                        // A retry waits only for what is left before the fixed deadline. If the
                        // thread is interrupted 0.5 s in, the next await gets about 1.5 s, and a
                        // zero or negative remainder returns at once.
                        nanos = deadline - System.nanoTime();
                    }
                }
            }
            finally
            {
                if (interrupted)
                {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // This is reached the same way whether the latch opened or the timeout lapsed, so success
        // does not depend on the latch.
        source.trySetResult(request);
    }
}

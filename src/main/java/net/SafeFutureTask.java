/*
 * FutureTask variant whose get methods return null instead of throwing InterruptedException.
 */
package net;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SafeFutureTask extends FutureTask {
    public SafeFutureTask(Runnable runnable, Object result) {
        super(runnable, result);
    }

    public SafeFutureTask(Callable callable) {
        super(callable);
    }

    public final void done() {
    }

    /**
     * On interruption the interrupt flag is set again and null is returned, so callers must check
     * the thread's interrupt status to tell an interrupt from a task that yielded null;
     * ExecutionException still propagates.
     */
    public final Object get() throws ExecutionException {
        try {
            return super.get();
        } catch (InterruptedException e) {
            Thread.currentThread().getName();
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Same handling as get(), and TimeoutException still propagates when the wait runs out.
     */
    public final Object get(long timeout, TimeUnit timeUnit) throws ExecutionException, TimeoutException {
        try {
            return super.get(timeout, timeUnit);
        } catch (InterruptedException e) {
            Thread.currentThread().getName();
            Thread.currentThread().interrupt();
            return null;
        }
    }
}

/*
 * FutureTask whose get methods do not throw InterruptedException: an interrupted wait logs a
 * warning, restores the thread's interrupt flag and returns null.
 */
package telemetry;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class InterruptSafeFuture<S> extends FutureTask<S> {

    public InterruptSafeFuture(Runnable r, Object result) {
        super(r, (S) result);
    }

    public InterruptSafeFuture(Callable<S> c) {
        super(c);
    }

    @Override
    public final void done() {

    }

    @Override
    public final S get() throws ExecutionException {
        S result = null;
        try {
            result = super.get();
        } catch(InterruptedException e) {
            Log.w("s", "future.get() Interrupted on Thread " + Thread.currentThread().getName());
            // Setting the flag again keeps the interruption visible to callers; a null result is
            // therefore ambiguous between an interrupted wait and a task that produced null.
            Thread.currentThread().interrupt();
        }

        return result;
    }

    @Override
    public final S get(long timeout, TimeUnit unit) throws ExecutionException, TimeoutException {
        S result = null;
        try {
            // Timeouts and task failures still propagate as TimeoutException and
            // ExecutionException.
            result = super.get(timeout, unit);
        } catch(InterruptedException e) {
            Log.w("s", "future.get() Interrupted on Thread " + Thread.currentThread().getName());
            Thread.currentThread().interrupt();
        }

        return result;
    }

}

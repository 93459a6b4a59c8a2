/*
 * Because AbstractExecutorService's submit wraps each task and calls execute, submitted tasks also
 * land on the main looper's handler, in the order they were posted. kind does not change
 * behaviour. The lifecycle methods do nothing: shutdown is empty, shutdownNow returns an empty
 * list, isShutdown and isTerminated return false, and awaitTermination returns false at once.
 */
package telemetry;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Executor that posts every task to the main thread's handler.
 */
public final class MainThreadExecutor extends AbstractExecutorService {
    public final int kind;

    public MainThreadExecutor(final int kind) {
        this.kind = kind;
    }

    @Override
    public final List shutdownNow() {
        switch (kind) {
            case 0: {
                return Collections.emptyList();
            }
            default: {
                return Collections.emptyList();
            }
        }
    }

    /**
     * Initialized before the constructor body runs, so creating the executor on any thread binds
     * it to the main looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public final void shutdown() {
    }

    @Override
    public final boolean isShutdown() {
        return false;
    }

    @Override
    public final boolean isTerminated() {
        return false;
    }

    @Override
    public final boolean awaitTermination(long l, TimeUnit timeUnit) {
        return false;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (kind) {
            case 0: {
                handler.post(runnable);
                break;
            }
            default: {
                handler.post(runnable);
                break;
            }
        }

    }
}

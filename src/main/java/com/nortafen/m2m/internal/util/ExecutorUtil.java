package com.nortafen.m2m.internal.util;

import com.nortafen.m2m.internal.actions.ActionHandler;
import com.nortafen.m2m.internal.actions.ActionHandlerContext;
import com.nortafen.m2m.internal.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's background work: tasks run on a pool of daemon threads, delayed ones after their delay
 * in seconds. Tasks are counted by class while waiting or running (isRunning), and waiting ones
 * can be cancelled by class.
 */
public final class ExecutorUtil {
    private static final ExecutorService pool = Executors.newCachedThreadPool(ExecutorUtil::daemon);
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(ExecutorUtil::daemon);
    private static final Map<Class<?>, Integer> counts = new HashMap<>();
    private static final Map<Runnable, ScheduledFuture<?>> waiting = new HashMap<>();

    private ExecutorUtil() {
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "m2m-executor");
        thread.setDaemon(true);
        return thread;
    }

    private static synchronized void count(Class<?> type, int delta) {
        counts.merge(type, delta, Integer::sum);
    }

    public static void execute(Runnable task) {
        count(task.getClass(), 1);
        pool.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                Log.error("inmarket.ExecutorUtil", "task " + task + " failed", e);
            } finally {
                count(task.getClass(), -1);
            }
        });
    }

    public static void executeDelayed(Runnable task, int delaySeconds) {
        count(task.getClass(), 1);
        synchronized (ExecutorUtil.class) {
            waiting.put(task, timer.schedule(() -> {
                synchronized (ExecutorUtil.class) {
                    if (waiting.remove(task) == null) return;
                }
                count(task.getClass(), -1);
                execute(task);
            }, delaySeconds, TimeUnit.SECONDS));
        }
    }

    /** Whether a task of this class waits or runs. */
    public static synchronized boolean isRunning(Class<?> type) {
        return counts.getOrDefault(type, 0) > 0;
    }

    /** Cancels the waiting tasks of this class; returns whether there was one. */
    public static synchronized boolean cancel(Class<?> type) {
        boolean cancelled = false;
        for (Runnable task : new ArrayList<>(waiting.keySet())) {
            if (task.getClass() == type) {
                waiting.remove(task).cancel(false);
                count(type, -1);
                cancelled = true;
            }
        }
        return cancelled;
    }

    /** Runs the handlers side by side with this context and returns when all have finished. */
    public static void executeAndWait(ActionHandlerContext context, List<ActionHandler> handlers) throws InterruptedException {
        List<Future<?>> futures = new ArrayList<>();
        for (ActionHandler handler : handlers) {
            handler.handlerContext = context;
            futures.add(pool.submit(handler));
        }
        for (Future<?> future : futures) {
            try {
                future.get();
            } catch (ExecutionException e) {
                Log.error("inmarket.ExecutorUtil", "action failed", e.getCause());
            }
        }
    }
}

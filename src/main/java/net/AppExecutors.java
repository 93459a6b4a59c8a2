/*
 * Creates process-wide executors once, when the class is first loaded, and exposes them as static
 * fields that NetworkClient hands out by ExecutorType.
 */
package net;

import telemetry.MainThreadExecutor;
import telemetry.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors implements ExecutorSupplier {
    public static final ExecutorService diskIoExecutor;
    public static final ExecutorService ioExecutor;
    public static final MainThreadExecutor scheduler;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Sized to the processor count, so an eight-core device gets eight IO threads; the disk
        // executor has one thread and runs its tasks in submission order.
        ioExecutor = Executors.newFixedThreadPool(availableProcessors, new NamedThreadFactory("io", 1));
        diskIoExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("diskIO", 1));
        Executors.newScheduledThreadPool(availableProcessors, new NamedThreadFactory("scheduled", 1));
        scheduler = new MainThreadExecutor(1);
    }

    public AppExecutors() {
    }
}

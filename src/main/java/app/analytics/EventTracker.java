/*
 * Collects analytics events into storage and ships them as network requests. trackEvent posts a
 * DispatchRunnable that ends in storeEvent. The constructor also posts a one-shot ServiceRunnable
 * that sends what storage already holds, and keeps a second ServiceRunnable as the repeating flush
 * command. Every pass through sendBatches, and every fetch too small to send, schedules that flush
 * again with the configured interval, so flushing keeps going unless an exception lands in a catch
 * block.
 */
package app.analytics;

import io.bidmachine.analytics.AnalyticsConfig;
import io.bidmachine.analytics.Utils;
import io.bidmachine.analytics.entity.Event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventTracker {
    private final AnalyticsConfig config;
    private final io.bidmachine.analytics.tracker.storage.a_2 storage;
    /**
     * One handler is shared by every request built here, and its callbacks decide what storage
     * does with each sent batch.
     */
    private final NetworkResponseHandler handler;
    private final Runnable sendEventsCommand;

    public EventTracker(AnalyticsConfig analyticsConfig, io.bidmachine.analytics.tracker.storage.a_2 storage) {
        this.config = analyticsConfig;
        this.storage = storage;
        this.handler = new NetworkResponseHandler(storage, null);
        this.sendEventsCommand = new ServiceRunnable(this, 0);
        io.bidmachine.analytics.a_2.b(new ServiceRunnable(this, 1));
    }

    public static void runFlush(EventTracker eventTracker) {
        eventTracker.flush();
    }

    public static void dispatchEvent(EventTracker eventTracker, Event event) {
        eventTracker.enqueueEvent(event);
    }

    public static void runSendStored(EventTracker eventTracker) {
        eventTracker.sendStoredEvents();
    }

    public void trackEvent(Event event) {
        io.bidmachine.analytics.a_2.b(new DispatchRunnable(0, this, event));
    }

    private synchronized void storeEvent(Event event) {
        try {
            io.bidmachine.analytics.entity.a_2 eventWrapper = new io.bidmachine.analytics.entity.a_2(this.config.getContext(), event);
            // When storage refuses the wrapper, the event goes out at once in a one-element batch.
            // Otherwise the stored events must reach the event batch size before a send.
            if (addToStorage(eventWrapper)) {
                sendIfReady(this.config.getEventBatchSize());
            } else {
                sendEntity(eventWrapper);
            }
        } catch (Throwable unused) {
        }
    }

    private void sendBatches(List eventWrappers) {
        List batches = Utils.split(eventWrappers, this.config.getEventBatchMaxSize());
        Iterator it = batches.iterator();
        while (it.hasNext()) {
            List batch = (List) it.next();
            this.storage.c(batch);
            // The same handler fills both listener slots, so either outcome reported by the
            // request reaches NetworkResponseHandler.
            new io.bidmachine.analytics.tracker.network.e_2(this.config.getRequestUrl(), batch)
                    .a((io.bidmachine.analytics.tracker.network.c_2) this.handler)
                    .a((io.bidmachine.analytics.tracker.network.b_2) this.handler).f();
        }
        scheduleFlush();
    }

    private void scheduleFlush() {
        io.bidmachine.analytics.a_2.b(this.sendEventsCommand, this.config.getIntervalMs());
    }

    private void enqueueEvent(Event event) {
        storeEvent(event);
    }

    private void flush() {
        sendIfReady(0);
    }

    private void sendStoredEvents() {
        try {
            List batches = this.storage.a();
            sendBatches(batches);
        } catch (Throwable unused) {
        }
    }

    private boolean addToStorage(io.bidmachine.analytics.entity.a_2 eventWrapper) {
        return this.storage.a(eventWrapper);
    }

    private void sendIfReady(int minSize) {
        try {
            List batches = this.storage.a(this.config.getEventBatchMaxSize());
            int size = batches.size();
            // A send needs at least one event and at least minSize. Example: with a batch size of
            // 10 and 4 stored events, storeEvent only reschedules, and the next flush, with
            // minSize 0, sends all 4.
            if (size > 0 && size >= minSize) {
                sendBatches(batches);
            } else {
                scheduleFlush();
            }
        } catch (Throwable unused) {
        }
    }

    private void sendEntity(io.bidmachine.analytics.entity.a_2 eventWrapper) {
        ArrayList batches = new ArrayList<>();
        batches.add(eventWrapper);
        sendBatches(batches);
    }
}

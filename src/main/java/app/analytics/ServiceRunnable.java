/*
 * Runs one EventTracker task. Code 0 is the repeating flush command; any other code, posted once
 * as 1 by the constructor, sends the events already in storage.
 */
package app.analytics;

public final class ServiceRunnable implements Runnable {
    public final int type;
    public final EventTracker service;

    public ServiceRunnable(EventTracker eventTracker, int type) {
        this.type = type;
        this.service = eventTracker;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                EventTracker.runFlush(this.service);
                return;
            default:
                EventTracker.runSendStored(this.service);
                return;
        }
    }
}

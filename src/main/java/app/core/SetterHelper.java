/*
 * Implements the SupportBase field-update hooks for TaskFuture and CallbackFuture. Each
 * compare-and-set locks the future itself, so listeners, value and waiters updates on one future
 * never interleave with each other. The thread and next setters write directly, without any lock.
 */
package app.core;

import callbackfuture.CallbackFuture;
import callbackfuture.CallbackListener;
import callbackfuture.CallbackWaiter;

import support.SupportBase;

import taskfuture.TaskFuture;
import taskfuture.TaskListener;
import taskfuture.TaskWaiter;

// Lock-based compare-and-set and field writes for future state
public final class SetterHelper extends SupportBase {
    @Override
    public void putTaskThread(TaskWaiter waiter, Thread thread) {
        // Plain write with no lock taken, unlike the compare-and-set methods below.
        waiter.thread = thread;
    }

    @Override
    public void putCallbackThread(CallbackWaiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public boolean casTaskListeners(TaskFuture future, TaskListener expect, TaskListener update) {
        // The comparison uses reference identity, not equals. The swap happens only when the
        // current listeners object is exactly expect; returning false leaves the field untouched.
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public boolean casTaskValue(TaskFuture future, Object expect, Object update) {
        // Same reference check on value; for example, a null expect succeeds only while value is
        // still null.
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public boolean casTaskWaiters(TaskFuture future, TaskWaiter expect, TaskWaiter update) {
        // Waiters swap under the same monitor as listeners and value, so a check and its write
        // cannot be split by another of these calls on that future.
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override
    public void putTaskNext(TaskWaiter waiter, TaskWaiter next) {
        // Direct link write with no lock; it relies on the waiter not yet being shared.
        waiter.next = next;
    }

    @Override
    public boolean casCallbackListeners(CallbackFuture future, CallbackListener expect, CallbackListener update) {
        // Mirrors the task version for CallbackFuture, using the same lock-on-the-future rule.
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public boolean casCallbackValue(CallbackFuture future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public boolean casCallbackWaiters(CallbackFuture future, CallbackWaiter expect, CallbackWaiter update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override
    public void putCallbackNext(CallbackWaiter waiter, CallbackWaiter next) {
        waiter.next = next;
    }
}

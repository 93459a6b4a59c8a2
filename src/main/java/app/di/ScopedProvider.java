/*
 * Wraps a ValueProvider so that its value is computed once. The first get calls the delegate under
 * the instance lock, stores the result and drops the delegate. Later calls read the volatile value
 * without locking. UNSET marks an empty cache, so a delegate that returns null is cached like any
 * other result.
 */
package app.di;

import provider.ValueProvider;

public final class ScopedProvider implements ValueProvider {

    public volatile Object value;

    public volatile ValueProvider delegate;

    public static final Object UNSET = new Object();


    public static ValueProvider of(ValueProvider provider) {
        // An existing ScopedProvider is returned as is, so caches are never stacked.
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.value = UNSET;
        scopedProvider.delegate = provider;
        return scopedProvider;
    }

    public Object get() {
        Object obj = this.value;
        Object obj2 = UNSET;
        if (obj != obj2) {
            return obj;
        }
        // The value is checked again under the lock so that only one thread calls the delegate.
        synchronized (this) {
            obj = this.value;
            if (obj == obj2) {
                obj = this.delegate.get();
                Object obj3 = this.value;
                // A re-entrant get on the same thread may already have stored a value: an
                // identical result is accepted, and a different one throws.
                if (obj3 != obj2 && obj3 != obj) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                }
                this.value = obj;
                // Once value is set the delegate is never called again, so releasing it lets it be
                // garbage-collected.
                this.delegate = null;
            }
        }
        return obj;
    }
}

/*
 * Holds a mutable byte size limit, with a default used when none is given.
 */
package app.core;

public final class CacheLimit {
    public long sizeBytes;

    public CacheLimit(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public CacheLimit() {
        // 100 × 1024 × 1024 = 104,857,600 bytes.
        this.sizeBytes = 100L * 1024 * 1024;
    }
}

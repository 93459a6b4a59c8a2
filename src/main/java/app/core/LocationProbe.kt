package app.core

import android.location.Location
import android.os.Build
import android.os.SystemClock

/**
 * Location check. [kind] 0 gives the age of the fix in milliseconds, any other
 * value tells whether the fix comes from a mock provider.
 */
class LocationProbe(val location: Location, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Both clocks count from boot including deep sleep, so the difference is the fix age;
        // dividing by 1,000,000 turns nanoseconds into milliseconds.
        0 -> (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000
        else -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) location.isFromMockProvider
                else location.isMock
    }
}

package l1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/** Cents as money, e.g. 1250 -> "$12.50". */
fun formatCents(cents: Int, withSign: Boolean = true): String =
    (if (withSign) "$" else "") + String.format(Locale.US, "%d.%02d", cents / 100, cents % 100)

/** Calls [frame] about 60 times a second with the fraction of [seconds] gone, the last time with finished true. */
fun animateValue(scope: CoroutineScope, seconds: Float, frame: (CoroutineScope, Float, Boolean) -> Unit): Job = scope.launch {
    val frames = (seconds * 60).toInt().coerceAtLeast(1)
    for (i in 1..frames) {
        delay(16)
        frame(this, i / frames.toFloat(), i == frames)
    }
}

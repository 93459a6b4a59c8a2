package app.shared.common.data

import javax.inject.Inject
import kotlin.random.Random

class DateProvider @Inject constructor() {
    /**
     * A random number from [from] up to, not including, [until].
     */
    fun randomLong(from: Long, until: Long) = Random.nextLong(from, until)
}

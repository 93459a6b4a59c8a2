/*
 * Suspends while CheckInRepository.getCheckIns runs and discards its result.
 */
package offerwall

import app.repository.CheckInRepository

internal class CheckInCoroutine  {
    suspend fun run(): kotlin.Unit {
        CheckInRepository.getCheckIns()
    }
}

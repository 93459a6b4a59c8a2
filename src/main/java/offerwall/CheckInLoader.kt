/*
 * Waits 250 ms, then calls the offerwall refresh and the check-in fetch, in that order.
 */
package offerwall

import com.socialloop.NetworkManager.Repositories.CheckInRepository
import kotlinx.coroutines.delay
import repository.OfferwallRepository

class CheckInLoader {
    suspend fun load() {
        delay(250L)
        OfferwallRepository.refresh()
        CheckInRepository.getCheckIns()
    }
}

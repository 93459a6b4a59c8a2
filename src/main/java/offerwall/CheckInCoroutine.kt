package offerwall

import com.socialloop.NetworkManager.Repositories.CheckInRepository

internal class CheckInCoroutine  {
    suspend fun run(): kotlin.Unit {
        // The returned value is not used here.
        CheckInRepository.getCheckIns()
    }
}

/*
 * Polls once a second, after a one-second start delay, and relaunches survey or check-in loading
 * on the view model's scope once the time since that reload passes its server-configured limit.
 * The loop has no exit, so only cancellation of its coroutine stops it.
 */
package offerwall

import app.cashout.BuildInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class SurveyReloadLoop(private val owner: OfferwallViewModel) {
    suspend operator fun invoke() {
        delay(1_000L)
        while (true) {
            val vm = owner
            val surveyNow = System.currentTimeMillis()
            // Reload intervals are configured in seconds
            if (((surveyNow - vm.lastResumeTime) / 1000L) > BuildInfo.serverVariables().reloadSurveyOfferwallSeconds) {
                println("Auto reloading surveys")
                vm.lastResumeTime = surveyNow
                vm.viewModelScope.launch {
                    DataLoadCoroutine(vm).run()
                }
            }
            val checkInNow = System.currentTimeMillis()
            if (((checkInNow - vm.lastRefreshTime) / 1000L) > BuildInfo.serverVariables().reloadCheckInSeconds) {
                println("Auto reloading check ins")
                vm.lastRefreshTime = checkInNow
                vm.viewModelScope.launch {
                    SurveyLoader2(vm, this).run()
                }
            }
            delay(1_000L)
        }
    }
}

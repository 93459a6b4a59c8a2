package offerwall

import sd.RewardType
import kotlinx.coroutines.delay

class RewardEmitter(
    private val viewModel: OfferwallViewModel,
    private val rewardType: RewardType
) {

    suspend fun run() {
        // Waits 750 ms before publishing the reward type.
        delay(750)
        viewModel.surveyResultState.value = rewardType
    }
}

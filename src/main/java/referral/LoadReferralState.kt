package referral

import app.api.GenerateCodeRequest
import unnamed.ApiClient

/** Generates a referral invite code and clears the invite loading state. */
class LoadReferralState(
    val referralScreenViewModel: ReferralsViewModel,
) {
    public suspend fun run() {
        val req = GenerateCodeRequest()
        val result = ApiClient.generateCode(req)
        // The result is stored even when null, and the loading flag always clears afterwards.
        referralScreenViewModel.referralInfo.value = result
        referralScreenViewModel.inviteLoading.value = false
    }
}

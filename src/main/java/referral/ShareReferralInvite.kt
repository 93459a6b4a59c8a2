/*
 * Opens the system share chooser with the generated referral link as plain text and logs that the
 * share sheet was shown. After a 100 ms pause, it clears referralInfo.
 */
package referral

import android.content.Context
import android.content.Intent
import app.api.GenerateCodeResponse
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun co_ShareReferralInvite(
    shareData: State<GenerateCodeResponse?>,
    context: Context,
    returnViewModel: ReferralsViewModel,
) {
    // Returns without sharing, logging or clearing when no code has been generated.
    val info = shareData.value ?: return

    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, info.referralLink)
        type = "text/plain"
    }

    val chooser = Intent.createChooser(sendIntent, "Invite")
    context.startActivity(chooser)

    ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.ReferralShareSheetPresented, emptyMap())

    delay(100L)
    // The null is written after the chooser has started, not when sharing completes.
    returnViewModel.referralInfo.value = null
}

/*
 * Opens the Privonor offerwall activity when the SDK is ready for the expected user; otherwise it
 * re-initializes the SDK and shows a retry alert. The launch attaches the stored USER_ID as the
 * sub-publisher cleartext when one is saved, and it falls back to the plain intent when that id is
 * null.
 */
package offerwall

import android.content.Context
import app.core2.ProtoEnumMap
import app.core2.StorageKey
import app.model2.User
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import io.privonor.sdk.Privonor
import io.privonor.sdk.PrivonorException
import io.privonor.sdk.PrivonorNotInitializedException
import io.privonor.sdk.PrivonorParams

class PrivonorOfferwallLauncher(
  private val context: Context,
  private val offerwallViewModel: OfferwallViewModel,
) : () -> Unit {
  override operator fun invoke() {
    // Opens the offerwall only when Privonor is initialized and its user id equals
    // User.DEFAULT.userId. Otherwise it re-initializes and asks the user to retry.
    if (Privonor.isInitialized() &&
      Privonor.getUserId(context) == User.DEFAULT.userId
    ) {
      try {
        val userId = ProtoEnumMap.getSharedConsent().getString(StorageKey.USER_ID)
        val params = if (userId != null) {
          PrivonorParams.Builder()
            .setUaSubPublisherCleartext(userId)
            .build()
        } else {
          null
        }
        // Only the two Privonor exception types are caught here; exceptions of any other type
        // propagate out of invoke.
        context.startActivity(
          if (params != null) {
            Privonor.getOfferwallIntent(context, params)
          } else {
            Privonor.getOfferwallIntent(context)
          },
        )
      } catch (e: PrivonorNotInitializedException) {
        // Failures while building or launching re-initialize Privonor without showing the retry
        // alert.
        initPrivonor(context)
      } catch (e: PrivonorException) {
        initPrivonor(context)
      }
    } else {
      initPrivonor(context)
      // The alert offers only Close, so retrying means tapping the banner again, which repeats
      // both checks.
      offerwallViewModel.state.value = (
        Alert(
          "Please try again", "",
          arrayOf(
            AlertButton(
              "Close",
              ButtonStyle.Primary,
              OfferwallClickHandler(offerwallViewModel, 8),
              false,
            ),
          ),
        )
      )
    }
  }
}

/*
 * Holds the profile screen's arguments so the screen can be drawn again later by calling this
 * object with a Composer; it forwards the stored values to CollectionUtils.ProfileScreen.
 */
package app.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.util.CollectionUtils

class ProfileScreenContent(
    private val email: String,
    private val showBanner: Boolean,
    private val uiState: BootCheckTask,
    private val avatarUrl: String?,
    private val onBack: () -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The incoming changed argument is ignored; the stored flags with bit 0 set are passed
        // instead.
        CollectionUtils.ProfileScreen(
            email,
            showBanner,
            uiState,
            avatarUrl,
            onBack,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}

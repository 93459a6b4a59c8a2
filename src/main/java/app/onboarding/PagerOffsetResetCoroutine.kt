/*
 * Runs the same spring as PagerOffsetAnimCoroutine, moving res.y back to 0 and suspending until it
 * settles within 0.5.
 */
package app.onboarding

import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class PagerOffsetResetCoroutine(
    val res: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        res.y.animateTo(0f, spring(stiffness = 400f, visibilityThreshold = 0.5f), sequentialAnimation = true)
    }
}

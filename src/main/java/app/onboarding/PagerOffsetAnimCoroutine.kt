/*
 * Suspends while the y value of the captured LazyListState springs back to 0 at stiffness 400,
 * settling within 0.5 of the target.
 */
package app.onboarding

import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class PagerOffsetAnimCoroutine(
    val res: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        res.y.animateTo(0f, spring(stiffness = 400f, visibilityThreshold = 0.5f), sequentialAnimation = true)
    }
}

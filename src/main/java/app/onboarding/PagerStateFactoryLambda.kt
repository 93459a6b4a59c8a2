/*
 * Builds a new LazyListState on each call, starting at the stored item index and scroll offset.
 */
package app.onboarding

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Lambda

class PagerStateFactoryLambda(
    val firstVisibleItemIndex: Int,
    val firstVisibleItemScrollOffset: Int
) : Lambda<LazyListState>(0), () -> LazyListState {
    override operator fun invoke(): LazyListState = LazyListState(firstVisibleItemIndex, firstVisibleItemScrollOffset)
}

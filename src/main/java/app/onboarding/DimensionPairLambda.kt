/*
 * Holds a single shared instance of arity 2. The returned list always has two entries, index first
 * and offset second, so anything reading it back must use that order.
 */
package app.onboarding

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.saveable.SaverScope
import kotlin.jvm.internal.Lambda

// Saves the first visible item index and its scroll offset.
class DimensionPairLambda(arity: Int) : Lambda<List<Int>>(arity), (SaverScope, LazyListState) -> List<Int> {
    override fun invoke(scope: SaverScope, state: LazyListState): List<Int> =
        listOf(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)

    companion object {
        @JvmField
        val INSTANCE = DimensionPairLambda(2)
    }
}

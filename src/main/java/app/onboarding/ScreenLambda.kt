/*
 * Stores every argument of a LazyColumn or LazyRow call, so the list can be composed again with
 * the same values when its scope restarts. kind picks the list: 0 gives a column and any other
 * value gives a row. arrangement and alignment are cast to the vertical or horizontal types for
 * that list, so they must fit the kind. The changed argument passed in is ignored in favour of the
 * stored flags.
 */
package app.onboarding

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Restart scope of a lazy list: kind 0 recomposes a LazyColumn, any other kind a LazyRow.
class ScreenLambda(
    val modifier: Modifier,
    val state: LazyListState,
    val contentPadding: PaddingValues,
    val reverseLayout: Boolean,
    val arrangement: Any,
    val alignment: Any,
    val flingBehavior: FlingBehavior,
    val userScrollEnabled: Boolean,
    val content: (LazyListScope) -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int,
    val kind: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Setting bit 0 of the stored changedFlags forces the list to recompose instead of
            // skipping, and defaultFlags passes on which parameters used their defaults.
            0 -> LazyColumn(
                modifier,
                state,
                contentPadding,
                reverseLayout,
                arrangement as Arrangement.Vertical,
                alignment as Alignment.Horizontal,
                flingBehavior,
                userScrollEnabled,
                content,
                composer,
                updateChangedFlags(changedFlags or 1),
                defaultFlags
            )
            else -> LazyRow(
                modifier,
                state,
                contentPadding,
                reverseLayout,
                arrangement as Arrangement.Horizontal,
                alignment as Alignment.Vertical,
                flingBehavior,
                userScrollEnabled,
                content,
                composer,
                updateChangedFlags(changedFlags or 1),
                defaultFlags
            )
        }
    }
}

/*
 * Stores the arguments of one composable call and replays that call when the Compose runtime
 * invokes it with a Composer and changed flags. The two public constructors pack their arguments
 * into shared fields, and kind, set by whichever constructor ran, decides how content casts and
 * forwards them.
 */
package app.cashout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.model2.CashoutOption
import app.screens.AmountOption
import app.sheets.CashoutSheet

/**
 * Recomposes one of two composables with its stored arguments. [kind] selects it:
 *  - 0 — [CashoutSheet];
 *  - 1 — [AmountOption].
 */
class CashoutDialogComposable private constructor(
    private val kind: Int,
    private val payload: Any?,
    private val count: Int,
    private val flag: Boolean,
    private val onClick: () -> Unit,
    private val padding: Int,
    private val extraPadding: Int,
    private val extra: Any?,
) : Function2<Composer, Int, Unit> {

    /**
     * Kind 0: fee is kept in padding, changed in extraPadding and onSelect in extra, while
     * onDismiss becomes onClick.
     */
    constructor(
        option: CashoutOption,
        remaining: Int,
        free: Boolean,
        fee: Int,
        onSelect: (CashoutOption) -> Unit,
        onDismiss: () -> Unit,
        changed: Int,
    ) : this(0, option, remaining, free, onDismiss, fee, changed, onSelect)

    /**
     * Kind 1: changed is kept in padding, defaults in extraPadding and modifier in extra.
     */
    constructor(
        title: String,
        amount: Int,
        flag: Boolean,
        onClick: () -> Unit,
        modifier: Modifier,
        changed: Int,
        defaults: Int,
    ) : this(1, title, amount, flag, onClick, changed, defaults, modifier)

    override fun invoke(p0: Composer, p1: Int) = content(p0, p1)

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun content(p0: Composer, p1: Int) {
        when (kind) {
            // These casts hold only because kind 0 comes from the first constructor; the stored
            // changed flags get their lowest bit set before updateChangedFlags.
            0 -> CashoutSheet(
                payload as app.model2.CashoutOption,
                count,
                flag,
                padding,
                extra as ((CashoutOption) -> Unit),
                onClick,
                p0,
                updateChangedFlags(extraPadding or 1),
            )
            else -> AmountOption(
                payload as String,
                count,
                flag,
                onClick,
                extra as androidx.compose.ui.Modifier,
                p0,
                updateChangedFlags(padding or 1),
                extraPadding,
            )
        }
    }
}

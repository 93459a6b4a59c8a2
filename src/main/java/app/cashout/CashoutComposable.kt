package app.cashout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core2.TextStyles
import app.core2.ThemeColors
import app.image.NetworkImage
import app.model2.CashoutOption
import app.screens.CashoutOptionList
import app.theme.AppIcon
import app.theme.ButtonStyle
import app.ui.AppText
import app.ui.CashoutButton
import app.ui.IconLabel
import app.ui.bottomSheetModifier
import app.ui.clickableWithoutRipple
import app.ui.formatCents
import app.ui.softShadow
import app.widgets.AppButton
import app.widgets.AppImage
import app.widgets.HeaderAction
import app.widgets.formatCount

/**
 * Composable content for three call sites: [kind] 0 draws the cashout bottom
 * sheet, 1 recomposes [CashoutOptionList], 2 recomposes [HeaderAction].
 */
class CashoutComposable private constructor(
    private val kind: Int,
    private val payload: Any?,
    private val count: Int,
    private val flag: Boolean,
    private val callback: Any?,
    private val onClose: () -> Unit,
    private val fee: Int,
    private val extra: Any?,
) : Function2<androidx.compose.runtime.Composer, Int, Unit> {

    /**
     * Kind 1 layout: options in payload, onSelect in callback, changed in fee, onAction in extra.
     */
    constructor(
        options: List<CashoutOption>,
        count: Int,
        flag: Boolean,
        onSelect: (CashoutOption) -> Unit,
        onClose: () -> Unit,
        onAction: () -> Unit,
        changed: Int,
    ) : this(1, options, count, flag, onSelect, onClose, changed, onAction)

    /**
     * Kind 0 layout: colors in payload, remaining cents in count, free in flag, option in extra,
     * fee in fee.
     */
    constructor(
        onClose: () -> Unit,
        colors: CashoutSheetColors,
        option: CashoutOption,
        free: Boolean,
        onSelect: (CashoutOption) -> Unit,
        remaining: Int,
        fee: Int,
    ) : this(0, colors, remaining, free, onSelect, onClose, fee, option)

    /**
     * Kind 2 layout: modifier in payload, changed in count, subtitle in callback, title in extra,
     * onClick in onClose, defaults in fee.
     */
    constructor(
        modifier: Modifier,
        title: String,
        subtitle: String,
        flag: Boolean,
        onClick: () -> Unit,
        changed: Int,
        defaults: Int,
    ) : this(2, modifier, changed, flag, subtitle, onClick, defaults, title)

    /**
     * The incoming p1 flags are not used; kinds 1 and 2 pass their stored changed value instead.
     */
    override fun invoke(p0: androidx.compose.runtime.Composer, p1: Int) {
        content(p0, p1)
    }
    @Suppress("UNCHECKED_CAST")
    @androidx.compose.runtime.Composable
    private fun content(p0: androidx.compose.runtime.Composer, p1: Int) {
        when (kind) {
            0 -> {
                // These casts rely on the kind 0 constructor layout; a mismatched field would
                // throw ClassCastException.
                val colors = payload as CashoutSheetColors
                val option = extra as CashoutOption
                val summary = callback as ((app.model2.CashoutOption) -> Unit)
                // Keyed on onClose, so the same lambda instance is reused until onClose changes.
                val dismiss = remember(onClose) { { onClose() } }
                // The full-screen column catches taps outside the sheet and dismisses it.
                Column(Modifier.fillMaxSize().clickableWithoutRipple(dismiss)) {
                    // The weighted spacer takes all free height, pushing the sheet to the bottom.
                    Spacer(Modifier.weight(1f))
                    Column(bottomSheetModifier().background(colors.background)) {
                        Column(Modifier.padding(18.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            NetworkImage(
                                option.imageUrl,
                                Modifier.padding(top = 6.dp).size(60.dp).softShadow(18.dp).padding(1.9.dp)
                                    .background(ThemeColors.logoBackground),
                                q1.k_2.d,
                            )
                            IconLabel(
                                Modifier.padding(top = 12.dp),
                                "${formatCount(option.recentCashoutCount)} ${option.name} cashouts in the past week",
                                AppIcon.People,
                            )
                            Box(Modifier.fillMaxWidth().padding(top = 18.dp).softShadow(24.dp)) {
                                AppImage(
                                    2131231143,
                                    q1.k_2.d,
                                    Modifier.matchParentSize().background(colors.bannerBackground),
                                    colors.bannerTint,
                                )
                                Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                                    // count holds the amount still missing, in cents, for this
                                    // option.
                                    AppText(
                                        "You're only " + formatCents(count) + "\naway from cashing out!",
                                        colors.bannerText,
                                        TextStyles.title,
                                        TextAlign.Center,
                                        2,
                                        modifier = Modifier.padding(vertical = 18.dp),
                                    )
                                }
                            }
                            Row(Modifier.fillMaxWidth().padding(top = 30.dp)) {
                                AppText("Transaction Fee", colors.feeLabel, TextStyles.label)
                                Spacer(Modifier.weight(1f))
                                // With flag set the fee reads "Free" in the freeFee colour;
                                // otherwise the fee cents are shown in the feeAmount colour.
                                AppText(
                                    if (flag) "Free" else formatCents(fee),
                                    if (flag) colors.freeFee else colors.feeAmount,
                                    TextStyles.label,
                                )
                            }
                            // Remembered per summary and option so the button keeps one invoker
                            // across recompositions.
                            val select = remember(summary, option) { ActionInvoker(summary, option, 0) }
                            CashoutButton(Modifier.padding(top = 18.dp), option.amount, flag, select)
                            // Same lambda as dismiss, so Close and an outside tap behave alike.
                            val close = remember(onClose) { { onClose() } }
                            AppButton(
                                "Close",
                                ButtonStyle.Secondary,
                                close,
                                modifier = Modifier.fillMaxWidth().padding(top = 30.dp),
                            )
                        }
                    }
                }
            }
            // "or 1" sets the lowest changed bit, which asks the callee to recompose instead of
            // skipping.
            1 -> CashoutOptionList(
                payload as List<CashoutOption>,
                count,
                flag,
                callback as (CashoutOption) -> Unit,
                onClose,
                extra as () -> Unit,
                p0,
                updateChangedFlags(fee or 1),
            )
            else -> HeaderAction(
                payload as Modifier,
                extra as String,
                callback as String,
                flag,
                onClose,
                p0,
                updateChangedFlags(count or 1),
                fee,
            )
        }
    }
}

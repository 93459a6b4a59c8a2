/*
 * Builds the payout celebration screen as a composable lambda that the caller invokes later,
 * rather than drawing it directly. A full-screen backdrop holds a celebration layer behind a
 * centered column. In that column a logo badge sits on a rounded card strip, followed by a title
 * and subtitle chosen by the reward type, a panel of balance figures with a goal progress bar, and
 * a Continue button. Colors all come from the PayoutStyle, amounts arrive preformatted in
 * PayoutAmounts, and leaving the screen goes through the onContinue callback.
 */
package app.ui.payout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.AppText
import components.GoalProgressBar
import app.theme.ButtonStyle as ButtonVariant
import kotlin.jvm.internal.Ref
import sd.SubsidizedRewardResult as BonusReward
import sd.FullRewardResult as FullReward
import sd.PartialRewardResult as PartialReward
import rewards.PayoutAmounts
import rewards.PayoutStyle
import sd.RewardType
import theme.Backdrop
import theme.BonusEvents
import theme.DefaultIconProvider
import app.theme.AppTypography.title as DisplayStyle
import app.theme.AppTypography.title as HeadlineStyle
import app.theme.AppTypography.body as LabelStyle
import app.theme.AppTypography.body as SubheadingStyle
import app.theme.AppTypography.body as ValueStyle
import theme.iconProvider
import app.widgets.AppButton
import app.widgets.AppImage
import widgets.CelebrationLayer

/**
 * The returned lambda captures every argument. total is a mutable holder whose element is read at
 * composition time rather than fixed as a number here. mode decides the texts and whether a bonus
 * event is logged.
 */
fun payoutCardContent(
    mode: RewardType,
    style: PayoutStyle,
    onContinue: () -> Unit,
    payout: PayoutAmounts,
    progress: Int,
    total: Ref.IntRef,
): @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .background(Backdrop, RectangleShape)
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Declared first inside the Box, so it draws beneath the column and everything else stacks
        // on top of it.
        CelebrationLayer()

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Badge geometry: the logo is 100dp plus 24dp padding on each side, so the circle is
            // 148dp tall. The strip below is 50 + 24 = 74dp, exactly half of that. Both are
            // bottom-aligned, so the strip's rounded top meets the badge at its middle.
            val iconSize = 100.dp
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp),
            ) {
                // Card top reaching up to the middle of the icon badge
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .height(iconSize / 2 + 24.dp)
                        .clip(RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp))
                        .background(style.cardColor, RectangleShape),
                )

                // Declared after the strip so it draws over it; clipping before the background
                // makes the card color fill a circle around the logo.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(style.cardColor, RectangleShape)
                        .align(Alignment.BottomCenter),
                ) {
                    // Uses the shared iconProvider when one is set, and a new DefaultIconProvider
                    // otherwise.
                    AppImage(
                        (iconProvider ?: DefaultIconProvider()).logo(),
                        modifier = Modifier
                            .padding(24.dp)
                            .size(iconSize),
                    )
                }
            }

            // These when blocks produce values, so they must cover every RewardType subtype; a new
            // subtype needs a branch here and in the subtitle below.
            val title = when (mode) {
                is FullReward -> style.title
                is PartialReward -> style.title
                is BonusReward -> "Free Bonus"
            }
            val subtitle = when (mode) {
                is FullReward, is PartialReward -> "You got paid!"
                is BonusReward -> {
                    // Logs the bonus as shown while the subtitle is computed, which happens during
                    // composition of this content.
                    BonusEvents.logShown()
                    "Pollbright pays when researchers don't"
                }
            }

            // The outer 18dp padding matches the strip above, so the card edges line up. The clip
            // and background follow it and round only the bottom corners. The second 18dp padding
            // insets the text and panel inside the card.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp)
                    .clip(RoundedCornerShape(bottomEnd = 18.dp, bottomStart = 18.dp))
                    .background(style.cardColor, RectangleShape)
                    .padding(horizontal = 18.dp),
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    AppText(
                        title,
                        style.titleColor,
                        HeadlineStyle,
                        TextAlign.Center,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    AppText(
                        subtitle,
                        style.subtitleColor,
                        LabelStyle,
                        TextAlign.Center,
                        2,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                    )
                }

                // Inner panel drawn on panelColor. The bar value is computed in floats so integer
                // division can't truncate it, e.g. progress 3 with total.element 5 gives 3 / 5 *
                // 100 = 60f.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp)
                        .clip(RoundedCornerShape(18.dp))
                        .background(style.panelColor, RectangleShape)
                        .padding(18.dp),
                ) {
                    // The same gap sits below each figure row, so the optional Surge Boost row
                    // keeps the spacing of the others.
                    val rowSpacing = 3.dp
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = rowSpacing),
                    ) {
                        AppText("Balance", style.labelColor, LabelStyle)
                        // The weighted Spacer takes all leftover width, pushing the value to the
                        // right edge while the label stays left.
                        Spacer(modifier = Modifier.weight(1f))
                        AppText(payout.balance, style.valueColor, ValueStyle)
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = rowSpacing),
                    ) {
                        AppText("Earnings", style.labelColor, LabelStyle)
                        Spacer(modifier = Modifier.weight(1f))
                        AppText(payout.earnings, style.valueColor, ValueStyle)
                    }

                    // A local val lets the null check narrow the value for AppText; the whole row
                    // is left out when there is no boost.
                    val surgeBoost = payout.surgeBoost
                    if (surgeBoost != null) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = rowSpacing),
                        ) {
                            AppText("Surge Boost", style.labelColor, LabelStyle)
                            Spacer(modifier = Modifier.weight(1f))
                            AppText(surgeBoost, style.valueColor, ValueStyle)
                        }
                    }

                    // The New Balance label and amount are centered and set apart by extra top
                    // padding, below the itemized rows.
                    AppText(
                        "New Balance",
                        style.newBalanceLabelColor,
                        SubheadingStyle,
                        TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                    )
                    AppText(
                        payout.newBalance,
                        style.newBalanceColor,
                        DisplayStyle,
                        TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp, bottom = 12.dp),
                    )

                    // Progress towards the goal in percent
                    GoalProgressBar(progress.toFloat() / total.element * 100f)
                }

                // remember keyed on onContinue keeps the same click lambda across recompositions
                // and builds a new one only when a different onContinue is passed.
                val onClick = remember(onContinue) { { onContinue() } }
                AppButton(
                    "Continue",
                    ButtonVariant.Primary,
                    onClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 18.dp),
                )
            }
        }
    }
}

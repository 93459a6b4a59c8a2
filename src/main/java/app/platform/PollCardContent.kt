package app.platform

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core2.DefaultProvider
import app.core2.ProviderRegistry
import app.core2.TextStyles
import app.model2.DailyPoll
import app.model2.DailyPollResponseOption
import app.ui.buttons.ButtonType
import app.ui.components.AppButton
import app.ui.components.AppImage
import app.ui.components.IconLabel
import app.ui.compose.AppText
import app.ui.compose.noRippleClickable
import app.ui.compose.softShadow
import kotlin.jvm.internal.Ref

@Composable
internal fun renderPollCard(
    poll: DailyPoll,
    selectedOption: Ref.ObjectRef<DailyPollResponseOption?>,
    theme: ScreenTheme,
    viewModel: ScreenViewModel,
    onFinish: (DailyPoll, DailyPollResponseOption?) -> Unit,
) {
    // Tapping the backdrop outside the card finishes the poll. The selection is read from the Ref
    // when the tap happens, not when this composes, so the latest value is passed.
    Column(
        modifier = Modifier.fillMaxSize().noRippleClickable { onFinish(poll, selectedOption.element) },
    ) {
        // The weighted spacer takes the free height above the card, so the card sits at the bottom
        // of the screen.
        Spacer(Modifier.weight(1f))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp)
                .softShadow(18.dp)
                .background(theme.cardBackground, RectangleShape)
                // Consumes taps on the card so they don't reach the backdrop.
                .noRippleClickable {},
            verticalArrangement = Arrangement.Center,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(theme.headerBackground, RectangleShape)
                    .padding(18.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                (ProviderRegistry.current ?: DefaultProvider()).load()
                AppImage(2131230868, modifier = Modifier.size(42.dp))
                Column(modifier = Modifier.padding(start = 18.dp)) {
                    AppText("Daily Poll", theme.headerText, TextStyles.body)
                    AppText("Penny for your thoughts", theme.headerText, TextStyles.body)
                }
            }
            Column(modifier = Modifier.fillMaxWidth().padding(18.dp)) {
                // maxLines is unbounded so a long question wraps fully instead of being cut off.
                AppText(
                    poll.question,
                    theme.questionText,
                    TextStyles.body,
                    textAlign = TextAlign.Center,
                    maxLines = Int.MAX_VALUE,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 18.dp),
                )
                for (option in poll.options) {
                    PollOptionRow(
                        option,
                        poll,
                        { viewModel.onOptionClick(poll, it) },
                        Modifier.padding(bottom = 12.dp),
                    )
                }
                Row(modifier = Modifier.fillMaxWidth().padding(top = 18.dp)) {
                    IconLabel(2131231170, poll.startInfo, theme.infoText, TextStyles.body)
                    // Pushes the end info to the right edge, opposite the start info.
                    Spacer(Modifier.weight(1f))
                    IconLabel(2131231167, poll.endInfo, theme.infoText, TextStyles.body)
                }
                // The button type depends on poll.hasSelection(), not on the Ref. On click it
                // finishes the same way the backdrop tap does.
                AppButton(
                    "Claim your 1\u00a2",
                    if (poll.hasSelection()) ButtonType.Primary else ButtonType.Disabled,
                    { onFinish(poll, selectedOption.element) },
                    modifier = Modifier.fillMaxWidth().padding(top = 18.dp),
                )
            }
        }
    }
}

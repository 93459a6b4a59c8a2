/*
 * Draws a daily poll as a card pinned to the bottom of a full-screen backdrop, with a header, the
 * question, one row per answer, vote and time labels, and a finish button. The poll object drives
 * every piece of text and state: option taps go to viewModel.onOptionClick, and the rows switch
 * from tappable to percentage view once poll.hasResponseText is true. Both the backdrop tap and
 * the button call onFinish with selectedOption.element, read at click time, so a value put into
 * the Ref after composition is still what gets passed.
 */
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
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.core2.DefaultsHolder
import app.model2.DailyPoll
import app.model2.DailyPollResponseOption
import app.theme.AppTypography
import app.theme.ButtonStyle
import app.ui.AppText
import app.ui.noRippleClickable
import app.ui.softShadow
import app.widgets.AppButton
import app.widgets.AppImage
import kotlin.jvm.internal.Ref
import poll.onOptionClick
import poll.ResponseOptionTheme
import poll.ScreenTheme
import poll.ScreenViewModel

@Composable
internal fun renderPollCard(
    poll: DailyPoll,
    selectedOption: Ref.ObjectRef<DailyPollResponseOption?>,
    theme: ScreenTheme,
    viewModel: ScreenViewModel,
    onFinish: (DailyPoll, DailyPollResponseOption?) -> Unit,
) {
    // Tapping anywhere outside the card ends the poll. The card's own empty click handler stops
    // taps on the card from reaching this handler.
    Column(
        modifier = Modifier.fillMaxSize().noRippleClickable { onFinish(poll, selectedOption.element) },
    ) {
        // With weight 1f, this spacer takes all leftover height, which pushes the card to the
        // bottom of the screen.
        Spacer(Modifier.weight(1f))
        // Padding comes before the shadow and background, so both are inset by 18dp from the
        // screen edges.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp)
                .softShadow(18.dp)
                .background(Color(theme.backgroundColor.toULong()), RectangleShape)
                // Consumes taps on the card so they don't reach the backdrop.
                .noRippleClickable {},
            verticalArrangement = Arrangement.Center,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(theme.headerColor.toULong()), RectangleShape)
                    .padding(18.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This call runs inside composition, so it runs again each time this header row
                // recomposes.
                DefaultsHolder.load()
                AppImage(2131230868, modifier = Modifier.size(42.dp))
                Column(modifier = Modifier.padding(start = 18.dp)) {
                    AppText("Daily Poll", Color(theme.headerTextColor.toULong()), AppTypography.body)
                    AppText("Penny for your thoughts", Color(theme.headerTextColor.toULong()), AppTypography.body)
                }
            }
            Column(modifier = Modifier.fillMaxWidth().padding(18.dp)) {
                AppText(
                    poll.questionText,
                    Color(theme.questionTextColor.toULong()),
                    AppTypography.body,
                    textAlign = TextAlign.Center,
                    maxLines = Int.MAX_VALUE,
                    modifier = Modifier.fillMaxWidth().padding(bottom = 18.dp),
                )
                // Options appear in the order of responseObjectsOrdered. A click goes only to the
                // view model together with the poll; nothing here writes to selectedOption.
                for (option in poll.responseObjectsOrdered) {
                    PollOptionRow(
                        option,
                        poll,
                        { viewModel.onOptionClick(poll, it) },
                        Modifier.padding(bottom = 12.dp),
                    )
                }
                // The weighted spacer pushes the time label to the right edge and leaves the vote
                // count on the left.
                Row(modifier = Modifier.fillMaxWidth().padding(top = 18.dp)) {
                    IconLabel(2131231170, poll.roundedVoteCount, Color(theme.bottomIconColor.toULong()), AppTypography.body)
                    Spacer(Modifier.weight(1f))
                    IconLabel(2131231167, poll.timeRemaining, Color(theme.bottomIconColor.toULong()), AppTypography.body)
                }
                // The button style depends on poll.hasResponseText, not on the Ref. On click it
                // finishes the same way the backdrop tap does.
                AppButton(
                    "Claim your 1\u00a2",
                    if (poll.hasResponseText) ButtonStyle.Primary else ButtonStyle.Disabled,
                    { onFinish(poll, selectedOption.element) },
                    modifier = Modifier.fillMaxWidth().padding(top = 18.dp),
                )
            }
        }
    }
}

/** One answer of the poll: once answered, each option shows its share of the votes. */
@Composable
internal fun PollOptionRow(option: DailyPollResponseOption, poll: DailyPoll, onClick: (DailyPollResponseOption) -> Unit, modifier: Modifier) {
    // Two flags decide how a row looks. The background follows option.isSelected, while the text
    // colour, whether a tap is accepted, and the percentage all follow poll.hasResponseText.
    val theme = ResponseOptionTheme.DEFAULT
    val selected = option.isSelected
    // The border and background are applied before clickable and padding. As a result, the tap
    // area covers the whole rounded shape and the 12dp padding sits inside the border.
    Row(
        modifier.fillMaxWidth()
            .border(1.dp, Color(theme.borderColor.toULong()), RoundedCornerShape(12.dp))
            .background(Color((if (selected) theme.selectedOptionBackgroundColor else theme.unselectedOptionBackgroundColor).toULong()), RoundedCornerShape(12.dp))
            // Once the poll has an answer, the options no longer take taps.
            .clickable(enabled = !poll.hasResponseText) { onClick(option) }
            .padding(12.dp),
    ) {
        val color = Color((if (poll.hasResponseText) theme.responseTextColor else theme.unresponseTextColor).toULong())
        AppText(option.text, color, AppTypography.body, modifier = Modifier.weight(1f))
        // The percentage is printed as given, with a percent sign added, so a value of 42 reads
        // "42%". It appears on every row once the poll is answered.
        if (poll.hasResponseText) AppText("${option.percentage}%", color, AppTypography.body)
    }
}

/** A small icon before a line of text. */
@Composable
internal fun IconLabel(iconRes: Int, text: String, color: Color, style: TextStyle) {
    // The icon is 16dp and tinted with the same colour as the text, with a 6dp gap between them.
    Row(verticalAlignment = Alignment.CenterVertically) {
        AppImage(iconRes, Modifier.size(16.dp), tint = color)
        AppText(text, color, style, modifier = Modifier.padding(start = 6.dp))
    }
}

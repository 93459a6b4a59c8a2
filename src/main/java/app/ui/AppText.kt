package app.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import java.util.Locale

/** Text in the app's colours and styles (StyledText names the same helper). */
@Composable
fun AppText(
    text: String,
    color: Color,
    style: TextStyle,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    modifier: Modifier = Modifier,
) {
    Text(text, modifier, color = color, style = style, textAlign = textAlign, maxLines = maxLines)
}

/** An amount in cents as dollars, e.g. 500 gives "$5.00" (formatCoins and formatMoney name the same helper). */
fun formatCents(cents: Int): String = String.format(Locale.US, "$%.2f", cents / 100.0)

package app.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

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

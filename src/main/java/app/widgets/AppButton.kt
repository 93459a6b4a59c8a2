package app.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.ColorScheme
import app.core2.ColorTokens
import app.theme.ButtonStyle

/** A rounded button in the given style; a Disabled button ignores taps. */
@Composable
fun AppButton(text: String, style: ButtonStyle, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val (background, content) = when (style) {
        ButtonStyle.Primary -> ColorScheme.tone12 to ColorTokens.white
        ButtonStyle.Secondary -> ColorScheme.tone3 to ColorScheme.tone13
        ButtonStyle.Disabled -> ColorScheme.tone4 to ColorTokens.white
    }
    Box(
        modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color(background.toULong()))
            .clickable(enabled = style != ButtonStyle.Disabled, onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = Color(content.toULong()), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** A drawable resource, optionally tinted (ResIcon and ResourceImage name the same helper). */
@Composable
fun AppImage(resId: Int, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit, tint: Color? = null) {
    Image(painterResource(resId), null, modifier, contentScale = contentScale, colorFilter = tint?.let { ColorFilter.tint(it) })
}

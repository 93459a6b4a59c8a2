package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme

/** How far the balance is towards the cashout goal, in percent (a full bar from 100). */
@Composable
fun GoalProgressBar(percent: Float) {
    LinearProgressIndicator(percent / 100f, Modifier.fillMaxWidth(), Color(ColorScheme.tone9.toULong()), Color(ColorScheme.tone4.toULong()))
}

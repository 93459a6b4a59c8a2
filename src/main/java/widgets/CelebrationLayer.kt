package widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.core2.ColorScheme
import com.priralio.android.R
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

/** Confetti falling from the top of the screen for two seconds. */
@Composable
fun CelebrationLayer() {
    AndroidView({ context ->
        KonfettiView(context).apply {
            // Started once laid out, so the pieces span the view's width.
            post {
                build()
                    .addColors(*listOf(ColorScheme.tone9, ColorScheme.tone12, ColorScheme.tone15).map { Color(it.toULong()).toArgb() }.toIntArray())
                    .setDirection(0.0, 359.0)
                    .setSpeed(1f, 5f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(2000L)
                    .addShapes(*listOf(R.drawable.confetti_1, R.drawable.confetti_2, R.drawable.confetti_3, R.drawable.confetti_4)
                        .map { Shape.DrawableShape(ContextCompat.getDrawable(context, it)!!) }.toTypedArray())
                    .addSizes(Size(12, 10f))
                    .setPosition(-50f, width + 50f, -50f, -50f)
                    .streamFor(100, 2000L)
            }
        }
    }, Modifier.fillMaxSize())
}

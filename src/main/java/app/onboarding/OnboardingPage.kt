package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cashout.BuildInfo
import app.theme.AppTypography
import app.ui.AppText
import l1.formatCents
import app.widgets.AppImage
import com.priralio.android.R

/** One onboarding slide: its title and text, the icon beside the title (if any) and the picture above. */
data class OnboardingSlide(val title: String, val description: String, val icon: Int?, val image: Int)

/** The colours of the onboarding slides. */
data class IntroColors(val iconTint: Color, val titleColor: Color, val bodyColor: Color)

/** The five onboarding slides; the check-in text shows the server's current check-in reward. */
fun onboardingSlides(): List<OnboardingSlide> = listOf(
    OnboardingSlide(
        "Welcome",
        "The #1 most loved app for earning cash.\n\nMembers have happily earned over \$24 million to date!",
        null,
        R.drawable.onboarding_welcome,
    ),
    OnboardingSlide(
        "Surveys",
        "Get paid for sharing your opinion with researchers to help shape the future. The average Nimbus member earns over \$15 per month taking surveys!",
        2131231156,
        R.drawable.onboarding_surveys,
    ),
    OnboardingSlide(
        "Games & Offers",
        "Earn by playing games, installing apps, and subscribing to services.\n\nThe most savvy Nimbus members love earning with Tasks because these tend to have very high earning potential.",
        2131231163,
        R.drawable.onboarding_games,
    ),
    OnboardingSlide(
        "Check Ins",
        "Nimbus has teamed up with your favorite stores to help you make easy money!\n\nCheck Ins are location based promotions that instantly pay " +
            formatCents(BuildInfo.serverVariables().checkInCents) + ".",
        2131230840,
        R.drawable.onboarding_check_ins,
    ),
    OnboardingSlide(
        "Instant Cashout",
        "Cashout to PayPal or hundreds of giftcards after reaching a " + formatCents(500) + " balance.",
        R.drawable.icn_cashout,
        R.drawable.onboarding_cashout,
    ),
)

/** A page of the onboarding pager; a page outside the slides draws nothing. */
@Composable
fun OnboardingPage(page: Int, colors: IntroColors) {
    val slide = onboardingSlides().getOrNull(page) ?: return
    Column {
        AppImage(slide.image, Modifier.fillMaxWidth())
        Row(
            Modifier.fillMaxWidth().padding(top = 18.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (slide.icon != null) AppImage(slide.icon, Modifier.size(24.dp), tint = colors.iconTint)
            AppText(slide.title, colors.titleColor, AppTypography.title, modifier = Modifier.padding(start = 12.dp))
        }
        AppText(
            slide.description,
            colors.bodyColor,
            AppTypography.body,
            TextAlign.Center,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp, vertical = 12.dp),
        )
    }
}

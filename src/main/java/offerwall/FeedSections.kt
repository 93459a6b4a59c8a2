package offerwall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.core2.ColorScheme
import app.core2.ColorTokens
import app.model2.Ad
import app.model2.CheckIn
import app.model2.Offer
import app.model2.OfferBanner
import app.model2.Survey
import app.theme.AppTypography
import app.ui.AppText
import l1.formatCents

private val black = Color(ColorTokens.black.toULong())
private val grey = Color(ColorScheme.tone6.toULong())

/** A section of the feed: its title, a reload link when it has one, and its rows. */
@Composable
private fun FeedSection(title: String, onReload: (() -> Unit)?, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 18.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            AppText(title, black, AppTypography.title, modifier = Modifier.weight(1f))
            onReload?.let { AppText("Reload", Color(ColorScheme.tone12.toULong()), AppTypography.body, modifier = Modifier.clickable(onClick = it)) }
        }
        content()
    }
}

/** One tappable row of the feed. */
@Composable
fun FeedCard(title: String, detail: String, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 4.dp)
            .background(Color(ColorScheme.tone1.toULong()), RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(12.dp),
    ) {
        AppText(title, black, AppTypography.body)
        if (detail.isNotEmpty()) AppText(detail, grey, AppTypography.body)
    }
}

/** The surge under way: seconds left at the raised pay. */
@Composable
fun SurgeBanner(secondsLeft: Int) {
    FeedCard("Surge!", "Higher pay for ${secondsLeft}s") {}
}

/** The surveys, each with its pay and length; a locked one says so. */
@Composable
fun SurveyList(surveys: List<Survey>, onReload: () -> Unit, onSurvey: (Survey) -> Unit) {
    FeedSection("Surveys", onReload) {}
    surveys.forEach { survey ->
        val minutes = (survey.userEstimatedDurationSeconds + 59) / 60
        val detail = survey.lockedText ?: "$minutes min ${survey.surgePercentage}".trim()
        FeedCard(formatCents(survey.userEarningsCents), detail) { onSurvey(survey) }
    }
}

/** The rewarded video: Watch plays it when one is ready, else starts loading one. */
@Composable
fun VideoOfferCard(ad: Ad, ready: Boolean, onWatch: () -> Unit) {
    FeedCard("Watch", "${formatCents(ad.userEarningsCents)} per video" + if (ready) "" else " (loading)", onWatch)
}

/** The partner banners and the offers. */
@Composable
fun OfferList(banners: List<OfferBanner>, offers: List<Offer>, onReload: () -> Unit, onBanner: (Any?) -> Unit, onOffer: (Any?) -> Unit) {
    FeedSection("Games & Offers", onReload) {}
    banners.forEach { banner -> FeedCard(banner.source.name, "") { onBanner(banner) } }
    offers.forEach { offer -> FeedCard(offer.offerName, formatCents(offer.userEarningsCents)) { onOffer(offer) } }
}

/** The check-ins the server offers; a tap explains them (they need the location). */
@Composable
fun CheckInList(checkIns: List<CheckIn>, onReload: () -> Unit, onCheckIn: (CheckIn) -> Unit) {
    FeedSection("Check Ins", onReload) {}
    checkIns.forEach { checkIn -> FeedCard(checkIn.title, formatCents(checkIn.userEarningsCents)) { onCheckIn(checkIn) } }
}

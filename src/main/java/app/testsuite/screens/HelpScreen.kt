package app.testsuite.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cashout.BuildInfo
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.User
import app.payout.email.AlertPopup
import app.profile.ProfileItemViewTheme
import app.profile.ProfileScreenTheme
import app.theme.AppTypography
import app.theme.ButtonStyle
import app.ui.AppText
import app.widgets.AppButton
import kotlinx.coroutines.launch

/** Help topics from the server; a topic shows its questions and answers and a way to e-mail support. */
@Composable
fun HelpScreen() {
    val viewModel: HelpViewModel = viewModel()
    val topics by viewModel.topicsState.collectAsState()
    val selected by viewModel.selectedTopic.collectAsState()
    val alert by viewModel.state.collectAsState()
    val context = LocalContext.current
    val theme = ProfileItemViewTheme.DEFAULT
    LaunchedEffect(viewModel) {
        HelpViewedTrigger()
        launch(block = DataLoadCoroutine(viewModel))
    }
    Box(Modifier.fillMaxSize().background(ProfileScreenTheme.DEFAULT.backgroundColor)) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(18.dp)) {
            val topic = selected
            if (topic == null) {
                AppText("Help", theme.titleColor, AppTypography.title)
                topics?.topics?.forEach { item ->
                    AppText(item.topic, theme.titleColor, AppTypography.body, modifier = Modifier.fillMaxWidth().clickable {
                        viewModel.selectedTopic.value = item
                        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.HelpTopicViewed, mapOf("Topic" to item.topic))
                    }.padding(vertical = 12.dp))
                }
            } else {
                AppText(topic.topic, theme.titleColor, AppTypography.title)
                topic.questions.forEach { (question, answer) ->
                    AppText(question, theme.titleColor, AppTypography.body, modifier = Modifier.padding(top = 12.dp))
                    AppText(answer, theme.subtitleColor, AppTypography.body)
                }
                AppButton("Contact Support", ButtonStyle.Primary, { contactSupport(context, topic.topic, viewModel) },
                    Modifier.fillMaxWidth().padding(top = 18.dp))
                AppButton("Back", ButtonStyle.Secondary, { viewModel.selectedTopic.value = null }, Modifier.fillMaxWidth().padding(top = 12.dp))
            }
        }
        alert?.let { AlertPopup(it) }
    }
}

/**
 * Opens an e-mail to support with the subject "[title] userId", for example "[Cashouts] 42", or
 * tracks that no e-mail app could take it.
 */
private fun contactSupport(context: Context, title: String, viewModel: HelpViewModel) {
    val email = BuildInfo.serverVariables().emailHelp
    val subject = "[$title] ${User.DEFAULT.userId}"
    val emailBody = "Enter message below:\n\n\n\nCustomer Support Ticket\n" + User.DEFAULT.userId + "\n" + "Android - Sampleapp"
    val sendToIntent = Intent(Intent.ACTION_SENDTO)
    // ACTION_SENDTO with "mailto:" data limits the handlers to email apps.
    sendToIntent.data = Uri.parse("mailto:")
    sendToIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    sendToIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    sendToIntent.putExtra(Intent.EXTRA_TEXT, emailBody)
    if (sendToIntent.resolveActivity(context.packageManager) != null) {
        context.startActivity(sendToIntent)
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.HelpContactSupportTapped, mapOf("Subject" to subject))
    } else {
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.HelpEmailFailed, mapOf("Subject" to subject))
    }
    viewModel.resetState()
    ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.HelpContactSupportTapped, mapOf("Issue" to title))
}

package offerwall

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.payout.email.AlertPopup
import app.theme.AppTypography
import app.ui.AppText
import kotlinx.coroutines.launch

/**
 * The survey page (survey_route): the opened survey in a web view under a bar with Help and Exit.
 * It closes when the user exits or when the survey's document says it finished.
 */
@Composable
fun SurveyScreen(navController: NavController, sharedViewModel: ScreenStateViewModel) {
    val viewModel: SurveyViewModel = viewModel()
    val survey by viewModel.survey.collectAsState()
    val alert by viewModel.state.collectAsState()
    val theme = SurveyScreenTheme.DEFAULT_THEME
    val webView = remember { mutableListOf<WebView>() }
    // Loads the survey the feed opened, and pops this page on an exit or a finished survey.
    LaunchedEffect(Unit) {
        sharedViewModel.selectedSurvey.value?.let { viewModel.survey.value = it }
        launch { FlowCollectCoroutine(viewModel, navController).run() }
        launch { FirstFlowCollectCoroutine(sharedViewModel, navController).run() }
        SurveyViewedAction(viewModel.survey.value)()
        viewModel.navigationEventsFlow.collect { command ->
            webView.firstOrNull()?.run {
                when (command) {
                    is ClosedState -> if (canGoBack()) goBack()
                    is OpenState -> reload()
                    is PausedState -> settings.textZoom += 10
                    is HiddenState -> settings.textZoom -= 10
                }
            }
        }
    }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Row(
                Modifier.fillMaxWidth().background(Color(theme.navBarBackgroundColor.toULong())).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val buttonColor = Color(theme.navBarButtonColor.toULong())
                AppText("Help", buttonColor, AppTypography.body, modifier = Modifier.clickable(onClick = HelpMenuAction(viewModel, survey, 4)))
                AppText(survey?.accountName.orEmpty(), Color(theme.navBarTextColor.toULong()), AppTypography.body, modifier = Modifier.weight(1f).padding(horizontal = 12.dp))
                AppText("Exit", buttonColor, AppTypography.body, modifier = Modifier.clickable(onClick = HelpMenuAction(survey, viewModel)))
            }
            survey?.let { current ->
                AndroidView({ context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        webViewClient = WebViewClient()
                        loadUrl(current.entryURL)
                        webView += this
                    }
                }, Modifier.fillMaxSize())
            }
        }
        alert?.let { AlertPopup(it) }
    }
}

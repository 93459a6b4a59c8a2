package app.auth.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.payout.email.AlertPopup
import app.theme.AppTypography
import app.theme.ButtonStyle
import app.ui.AppText
import app.widgets.AppButton
import kotlinx.coroutines.launch

/** Sends a sign-in link to the e-mail typed; the link opens the app and signs the user in. */
@Composable
fun MagicLinkScreen(navController: NavController) {
    val viewModel: SendMagicLinkViewModel = viewModel()
    val email by viewModel.email.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val alert by viewModel.state.collectAsState()
    val theme = MagicLinkScreenTheme.DEFAULT
    LaunchedEffect(viewModel) {
        MagicLinkViewedLogger.instance()
        sendMagicLinkCollector(viewModel, navController)
    }
    Box(Modifier.fillMaxSize().background(theme.backgroundColor)) {
        Column(Modifier.padding(18.dp)) {
            AppButton("Close", ButtonStyle.Secondary, SendMagicLinkActions(viewModel, 0))
            AppText("Log in with your email", theme.titleColor, AppTypography.title, modifier = Modifier.padding(top = 18.dp))
            AppText("We'll email you a link that signs you in.", theme.textColor, AppTypography.body)
            OutlinedTextField(email, { viewModel.email.value = it }, Modifier.fillMaxWidth().padding(top = 18.dp), label = { Text("Email") })
            AppButton(
                if (loading) "Sending…" else "Send magic link",
                if (loading) ButtonStyle.Disabled else ButtonStyle.Primary,
                {
                    viewModel.loading.value = true
                    viewModel.viewModelScope.launch { sendMagicLinkRequest(email, viewModel) }
                },
                Modifier.fillMaxWidth().padding(top = 18.dp),
            )
        }
        alert?.let { AlertPopup(it) }
    }
}

package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.core2.ColorScheme
import app.core2.ColorTokens
import app.core2.ProtoEnumMap
import app.core2.StorageKey
import app.payout.email.AlertPopup
import app.splash.ContextFlowCollector
import app.splash.SplashViewModel
import app.splash.UserFlowCollector
import app.splash.magicLinkLogin
import kotlinx.coroutines.launch

/**
 * The splash: signs in with the e-mail [link] the app was opened with, if any, then checks the server
 * variables and signs the user in; goes on to home_route or welcome_route, or shows the alert.
 */
@Composable
fun SplashScreen(navController: NavHostController, link: String) {
    val viewModel: SplashViewModel = viewModel()
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val alert by viewModel.state.collectAsState()
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }
    LaunchedEffect(viewModel) {
        launch(block = UserFlowCollector(viewModel, navController))
        launch(block = ContextFlowCollector(viewModel, context))
        if (link.isEmpty()) {
            viewModel.fetchServerVars()
        } else {
            viewModel.magicLinkLogin(ProtoEnumMap.getSharedConsent().getString(StorageKey.MAGIC_LINK_EMAIL).orEmpty(), link)
        }
    }
    Box(Modifier.fillMaxSize().background(Color(ColorTokens.white.toULong())), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = Color(ColorScheme.tone12.toULong()))
        alert?.let { AlertPopup(it) }
    }
}

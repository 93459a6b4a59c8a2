package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.ui.LogInScreen
import app.auth.ui.MagicLinkScreen
import app.core2.ColorScheme
import app.core2.ColorTokens
import app.onboarding.IntroColors
import app.onboarding.OnboardingPage
import app.theme.ButtonStyle
import app.widgets.AppButton
import kotlinx.coroutines.launch

/**
 * For a user not yet signed up: the five onboarding slides, then sign-up with a magic link; a member
 * logs in with a magic link or with e-mail and password.
 */
@Composable
fun WelcomeScreen(navController: NavHostController) {
    val welcomeNavController = rememberNavController()
    NavHost(welcomeNavController, "onboarding_route") {
        composable("onboarding_route") { OnboardingPager(welcomeNavController) }
        composable("magic_link_route") { MagicLinkScreen(welcomeNavController) }
        composable("log_in_route") { LogInScreen(navController, welcomeNavController) }
    }
}

@Composable
private fun OnboardingPager(welcomeNavController: NavHostController) {
    val pagerState = rememberPagerState { 5 }
    val scope = rememberCoroutineScope()
    val colors = IntroColors(Color(ColorScheme.tone12.toULong()), Color(ColorTokens.black.toULong()), Color(ColorScheme.tone6.toULong()))
    Column(Modifier.fillMaxSize().background(Color(ColorTokens.white.toULong())).padding(18.dp)) {
        HorizontalPager(pagerState, Modifier.weight(1f)) { page -> OnboardingPage(page, colors) }
        if (pagerState.currentPage < pagerState.pageCount - 1) {
            AppButton("Next", ButtonStyle.Primary, { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } }, Modifier.fillMaxWidth())
        } else {
            AppButton("Sign Up", ButtonStyle.Primary, { welcomeNavController.navigate("magic_link_route") }, Modifier.fillMaxWidth())
        }
        AppButton("Log in with email and password", ButtonStyle.Secondary, { welcomeNavController.navigate("log_in_route") },
            Modifier.fillMaxWidth().padding(top = 12.dp))
    }
}

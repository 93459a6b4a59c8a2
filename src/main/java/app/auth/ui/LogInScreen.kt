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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.core2.ColorTokens
import app.payout.email.AlertPopup
import app.theme.AppTypography
import app.theme.ButtonStyle
import app.ui.AppText
import app.widgets.AppButton
import kotlinx.coroutines.launch

/** Logs in with e-mail and password; on success the splash starts again and signs the user in. */
@Composable
fun LogInScreen(navController: NavHostController, welcomeNavController: NavController) {
    val viewModel: LogInViewModel = viewModel()
    val email = remember { mutableStateOf(TextFieldValue(viewModel.email.value)) }
    val password = remember { mutableStateOf(TextFieldValue(viewModel.password.value)) }
    val typedPassword by viewModel.password.collectAsState()
    val alert by viewModel.state.collectAsState()
    LaunchedEffect(viewModel) { logInCollector(viewModel, navController, welcomeNavController) }
    Box(Modifier.fillMaxSize().background(LogInScreenTheme.DEFAULT.backgroundColor)) {
        Column(Modifier.padding(18.dp)) {
            AppText("Welcome back", Color(ColorTokens.black.toULong()), AppTypography.title)
            OutlinedTextField(email.value, { LogInFieldUpdate(viewModel, email, 0)(it.text) }, Modifier.fillMaxWidth().padding(top = 18.dp),
                label = { Text("Email") })
            OutlinedTextField(password.value, { LogInFieldUpdate(viewModel, password, 1)(it.text) }, Modifier.fillMaxWidth().padding(top = 12.dp),
                label = { Text("Password") }, visualTransformation = PasswordVisualTransformation())
            AppButton(
                "Log In",
                if (viewModel.isEmailValid && typedPassword.isNotEmpty()) ButtonStyle.Primary else ButtonStyle.Disabled,
                { viewModel.viewModelScope.launch { logIn(viewModel) } },
                Modifier.fillMaxWidth().padding(top = 18.dp),
            )
        }
        alert?.let { AlertPopup(it) }
    }
}

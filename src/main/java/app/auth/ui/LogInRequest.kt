package app.auth.ui

import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await

/**
 * One log-in attempt with the view model's e-mail and password: success sends the log-in event,
 * failure shows the error in an alert whose Close resets the state.
 */
suspend fun logIn(viewModel: LogInViewModel) {
    val email = viewModel.email.value
    println("Trying to log in $email")
    try {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, viewModel.password.value).await()
        LogInActions(viewModel, 0)()
    } catch (e: Exception) {
        viewModel.state.value = Alert(
            "Log In Error with $email",
            e.localizedMessage.orEmpty(),
            AlertButton("Close", ButtonStyle.Primary, LogInActions(viewModel, 1), false),
        )
    }
}

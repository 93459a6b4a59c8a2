package navigation

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.model2.User
import backend.Backend
import com.google.firebase.auth.FirebaseAuth

/**
 * Starts the Compose screens as the app does, on a fresh server.
 */
object ComposeApp {
    fun reset() {
        Backend.reset()
        FirebaseAuth.getInstance().signOut()
        User.DEFAULT = User()
    }

    /** A member with an e-mail (and password), signed in on this device as after an earlier session. */
    fun signedInMember(email: String = "ann@example.com", password: String = "secret1"): Backend.User {
        val user = Backend.newUser(email, password)
        FirebaseAuth.getInstance().signInWithCustomToken(Backend.issueToken(user.uid)).result
        return user
    }

    fun start(link: String? = null): ActivityScenario<NavHostActivity> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, NavHostActivity::class.java)
        link?.let { intent.data = Uri.parse(it) }
        return ActivityScenario.launch(intent)
    }
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.click(text: String) {
    waitForText(text)
    onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()
}

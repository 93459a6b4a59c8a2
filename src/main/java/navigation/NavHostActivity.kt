package navigation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

/** Hosts the Compose screens: splash_route first; an e-mail sign-in link in the intent goes to the splash. */
class NavHostActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val link = intent?.dataString.orEmpty()
        setContent {
            val navController = rememberNavController()
            NavHost(navController, "splash_route", builder = NavHostContent(navController, link, 1))
        }
    }
}

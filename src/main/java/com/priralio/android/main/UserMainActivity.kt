package com.priralio.android.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.auth.FirebaseAuth
import com.priralio.android.R
import com.priralio.android.shared.views.buttons.BigRoundedButton
import com.priralio.android.shared.views.dialogs.MessageAlertButtonModel
import com.priralio.android.splash.models.ServerVariables
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import viewmodels.BottomNavTab
import w2.MessageAlertDialog

/**
 * The activity of the signed-in user's screens: the profile opens the history and the user's own
 * profile, the settings and the log-out through it.
 */
abstract class UserMainActivity : AppCompatActivity() {
    val viewModel: UserMainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            viewModel.requests.collect { tab ->
                val navController = (supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment).navController
                when (tab) {
                    BottomNavTab.History -> navController.navigate(R.id.historyController)
                    BottomNavTab.Profile -> navController.navigate(R.id.userDemographicListController)
                    null -> {
                        val logOut = MessageAlertButtonModel("Log Out", BigRoundedButton.ButtonStyle.Warning)
                        MessageAlertDialog(this@UserMainActivity, 0, "Log Out", "Are you sure you want to log out?",
                            arrayOf(logOut, MessageAlertButtonModel("Cancel", BigRoundedButton.ButtonStyle.White))) {
                            if (it == logOut) {
                                FirebaseAuth.getInstance().signOut()
                                navController.navigate(R.id.splashScreenController, null,
                                    androidx.navigation.NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
                            }
                        }.show()
                    }
                }
            }
        }
    }

    /** Opens the privacy policy. */
    fun pushSettings() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ServerVariables.getInstance().privacyPolicyURL)))
}

class UserMainViewModel : ViewModel() {
    /** A tab to open, or null for a log-out to confirm. */
    val requests = MutableSharedFlow<BottomNavTab?>(extraBufferCapacity = 1)

    fun setBottomNavIndex(tab: BottomNavTab) {
        requests.tryEmit(tab)
    }

    fun confirmLogout() {
        requests.tryEmit(null)
    }
}

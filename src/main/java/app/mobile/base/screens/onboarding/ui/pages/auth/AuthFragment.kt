package app.mobile.base.screens.onboarding.ui.pages.auth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.mobile.base.screens.onboarding.OnboardingLoginHost
import app.mobile.base.screens.onboarding.ui.pages.auth.AuthEvents.AuthEvent
import com.priralio.android.R

/**
 * The first onboarding page: sign up, log in, and the terms and privacy links.
 */
class AuthFragment : Fragment(R.layout.onboarding_auth_page) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val host = requireActivity() as OnboardingLoginHost
        view.findViewById<View>(R.id.authSignUpButton).setOnClickListener { host.onEvent(AuthEvent.SignUpClicked) }
        view.findViewById<View>(R.id.authLogInButton).setOnClickListener { host.onEvent(AuthEvent.BackPressed) }
        view.findViewById<View>(R.id.authTermsLink).setOnClickListener { host.onEvent(AuthEvent.LoginClicked) }
        view.findViewById<View>(R.id.authPrivacyLink).setOnClickListener { host.onEvent(AuthEvent.NextClicked) }
    }

    companion object {
        fun newInstance() = AuthFragment()
    }
}

package app.mobile.base.screens.onboarding.ui.pages.intro

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import app.mobile.base.screens.onboarding.OnboardingLoginHost
import com.priralio.android.R
import com.priralio.android.screens.onboarding.ui.child.login.OnboardingLoginChild
import com.priralio.android.screens.onboarding.ui.child.login.OnboardingLoginChild.Error
import com.priralio.android.screens.onboarding.ui.child.login.OnboardingLoginChild.IncomingEvent
import com.priralio.android.screens.onboarding.ui.child.login.OnboardingLoginChild.OutgoingEvent

/**
 * The log-in page: the user's e-mail address gets a sign-in link. With [withPassword] (the
 * version in review) it logs in with e-mail and password instead, and offers a password reset.
 */
open class SecondPageFragment : Fragment(R.layout.onboarding_login_page), OnboardingLoginChild {
    protected open val withPassword = false

    private val host get() = requireActivity() as OnboardingLoginHost
    private val email get() = requireView().findViewById<EditText>(R.id.loginEmail)
    private val password get() = requireView().findViewById<EditText>(R.id.loginPassword)
    private val message get() = requireView().findViewById<TextView>(R.id.loginMessage)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val visibility = if (withPassword) View.VISIBLE else View.GONE
        password.visibility = visibility
        view.findViewById<View>(R.id.loginForgotPassword).visibility = visibility
        email.doAfterTextChanged { host.onEvent(OutgoingEvent.EmailChangeEvent(it.toString())) }
        password.doAfterTextChanged { host.onEvent(OutgoingEvent.PasswordChangeEvent(it.toString())) }
        view.findViewById<View>(R.id.loginButton).setOnClickListener {
            message.text = ""
            host.onEvent(if (withPassword) OutgoingEvent.SignInBypass(email.text.toString(), password.text.toString())
                else OutgoingEvent.SignIn(email.text.toString()))
        }
        view.findViewById<View>(R.id.loginForgotPassword).setOnClickListener {
            host.onEvent(OutgoingEvent.ForgotPassword(email.text.toString()))
        }
        view.findViewById<View>(R.id.loginBack).setOnClickListener { host.onEvent(OutgoingEvent.Empty) }
    }

    override fun onIncomingEvent(event: IncomingEvent) {
        message.text = when (event) {
            IncomingEvent.Idle -> getString(R.string.onboarding_login_link_sent, email.text)
            is IncomingEvent.ShowForgotPasswordConfirmation -> getString(R.string.onboarding_password_reset_sent, event.email)
        }
    }

    override fun showError(error: Error) {
        when (error) {
            Error.InvalidEmail -> email.error = getString(R.string.onboarding_invalid_email)
            Error.InvalidPassword -> password.error = getString(R.string.onboarding_invalid_password)
            is Error.SignIn -> message.text = error.message
            is Error.ForgotPassword -> message.text = getString(R.string.onboarding_no_account, error.email)
            Error.GenericFailure, Error.Unknown -> message.text = getString(R.string.onboarding_login_credentials_error_message)
        }
    }

    override fun hideError(error: Error) {
        when (error) {
            Error.InvalidEmail -> email.error = null
            Error.InvalidPassword -> password.error = null
            else -> message.text = ""
        }
    }

    companion object {
        fun newInstance() = SecondPageFragment()
    }
}

package app.mobile.base.screens.onboarding.ui.pages.intro

/**
 * The log-in page of the version in review: e-mail and password.
 */
class WelcomeFragment : SecondPageFragment() {
    override val withPassword = true

    companion object {
        fun newInstance() = WelcomeFragment()
    }
}

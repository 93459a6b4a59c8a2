package app.splash

/** Where the splash goes once it has signed the user in. */
sealed class NavigationEvent

/** A signed-in (not anonymous) user: the home feed. */
object Authenticated : NavigationEvent()

/** An anonymous user: the welcome pages. */
object LoggedInAnonymously : NavigationEvent()

/** Effects of the splash that leave the app. */
sealed class SplashEvent

/** Opens the app's Play Store page (GoToAppStore). */
object OpenLinkEvent : SplashEvent()

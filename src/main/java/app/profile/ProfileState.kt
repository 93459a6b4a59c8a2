package app.profile

/** Where the profile screen sends the user; each is a stateless singleton. */
sealed class ProfileState

object HelpDestination : ProfileState()

object HistoryDestination : ProfileState()

object LocationBonusDestination : ProfileState()

object NotificationsDestination : ProfileState()

object ProfileDetailsDestination : ProfileState()

object SplashDestination : ProfileState()

object VerificationDestination : ProfileState()

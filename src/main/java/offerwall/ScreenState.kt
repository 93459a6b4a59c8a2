package offerwall

/** Where the offerwall sends the user next (a survey, a dummy check-in, the location bonus). */
abstract class ScreenState

/** States of the offerwall's screens; NoneState closes the screen. */
abstract class SdkState

package app.phone

/** The steps of phone verification. */
enum class PhoneScreen {
    Intro,
    PhoneInput,
    VerifyCode,
}

/** Events of the phone verification screen. */
abstract class SplashEvent

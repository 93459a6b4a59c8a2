package app.payout.email

import app.theme.ButtonStyle

/** An alert a screen shows over its content: a title, a message and its buttons, last one at the bottom. */
class Alert(
    val title: String,
    val message: String,
    val buttons: Array<AlertButton>,
    val type: AlertType? = null,
    val icon: AlertIcon? = null,
) {
    constructor(title: String, message: String, vararg buttons: AlertButton) : this(title, message, arrayOf(*buttons))
}

/** One button of an alert; action runs on tap, and a dismiss button also closes the alert. */
class AlertButton(
    val title: String,
    val style: ButtonStyle,
    val action: () -> Unit,
    val dismiss: Boolean,
)

/** The kind of an alert (AlertKind names the same role). */
enum class AlertType {
    Confirmation,
    Review,
}

/** The icon drawn above an alert's title. */
enum class AlertIcon {
    X,
}

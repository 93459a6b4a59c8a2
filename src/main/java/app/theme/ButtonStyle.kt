package app.theme

/** How a button is drawn: the main action, a secondary one, or one that can't be tapped. */
enum class ButtonStyle {
    Primary,
    Secondary,
    Disabled,
}

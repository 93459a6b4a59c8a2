package app.theme

/** The small icons drawn before a label, each a plain symbol (IconType names the same role). */
enum class AppIcon(val symbol: String) {
    People("👥"),
}

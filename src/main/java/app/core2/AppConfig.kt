package app.core2

/** This build of the app: its version name and code. */
class AppConfig(val versionName: String, private val code: Int) {
    fun versionCode(): Int = code

    companion object {
        val versionInfo = AppConfig("24.6.14", 254)
    }
}

package m1

/** The banner kinds, which Banner holds as their position + 1 (0 stands for none). */
object BannerTypes {
    private val names = listOf("None", "UrlInApp", "UrlInBrowser", "Text", "Giveaway")

    @JvmStatic fun fromName(name: String?): Int = names.indexOf(name) + 1

    @JvmStatic fun toName(type: Int): String = if (type == 0) names[0] else names[type - 1]

    @JvmStatic fun toDisplayName(type: Int): String = toName(type)
}

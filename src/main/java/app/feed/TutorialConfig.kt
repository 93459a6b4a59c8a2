package app.feed

class TutorialConfig(
    val type: FeedItem,
    val title: String?,
    val description: String?,
    val permissions: List<TutorialPermission>,
    val steps: List<Any?>,
    val continueLabel: String?,
    val onContinue: () -> Unit,
) {
    /**
     * Keys keep insertion order; callers append more with +, where later duplicate keys win.
     */
    fun toMap(): LinkedHashMap<String, String?> = linkedMapOf(
        "type" to type.title,
        "title" to title,
        "description" to description,
    )
}

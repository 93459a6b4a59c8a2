/*
 * Describes one tutorial modal: its feed item, texts, required permissions and the action to run.
 */
package app.feed

class TutorialConfig(
    val item: FeedItem,
    val title: String?,
    val subTitle: String?,
    val requires: List<TutorialPermission>,
    val instructions: List<String>,
    val footer: String?,
    val onAction: () -> Unit,
) {
    /**
     * Builds the analytics properties in insertion order. Title and description may be null.
     */
    fun toMap(): LinkedHashMap<String, String?> = linkedMapOf(
        "type" to item.title,
        "title" to title,
        "description" to subTitle,
    )
}

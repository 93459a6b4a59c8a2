package app.feed

/**
 * permissionType selects which live status the permission checks compare against Granted.
 */
data class TutorialPermission(
    val permissionType: BootCheckTask,
    val title: String,
    val description: String
)

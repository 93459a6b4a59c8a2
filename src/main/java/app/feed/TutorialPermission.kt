package app.feed

/**
 * type selects which live status the permission checks compare against Granted.
 */
data class TutorialPermission(
    val type: PermissionType,
    val title: String,
    val description: String
)

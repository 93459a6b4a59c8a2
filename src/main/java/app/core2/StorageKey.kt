package app.core2

/**
 * Keys of the values the app keeps in its shared preferences; each is stored under its name.
 */
enum class StorageKey {
    USER_ID,
    MAGIC_LINK_EMAIL,
}

package viewmodels

/** The signed-in user's screens that the profile opens. */
enum class BottomNavTab { History, Profile }

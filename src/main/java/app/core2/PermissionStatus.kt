package app.core2

enum class PermissionStatus {
    Initializing,
    Granted,
    Denied,
}

package app.model2

/** Where an item stands on the client's side. */
enum class ClientState {
    Created,
    Failed,
    Manual,
    Sent,
    Skipped,
}

package app.model2

import app.core2.JsonConvertible

/** A cashout the user asked for, and where it stands. */
data class Cashout(
    val name: String,
    val amountCents: Int,
    val createdTimestamp: Int,
    val clientState: ClientState,
) : JsonConvertible {
    override fun toJson(): Map<String, Any?> = mapOf(
        "name" to name,
        "amountCents" to amountCents,
        "createdTimestamp" to createdTimestamp,
        "clientState" to clientState.name,
    )

    companion object
}

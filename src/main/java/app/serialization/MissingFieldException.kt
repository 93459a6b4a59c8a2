/*
 * Serialization error that lists the names of missing fields.
 */
package app.serialization

public class MissingFieldException public constructor(
    public val missingFields: List<String>,
    message: String?,
    cause: MissingFieldException?,
) : SerializationException(message, cause)

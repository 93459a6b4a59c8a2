/*
 * Serialization error for an unexpected field; one constructor takes only an index.
 */
package app.serialization

public open class UnknownFieldException public constructor(message: String?) : SerializationException(message) {
    public constructor(index: Int) : this("An unknown field for index $index")
}

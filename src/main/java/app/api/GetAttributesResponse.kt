/*
 * Holds user attributes as an untyped, mutable list reference.
 */
package app.api

data class GetAttributesResponse(
    var userAttributes: List<Any>
)

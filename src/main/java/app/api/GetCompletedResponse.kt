/*
 * Holds untyped cashout and transaction lists; the empty companion allows companion extensions.
 */
package app.api

data class GetCompletedResponse(
    val cashouts: List<Any>,
    val transactions: List<Any>
)
{
    companion object
}

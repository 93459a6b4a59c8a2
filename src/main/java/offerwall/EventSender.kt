/*
 * Suspends until the view model's event channel accepts the stored event.
 */
package offerwall

class EventSender(
    private val owner: OfferwallViewModel,
    private val event: FlagState
) {
    suspend operator fun invoke() {
        owner.eventChannel.send(event)
    }
}
